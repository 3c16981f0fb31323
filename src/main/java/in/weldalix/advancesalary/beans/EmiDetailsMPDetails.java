/*
 * Holds one EMI entry, made of a date, a paid marker kept as a string and an integer amount, on
 * top of the fields of BaseResponseModel. It can be read from JSON and passed around as a
 * Parcelable. Both writing and reading start with the superclass's part, through
 * super.writeToParcel and super(in), and this class's three values follow in a fixed order.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class EmiDetailsMPDetails extends BaseResponseModel implements Parcelable {

    @SerializedName("emi_date")
    private String emiDate;

    @SerializedName("is_paid")
    private String is_paid;

    @SerializedName("emi_amount")
    private int emiAmount;

    public EmiDetailsMPDetails() {
    }

    /**
     * Must read emiDate, is_paid and emiAmount in the order writeToParcel writes them, after
     * super(in) has consumed the superclass's values.
     */
    protected EmiDetailsMPDetails(Parcel in) {
        super(in);
        emiDate = in.readString();
        is_paid = in.readString();
        emiAmount = in.readInt();
    }

    public static final Creator<EmiDetailsMPDetails> CREATOR = new Creator<EmiDetailsMPDetails>() {
        @Override
        public EmiDetailsMPDetails createFromParcel(Parcel in) {
            return new EmiDetailsMPDetails(in);
        }

        @Override
        public EmiDetailsMPDetails[] newArray(int size) {
            return new EmiDetailsMPDetails[size];
        }
    };

    /**
     * Returns the same CREATOR instance as the public field.
     */
    public static Creator<EmiDetailsMPDetails> getCREATOR() {
        return CREATOR;
    }

    public int getEmiAmount() {
        return emiAmount;
    }

    public String getEmiDate() {
        return emiDate;
    }

    public String getIs_paid() {
        return is_paid;
    }

    public void setEmiAmount(int emiAmount) {
        this.emiAmount = emiAmount;
    }

    public void setEmiDate(String emiDate) {
        this.emiDate = emiDate;
    }

    public void setIs_paid(String is_paid) {
        this.is_paid = is_paid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(emiDate);
        parcel.writeString(is_paid);
        parcel.writeInt(emiAmount);
    }
}
