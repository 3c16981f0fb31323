/*
 * Records where an app install came from when a broadcast arrives. For the INSTALL_REFERRER
 * action, the referrer extra replaces the default "OtherStore"; for any other action the default
 * is kept. The value is then stored in PrefsManager and sent as an install analytics event.
 * Failures in that step are printed and ignored.
 */
package in.weldalix.advancesalary.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import in.weldalix.advancesalary.beans.JetAnalyticsModel;

public class ReferalReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("REFERAL RECIEVER - ","LaunchReceiver.onReceive");
        String referrer = "OtherStore";
        String action = intent.getAction();
        intent.getData();
        if(action.equalsIgnoreCase("com.android.vending.INSTALL_REFERRER")){
            // Becomes null if the intent carries no referrer extra, and that null is what gets
            // logged and stored.
            referrer = intent.getStringExtra("referrer");
            try {
                String data = null;
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        Object value = extras.get(key);
                        data+=value.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d("REFERAL DATA - ","" + referrer);
        }
        try {
            // Runs for every action, so any other broadcast still stores "OtherStore" and logs an
            // install event.
            PrefsManager.getInstance(
                    context.getApplicationContext()).putString("refrerer", referrer);

            JetAnalyticsModel jetAnalyticsModel= new JetAnalyticsModel("Splash");
            jetAnalyticsModel.setParam1("App_Installed");
            jetAnalyticsModel.setParam3(referrer);
            jetAnalyticsModel.setParam4("SCR_Referrer");
            jetAnalyticsModel.setParam5("install");
            AnalyticsHelper.logEvent(context,jetAnalyticsModel, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
