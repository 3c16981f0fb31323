/*
 * Second walkthrough page, mirroring the first. It inflates fragment_intro2 and logs Page Visit
 * analytics events tagged SCR_Walkthrough2, with Start in onStart and Exit in onStop.
 */
package in.weldalix.advancesalary.walkthrough;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import in.weldalix.advancesalary.R;
import in.weldalix.advancesalary.beans.JetAnalyticsModel;
import in.weldalix.advancesalary.utilities.AnalyticsHelper;
import in.weldalix.advancesalary.utilities.AppUtils;

public class WalkthroughSecondFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false since the fragment system attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_intro2, container, false);
        return view;
    }

    @Override
    public void onStart() {
        // Set analytics tracking page
        try {
            // Any exception from building or logging the event is caught and printed so the page
            // still starts. param3 holds the referrer converted to a string.
            JetAnalyticsModel analyticEvent = new JetAnalyticsModel("Page Visit");
            analyticEvent.setParam3("" + AppUtils.getReferrer(getActivity()));
            analyticEvent.setParam4("SCR_Walkthrough2");
            analyticEvent.setParam5("Start");
            AnalyticsHelper.logEvent(getActivity(), analyticEvent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        // Set analytics tracking page
        try {
            // Logged before super.onStop, while getActivity still returns the hosting activity.
            JetAnalyticsModel analyticEvent = new JetAnalyticsModel("Page Visit");
            analyticEvent.setParam3("" + AppUtils.getReferrer(getActivity()));
            analyticEvent.setParam4("SCR_Walkthrough2");
            analyticEvent.setParam5("Exit");
            AnalyticsHelper.logEvent(getActivity(), analyticEvent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
