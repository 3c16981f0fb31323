package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Model Class to give information about companies name and status
 */

public class Companies {

    /**
     * Immutable: the three values are fixed when the object is created and are exposed only
     * through getters.
     */
    @SerializedName("legal_name")
    private final String legalName;
    @SerializedName("cin")
    private final String cin;
    @SerializedName("status")
    private final String status;


    /**
     * @param legalName set value of variable getLegalName
     * @param cin set value of variable Cin
     * @param status set value of variable status
     */
    public Companies(String legalName, String cin, String status) {
        this.legalName = legalName;
        this.cin = cin;
        this.status = status;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getCin() {
        return cin;
    }

    public String getStatus() {
        return status;
    }
}
