/*
 * Holds one set of bank account details. Gson fills it from the JSON keys named in the
 * @SerializedName annotations, and it is passed between Android components as a Parcelable. The
 * Parcel constructor must read the fields in exactly the order that writeToParcel writes them: id,
 * user_id and mobile_no first, and created_at last. The getters and setters only read and assign
 * single fields.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model class holding bank details
 */
public class BankDetailMPDetails implements Parcelable {

    @SerializedName("ifsc")
    private String ifsc;
    @SerializedName("created_date")
    private String created_date;
    @SerializedName("updated_date")
    private String updated_date;
    @SerializedName("id")
    private String id;
    @SerializedName("application_id")
    private String application_id;
    /**
     * Separate from the camel-case bankName field below, because Gson matches JSON keys
     * case-sensitively, so "bankname" and "bankName" fill two different fields.
     */
    @SerializedName("bankname")
    private String bankname;
    @SerializedName("bankshort_name")
    private String bankshort_name;
    @SerializedName("visible")
    private String visible;
    @SerializedName("created_at")
    private String created_at;
    @SerializedName("branchName")
    private String branchName;
    @SerializedName("bankName")
    private String bankName;
    @SerializedName("accountNumber")
    private String accountNumber;
    /**
     * Parsed as a JSON number into an int, so it stays 0 when the key is absent.
     */
    @SerializedName("user_id")
    private int user_id;
    /**
     * Kept as a long rather than an int; a ten-digit value such as 9876543210 exceeds
     * Integer.MAX_VALUE (2147483647).
     */
    @SerializedName("mobile_no")
    private long mobile_no;

    /**
     * Leaves every String null and both numbers 0 until setters or Gson assign them.
     */
    public BankDetailMPDetails(){

    }

    /**
     * Reads each value with the same type and in the same position as writeToParcel wrote it. If
     * readInt and readLong were swapped here, user_id would take half of the long and every later
     * string would be read from the wrong offset.
     */
    protected BankDetailMPDetails(Parcel in) {
        id = in.readString();
        user_id = in.readInt();
        mobile_no = in.readLong();
        accountNumber = in.readString();
        bankName = in.readString();
        branchName = in.readString();
        ifsc = in.readString();
        created_date = in.readString();
        updated_date = in.readString();
        application_id = in.readString();
        bankname = in.readString();
        bankshort_name = in.readString();
        visible = in.readString();
        created_at = in.readString();
    }

    /**
     * Parcelable requires this field; Android calls createFromParcel to rebuild an instance, and
     * newArray returns an array whose slots are all null.
     */
    public static final Creator<BankDetailMPDetails> CREATOR = new Creator<BankDetailMPDetails>() {
        @Override
        public BankDetailMPDetails createFromParcel(Parcel in) {
            return new BankDetailMPDetails(in);
        }

        @Override
        public BankDetailMPDetails[] newArray(int size) {
            return new BankDetailMPDetails[size];
        }
    };

    public String getIfsc() {
        return ifsc;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public String getUpdatedDate() {
        return updated_date;
    }

    public String getId() {
        return id;
    }

    public String getApplicationId() {
        return application_id;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBankshortName() {
        return bankshort_name;
    }

    public String getVisible() {
        return visible;
    }

    public String getCreatedAt() {
        return created_at;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public int getUserId() {
        return user_id;
    }

    public long getMobileNo() {
        return mobile_no;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setCreatedDate(String created_date) {
        this.created_date = created_date;
    }

    public void setUpdatedDate(String updated_date) {
        this.updated_date = updated_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setApplicationId(String application_id) {
        this.application_id = application_id;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBankshortName(String bankshort_name) {
        this.bankshort_name = bankshort_name;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    public void setMobileNo(long mobile_no) {
        this.mobile_no = mobile_no;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and numbers, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(user_id);
        dest.writeLong(mobile_no);
        dest.writeString(accountNumber);
        dest.writeString(bankName);
        dest.writeString(branchName);
        dest.writeString(ifsc);
        dest.writeString(created_date);
        dest.writeString(updated_date);
        dest.writeString(application_id);
        dest.writeString(bankname);
        dest.writeString(bankshort_name);
        dest.writeString(visible);
        dest.writeString(created_at);
    }
}
