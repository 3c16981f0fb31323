/*
 * Declares an empty class with no fields or methods.
 */
package in.weldalix.advancesalary.beans;

public class GameListItemResponse {
}
