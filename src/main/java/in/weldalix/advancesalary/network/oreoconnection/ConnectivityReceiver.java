/*
 * Turns each broadcast it receives into one callback to the listener fixed at construction,
 * reporting whether the device is connected at that moment.
 */
package in.weldalix.advancesalary.network.oreoconnection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import in.weldalix.advancesalary.receiver.NetworkConnectionReceiver;

/**
 * Tells its listener, on each connectivity broadcast, whether the device is now connected.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private final NetworkStateListener listener;

    public ConnectivityReceiver(NetworkStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's extras are not read; the state is re-queried through
        // NetworkConnectionReceiver.isConnected on every broadcast.
        listener.onNetworkStateChanged(NetworkConnectionReceiver.isConnected(context));
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean isInternetConnect);
    }
}
