/*
 * Reports whether the active network is connected or connecting, and answers false when there is
 * no active network.
 */
package in.brimelor.esignsdk.g;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {

	public static boolean isNetworkAvailable(final Context context) {
		final ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnectedOrConnecting())
				return true;
			else
				return false;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only when the check in the try threw; the same check runs again outside the try,
		// so a second exception goes to the caller.
		if (connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnectedOrConnecting()) {
			return true;
		}
		else {
			return false;
		}
	}
}
