/*
 * First walkthrough page. It inflates fragment_intro1 and logs a Page Visit analytics event tagged
 * SCR_Walkthrough1, with Start when the page starts and Exit when it stops.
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

public class WalkthroughFirstFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself;
        // attaching here would add it twice.
        View view = inflater.inflate(R.layout.fragment_intro1, container, false);
        return view;
    }

    @Override
    public void onStart() {
        // Set analytics tracking page
        try {
            // Any exception while building or logging the event is caught and printed, so
            // analytics problems do not stop the fragment from starting, and super.onStart still
            // runs afterwards.
            JetAnalyticsModel analyticEvent = new JetAnalyticsModel("Page Visit");
            analyticEvent.setParam3("" + AppUtils.getReferrer(getActivity()));
            analyticEvent.setParam4("SCR_Walkthrough1");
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
            // Same event as in onStart but with Exit as param5. It is logged before super.onStop,
            // while the fragment is still attached to its activity.
            JetAnalyticsModel analyticEvent = new JetAnalyticsModel("Page Visit");
            analyticEvent.setParam3("" + AppUtils.getReferrer(getActivity()));
            analyticEvent.setParam4("SCR_Walkthrough1");
            analyticEvent.setParam5("Exit");
            AnalyticsHelper.logEvent(getActivity(), analyticEvent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
