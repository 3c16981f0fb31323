package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

/**
 * An employer row of the master data ("employer"); code "-1" marks the "Select Company Name" entry.
 */
public class EmployerAS {
    @SerializedName("employer_code")
    private String employerCode;
    @SerializedName("employer_name")
    private String employerName;

    public String getEmployerCode() {
        return employerCode;
    }

    public void setEmployerCode(String employerCode) {
        this.employerCode = employerCode;
    }

    public String getEmployerName() {
        return employerName;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }
}
