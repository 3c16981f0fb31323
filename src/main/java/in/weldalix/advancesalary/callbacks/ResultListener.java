package in.weldalix.advancesalary.callbacks;

import android.os.Bundle;

/**
 * Callback passing a result code together with a Bundle of data.
 */
public interface ResultListener {
    void onResult(int resultCode, Bundle data);
}
