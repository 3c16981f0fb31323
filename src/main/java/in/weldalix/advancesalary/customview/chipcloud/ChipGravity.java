package in.weldalix.advancesalary.customview.chipcloud;

/**
 * Horizontal placement of the chips in each row of a ChipCloud.
 */
public class ChipGravity {
    public enum ChipHorizontalAlign {
        LEFT
    }
}
