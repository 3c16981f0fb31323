package in.weldalix.advancesalary.customview.chipcloud;

/**
 * Told which chip of a ChipCloud was selected or deselected, by its 0-based index.
 */
public interface ChipSelectionListener {
    void onChipSelected(int index);

    void onChipDeselected(int index);
}
