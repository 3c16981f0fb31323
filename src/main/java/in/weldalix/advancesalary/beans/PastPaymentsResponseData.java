/*
 * Describes one past bill payment from the data list of PastPaymentsResponse: biller details,
 * amounts and fees as strings, a list of PastPaymentsResponseAuthenticators and a nested
 * PaymentAccount. Gson fills it from the keys in @SerializedName, and Parcelable support lets it
 * move between Android components. writeToParcel and the Parcel constructor walk the 24 fields in
 * one shared order, handing the list to the authenticator CREATOR and the account to
 * PaymentAccount's own parcel code, so both methods must change together.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PastPaymentsResponseData implements Parcelable {

    @SerializedName("sourceid")
    private String sourceid;
    @SerializedName("billerid")
    private String billerid;
    @SerializedName("validationid")
    private String validationid;
    @SerializedName("biller_name")
    private String billerName;
    @SerializedName("billeraccountid")
    private String billeraccountid;
    /**
     * Nested list of name and value pairs; Gson builds each element from the JSON array, and the
     * parcel code writes and reads them as a typed list.
     */
    @SerializedName("authenticators")
    private List<PastPaymentsResponseAuthenticators> authenticators;
    @SerializedName("payment_status")
    private String paymentStatus;
    /**
     * Amounts and fees are kept as strings exactly as received, so any arithmetic or formatting
     * must parse them first.
     */
    @SerializedName("payment_amount")
    private String paymentAmount;
    @SerializedName("cou_conv_fee")
    private String couConvFee;
    @SerializedName("debit_amount")
    private String debitAmount;
    @SerializedName("biller_category")
    private String billerCategory;
    @SerializedName("source_ref_no")
    private String sourceRefNo;
    @SerializedName("payment_type")
    private String paymentType;
    /**
     * Nested object parcelled through writeParcelable and readParcelable; the class keeps whatever
     * instance Gson or the setter supplies.
     */
    @SerializedName("payment_account")
    private PaymentAccount paymentAccount;
    @SerializedName("paymentid")
    private String paymentid;
    @SerializedName("customerid")
    private String customerid;
    @SerializedName("currency")
    private String currency;
    @SerializedName("short_name")
    private String shortName;
    @SerializedName("bou_conv_fee")
    private String bouConvFee;
    @SerializedName("txn_date_time")
    private String txnDateTime;
    @SerializedName("biller_approval_code")
    private String billerApprovalCode;
    @SerializedName("biller_status")
    private String billerStatus;
    @SerializedName("biller_logo")
    private String billerLogo;
    @SerializedName("objectid")
    private String objectid;

    /**
     * Needed by Gson and by code that builds an instance through setters; every field starts null.
     */
    public PastPaymentsResponseData() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them; a Parcel holds no names, so any
     * mismatch shifts values into the wrong fields and misreads every value that follows.
     */
    protected PastPaymentsResponseData(Parcel in) {
        sourceid = in.readString();
        billerid = in.readString();
        validationid = in.readString();
        billerName = in.readString();
        billeraccountid = in.readString();
        // createTypedArrayList pairs with writeTypedList: it reads the element count, returns null
        // when a null list was written, and otherwise builds each element through
        // PastPaymentsResponseAuthenticators.CREATOR.
        authenticators = in.createTypedArrayList(PastPaymentsResponseAuthenticators.CREATOR);
        paymentStatus = in.readString();
        paymentAmount = in.readString();
        couConvFee = in.readString();
        debitAmount = in.readString();
        billerCategory = in.readString();
        sourceRefNo = in.readString();
        paymentType = in.readString();
        // readParcelable reads the class name written by writeParcelable and loads it with
        // PaymentAccount's class loader, since the default loader may not find app classes; a null
        // account written earlier comes back as null.
        paymentAccount = in.readParcelable(PaymentAccount.class.getClassLoader());
        paymentid = in.readString();
        customerid = in.readString();
        currency = in.readString();
        shortName = in.readString();
        bouConvFee = in.readString();
        txnDateTime = in.readString();
        billerApprovalCode = in.readString();
        billerStatus = in.readString();
        billerLogo = in.readString();
        objectid = in.readString();
    }

    /**
     * Writes the 24 fields in declaration order; flags is passed on only to the nested
     * PaymentAccount.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceid);
        dest.writeString(billerid);
        dest.writeString(validationid);
        dest.writeString(billerName);
        dest.writeString(billeraccountid);
        // Writes the list size and then each authenticator without class names, which is why the
        // reader must supply the CREATOR.
        dest.writeTypedList(authenticators);
        dest.writeString(paymentStatus);
        dest.writeString(paymentAmount);
        dest.writeString(couConvFee);
        dest.writeString(debitAmount);
        dest.writeString(billerCategory);
        dest.writeString(sourceRefNo);
        dest.writeString(paymentType);
        // Writes the concrete class name before the object's own data so readParcelable can
        // recreate it.
        dest.writeParcelable(paymentAccount, flags);
        dest.writeString(paymentid);
        dest.writeString(customerid);
        dest.writeString(currency);
        dest.writeString(shortName);
        dest.writeString(bouConvFee);
        dest.writeString(txnDateTime);
        dest.writeString(billerApprovalCode);
        dest.writeString(billerStatus);
        dest.writeString(billerLogo);
        dest.writeString(objectid);
    }

    /**
     * Returns 0, marking no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when unmarshalling, including when these
     * objects sit inside other parcels.
     */
    public static final Creator<PastPaymentsResponseData> CREATOR = new Creator<PastPaymentsResponseData>() {
        @Override
        public PastPaymentsResponseData createFromParcel(Parcel in) {
            return new PastPaymentsResponseData(in);
        }

        @Override
        public PastPaymentsResponseData[] newArray(int size) {
            return new PastPaymentsResponseData[size];
        }
    };

    /**
     * Static accessor returning the same CREATOR instance, for code that prefers a method over the
     * field.
     */
    public static Creator<PastPaymentsResponseData> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns the stored list itself, so changes made by a caller alter this object's
     * authenticators.
     */
    public List<PastPaymentsResponseAuthenticators> getAuthenticators() {
        return authenticators;
    }

    public String getBillerApprovalCode() {
        return billerApprovalCode;
    }

    public String getBillerCategory() {
        return billerCategory;
    }

    public String getBillerLogo() {
        return billerLogo;
    }

    public String getBillerName() {
        return billerName;
    }

    public String getBillerStatus() {
        return billerStatus;
    }

    public String getBilleraccountid() {
        return billeraccountid;
    }

    public String getBillerid() {
        return billerid;
    }

    public String getBouConvFee() {
        return bouConvFee;
    }

    public String getCouConvFee() {
        return couConvFee;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCustomerid() {
        return customerid;
    }

    public String getDebitAmount() {
        return debitAmount;
    }

    public String getObjectid() {
        return objectid;
    }

    public PaymentAccount getPaymentAccount() {
        return paymentAccount;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPaymentid() {
        return paymentid;
    }

    public String getShortName() {
        return shortName;
    }

    public String getSourceRefNo() {
        return sourceRefNo;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public String getValidationid() {
        return validationid;
    }

    /**
     * Setters store values without checks or copies; a list passed here stays shared with the
     * caller.
     */
    public void setAuthenticators(List<PastPaymentsResponseAuthenticators> authenticators) {
        this.authenticators = authenticators;
    }

    public void setBillerApprovalCode(String billerApprovalCode) {
        this.billerApprovalCode = billerApprovalCode;
    }

    public void setBillerCategory(String billerCategory) {
        this.billerCategory = billerCategory;
    }

    public void setBillerLogo(String billerLogo) {
        this.billerLogo = billerLogo;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    public void setBillerStatus(String billerStatus) {
        this.billerStatus = billerStatus;
    }

    public void setBilleraccountid(String billeraccountid) {
        this.billeraccountid = billeraccountid;
    }

    public void setBillerid(String billerid) {
        this.billerid = billerid;
    }

    public void setBouConvFee(String bouConvFee) {
        this.bouConvFee = bouConvFee;
    }

    public void setCouConvFee(String couConvFee) {
        this.couConvFee = couConvFee;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public void setDebitAmount(String debitAmount) {
        this.debitAmount = debitAmount;
    }

    public void setObjectid(String objectid) {
        this.objectid = objectid;
    }

    public void setPaymentAccount(PaymentAccount paymentAccount) {
        this.paymentAccount = paymentAccount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPaymentid(String paymentid) {
        this.paymentid = paymentid;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSourceRefNo(String sourceRefNo) {
        this.sourceRefNo = sourceRefNo;
    }

    public void setSourceid(String sourceid) {
        this.sourceid = sourceid;
    }

    public void setTxnDateTime(String txnDateTime) {
        this.txnDateTime = txnDateTime;
    }

    public void setValidationid(String validationid) {
        this.validationid = validationid;
    }
}
