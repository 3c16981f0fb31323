/*
 * Wraps the AnalyticsLogger singleton to log events and report install referrers. Any exception is
 * printed and swallowed, so analytics failures never reach the caller. logEvent forwards the event
 * name and eleven parameters from a JetAnalyticsModel, and a flag picks which logger method is
 * used. trackInstall sends an ID that getAdvertisingId reads from PrefsManager, which is the value
 * AppUtils.storeAndroidId writes there.
 */
package in.weldalix.advancesalary.utilities;

import android.content.Context;

import com.analytics.logger.AnalyticsLogger;

import in.weldalix.advancesalary.beans.JetAnalyticsModel;

public class AnalyticsHelper {

    /**
     * Returns the string stored under "google_ad_id" in PrefsManager. It returns "" when that key
     * is unset or when reading throws, for example if PrefsManager cannot be created.
     */
    public static String getAdvertisingId(Context context) {

        String googleAdid;
        try {
            return PrefsManager.getInstance().getString("google_ad_id","");
        } catch (Exception e) {
            e.printStackTrace();
        }

        googleAdid = "";
        return googleAdid;
    }

    public static void logEvent(Context context, JetAnalyticsModel jetAnalyticsModel, Boolean isTrackAnalyticWithoutApiCall) {
        try {
            AnalyticsLogger jetAnalyticsLogger = AnalyticsLogger
                    .getInstance();
            // A null context makes the call a silent no-op in both branches, even though only
            // trackEvent actually receives the context.
            if (context != null) {
                // The Boolean flag is auto-unboxed here, so null throws NullPointerException,
                // which the catch below prints and drops.
                if (isTrackAnalyticWithoutApiCall) {
                    jetAnalyticsLogger.trackEventWithoutApiCall(jetAnalyticsModel.getEvent(), jetAnalyticsModel.getParam1(), jetAnalyticsModel.getParam2(), jetAnalyticsModel.getParam3(), jetAnalyticsModel.getParam4(), jetAnalyticsModel.getParam5(), jetAnalyticsModel.getParam6(), jetAnalyticsModel.getParam7(), jetAnalyticsModel.getParam8(), jetAnalyticsModel.getParam9(), jetAnalyticsModel.getParam10(), jetAnalyticsModel.getParam11());
                } else {
                    jetAnalyticsLogger.trackEvent(context, jetAnalyticsModel.getEvent(), jetAnalyticsModel.getParam1(), jetAnalyticsModel.getParam2(), jetAnalyticsModel.getParam3(), jetAnalyticsModel.getParam4(), jetAnalyticsModel.getParam5(), jetAnalyticsModel.getParam6(), jetAnalyticsModel.getParam7(), jetAnalyticsModel.getParam8(), jetAnalyticsModel.getParam9(), jetAnalyticsModel.getParam10(), jetAnalyticsModel.getParam11());

                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static void trackInstall(Context context, AnalyticsLogger jetAnalyticsLogger, String referralInfo) {
        try {
            String advertisingId = getAdvertisingId(context);
            // A null referralInfo sends nothing, although the stored ID has already been read.
            if (referralInfo != null) {
                jetAnalyticsLogger.sendInstallReferrer(context, referralInfo,"2.6", advertisingId, "PLayStore");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
