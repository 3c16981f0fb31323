/*
 * Checks the connectivity handling at app start. The job scheduled at sign-in belongs to
 * NetworkSchedulerService, and once that job has run, a relaunch with no active network shows the
 * retry dialog and the DialogInternet screen. Restoring the saved NetworkInfo and sending the
 * connectivity broadcast again closes both. The splash then goes on to MainActivity with the
 * splash_redirect extra set.
 */
package in.weldalix.advancesalary.network.oreoconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.weldalix.advancesalary.AppStart;
import in.weldalix.advancesalary.MainActivity;
import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.Steps;
import in.weldalix.advancesalary.network.DialogInternet;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkSchedulerServiceTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    /** The system's connectivity broadcast. */
    private static void connectivityChanged(Application app) {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Steps.pass(java.time.Duration.ZERO);
    }

    @Test
    public void offlineShowsTheDialogsAndTheReturnClosesThemAndReloads() throws Exception {
        MainActivity main = Steps.signedIn("9700000006");
        Application app = main.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network can be restored later in the test.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // the system runs the job the app scheduled when it started
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(NetworkSchedulerService.class.getName(), jobs.getAllPendingJobs().get(0).getService().getClassName());
        // The service is built and its onStartJob is called directly, as the system would do when
        // running the job, with null job parameters.
        Robolectric.buildService(NetworkSchedulerService.class).create().get().onStartJob(null);

        // the network drops as the user opens the app again
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = AppStart.launch().get();
        connectivityChanged(app);
        Dialog noInternet = Steps.dialog(R.id.btn_tap_to_retry);
        Activity offline = Steps.next(splash, DialogInternet.class);
        assertFalse(offline.isFinishing());

        // it comes back: the dialogs close and the splash goes on to the signed-in home
        shadowOf(connectivity).setActiveNetworkInfo(online);
        connectivityChanged(app);
        assertFalse(noInternet.isShowing());
        assertTrue(offline.isFinishing());
        // More DialogInternet starts may come before the next screen, so they are skipped until
        // some other activity is started.
        Intent next;
        do next = AppStart.awaitNextStarted(splash, 10000);
        while (DialogInternet.class.getName().equals(next.getComponent().getClassName()));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("splash_redirect", false));
    }
}
