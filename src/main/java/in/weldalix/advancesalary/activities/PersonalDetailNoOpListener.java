/*
 * Keeps a PersonalDetailActivity reference that neither callback reads, so passing it as a
 * SimpleChoiceListener makes both choices do nothing.
 */
package in.weldalix.advancesalary.activities;

import in.weldalix.advancesalary.callbacks.SimpleChoiceListener;

/**
 * Listener that ignores both actions.
 */
class PersonalDetailNoOpListener implements SimpleChoiceListener {

    final PersonalDetailActivity activity;

    PersonalDetailNoOpListener(PersonalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive() {
        // Intentionally empty
    }

    @Override
    public void onNegative() {
        // Intentionally empty
    }
}
