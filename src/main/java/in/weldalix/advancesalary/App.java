/*
 * Sets up process-wide services when the app starts and keeps a static handle to the Application
 * for use as a shared Context. The handle is assigned in attachBaseContext, before onCreate runs.
 * onCreate then installs multidex, starts Crashlytics through Fabric, records an install through
 * AnalyticsHelper, and schedules NetworkSchedulerService as job 0 with a zero override deadline.
 */
package in.weldalix.advancesalary;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.analytics.logger.AnalyticsLogger;

import io.fabric.sdk.android.Fabric;

import in.weldalix.advancesalary.network.oreoconnection.NetworkSchedulerService;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;

public class App extends Application {
    /**
     * Holds the logger passed to trackInstall; it is assigned inside that call's argument list in
     * onCreate.
     */
    AnalyticsLogger apiClient;

    private static Context appContext;

    public static Context getAppContext() {
        if(appContext == null)
        {
            appContext = new App();

        }
        return appContext;

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here, before onCreate, so getAppContext already returns this instance while the rest
        // of startup runs.
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        androidx.multidex.MultiDex.install(this);
        Fabric.with(this, new com.crashlytics.android.Crashlytics());

        appContext = this;

        AnalyticsHelper.trackInstall(this,
                apiClient = AnalyticsLogger.getInstance(),
                "key=YOUR_API_KEY");

        ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(0,
                new ComponentName(this, NetworkSchedulerService.class)).setOverrideDeadline(0).build());
    }
}
