/*
 * Carries one payment account as four strings: account number, ifsc, objectid and payment method.
 * Gson fills them from JSON keys, and the class passes between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel must handle the strings in the same order.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PaymentAccount implements Parcelable {

    @SerializedName("account_number")
    private String accountNumber;
    @SerializedName("ifsc")
    private String ifsc;
    @SerializedName("objectid")
    private String objectid;
    @SerializedName("payment_method")
    private String paymentMethod;

    public PaymentAccount() {
    }

    /**
     * Reads accountNumber, ifsc, objectid, paymentMethod in the order writeToParcel writes them. A
     * field added to only one side, or out of place, shifts every later string into the wrong
     * field.
     */
    protected PaymentAccount(Parcel in) {
        accountNumber = in.readString();
        ifsc = in.readString();
        objectid = in.readString();
        paymentMethod = in.readString();
    }

    public static final Creator<PaymentAccount> CREATOR = new Creator<PaymentAccount>() {
        @Override
        public PaymentAccount createFromParcel(Parcel in) {
            return new PaymentAccount(in);
        }

        @Override
        public PaymentAccount[] newArray(int size) {
            return new PaymentAccount[size];
        }
    };

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getIfsc() {
        return ifsc;
    }

    public String getObjectid() {
        return objectid;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }


    /**
     * Returns 0 because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountNumber);
        dest.writeString(ifsc);
        dest.writeString(objectid);
        dest.writeString(paymentMethod);
    }
}
