/*
 * Gson reads the envelope, then "data.parent_loan_type" into ParentLoanType; getParentLoanType is
 * null when that key is missing.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

/**
 * A loan type with its sub loan types.
 */
public class SubLoanTypeResponse extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("parent_loan_type")
        private ParentLoanType parentLoanType;

        public ParentLoanType getParentLoanType() {
            return parentLoanType;
        }
    }
}
