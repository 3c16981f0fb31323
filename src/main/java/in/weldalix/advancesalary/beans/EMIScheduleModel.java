/*
 * Declares an empty model type with no fields or methods.
 */
package in.weldalix.advancesalary.beans;

public class EMIScheduleModel {
}
