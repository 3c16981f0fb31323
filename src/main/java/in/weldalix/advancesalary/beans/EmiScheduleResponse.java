/*
 * Holds a reply with a "data" list of EmiDetailsMPDetails entries and two text flags,
 * "showPartPrePay" and "topUp". Gson fills these fields by their JSON keys, and the Parcel
 * constructor and writeToParcel carry the object between Android components. Both of those must
 * use the same order: the base class fields first, then the list, then the two strings.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmiScheduleResponse extends BaseResponseModel {

    /**
     * Stays null when the key is missing. writeTypedList writes null as a marker, and
     * createTypedArrayList turns that marker back into null, so a null list survives a parcel
     * round trip.
     */
    @SerializedName("data")
    private List<EmiDetailsMPDetails> data;

    @SerializedName("showPartPrePay")
    private String showPartPrePay;

    @SerializedName("topUp")
    private String topUp;

    public EmiScheduleResponse() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping the two string reads would not
     * fail; the two values would just come back exchanged.
     */
    protected EmiScheduleResponse(Parcel in) {
        super(in);
        data = in.createTypedArrayList(EmiDetailsMPDetails.CREATOR);
        showPartPrePay = in.readString();
        topUp = in.readString();
    }

    /**
     * Returns the same static CREATOR, for callers that want it through a method rather than the
     * field.
     */
    public static Parcelable.Creator<EmiScheduleResponse> getCREATOR() {
        return CREATOR;
    }

    public static final Parcelable.Creator<EmiScheduleResponse> CREATOR = new Parcelable.Creator<EmiScheduleResponse>() {
        @Override
        public EmiScheduleResponse createFromParcel(Parcel in) {
            return new EmiScheduleResponse(in);
        }

        @Override
        public EmiScheduleResponse[] newArray(int size) {
            return new EmiScheduleResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<EmiDetailsMPDetails> getData() {
        return data;
    }

    public String getShowPartPrePay() {
        return showPartPrePay;
    }

    public String getTopUp() {
        return topUp;
    }

    public void setData(List<EmiDetailsMPDetails> data) {
        this.data = data;
    }

    public void setShowPartPrePay(String showPartPrePay) {
        this.showPartPrePay = showPartPrePay;
    }

    public void setTopUp(String topUp) {
        this.topUp = topUp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(data);
        dest.writeString(showPartPrePay);
        dest.writeString(topUp);
    }
}
