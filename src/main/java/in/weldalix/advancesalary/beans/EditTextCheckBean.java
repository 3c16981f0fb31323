/*
 * Pairs an input value with a validity flag and a parameter name, and can be mapped to JSON or
 * stored through Java serialization.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EditTextCheckBean implements Serializable {
    @SerializedName("value")
    private String value;

    /**
     * Read and written under the JSON key isValid, although the field and its accessors spell it
     * isVAlid.
     */
    @SerializedName("isValid")
    private boolean isVAlid;

    @SerializedName("parameter_name")
    private String parameter_name;

    public boolean getIsVAlid() {
        return isVAlid;
    }

    public String getParameter_name() {
        return parameter_name;
    }

    public String getValue() {
        return value;
    }

    public void setIsVAlid(boolean VAlid) {
        isVAlid = VAlid;
    }

    public void setParameter_name(String parameter_name) {
        this.parameter_name = parameter_name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
