/*
 * Callback giving a selected LoanData together with its list position.
 */
package in.weldalix.advancesalary.callbacks;

import in.weldalix.advancesalary.beans.LoanData;

public interface LoanSelectionListener {
    void onLoanSelected(LoanData loanData, int selectedPosition);
}
