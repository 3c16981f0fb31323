/*
 * Immutable holder for a reply that carries a code, a status string and a list of LoanData
 * entries, keyed by JSON name for Gson. Unlike its siblings, it is not Parcelable.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LoanTypeInfoResponse {

    @SerializedName("code")
    private final int code;

    @SerializedName("status")
    private final String status;

    @SerializedName("data")
    private final ArrayList<LoanData> data;

    public LoanTypeInfoResponse(int code, String status, ArrayList<LoanData> data) {
        this.code = code;
        this.status = status;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<LoanData> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
