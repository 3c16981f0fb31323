/*
 * Job service that watches connectivity while its job runs and drives DialogInternet from the
 * result. The ConnectivityReceiver is built in onCreate with this service as its listener,
 * registered for connectivity-change broadcasts in onStartJob, and unregistered in onStopJob. So
 * onStopJob relies on onStartJob having run first. On each state change, a connection sends the
 * local broadcast that closes the notice, and a loss sets the shown flag and starts the notice
 * activity.
 */
package in.weldalix.advancesalary.network.oreoconnection;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import in.weldalix.advancesalary.network.DialogInternet;

public class NetworkSchedulerService extends JobService implements ConnectivityReceiver.NetworkStateListener {
    private static final String TAG = NetworkSchedulerService.class.getSimpleName();
    private ConnectivityReceiver networkChecker;

    /**
     * Invoked through the NetworkStateListener interface by the receiver created in onCreate.
     */
    @Override
    public void onNetworkStateChanged(boolean isInternetConnect) {
        if (isInternetConnect) {
            // Same action string DialogInternet filters on, so an open notice finishes itself.
            Intent intent = new Intent("internet_connection_receiver");
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else {
            // Must be set before startActivity, or DialogInternet.onCreate finishes immediately.
            DialogInternet.isDialogShown = true;
            Intent intent1 = new Intent(getApplicationContext(), DialogInternet.class);
            // NEW_TASK is needed to start an activity from a non-activity context.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TOP, so an existing DialogInternet is reused rather than stacked.
            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getApplicationContext().startActivity(intent1);
        }
    }

    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service created");
        this.networkChecker = new ConnectivityReceiver(this);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // The system does not recreate the service after it is killed.
        return START_NOT_STICKY;
    }

    public boolean onStartJob(JobParameters params) {
        Log.i(TAG, "onStartJob" + this.networkChecker);
        registerReceiver(this.networkChecker, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // Returning true keeps the job active after this method returns, so the receiver stays
        // registered until onStopJob.
        return true;
    }

    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "onStopJob");
        unregisterReceiver(this.networkChecker);
        // Returning true asks the scheduler to reschedule the job.
        return true;
    }
}
