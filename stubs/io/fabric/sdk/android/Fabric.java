// Stand-in for io.fabric.sdk.android.Fabric, the entry point of the Fabric crash reporting
// service (its artifact is not served). It starts nothing and sends nothing; it only lets
// App.onCreate run.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    /** Returns the one instance; the kits (e.g. Crashlytics) are accepted and left idle. */
    public static synchronized Fabric with(Context context, Object... kits) {
        if (singleton == null) singleton = new Fabric();
        return singleton;
    }
}
