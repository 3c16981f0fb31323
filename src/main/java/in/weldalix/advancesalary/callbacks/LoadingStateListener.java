/*
 * Callback told each time a loading state switches on or off.
 */
package in.weldalix.advancesalary.callbacks;

public interface LoadingStateListener {

    void onLoadingChanged(boolean isLoading);
}
