package in.weldalix.advancesalary;

import android.app.Application;
import android.content.Context;

import c.d.a.a_2;

import d.a.a.a.c_2;

import in.weldalix.advancesalary.utilities.AnalyticsHelper;

public class App extends Application {
    a_2 apiClient;

    private static Context appContext;

    public static Context getAppContext() {
        if(appContext == null)
        {
            appContext = new App();

        }
        return appContext;

    }

    @Override
    public void onCreate() {
        super.onCreate();

        b.o.a_2.l(this);
        c_2.x(this, new com.crashlytics.android.a_2());

        appContext = this;

        AnalyticsHelper.trackInstall(this,
                apiClient = a_2.u(),
                "key=YOUR_API_KEY");

    }
}
