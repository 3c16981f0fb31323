package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Model for providing BillerInformation
 */

public class BillerInfo implements Parcelable {

    /**
     * Empty constructor used by Gson and by setter-based callers. Every field starts as null.
     */
    public BillerInfo() {
    }

    @SerializedName("biller_id")
    private String billerId;
    @SerializedName("biller_logo")
    private String billerLogo;
    @SerializedName("biller_bill_copy")
    private String billerBillCopy;
    @SerializedName("biller_name")
    private String billerName;
    /**
     * Flags such as is_biller_bbps, partial_pay and online_validation are strings, not booleans.
     * Any check against them must compare the exact text the response sends, and must cope with
     * null when the key is absent.
     */
    @SerializedName("is_biller_bbps")
    private String isBillerBbps;
    @SerializedName("biller_type")
    private String billerType;
    @SerializedName("partial_pay")
    private String partialPay;
    @SerializedName("online_validation")
    private String onlineValidation;
    @SerializedName("payment_amount_validation")
    private String paymentAmountValidation;
    /**
     * The convenience fee is kept as an unparsed string. Callers must convert it before doing any
     * arithmetic.
     */
    @SerializedName("customer_conv_fee")
    private String customerConvFee;


    /**
     * Reads ten strings in the same order writeToParcel writes them, from billerId through
     * customerConvFee. A Parcel has no field names, so both methods must be changed together.
     */
    protected BillerInfo(Parcel in) {
        billerId = in.readString();
        billerLogo = in.readString();
        billerBillCopy = in.readString();
        billerName = in.readString();
        isBillerBbps = in.readString();
        billerType = in.readString();
        partialPay = in.readString();
        onlineValidation = in.readString();
        paymentAmountValidation = in.readString();
        customerConvFee = in.readString();
    }

    /**
     * Parcelable requires this creator to rebuild BillerInfo objects and arrays from a Parcel.
     */
    public static final Creator<BillerInfo> CREATOR = new Creator<BillerInfo>() {
        @Override
        public BillerInfo createFromParcel(Parcel in) {
            return new BillerInfo(in);
        }

        @Override
        public BillerInfo[] newArray(int size) {
            return new BillerInfo[size];
        }
    };

    /**
     * setter method of billerId
     *
     * @param billerId
     */
    public void setBillerId(String billerId) {
        this.billerId = billerId;
    }

    /**
     * setter method of billerLogo
     *
     * @param billerLogo
     */
    public void setBillerLogo(String billerLogo) {
        this.billerLogo = billerLogo;
    }

    /**
     * setter method of billerBillCopy
     *
     * @param billerBillCopy
     */
    public void setBillerBillCopy(String billerBillCopy) {
        this.billerBillCopy = billerBillCopy;
    }

    /**
     * setter method of billerName
     *
     * @param billerName
     */
    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    /**
     * setter method of onlineValidation
     *
     * @param onlineValidation
     */
    public void setOnlineValidation(String onlineValidation) {
        this.onlineValidation = onlineValidation;
    }

    /**
     * getter method of billerId
     */
    public String getBillerId() {
        return billerId;
    }

    /**
     * getter method of billerLogo
     */
    public String getBillerLogo() {
        return billerLogo;
    }

    /**
     * getter method of billerBillCopy
     */
    public String getBillerBillCopy() {
        return billerBillCopy;
    }

    /**
     * getter method of billerName
     */
    public String getBillerName() {
        return billerName;
    }

    /**
     * getter method of getIsBillerBbps
     *
     * @return isBillerBbps
     */
    public String getIsBillerBbps() {
        return isBillerBbps;
    }

    /**
     * getter method of billerType
     *
     * @return billerType
     */
    public String getBillerType() {
        return billerType;
    }

    /**
     * setter method of billerType
     *
     * @param billerType to set
     */
    public void setBillerType(String billerType) {
        this.billerType = billerType;
    }

    /**
     * setter method of setPartialPay
     *
     * @param partialPay to set
     */
    public void setPartialPay(String partialPay) {
        this.partialPay = partialPay;
    }

    /**
     * setter method of setIsBillerBbps
     *
     * @param isBillerBbps  String to Set
     */
    public void setIsBillerBbps(String isBillerBbps) {
        this.isBillerBbps = isBillerBbps;
    }

    /**
     * setter method of setPaymentAmountValidation
     *
     * @param paymentAmountValidation  String to Set
     */
    public void setPaymentAmountValidation(String paymentAmountValidation) {
        this.paymentAmountValidation = paymentAmountValidation;
    }

    /**
     * setter method of customerConvFee
     *
     * @param customerConvFee  String to Set
     */
    public void setCustomerConvFee(String customerConvFee) {
        this.customerConvFee = customerConvFee;
    }

    /**
     * getter method of getPartialPay
     *
     * @return partialPay of Biller
     */
    public String getPartialPay() {
        return partialPay;
    }

    /**
     * getter method of getOnlineValidation
     *
     * @return onlineValidation of biller
     */
    public String getOnlineValidation() {
        return onlineValidation;
    }

    /**
     * method of getter paymentAmountValidation
     *
     * @return paymentAmountValidation
     */
    public String getPaymentAmountValidation() {
        return paymentAmountValidation;
    }

    /**
     * method of getter customerConvFee
     *
     * @return customerConvFee
     */
    public String getCustomerConvFee() {
        return customerConvFee;
    }

    /**
     * Describes the kinds of special objects contained in this
     * {@code Parcelable}'s marshaled representation
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flatten this object in to a {@code Parcel}
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout read back by the protected constructor. It follows the
        // read order there, not the order the fields are declared in.
        dest.writeString(billerId);
        dest.writeString(billerLogo);
        dest.writeString(billerBillCopy);
        dest.writeString(billerName);
        dest.writeString(isBillerBbps);
        dest.writeString(billerType);
        dest.writeString(partialPay);
        dest.writeString(onlineValidation);
        dest.writeString(paymentAmountValidation);
        dest.writeString(customerConvFee);
    }
}
