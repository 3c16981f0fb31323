package in.weldalix.advancesalary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import in.weldalix.advancesalary.activities.SignInActivity;
import in.weldalix.advancesalary.billpay.activity.FinalSubmitGetBillActivity;
import in.weldalix.advancesalary.billpay.activity.GetBillActivity;
import in.weldalix.advancesalary.billpay.activity.GetBillerListActivity;
import in.weldalix.advancesalary.billpay.activity.MoreBillPayActivity;
import in.weldalix.advancesalary.billpay.activity.PaymentWebActivity;
import stubserver.Accounts;
import stubserver.Gateway;
import stubserver.StubServer;

/** Steps that the job tests share: waiting for the app's requests, typing, tapping, signing in. */
public class Steps {

    /** Lets the app's requests finish and the main looper deliver them until the value is there. */
    public static <T> T await(Supplier<T> value, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; ; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
        }
    }

    /** Lets time pass on the main looper (the app's delayed steps). */
    public static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Waits for the screen the activity starts and opens it. */
    public static Activity next(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = AppStart.awaitNextStarted(from, 10000);
        assertTrue("no screen started", intent != null);
        assertEquals(String.valueOf(intent), expected.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return AppStart.open(intent).get();
    }

    /** Types into a text field, as the keyboard does: the field's watchers see the new text. */
    public static void type(View field, String text) {
        ((TextView) field).setText(text);
    }

    /** Taps a view that the user can tap (visible, enabled and clickable). */
    public static void tap(View view) {
        assertTrue("not shown", view.isShown());
        assertTrue("not tappable", view.isEnabled() && view.isClickable());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest dialog that is showing and holds that view (the progress overlay doesn't). */
    public static Dialog dialog(int viewId) throws InterruptedException {
        return await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) return shown.get(i);
            }
            return null;
        }, 10000);
    }

    /** From the launcher on a first run: the walkthrough skipped, the sign-in screen. */
    public static Activity signInScreen() throws Exception {
        StubServer.start(443, true);
        Activity splash = AppStart.launch().get();
        Activity intro = AppStart.open(AppStart.awaitNextStarted(splash, 10000)).get();
        intro.findViewById(R.id.btn_skip).performClick();
        return next(intro, SignInActivity.class);
    }

    /** Signs in through the sign-in screen with that number and PIN; the screen it opens. */
    public static Activity signIn(Activity signInScreen, String mobile, String pin) throws Exception {
        type(signInScreen.findViewById(R.id.edt_phone), mobile);
        type(signInScreen.findViewById(R.id.edt_password), pin);
        tap(signInScreen.findViewById(R.id.btn_sign_in));
        return AppStart.open(AppStart.awaitNextStarted(signInScreen, 10000)).get();
    }

    /** A user made on the stand-in, signed in from the launcher through the app's sign-in screen: MainActivity. */
    public static MainActivity signedIn(String mobile) throws Exception {
        Activity signInScreen = signInScreen();
        Accounts.create(mobile, "246810");
        return (MainActivity) signIn(signInScreen, mobile, "246810");
    }

    /** Taps the bottom tab with that title; the fragment it shows, once its view is there. */
    public static <T extends Fragment> T tab(Activity main, String title, Class<T> shown) throws InterruptedException {
        TabLayout tabs = main.findViewById(R.id.bottom_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            if (title.equals(((TextView) tab.findViewById(R.id.tab_title)).getText().toString())) tap(tabs.getTabAt(i).view);
        }
        return await(() -> {
            Fragment fragment = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.frame_container);
            return shown.isInstance(fragment) && fragment.getView() != null ? shown.cast(fragment) : null;
        }, 10000);
    }

    /** The page at the URL, as a browser or WebView gets it. */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A user with a complete profile (name and e-mail) on the stand-in, signed in through the sign-in screen: MainActivity. */
    public static MainActivity signedInWithProfile(String mobile) throws Exception {
        Activity signInScreen = signInScreen();
        Accounts.User user = Accounts.create(mobile, "246810");
        user.firstName = "Asha";
        user.lastName = "Rao";
        user.email = "asha.rao@mail.example";
        return (MainActivity) signIn(signInScreen, mobile, "246810");
    }

    /** The bill-payment screen, through the home menu's "Pay Bill" more arrow. */
    public static Activity billPay(Activity main) throws Exception {
        RecyclerView menu = awaitDrawn(() -> main.findViewById(R.id.my_recycler), 10000);
        tap(row(menu, "Pay Bill").findViewById(R.id.more_btn));
        return next(main, MoreBillPayActivity.class);
    }

    /** Waits until no progress overlay shows (the screen's requests are done). */
    public static void settled() throws InterruptedException {
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), ProgressBar.class, null) != null) return false;
            }
            return true;
        }, 10000);
    }

    /** The list's row that shows the text, once the list has laid it out. */
    public static View row(RecyclerView list, String text) throws InterruptedException {
        return await(() -> {
            pass(Duration.ofMillis(20));
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), TextView.class, text) != null) return list.getChildAt(i);
            }
            return null;
        }, 10000);
    }

    /** The first view of that type under the view (with that text, when text isn't null). */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** The device's web view as far as a payment page needs it: it keeps the form the app posts (Robolectric's posts nothing). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        volatile String postedUrl;
        volatile byte[] postedForm;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedForm = postData;
        }
    }

    /**
     * The payment page: the web view posts the screen's form to the gateway, the payer pays or
     * not (Gateway.payNext), and the result page's script hands the result to the screen's
     * "Android" bridge, as the page does in the web view. The result dialog.
     */
    public static Dialog gateway(Activity payment, boolean paid) throws Exception {
        if (paid) Gateway.payNext();
        PostingWebView web = Shadow.extract(payment.findViewById(R.id.webview));
        await(() -> web.postedForm, 10000);
        HttpURLConnection post = (HttpURLConnection) new URL(web.postedUrl).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(web.postedForm);
        }
        String page = new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher script = Pattern.compile("Android\\.showToast\\(\"([^\"]*)\"\\)").matcher(page);
        assertTrue(page, script.find());
        Object bridge = web.getJavascriptInterface("Android");
        bridge.getClass().getMethod("showToast", String.class).invoke(bridge, script.group(1));
        return dialog(R.id.btn_done);
    }

    /** From the bill-payment screen: the category's screen (its billers, or mobile pay). */
    public static Activity category(Activity billPay, String category) throws Exception {
        tap(row(billPay.findViewById(R.id.more_bill_pay_recycler), category).findViewById(R.id.layout_mobile_pay));
        return next(billPay, GetBillerListActivity.class);
    }

    /** From the bill-payment screen: the category's biller list, then the biller's screen. */
    public static Activity biller(Activity billPay, String category, String biller) throws Exception {
        Activity billers = category(billPay, category);
        tap(row(billers.findViewById(R.id.recycler_biller), biller));
        return next(billers, GetBillActivity.class);
    }

    /** Picks the operator or circle with that name from the list dialog that shows (under other screens' overlays, if any). */
    public static void pick(String name) throws InterruptedException {
        RecyclerView list = await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.recycler_operator_list) != null) return dialog.findViewById(R.id.recycler_operator_list);
            }
            return null;
        }, 10000);
        tap(row(list, name));
    }

    /** Types into the input of a biller's screen whose label reads that. */
    public static void typeInput(RecyclerView inputs, String label, String text) throws InterruptedException {
        type(find(row(inputs, label), EditText.class, null), text);
    }

    /** A DTH recharge of that amount (Star Dish TV, subscriber 12345678901) up to the payment page. */
    public static Activity dthPayment(Activity main, String amount) throws Exception {
        Activity dth = biller(billPay(main), "DTH", "Star Dish TV");
        typeInput(dth.findViewById(R.id.recycler_get_bill), "Subscriber ID must be 11 digits", "12345678901");
        type(dth.findViewById(R.id.et_amount), amount);
        tap(dth.findViewById(R.id.btn_get_bill));
        return next(dth, PaymentWebActivity.class);
    }

    /** An electricity bill (City Power Distribution) saved under a nickname, its payment not completed: MainActivity. */
    public static Activity savedBiller(Activity main, String consumer, String nickname) throws Exception {
        Activity getBill = biller(billPay(main), "Electricity", "City Power Distribution");
        typeInput(getBill.findViewById(R.id.recycler_get_bill), "Consumer Number must be 10 digits", consumer);
        tap(getBill.findViewById(R.id.btn_get_bill));
        Activity bill = next(getBill, FinalSubmitGetBillActivity.class);
        tap(bill.findViewById(R.id.check_save_biller));
        type(bill.findViewById(R.id.et_save_biller), nickname);
        tap(bill.findViewById(R.id.btn_get_bill));
        Activity web = next(bill, PaymentWebActivity.class);
        tap(gateway(web, false).findViewById(R.id.btn_done));
        return next(web, MainActivity.class);
    }

    /** As await, letting the screen's frames and short delays run too (layout of lists, delayed fragments). */
    public static <T> T awaitDrawn(Supplier<T> value, long millis) throws InterruptedException {
        return await(() -> {
            pass(Duration.ofMillis(20));
            return value.get();
        }, millis);
    }
}
