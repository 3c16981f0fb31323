/*
 * Describes one biller from a server list; Gson fills it from snake_case keys, and Android
 * components pass it between each other as a Parcelable. Seven strings and a list of
 * BillerAuthenticators are read by the Parcel constructor in the same order writeToParcel writes
 * them, and that order is the only link between the two methods. Android uses the CREATOR field to
 * rebuild instances. Setters let code change any field after parsing.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OperatorList implements Parcelable {

    /**
     * The fee and the flag-like values below are kept as Strings exactly as sent; nothing here
     * turns them into numbers or booleans.
     */
    @SerializedName("customer_conv_fee")
    private String customer_conv_fee;

    @SerializedName("biller_bill_copy")
    private String biller_bill_copy;

    @SerializedName("is_biller_bbps")
    private String is_biller_bbps;

    @SerializedName("biller_logo")
    private String biller_logo;

    @SerializedName("biller_type")
    private String biller_type;

    @SerializedName("biller_id")
    private String billerId;

    @SerializedName("biller_name")
    private String billerName;

    /**
     * Left null by Gson when the JSON has no "authenticators" key, so callers must check it before
     * iterating.
     */
    @SerializedName("authenticators")
    private List<BillerAuthenticators> authenticators;



    /**
     * Gson uses this no-argument constructor when parsing and then sets the fields by reflection.
     */
    public OperatorList() {
    }

    /**
     * Reads the seven strings in the exact order writeToParcel writes them, then the list; any
     * mismatch shifts every later value into the wrong field.
     */
    protected OperatorList(Parcel in) {
        customer_conv_fee = in.readString();
        biller_bill_copy = in.readString();
        is_biller_bbps = in.readString();
        biller_logo = in.readString();
        biller_type = in.readString();
        billerId = in.readString();
        billerName = in.readString();
        // A fresh ArrayList is needed because readList adds into an existing list. As a result,
        // the list is never null after unparcelling, even if null was written, since
        // writeList(null) writes a length of -1 and readList then adds nothing.
        authenticators = new ArrayList<>();
        // The class loader of BillerAuthenticators lets Parcel find the element class while
        // rebuilding each entry.
        in.readList(authenticators, BillerAuthenticators.class.getClassLoader());
    }

    /**
     * Must stay public, static, final and named CREATOR for Android to find it when unparcelling.
     */
    public static final Parcelable.Creator<OperatorList> CREATOR = new Parcelable.Creator<OperatorList>() {
        @Override
        public OperatorList createFromParcel(Parcel in) {
            return new OperatorList(in);
        }

        @Override
        public OperatorList[] newArray(int size) {
            return new OperatorList[size];
        }
    };

    public String getCustomer_conv_fee() {
        return customer_conv_fee;
    }

    public void setCustomer_conv_fee(String customer_conv_fee) {
        this.customer_conv_fee = customer_conv_fee;
    }

    public String getBiller_bill_copy() {
        return biller_bill_copy;
    }

    public void setBiller_bill_copy(String biller_bill_copy) {
        this.biller_bill_copy = biller_bill_copy;
    }

    public String getIs_biller_bbps() {
        return is_biller_bbps;
    }

    public void setIs_biller_bbps(String is_biller_bbps) {
        this.is_biller_bbps = is_biller_bbps;
    }

    public String getBiller_logo() {
        return biller_logo;
    }

    public void setBiller_logo(String biller_logo) {
        this.biller_logo = biller_logo;
    }

    public String getBiller_type() {
        return biller_type;
    }

    public void setBiller_type(String biller_type) {
        this.biller_type = biller_type;
    }

    /**
     * Returns the stored list itself, not a copy; it may be null after Gson parsing but not after
     * unparcelling.
     */
    public List<BillerAuthenticators> getAuthenticators() {
        return authenticators;
    }

    public void setAuthenticators(List<BillerAuthenticators> authenticators) {
        this.authenticators = authenticators;
    }

    public String getBillerId() {
        return billerId;
    }

    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    public String getBillerName() {
        return billerName;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor: a new field needs a write here and a read there, at the
     * same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customer_conv_fee);
        dest.writeString(biller_bill_copy);
        dest.writeString(is_biller_bbps);
        dest.writeString(biller_logo);
        dest.writeString(biller_type);
        dest.writeString(billerId);
        dest.writeString(billerName);
        // Written last, to match the read order; each element goes through Parcel's generic value
        // writing.
        dest.writeList(authenticators);
    }
}
