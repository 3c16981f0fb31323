/*
 * Reacts to connectivity broadcasts by checking the active network, showing or dismissing a
 * no-internet dialog, and then notifying two static listeners that any screen can set. The dialog
 * is kept per receiver instance, so a repeated offline broadcast shows the same dialog again
 * instead of building another.
 */
package in.weldalix.advancesalary.receiver;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import in.weldalix.advancesalary.dialogs.AppDialogs;

public class NetworkConnectionReceiver extends BroadcastReceiver {
    public static ConnectionDialogListener dialogListener;
    public static ConnectivityListener connectivityListener;
    Dialog dialog = null;

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Counts a network that is still connecting as online; no active network means offline.
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = isConnected(context);
        if (!isConnected) {
            if (dialog != null) {
                dialog.show();
            } else {
                dialog = AppDialogs.showNoInternetDialog(context);
            }
            if (dialogListener != null)
                dialogListener.onOffline();
        } else {
            // onOnline fires only if this receiver showed a dialog earlier, while
            // connectivityListener is told true on every online broadcast.
            if (dialog != null) {
                dialog.dismiss();
                if (dialogListener != null)
                    dialogListener.onOnline();
            }

            if (connectivityListener != null)
                connectivityListener.onConnectivityChanged(true);

        }


    }

    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isOnline);
    }

    public interface ConnectionDialogListener {
        void onOnline();

        void onOffline();
    }
}
