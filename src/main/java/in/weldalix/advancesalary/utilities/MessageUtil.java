package in.weldalix.advancesalary.utilities;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class MessageUtil {

    // Logging is a no-op in this build.
    public static void logInfo(String logText) {
    }

    // Logging is a no-op in this build.
    public static void logDebug(String TAG, String message) {
    }

    /**
     * Nothing is shown for a null context or null/empty text. Otherwise a long toast appears.
     */
    public static void showToast(Context ctx, String text)
    {
        if(ctx==null) return;
        if(TextUtils.isEmpty(text)) return;
        Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
    }
}
