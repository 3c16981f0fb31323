package in.weldalix.advancesalary.callbacks;

/**
 * Single-method callback signalling that some operation has completed.
 */
public interface SimpleCallback {
    void onComplete();
}
