/*
 * Answers a two-choice prompt for PersonalDetailActivity. The positive choice does nothing. The
 * negative choice opens DocUploadFragment with the activity's intent extras as its arguments and
 * moves the activity's scroll container to the top.
 */
package in.weldalix.advancesalary.activities;

import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;
import in.weldalix.advancesalary.fragment.DocUploadFragment;

/**
 * Shows DocUploadFragment and scrolls the container back to the top.
 */
class PersonalDetailNavListener implements SimpleChoiceListener {

    final PersonalDetailActivity activity;

    PersonalDetailNavListener(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
    }

    @Override
    public void onNegative() {
        Fragment next = new DocUploadFragment();
        next.setArguments(activity.getIntent().getExtras());
        activity.showFragment(next);
        activity.scrollContainer.fullScroll(ScrollView.FOCUS_UP);
    }
}
