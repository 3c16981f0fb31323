/*
 * Gson fills the list from the reply's top-level "data" array of PastLoanDetail rows, keeping the
 * order in which the server sends them.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's past loans, newest first.
 */
public class LoanHistory extends BaseResponseModel {
    @SerializedName("data")
    private ArrayList<PastLoanDetail> data;

    public ArrayList<PastLoanDetail> getData() {
        return data;
    }
}
