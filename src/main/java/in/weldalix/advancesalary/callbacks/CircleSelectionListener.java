/*
 * Callback through which a chosen CircleList is handed back to its caller.
 */
package in.weldalix.advancesalary.callbacks;

import in.weldalix.advancesalary.beans.CircleList;

public interface CircleSelectionListener {
    void onCircleSelected(CircleList circle);
}
