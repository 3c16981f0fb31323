/*
 * Immutable pair of a loan option's display name and numeric id, both set by the constructor.
 */
package in.weldalix.advancesalary;

public class LoanOption {
    private String name;
    private int id;

    public LoanOption(String name, String icon, int id) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

}
