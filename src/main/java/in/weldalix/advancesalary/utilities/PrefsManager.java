/*
 * Wraps the app's "default_settings" SharedPreferences file as a singleton, created from App's
 * context or from a caller's. Writes go through an editor opened per call and committed
 * synchronously unless inBatch is set.
 */
package in.weldalix.advancesalary.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import in.weldalix.advancesalary.App;

public class PrefsManager {
    private static PrefsManager instance;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private boolean inBatch = false;


    private PrefsManager(Context context) {
        prefs = context.getSharedPreferences("default_settings", Context.MODE_PRIVATE);
    }

    /**
     * commit writes to disk synchronously on the calling thread. Clearing the editor makes the
     * next write open a fresh one.
     */
    private void commitEditor() {
        if (!inBatch)
            if (editor != null) {
                editor.commit();
                editor = null;
            }
    }

    private void ensureEditor() {
        if (!inBatch)
            if (editor == null)
                editor = prefs.edit();
    }

    /**
     * Both getInstance overloads share one instance: whichever runs first supplies the context,
     * and later context arguments are ignored.
     */
    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager(App.getAppContext().getApplicationContext());

        } return instance;
    }

    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context.getApplicationContext());
        } return instance;

    }

    public String getStringOrNull(String key) {
        return prefs.getString(key, null);
    }

    public String getString(String key) {
        return getStringOrNull(key);
    }

    /**
     * Returns the stored value, or the given fallback when the key is absent.
     */
    public String getString(String key, String or) {
        return prefs.getString(key, or);
    }


    public void putString(String key, String value) {
        ensureEditor();
        editor.putString(key, value);
        commitEditor();
    }


}
