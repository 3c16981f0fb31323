/*
 * Gives every screen a shared base. onCreate sets a default layout and fills shared helpers: a
 * static AppUtils, a Gson, the Volley queue from NetworkClient and the encryptor singleton. It
 * also registers a connectivity-change receiver and prepares a full-screen progress overlay.
 * Subclasses call showProgress before network work and hideProgress in its callbacks, and the
 * overlay is rebuilt after hideProgress discards it. The receiver lives from onCreate to
 * onDestroy. On restore, any screen other than SplashScreen restarts the task at SplashScreen when
 * the encryptor singleton is null.
 */
package in.weldalix.advancesalary.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.GamesUrl;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.receiver.NetworkConnectionReceiver;
import in.weldalix.advancesalary.utilities.AppUtils;
import in.weldalix.advancesalary.utilities.NetworkClient;

public abstract class BaseActivity extends AppCompatActivity {


    /// Shared Instance

    protected GamesUrl appSession;
    /**
     * Static, so one AppUtils instance is shared by every subclass; the first onCreate that finds
     * it null creates it.
     */
    public static AppUtils sharedHelper;
    /**
     * Static preferences slot; onCreate reads it only as a condition for creating appSession.
     */
    protected static SharedPreferences sharedPrefs;
    protected RequestQueue volleyQueue;
    protected Gson gson;
    public JetEncryptor encryptor;

    /**
     * Set true by registerNetworkReceiver; onCreate resets it to false first, so each new instance
     * registers its own receiver.
     */
    boolean receiverRegistered = false;
    /**
     * Created fresh in onCreate and set back to null on unregister, so the null check there keeps
     * unregisterReceiver from running twice for one receiver.
     */
    NetworkConnectionReceiver networkReceiver;

    /**
     * Null before setupProgressDialog runs and again after hideProgress; showProgress treats null
     * as a signal to build a new dialog.
     */
    private Dialog progressDialog;

    public Gson getGson() {
        return gson;
    }

    /**
     * Builds a title-less full-screen dialog with a translucent dark background and the overlay
     * layout. Because it is not cancelable, Back cannot close it, so only hideProgress does.
     */
    private void setupProgressDialog() {
        progressDialog = new Dialog(this,
                android.R.style.Theme_Black_NoTitleBar);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(R.color.transblack_light)));
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.dialog_progress_overlay);
    }

    /**
     * Must run after networkReceiver is assigned, since registerReceiver is given that field.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);

        receiverRegistered = true;
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }


    /**
     * Dismisses only a dialog that is showing, but drops the reference in every case, so the next
     * showProgress builds a fresh one; any exception is swallowed.
     */
    public void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        } catch (Exception e) {
        }

    }

    /**
     * Builds and shows a dialog when none exists, or re-shows a hidden one; a dialog already
     * showing is left alone, so repeated calls do not stack overlays.
     */
    public void showProgress() {
        try {
            if (this.progressDialog == null) {
                this.setupProgressDialog();
                this.progressDialog.show();
            } else if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Subclasses that call setContentView after super.onCreate replace this default layout.
        setContentView(R.layout.activity_intro);

        try {
            receiverRegistered = false;

             networkReceiver = new NetworkConnectionReceiver();

            if (sharedHelper == null)
                sharedHelper = new AppUtils();

            // appSession is created only when the static preferences slot is also null.
            if (sharedPrefs == null && appSession == null)
                appSession = new GamesUrl();

            if (gson == null) {
                gson = new Gson();
            }

            if (volleyQueue == null)
                volleyQueue = NetworkClient.getInstance(this.getApplicationContext()).getRequestQueue();

            if (!receiverRegistered) registerNetworkReceiver();

            if (encryptor == null) {
                encryptor = JetEncryptor.getInstance();
            }

            // Built eagerly here; after hideProgress nulls it, showProgress rebuilds it on demand.
            setupProgressDialog();

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in onCreate.
        unregisterNetworkReceiver();
    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {

            // SplashScreen is excluded so it never relaunches itself.
            if (!(this instanceof SplashScreen)) {
                // A null encryptor singleton after restore sends the user through SplashScreen in
                // a new, cleared task, discarding the restored back stack.
                if (JetEncryptor.getInstance() == null) {
                    Intent i = new Intent(this, SplashScreen.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        try {
            // Only this two-argument overload stores the keys; a null encryptor throws here and is
            // caught, leaving the bundle without them.
            outState.putString("jwtkey", encryptor.getJwtkey());
            outState.putString("cert", encryptor.getCertKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }


}
