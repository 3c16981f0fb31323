package in.weldalix.advancesalary.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in session: user_id, user_data (the UserData JSON), user_mob_no, user_email,
 * user_pass, user_loan_id and the is_logged_in / is_intro_shown / is_secure flags. Callers pass
 * a Context on every call as well; the one given here is the one used. A missing string reads as
 * "".
 */
public class SessionManager {
    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("user_session", Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        return prefs.getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(Context context, String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
