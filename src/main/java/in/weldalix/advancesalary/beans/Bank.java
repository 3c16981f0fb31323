/*
 * Gson-mapped bank entry with int id and visible values, a name, a short name and a created_at
 * string; getters and setters store and return values unchanged.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

public class Bank {
    @SerializedName("id")
    private int id;
    @SerializedName("bankname")
    private String bankname;
    @SerializedName("bankshort_name")
    private String bankshortName;
    /**
     * Typed int, so a missing "visible" key reads as 0 and a non-numeric value aborts parsing.
     */
    @SerializedName("visible")
    private int visible;
    @SerializedName("created_at")
    private String createdAt;

    public String getBankname() {
        return bankname;
    }

    public String getBankshortName() {
        return bankshortName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getId() {
        return id;
    }

    public int getVisible() {
        return visible;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBankshortName(String bankshortName) {
        this.bankshortName = bankshortName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

}
