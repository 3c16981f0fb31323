/*
 * Returns true only when the connectivity service has an active network that is both available and
 * connected; a null active network yields false.
 */
package in.weldalix.advancesalary.network;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkChecker {
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
        return (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected()) ? false : true;
    }
}
