/*
 * Holds one loan type with its id, parent id, type, title and a list of LoanData sub-types, filled
 * from JSON by Gson through the @SerializedName keys. All fields are final and have getters only,
 * so once built the object cannot be changed through its own methods.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParentLoanType {

    @SerializedName("id")
    private final int id;
    @SerializedName("parent_id")
    private final int parentId;
    @SerializedName("loan_type")
    private final String loanType;
    @SerializedName("loan_title")
    private final String loanTitle;
    @SerializedName("sub_loan_types")
    private final List<LoanData> subLoanTypes;

    public ParentLoanType(int id, int parentId, String loanType, String loanTitle,final List<LoanData> subLoanTypes) {
        this.id = id;
        this.parentId = parentId;
        this.loanType = loanType;
        this.loanTitle = loanTitle;
        // Stores the caller's list reference as is, so later changes to that list show through
        // getSubLoanTypes.
        this.subLoanTypes = subLoanTypes;
    }

    public int getId() {
        return id;
    }

    public String getLoanTitle() {
        return loanTitle;
    }

    public String getLoanType() {
        return loanType;
    }

    public int getParentId() {
        return parentId;
    }

    public List<LoanData> getSubLoanTypes() {
        return subLoanTypes;
    }
}
