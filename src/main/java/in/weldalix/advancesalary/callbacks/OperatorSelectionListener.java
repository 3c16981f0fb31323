package in.weldalix.advancesalary.callbacks;

import in.weldalix.advancesalary.beans.OperatorList;

/**
 * Callback through which a chosen OperatorList is handed back.
 */
public interface OperatorSelectionListener {
    void onOperatorSelected(OperatorList operator);
}
