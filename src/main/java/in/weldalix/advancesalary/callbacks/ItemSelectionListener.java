/*
 * Callback reporting which position in a list was selected.
 */
package in.weldalix.advancesalary.callbacks;

public interface ItemSelectionListener {
    void onItemSelected(int position);
}
