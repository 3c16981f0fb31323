/*
 * Declares an empty class with no fields or methods of its own.
 */
package in.weldalix.advancesalary.beans;

public class LoanAccountModel  {
}
