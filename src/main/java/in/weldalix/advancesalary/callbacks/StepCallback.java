package in.weldalix.advancesalary.callbacks;

/**
 * Callback with separate outcomes for accepting, rejecting and dismissing a step.
 */
public interface StepCallback {
    void onAccept();

    void onReject();

    void onDismiss();
}
