// Stand-in for com.crashlytics.android.Crashlytics, the crash reporting kit handed to
// Fabric.with (its artifact is not served). It reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
