/*
 * Callback receiving each android.location.Location fix passed to it.
 */
package in.weldalix.advancesalary.callbacks;

import android.location.Location;

public interface LocationUpdateListener {
    void onLocationChanged(Location location);
}
