/*
 * Static helpers used across the app: amount formatting, locale and device parameters for
 * requests, decrypting JSON responses through a JetEncryptor, and small UI tasks such as alerts,
 * keyboard control and opening the store listing. storeAndroidId and getReferrer share the
 * PrefsManager singleton with other helpers. getReferrer also caches its result in a static field
 * for the life of the process. storeAndroidId has to run before AnalyticsHelper.getAdvertisingId
 * can find a value under "google_ad_id".
 */
package in.weldalix.advancesalary.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;

import androidx.appcompat.app.AlertDialog;

import com.mitaria.encryptor.JetEncryptor;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Map;

import org.json.JSONObject;

public class AppUtils {
    /**
     * DecimalFormat uses only the interval after the last comma, so digits group in threes:
     * 1234567 formats as "1,234,567".
     */
    public static final DecimalFormat amountFormat = new DecimalFormat("##,##,##,###");
    private final SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Cached value for getReferrer. Null or empty counts as not yet loaded, so an empty stored
     * value is read again from prefs on every call.
     */
    static String cachedReferrer = null;

    public static void storeAndroidId(Context context) {
        // The ANDROID_ID is stored under "google_ad_id", the key AnalyticsHelper.getAdvertisingId
        // reads.
        String sUniqueID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        PrefsManager.getInstance().putString("google_ad_id", sUniqueID);

    }

    public static JSONObject decryptResponse(Context context, JSONObject response, JetEncryptor encryptor) {

        // A missing context or encryptor gives an empty JSONObject rather than null, and so does
        // any failure below, so callers always get an object they can query.
        if (context == null || encryptor == null || TextUtils.isEmpty(response.toString())) {
            return new JSONObject();
        }
        try {
            // The output of processData must itself be JSON text. If decryption or parsing throws,
            // the catch returns an empty object.
            String result = encryptor.processData(response.toString());

            return new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }

    }

    public static String formatAmount(String value) {
        String amount = value;
        try {
            // Only whole numbers in int range are formatted: "150000" becomes "150,000". Input
            // such as "2500.50" or "" fails parsing, and the original string is returned
            // unchanged.
            amount = amountFormat.format(Integer.parseInt(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return amount;
    }

    public static String buildDeviceInfo() {


        // Builds a JSON string with fixed country, platform, version, version_code and language
        // values plus Build.MANUFACTURER and Build.DEVICE. The "" + concatenation turns a null
        // Build field into "null". Null is returned only if a put throws.
        JSONObject locale = new JSONObject();
        try {
            locale.put("country", "IN");
            locale.put("platform", "android");
            locale.put("version", "2.6");
            locale.put("version_code", 21);
            locale.put("language", "en");
            locale.put("segment", "");
            locale.put("device", "" + Build.MANUFACTURER);
            locale.put("model", "" + Build.DEVICE);
            return locale.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Map<String, String> addLocaleParams(Map<String, String> params2) {

        try {
            // Adds the same locale fields as buildDeviceInfo, minus version_code, flattened into
            // bracketed keys for form parameters. It mutates and returns the passed map itself; a
            // null map throws inside the try, and null is returned.
            params2.put("locale[country]", "IN");
            params2.put("locale[platform]", "android");
            params2.put("locale[version]", "2.6");
            params2.put("locale[language]", "en");
            params2.put("locale[segment]", "");
            params2.put("locale[device]", "" + Build.MANUFACTURER);
            params2.put("locale[model]", "" + Build.DEVICE);
            return params2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMimeType(String url) {
        String type = null;
        // A URL without an extension yields an empty extension, for which the lookup returns a
        // null type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url).toLowerCase();
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public static String getReferrer(Context context) {
        if (TextUtils.isEmpty(cachedReferrer)) {
            // getInstance(context) uses the context only if the PrefsManager singleton does not
            // exist yet.
            cachedReferrer = PrefsManager.getInstance(context.getApplicationContext()).getString("refrerer", "");

        }
        return cachedReferrer;
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        View view = activity.getCurrentFocus();
        // With nothing focused there is no window token to use, so the keyboard is left as it is.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isImageUrl(String uri) {
        // Matching is by suffix only: "photo.png?x=1" is rejected, while any string ending in
        // those letters, such as "xpng", is accepted.
        String uriAfterRemovedTold = uri.toLowerCase();
        return uriAfterRemovedTold.endsWith("jpg") || uriAfterRemovedTold.endsWith("jpeg") || uriAfterRemovedTold.endsWith("png") || uriAfterRemovedTold.endsWith("gif");

    }

    public static void openPlayStore(final Context context) {

        final String appPackageName = context.getPackageName();
        try {
            // The market: scheme is tried first. If no app handles it, the web URL is used, and a
            // failure there is not caught.
            context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            context.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @SuppressWarnings("deprecation")
    public static void setViewBackground(View view, Drawable background) {
        // View.setBackground does not exist below API 16, so older devices use the deprecated
        // setter.
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(background);
        } else {
            view.setBackground(background);
        }
    }

    public static void showAlert(Context context, String title, String message) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        // An empty title or message is skipped, so the dialog can show just the OK button.
        if (!TextUtils.isEmpty(title))
            builder.setTitle(title);
        if (!TextUtils.isEmpty(message))
            builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    public static void toggleKeyboard(Activity activity) {
        if (activity == null)
            return;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
        if (inputMethodManager != null)
            inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
    }

    /**
     * Unlike the other helpers this needs an AppUtils instance. It reads the same ANDROID_ID as
     * storeAndroidId but stores nothing.
     */
    public String getAndroidId(Context context) {
        return
                Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
