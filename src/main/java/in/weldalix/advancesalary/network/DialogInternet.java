/*
 * Full-screen notice activity shown while the device has no connection. It closes itself in two
 * cases: a local broadcast with action "internet_connection_receiver" arrives, or the user taps
 * the error layout while the connectivity service reports an active network that is connected or
 * connecting. The static isDialogShown flag must be true before launch, or onCreate finishes the
 * activity at once. The receiver is registered in onCreate and unregistered in onDestroy, so the
 * two calls stay paired.
 */
package in.weldalix.advancesalary.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import in.weldalix.advancesalary.R;

public class DialogInternet extends AppCompatActivity {
    /**
     * Read in onCreate; the network job sets it to true right before starting this activity.
     */
    public static Boolean isDialogShown = false;
    RelativeLayout errorLayout;
    /**
     * Any broadcast matching the filter closes the notice; the intent's contents are not
     * inspected.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    /**
     * Left empty so the back key does nothing, and the notice cannot be dismissed while offline.
     */
    public void onBackPressed() {
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Orientation 1 is portrait; on API 26 and above this call is skipped.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(1);
        }
        super.onCreate(savedInstanceState);
        // Mode 2 keeps the soft keyboard hidden when the window opens.
        getWindow().setSoftInputMode(2);
        setContentView(R.layout.dialog_alert_internet);
        // finish() does not return early, so the rest of onCreate still runs and registers the
        // receiver that onDestroy later unregisters.
        if (!isDialogShown) {
            finish();
        }
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(connectionReceiver, new IntentFilter("internet_connection_receiver"));
        errorLayout = (RelativeLayout) findViewById(R.id.rel_splash_err);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // "connectivity" is the connectivity service name; a null active network leaves
                // the notice open.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) DialogInternet.this.getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                    DialogInternet.this.finish();
                }
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(connectionReceiver);
    }
}
