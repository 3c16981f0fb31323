package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

/**
 * A state row of the master data ("states"); id -1 marks the "Select State" entry.
 */
public class State {
    @SerializedName("id")
    private int id;
    @SerializedName("state_code")
    private String stateCode;
    @SerializedName("state_name")
    private String stateName;

    public void setId(int id) {
        this.id = id;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
