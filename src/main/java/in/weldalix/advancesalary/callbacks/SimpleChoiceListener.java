package in.weldalix.advancesalary.callbacks;

/**
 * Two-way callback for a yes or no choice: positive or negative answer.
 */
public interface SimpleChoiceListener {
    void onPositive();

    void onNegative();
}
