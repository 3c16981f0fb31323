// Stand-in for com.analytics.logger.AnalyticsLogger, the client of the analytics service (its
// artifact is not served). It sends nothing: every call is kept in memory, in order, so that a
// test can read it back with getEvents().
package com.analytics.logger;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnalyticsLogger {
    private static AnalyticsLogger instance;
    private final List<List<String>> events = new ArrayList<>();

    public static synchronized AnalyticsLogger getInstance() {
        if (instance == null) instance = new AnalyticsLogger();
        return instance;
    }

    public void trackEvent(Context context, String event, String... params) {
        keep("trackEvent", event, params);
    }

    public void trackEventWithoutApiCall(String event, String... params) {
        keep("trackEventWithoutApiCall", event, params);
    }

    public void sendInstallReferrer(Context context, String referrer, String appVersion,
                                    String advertisingId, String source) {
        keep("sendInstallReferrer", referrer, appVersion, advertisingId, source);
    }

    /** Each entry is the method name followed by the values it was given. */
    public synchronized List<List<String>> getEvents() {
        return new ArrayList<>(events);
    }

    private synchronized void keep(String method, String first, String... rest) {
        List<String> entry = new ArrayList<>();
        entry.add(method);
        entry.add(first);
        entry.addAll(Arrays.asList(rest));
        events.add(entry);
    }
}
