package in.weldalix.advancesalary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import in.brimelor.esignsdk.InitiateEsign;
import in.brimelor.esignsdk.activity.PDFPreview;
import in.brimelor.esignsdk.esign.eSign;
import in.weldalix.advancesalary.activities.AdvanceSalaryActivity;
import in.weldalix.advancesalary.activities.EMIScheduleActivity;
import in.weldalix.advancesalary.activities.PersonalDetailActivity;
import in.weldalix.advancesalary.activities.SanctionLetterSuccessActivity;
import in.weldalix.advancesalary.activities.SignInActivity;
import in.weldalix.advancesalary.billpay.activity.FinalSubmitGetBillActivity;
import in.weldalix.advancesalary.billpay.activity.GetBillActivity;
import in.weldalix.advancesalary.billpay.activity.GetBillerListActivity;
import in.weldalix.advancesalary.billpay.activity.MoreBillPayActivity;
import in.weldalix.advancesalary.billpay.activity.PaymentWebActivity;
import in.weldalix.advancesalary.billpay.activity.PaymentsManagerActivity;
import in.weldalix.advancesalary.demo.EAgreementActivity;
import in.weldalix.advancesalary.demo.SanctionLetterActivity;
import in.weldalix.advancesalary.fragment.HomeFragment;
import in.weldalix.advancesalary.fragment.LoanFragment;
import in.weldalix.advancesalary.fragment.LoansFragment;
import in.weldalix.advancesalary.fragment.MoreFragment;
import in.weldalix.advancesalary.utilities.LocationHelper;
import stubserver.Accounts;
import stubserver.Gateway;
import stubserver.Loans;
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

    /** The latest dialog that is showing and holds those views (the progress overlay doesn't). */
    public static Dialog dialog(int... viewIds) throws InterruptedException {
        return await(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                boolean all = shown.get(i).isShowing();
                for (int id : viewIds) all = all && shown.get(i).findViewById(id) != null;
                if (all) return shown.get(i);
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

    /** The bill-payment screen, through the Home tab's menu: its "Pay Bill" more arrow. */
    public static Activity billPay(Activity main) throws Exception {
        tab(main, "Home", HomeFragment.class);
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
        posted(payment);
        PostingWebView web = Shadow.extract(payment.findViewById(R.id.webview));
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

    /** Waits until the payment screen has posted its form to the gateway's page. */
    public static void posted(Activity payment) throws InterruptedException {
        PostingWebView web = Shadow.extract(payment.findViewById(R.id.webview));
        await(() -> web.postedForm, 10000);
    }

    /** The screen turned: the activity is rebuilt from its saved state. The new instance. */
    public static Activity turn(Activity activity) {
        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(activity), "controller")).get();
    }

    /** A link on the payment page followed (the web view asks the screen's client first): what it opened outside the app, if anything. */
    public static Intent follow(Activity payment, String url) {
        WebView web = payment.findViewById(R.id.webview);
        shadowOf(payment).clearNextStartedActivities();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        return shadowOf(payment).getNextStartedActivity();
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

    /** The More tab's Payments: the bill-payment history screen. */
    public static Activity pastPayments(Activity main) throws Exception {
        tab(main, "More", MoreFragment.class);
        tap(main.findViewById(R.id.ll_payments));
        return next(main, PaymentsManagerActivity.class);
    }

    /** As await, letting the screen's frames and short delays run too (layout of lists, delayed fragments). */
    public static <T> T awaitDrawn(Supplier<T> value, long millis) throws InterruptedException {
        return await(() -> {
            pass(Duration.ofMillis(20));
            return value.get();
        }, millis);
    }

    /** Taps the Loan tab; its header fragment, once its loan products are listed. */
    public static LoanFragment loanTab(MainActivity main) throws InterruptedException {
        tap(((TabLayout) main.findViewById(R.id.bottom_tabs)).getTabAt(1).view);
        return await(() -> {
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                if (!(tab instanceof LoansFragment) || tab.getChildFragmentManager().getFragments().isEmpty()) continue;
                LoanFragment loans = (LoanFragment) tab.getChildFragmentManager().getFragments().get(0);
                RecyclerView products = loans.getView().findViewById(R.id.loan_type_recyclerview);
                if (products.getAdapter() != null && products.findViewHolderForAdapterPosition(0) != null) return loans;
            }
            return null;
        }, 10000);
    }

    /** The row of a shown list at that position, scrolled to as the user would, once it is laid out. */
    public static View row(View list, int position) throws InterruptedException {
        return await(() -> {
            if (((RecyclerView) list).getLayoutManager() != null) ((RecyclerView) list).scrollToPosition(position);
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
            return holder == null ? null : holder.itemView;
        }, 10000);
    }

    /** The text a list item's view shows (the view's own, or its first TextView's). */
    private static String label(View item) {
        if (item instanceof TextView) return ((TextView) item).getText().toString();
        if (item instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) item).getChildCount(); i++) {
                String text = label(((ViewGroup) item).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }

    /**
     * Picks the item that shows that text from a spinner's list, as its dropdown would (selected
     * once: the host's setSelection(int) would also call the listener itself before the layout does).
     */
    public static void choose(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(label(spinner.getAdapter().getDropDownView(i, null, spinner)))) {
                spinner.setSelection(i, false);
                pass(Duration.ofMillis(100));
                return;
            }
        }
        throw new AssertionError("no " + text + " to choose");
    }

    /** Taps the chip that shows that text, unless it is already selected. */
    public static void chip(View chips, String text) {
        for (int i = 0; i < ((ViewGroup) chips).getChildCount(); i++) {
            View chip = ((ViewGroup) chips).getChildAt(i);
            if (text.equals(label(chip)) && !chip.isSelected()) tap(chip);
        }
    }

    /**
     * On the Loan tab: the slider's product amount moved up by amountSteps (of 5000), Apply, then
     * on the EMI screen the tenure moved up by tenureSteps months, Next: the personal form.
     */
    public static PersonalDetailActivity apply(MainActivity main, int amountSteps, int tenureSteps) throws Exception {
        View product = row(loanTab(main).getView().findViewById(R.id.loan_type_recyclerview), 0);
        ((SeekBar) product.findViewById(R.id.seekbar_advance_salary)).setProgress(amountSteps);
        tap(product.findViewById(R.id.btn_apply_now));
        Activity emis = next(main, AdvanceSalaryActivity.class);
        View nextButton = await(() -> emis.findViewById(R.id.btn_personal_detail), 10000);
        ((SeekBar) emis.findViewById(R.id.seekbar_repayment_in)).setProgress(tenureSteps);
        tap(nextButton);
        return (PersonalDetailActivity) next(emis, PersonalDetailActivity.class);
    }

    /**
     * Fills the personal form as a new user would (a state and its city, employer OTHERS with a
     * company found by its first letters and the HR contact); the caller taps Next.
     */
    public static void fillPersonalForm(Activity form) throws Exception {
        View first = await(() -> form.findViewById(R.id.edt_firstname), 10000);
        tap(form.findViewById(R.id.personal_expandable_top));
        type(first, "Meera");
        type(form.findViewById(R.id.edt_lastname), "Iyer");
        type(form.findViewById(R.id.edt_email), "meera.iyer@example.com");
        tap(form.findViewById(R.id.edt_dob));
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dob.updateDate(1992, 5, 14);
        tap(dob.getButton(DatePickerDialog.BUTTON_POSITIVE));
        chip(form.findViewById(R.id.tabview_gender), "Female");
        chip(form.findViewById(R.id.tabview_marital_status), "Single");
        type(form.findViewById(R.id.edt_num_dependent), "1");
        type(form.findViewById(R.id.edt_pan_num), "ABCDE1234F");
        type(form.findViewById(R.id.edt_gross_monthly), "52000");
        tap(form.findViewById(R.id.current_address_expandable_top));
        type(form.findViewById(R.id.edt_address_line1), "4 Lake View");
        type(form.findViewById(R.id.edt_address_line2), "Aundh");
        choose(form.findViewById(R.id.spinner_residential_state), "Maharashtra");
        Spinner cities = form.findViewById(R.id.spinner_residential_city);
        await(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1, 10000);
        choose(cities, "Pune");
        type(form.findViewById(R.id.edt_postal_code), "411007");
        type(form.findViewById(R.id.edt_landmark), "Near Aundh Post Office");
        chip(form.findViewById(R.id.tabview_address_category), "Current");
        chip(form.findViewById(R.id.tabview_residence_code), "Rented");
        tap(form.findViewById(R.id.employment_expandable_top));
        choose(form.findViewById(R.id.spinner_employer_name), "OTHERS");
        AutoCompleteTextView company = form.findViewById(R.id.edt_company);
        type(company, "Kest");
        pass(Duration.ofMillis(300));
        await(() -> company.getAdapter().getCount() > 0, 10000);
        company.showDropDown(); // the platform's suggestion list; the user taps its first row
        pass(Duration.ofMillis(100));
        ((ListPopupWindow) ReflectionHelpers.getField(company, "mPopup")).performItemClick(0);
        type(form.findViewById(R.id.edt_hr_contact_name), "Ravi Menon");
        type(form.findViewById(R.id.edt_hr_contact_email), "hr@kestrel.example");
        type(form.findViewById(R.id.edt_hr_contact_phone), "9800000001");
        choose(form.findViewById(R.id.spinner_organization_type), "Private Ltd");
        choose(form.findViewById(R.id.spinner_industry_type), "Information technology");
        chip(form.findViewById(R.id.tabview_resigned_status), "No");
        choose(form.findViewById(R.id.spinner_purpose_of_loan), "Medical");
    }

    /** Fills the bank form: an IFSC the lender knows (its bank and branch fill in) and the account number. */
    public static void fillBankForm(Activity form) throws Exception {
        View ifsc = await(() -> form.findViewById(R.id.edt_ifsc), 10000);
        type(ifsc, "HDFC0000123");
        TextView branch = form.findViewById(R.id.edt_branch_name);
        await(() -> branch.getText().length() > 0, 10000);
        pass(Duration.ofMillis(100));
        type(form.findViewById(R.id.edt_account_number), "50100098765432");
    }

    /**
     * A signed-in user applies through the real screens: Loan tab, Apply (25,000 over 6 months),
     * the personal form, the bank form, submitted; the application screen with its result dialog.
     */
    public static PersonalDetailActivity applyForLoan(MainActivity main) throws Exception {
        PersonalDetailActivity form = apply(main, 3, 3);
        fillPersonalForm(form);
        tap(form.findViewById(R.id.btn_bank_details));
        fillBankForm(form);
        tap(form.findViewById(R.id.btn_submit_application));
        return form;
    }

    /** A file of that many bytes put on the phone's storage (as a download would be), for the file picker to list. */
    public static File storageFile(String name, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        byte[] content = new byte[bytes];
        byte[] head = ("%PDF-1.4 " + name + "\n").getBytes(StandardCharsets.UTF_8);
        System.arraycopy(head, 0, content, 0, Math.min(head.length, bytes));
        Files.write(file.toPath(), content);
        return file;
    }

    /** The system's answer to the permission the activity asked for last (Android calls back the activity). */
    public static void answerPermission(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On the upload screen: the document of that row tapped, the PDF option, the file picked in the
     * file picker (storage read allowed when it asks); the picker's result handed back to the screen.
     */
    public static void pickDocument(Activity host, int row, File file) throws Exception {
        View item = row(await(() -> host.findViewById(R.id.document_recycler_view), 10000), row);
        tap(item.findViewById(R.id.main_doc_layout));
        tap(row(item.findViewById(R.id.doc_recycler_view), 0).findViewById(R.id.img_doc_preview));
        pickFile(host, file);
    }

    /** Uploads a PDF for every document of the upload screen not yet done; waits for each to be marked done. */
    public static void uploadAllDocuments(Activity host) throws Exception {
        View list = await(() -> host.findViewById(R.id.document_recycler_view), 10000);
        row(list, 0);
        for (int i = 0; i < ((RecyclerView) list).getAdapter().getItemCount(); i++) {
            final int at = i;
            if (row(list, at).findViewById(R.id.img_doc_success).getVisibility() == View.VISIBLE) continue;
            pickDocument(host, at, storageFile("document" + at + ".pdf", 2048));
            await(() -> {
                RecyclerView.ViewHolder done = ((RecyclerView) list).findViewHolderForAdapterPosition(at);
                return done != null && done.itemView.findViewById(R.id.img_doc_success).getVisibility() == View.VISIBLE;
            }, 10000);
        }
    }

    /**
     * A new user (no earlier loan) who applied through the app, allowed location on the upload
     * screen (the phone at 18.5204, 73.8567) and uploaded every document: the main screen the upload
     * screen returns to.
     */
    public static MainActivity appliedWithDocuments(String mobile) throws Exception {
        PersonalDetailActivity form = applyForLoan(signedIn(mobile));
        tap(dialog(R.id.img_title).findViewById(R.id.btn_submit_otp));
        answerPermission(form, true);
        locationFix(18.5204, 73.8567);
        uploadAllDocuments(form);
        tap(dialog(R.id.text_dialog_msg).findViewById(R.id.btn_submit_otp)); // "All Documents Uploaded Successfully."
        return (MainActivity) next(form, MainActivity.class);
    }

    /** A location fix, delivered to the callback the app registered with the fused location provider (Play services isn't on this host). */
    public static void locationFix(double lat, double lng) {
        Location fix = new Location("fused");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        LocationCallback callback = ReflectionHelpers.getField(LocationHelper.getInstance(), "locationCallback");
        callback.onLocationResult(LocationResult.create(List.of(fix)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new user's application (appliedWithDocuments) that the lender then approved: the main screen. */
    public static MainActivity approved(String mobile) throws Exception {
        MainActivity main = appliedWithDocuments(mobile);
        Loans.approve(Accounts.USERS.get(mobile).userCode);
        return main;
    }

    /** The Loan tab's button of the loan's current step (sanction letter, agreement, eNACH), once shown; the tab entered afresh from Home (re-selecting the shown tab does not reload it). */
    public static View loanTabButton(MainActivity main, int id) throws InterruptedException {
        tap(((TabLayout) main.findViewById(R.id.bottom_tabs)).getTabAt(0).view);
        loanTab(main);
        return await(() -> {
            View top = null;
            for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
                if (tab instanceof LoansFragment && tab.getView() != null) top = tab.getView().findViewById(id);
            }
            return top != null && top.isShown() ? top : null;
        }, 10000);
    }

    /** The Loan tab's sanction button: the letter, once it loads. */
    public static Activity sanctionLetter(MainActivity main) throws Exception {
        tap(loanTabButton(main, R.id.btn_sanction_letter_header3));
        Activity letter = next(main, SanctionLetterActivity.class);
        await(() -> shadowOf((WebView) letter.findViewById(R.id.webview)).getLastLoadedUrl(), 10000);
        return letter;
    }

    /** On the sanction letter: the agree box ticked, Agree; the success screen that offers the agreement. */
    public static Activity acceptSanction(Activity letter) throws Exception {
        tap(letter.findViewById(R.id.cb_Agree));
        tap(letter.findViewById(R.id.btn_sanction_agree));
        return next(letter, SanctionLetterSuccessActivity.class);
    }

    /** The e-sign SDK from the agreement screen: its entry, the PDF preview, Proceed, the signing screen (SMS allowed) offering Get OTP. */
    public static Activity signingScreen(Activity agreement) throws Exception {
        Activity preview = next(next(agreement, InitiateEsign.class), PDFPreview.class);
        tap(preview.findViewById(R.id.btn_proceed));
        Activity esign = next(preview, eSign.class);
        answerPermission(esign, true);
        await(() -> ((TextView) esign.findViewById(R.id.unique_id)).getText().toString().contains("*"), 10000);
        return esign;
    }

    /** On the signing screen: Get OTP; the screen, once it asks for the OTP sent. */
    public static void getOtp(Activity esign) throws InterruptedException {
        tap(esign.findViewById(R.id.getOTP));
        await(() -> esign.findViewById(R.id.mobileOTPContent).isShown(), 10000);
    }

    /** An SMS reaching the phone from that sender: SMS_RECEIVED with its PDU (SMS-DELIVER, GSM 7-bit), as the system broadcasts it. */
    public static void smsArrives(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0); // no service centre address
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(sender.length());
        pdu.write(0x81);
        for (int i = 0; i < sender.length(); i += 2) {
            pdu.write((i + 1 < sender.length() ? sender.charAt(i + 1) - '0' : 0xF) << 4 | sender.charAt(i) - '0');
        }
        pdu.writeBytes(new byte[]{0, 0, 0x52, 0x10, 0x10, 0x21, 0x43, 0, 0}); // protocol, 7-bit, time stamp
        byte[] septets = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0, bit = 0; i < text.length(); i++, bit += 7) {
            septets[bit / 8] |= text.charAt(i) << bit % 8;
            if (bit % 8 > 1) septets[bit / 8 + 1] |= text.charAt(i) >> 8 - bit % 8;
        }
        pdu.write(text.length());
        pdu.writeBytes(septets);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("format", "3gpp")
                .putExtra("pdus", new Object[]{pdu.toByteArray()});
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen Android opens for the intent the activity starts next, which may name only an action (the e-sign SDK's answer). */
    public static Activity answered(Activity from) throws Exception {
        Intent intent = AppStart.awaitNextStarted(from, 10000);
        if (intent.getComponent() == null) intent.setComponent(intent.resolveActivity(from.getPackageManager()));
        return AppStart.open(intent).get();
    }

    /** On the signing screen: Get OTP, the vendor's SMS arriving, its OTP read into the field, Sign; the SDK's answer (the agreement screen). */
    public static Activity signWithOtp(Activity esign, String mobile) throws Exception {
        getOtp(esign);
        smsArrives("5676791", StubServer.lastSms(mobile));
        String otp = ((TextView) esign.findViewById(R.id.emailOTP)).getText().toString();
        assertTrue(otp, otp.length() == 6 && StubServer.lastSms(mobile).contains(otp));
        tap(esign.findViewById(R.id.next));
        return answered(esign);
    }

    /** An approved user who accepted the sanction letter and signed the agreement through the SDK: the success screen offering Continue. */
    public static Activity agreementSigned(String mobile) throws Exception {
        Activity accepted = acceptSanction(sanctionLetter(approved(mobile)));
        tap(accepted.findViewById(R.id.btn_agreement));
        Activity agreement = signWithOtp(signingScreen(next(accepted, EAgreementActivity.class)), mobile);
        return next(agreement, SanctionLetterSuccessActivity.class);
    }

    /** In the pick dialog that shows: the file option, the file picked in the file picker; its result handed back to the screen. */
    public static void pickFile(Activity host, File file) throws Exception {
        tap(dialog(R.id.layout_file).findViewById(R.id.layout_file));
        Intent request = AppStart.awaitNextStarted(host, 10000);
        Activity picker = AppStart.open(request).get();
        if (shadowOf(picker).getLastRequestedPermission() != null) answerPermission(picker, true);
        RecyclerView files = picker.findViewById(R.id.recycler_files);
        View tile = await(() -> {
            for (int i = 0; files.getAdapter() != null && i < files.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder holder = files.findViewHolderForAdapterPosition(i);
                if (holder != null && file.getName().equals(label(holder.itemView.findViewById(R.id.text_file_name)))) return holder.itemView;
            }
            return null;
        }, 10000);
        tap(tile);
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * A new user whose application (25,000 over 6 months, every document) the lender approved and
     * paid out: the Loan tab, refreshed, with the active loan's buttons.
     */
    public static LoanFragment disbursed(String mobile) throws Exception {
        MainActivity main = appliedWithDocuments(mobile);
        Loans.approve(Accounts.USERS.get(mobile).userCode);
        Loans.disburse(Accounts.USERS.get(mobile).userCode);
        return activeLoanTab(main);
    }

    /** The Loan tab, once it shows the active loan's buttons. */
    public static LoanFragment activeLoanTab(MainActivity main) throws Exception {
        LoanFragment loans = loanTab(main);
        await(() -> loans.getView().findViewById(R.id.btn_emi_schedule_type_2).isShown(), 10000);
        return loans;
    }

    /** The Loan tab's EMI button: the EMI schedule screen, once its rows are listed. */
    public static Activity emiSchedule(LoanFragment loans) throws Exception {
        tap(loans.getView().findViewById(R.id.btn_emi_schedule_type_2));
        Activity emis = next(loans.getActivity(), EMIScheduleActivity.class);
        await(() -> emis.findViewById(R.id.emischedule_list) != null && ((RecyclerView) emis.findViewById(R.id.emischedule_list)).getAdapter() != null, 10000);
        settled();
        return emis;
    }
}
