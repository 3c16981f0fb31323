/*
 * Holds the loan status payload, mapped from JSON keys by Gson. It contains the menu list of
 * Category items, status codes, a document-editable flag, amounts and dates kept as strings, and a
 * maintance value. It moves between components as a Parcelable, and writeToParcel and the parcel
 * constructor walk the fields in one fixed sequence. Amount fields such as appliedAmt and
 * balanceAmt are strings, so any arithmetic on them needs parsing by the caller, while loanTypeId
 * and processingFee are ints.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LoanStatusData implements Parcelable {
    public static final Creator<LoanStatusData> CREATOR = new Creator<LoanStatusData>() {
        @Override
        public LoanStatusData createFromParcel(Parcel in) {
            return new LoanStatusData(in);
        }

        @Override
        public LoanStatusData[] newArray(int size) {
            return new LoanStatusData[size];
        }
    };
    /**
     * Starts at 0, the same as the int default. The parcel constructor overwrites it with the last
     * int in the stream.
     */
    @SerializedName("maintance")
    private int maintance = 0;
    /**
     * Declared as ArrayList so that readList in the parcel constructor can fill it. getMenus
     * exposes it as a List.
     */
    @SerializedName("menus")
    private ArrayList<Category> menus;
    @SerializedName("user_loan_status")
    private int userLoanStatus;
    @SerializedName("is_doc_editable")
    private boolean isDocEditable;
    @SerializedName("application_no")
    private String applicationNo;
    @SerializedName("home_title")
    private String homeTitle;
    @SerializedName("home_sub_title")
    private String homeSubTitle;
    @SerializedName("loan_status")
    private String loanStatus;
    @SerializedName("loan_type")
    private String loanType;
    @SerializedName("loan_title")
    private String loanTitle;
    @SerializedName("applied_amt")
    private String appliedAmt;
    @SerializedName("repayment_amt")
    private String repaymentAmt;
    @SerializedName("repayment_time")
    private String repaymentTime;
    @SerializedName("intrest")
    private String intrest;
    @SerializedName("gst")
    private String gst;
    @SerializedName("next_emi")
    private String nextEmi;
    @SerializedName("balance_amt")
    private String balanceAmt;
    @SerializedName("loan_type_id")
    private int loanTypeId;
    @SerializedName("processing_fee")
    private int processingFee;
    @SerializedName("repayment_date")
    private String repaymentDate;
    @SerializedName("header_emi_date")
    private String header_emi_date;
    @SerializedName("header_emi_amount")
    private String header_emi_amount;

    /**
     * Order must match writeToParcel exactly: menus, userLoanStatus, the isDocEditable flag,
     * thirteen strings, loanTypeId, processingFee, the last three strings, then maintance.
     */
    protected LoanStatusData(Parcel in) {
        // readList appends to the list it is given, so a fresh list is created first. If menus was
        // null when written, writeList records -1 and readList adds nothing, so a null list comes
        // back as an empty list rather than null.
        menus = new ArrayList<>();
        // The Category class loader lets each list element be rebuilt from the parcel.
        in.readList(menus, Category.class.getClassLoader());
        userLoanStatus = in.readInt();
        // writeToParcel encodes the flag as the int 1 or 0. Reading tests for 1, so any other
        // value gives false.
        isDocEditable = in.readInt() == 1;
        applicationNo = in.readString();
        homeTitle = in.readString();
        homeSubTitle = in.readString();
        loanStatus = in.readString();
        loanType = in.readString();
        loanTitle = in.readString();
        appliedAmt = in.readString();
        repaymentAmt = in.readString();
        repaymentTime = in.readString();
        intrest = in.readString();
        gst = in.readString();
        nextEmi = in.readString();
        balanceAmt = in.readString();
        loanTypeId = in.readInt();
        processingFee = in.readInt();
        repaymentDate = in.readString();
        header_emi_date = in.readString();
        header_emi_amount = in.readString();
        // Read last because writeToParcel writes it last. Moving this read, or any earlier one,
        // shifts every field after it.
        maintance = in.readInt();
    }

    public LoanStatusData() {
    }

    public static Creator<LoanStatusData> getCREATOR() {
        return CREATOR;
    }

    public String getApplicationNo() {
        return applicationNo;
    }

    public String getAppliedAmt() {
        return appliedAmt;
    }

    public String getBalanceAmt() {
        return balanceAmt;
    }

    public String getGst() {
        return gst;
    }

    public String getHeader_emi_amount() {
        return header_emi_amount;
    }

    public String getHeader_emi_date() {
        return header_emi_date;
    }

    public String getHomeSubTitle() {
        return homeSubTitle;
    }

    public String getHomeTitle() {
        return homeTitle;
    }

    public String getIntrest() {
        return intrest;
    }

    public String getLoanStatus() {
        return loanStatus;
    }

    public String getLoanTitle() {
        return loanTitle;
    }

    public String getLoanType() {
        return loanType;
    }

    public int getLoanTypeId() {
        return loanTypeId;
    }

    public int getMaintance() {
        return maintance;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object and in
     * any later parcel.
     */
    public List<Category> getMenus() {
        return menus;
    }

    public String getNextEmi() {
        return nextEmi;
    }

    public int getProcessingFee() {
        return processingFee;
    }

    public String getRepaymentAmt() {
        return repaymentAmt;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public String getRepaymentTime() {
        return repaymentTime;
    }

    public int getUserLoanStatus() {
        return userLoanStatus;
    }

    public boolean isDocEditable() {
        return isDocEditable;
    }

    public void setApplicationNo(String applicationNo) {
        this.applicationNo = applicationNo;
    }

    public void setAppliedAmt(String appliedAmt) {
        this.appliedAmt = appliedAmt;
    }

    public void setBalanceAmt(String balanceAmt) {
        this.balanceAmt = balanceAmt;
    }

    public void setDocEditable(boolean docEditable) {
        isDocEditable = docEditable;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public void setHeader_emi_amount(String header_emi_amount) {
        this.header_emi_amount = header_emi_amount;
    }

    public void setHeader_emi_date(String header_emi_date) {
        this.header_emi_date = header_emi_date;
    }

    public void setHomeSubTitle(String homeSubTitle) {
        this.homeSubTitle = homeSubTitle;
    }

    public void setHomeTitle(String homeTitle) {
        this.homeTitle = homeTitle;
    }

    public void setIntrest(String intrest) {
        this.intrest = intrest;
    }

    public void setLoanStatus(String loanStatus) {
        this.loanStatus = loanStatus;
    }

    public void setLoanTitle(String loanTitle) {
        this.loanTitle = loanTitle;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public void setLoanTypeId(int loanTypeId) {
        this.loanTypeId = loanTypeId;
    }

    public void setMaintance(int maintance) {
        this.maintance = maintance;
    }

    /**
     * The argument must be an ArrayList or null, since it is cast to the field's type. Any other
     * List implementation throws ClassCastException here.
     */
    public void setMenus(List<Category> menus) {
        this.menus = (ArrayList<Category>) menus;
    }

    public void setNextEmi(String nextEmi) {
        this.nextEmi = nextEmi;
    }

    public void setProcessingFee(int processingFee) {
        this.processingFee = processingFee;
    }

    public void setRepaymentAmt(String repaymentAmt) {
        this.repaymentAmt = repaymentAmt;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public void setRepaymentTime(String repaymentTime) {
        this.repaymentTime = repaymentTime;
    }

    public void setUserLoanStatus(int userLoanStatus) {
        this.userLoanStatus = userLoanStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeList records the element count and then writes each element by its runtime type, so
        // every Category must be a type that Parcel.writeValue supports.
        dest.writeList(menus);
        dest.writeInt(userLoanStatus);
        // true becomes 1 and false becomes 0, which matches the == 1 test on read.
        dest.writeInt(isDocEditable ? 1 : 0);
        dest.writeString(applicationNo);
        dest.writeString(homeTitle);
        dest.writeString(homeSubTitle);
        dest.writeString(loanStatus);
        dest.writeString(loanType);
        dest.writeString(loanTitle);
        dest.writeString(appliedAmt);
        dest.writeString(repaymentAmt);
        dest.writeString(repaymentTime);
        dest.writeString(intrest);
        dest.writeString(gst);
        dest.writeString(nextEmi);
        dest.writeString(balanceAmt);
        // These two ints sit between the thirteen strings and the last three strings. The reader
        // must switch between readString and readInt at exactly these positions.
        dest.writeInt(loanTypeId);
        dest.writeInt(processingFee);
        dest.writeString(repaymentDate);
        dest.writeString(header_emi_date);
        dest.writeString(header_emi_amount);
        dest.writeInt(maintance);
    }
}
