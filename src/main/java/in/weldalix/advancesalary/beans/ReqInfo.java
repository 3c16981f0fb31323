/*
 * Holds six request values as strings: amount, bill id, biller account id, validation id, customer
 * id and biller id. Gson maps them from JSON keys, and they pass between components as a
 * Parcelable. The order of field declarations differs from the Parcel order. Only the Parcel
 * constructor and writeToParcel define the parcelled layout, and both start with validationId.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReqInfo implements Parcelable {

    public String getAmount() {
        return amount;
    }

    @SerializedName("amount")
    private String amount;

    public String getBillId() {
        return billId;
    }

    @SerializedName("bill_id")
    private String billId;
    @SerializedName("biller_account_id")
    private String billerAccountId;

    public String getCustomerId() {
        return customerId;
    }

    public String getValidationId() {
        return validationId;
    }

    @SerializedName("validation_id")
    private String validationId;

    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("biller_id")
    private String billerId;

    /**
     * No-arg constructor for building an instance before calling the setters, and for Gson.
     */
    public ReqInfo() {
    }

    /**
     * Read order is validationId, amount, billId, billerAccountId, customerId, billerId, matching
     * writeToParcel rather than the field declarations. Since all six are strings, a reordering
     * would not fail; it would silently swap values.
     */
    protected ReqInfo(Parcel in) {
        validationId = in.readString();
        amount = in.readString();
        billId = in.readString();
        billerAccountId = in.readString();
        customerId = in.readString();
        billerId = in.readString();
    }

    public static final Creator<ReqInfo> CREATOR = new Creator<ReqInfo>() {
        @Override
        public ReqInfo createFromParcel(Parcel in) {
            return new ReqInfo(in);
        }

        @Override
        public ReqInfo[] newArray(int size) {
            return new ReqInfo[size];
        }
    };

    public String getBillerAccountId() {
        return billerAccountId;
    }

    public String getBillerId() {
        return billerId;
    }



    public void setAmount(String amount) {
         this.amount = amount;
     }


    public void setBillId(String billId) {
         this.billId = billId;
     }


    public void setBillerAccountId(String billerAccountId) {
         this.billerAccountId = billerAccountId;
     }


    public void setBillerId(String billerId) {
         this.billerId = billerId;
     }


    public void setCustomerId(String customerId) {
         this.customerId = customerId;
     }


    public void setValidationId(String validationId) {
         this.validationId = validationId;
     }




    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every field is written as a string, null included, so an unset field comes back null after
     * unparcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(validationId);
        dest.writeString(amount);
        dest.writeString(billId);
        dest.writeString(billerAccountId);
        dest.writeString(customerId);
        dest.writeString(billerId);
    }
}
