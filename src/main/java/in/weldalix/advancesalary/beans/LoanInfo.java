/*
 * Carries the limits and charges of one loan type, mapped from JSON keys by Gson and passed
 * between components as a Parcelable. Nine int fields come first: id, loan type id, rate,
 * processing fee, stamp duty, the amount bounds and the EMI duration bounds. Two strings follow.
 * The parcel constructor reads them in exactly the order writeToParcel writes them, and LoanData
 * embeds this object through writeParcelable and readParcelable.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoanInfo implements Parcelable {
    /**
     * Parcel.readParcelable uses this CREATOR, for example when LoanData is being unparcelled, to
     * rebuild the object from the stream.
     */
    public static final Creator<LoanInfo> CREATOR = new Creator<LoanInfo>() {
        @Override
        public LoanInfo createFromParcel(Parcel in) {
            return new LoanInfo(in);
        }

        @Override
        public LoanInfo[] newArray(int size) {
            return new LoanInfo[size];
        }
    };
    @SerializedName("id")
    private int id;
    @SerializedName("loan_type_id")
    private int loanTypeId;
    @SerializedName("rate")
    private int rate;
    @SerializedName("processing_fee")
    private int processingFee;
    @SerializedName("stamp_duty")
    private int stampDuty;
    @SerializedName("min_amount")
    private int minAmount;
    @SerializedName("max_amount")
    private int maxAmount;
    @SerializedName("min_emi_duration")
    private int minEmiDuration;
    @SerializedName("max_emi_duration")
    private int maxEmiDuration;
    @SerializedName("is_d_or_m")
    private String isDOrM;
    @SerializedName("eligibility_url")
    private String eligibilityUrl;

    /**
     * This protected parcel constructor is the only constructor shown. It reads the nine ints
     * before the two strings, the same sequence writeToParcel uses, so reordering either side
     * shifts every later field.
     */
    protected LoanInfo(Parcel in) {
        id = in.readInt();
        loanTypeId = in.readInt();
        rate = in.readInt();
        processingFee = in.readInt();
        stampDuty = in.readInt();
        minAmount = in.readInt();
        maxAmount = in.readInt();
        minEmiDuration = in.readInt();
        maxEmiDuration = in.readInt();
        isDOrM = in.readString();
        eligibilityUrl = in.readString();
    }

    public String getEligibilityUrl() {
        return eligibilityUrl;
    }

    public int getId() {
        return id;
    }

    public String getIsDOrM() {
        return isDOrM;
    }

    public int getLoanTypeId() {
        return loanTypeId;
    }

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getMaxEmiDuration() {
        return maxEmiDuration;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public int getMinEmiDuration() {
        return minEmiDuration;
    }

    public int getProcessingFee() {
        return processingFee;
    }

    public int getRate() {
        return rate;
    }

    public int getStampDuty() {
        return stampDuty;
    }

    public void setEligibilityUrl(String eligibilityUrl) {
        this.eligibilityUrl = eligibilityUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDOrM(String isDOrM) {
        this.isDOrM = isDOrM;
    }

    public void setLoanTypeId(int loanTypeId) {
        this.loanTypeId = loanTypeId;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMaxEmiDuration(int maxEmiDuration) {
        this.maxEmiDuration = maxEmiDuration;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    public void setMinEmiDuration(int minEmiDuration) {
        this.minEmiDuration = minEmiDuration;
    }

    public void setProcessingFee(int processingFee) {
        this.processingFee = processingFee;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setStampDuty(int stampDuty) {
        this.stampDuty = stampDuty;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ints in declaration order: the ids first, then the rate and the charges, then
        // the amount and duration bounds.
        dest.writeInt(id);
        dest.writeInt(loanTypeId);
        dest.writeInt(rate);
        dest.writeInt(processingFee);
        dest.writeInt(stampDuty);
        dest.writeInt(minAmount);
        dest.writeInt(maxAmount);
        dest.writeInt(minEmiDuration);
        dest.writeInt(maxEmiDuration);
        // isDOrM and eligibilityUrl are written last as strings. A null value survives the round
        // trip as null.
        dest.writeString(isDOrM);
        dest.writeString(eligibilityUrl);
    }
}
