/*
 * Holds one circle's id and name. Gson fills it from JSON keys, and it travels as a Parcelable.
 * writeToParcel writes the int circleId before the String circleName, and the Parcel constructor
 * reads them back in that same order.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * This class used for hold CircleName List
 */

public class CircleList implements Parcelable {
    /**
     * Leaves circleName null and circleId 0 until they are set.
     */
    public CircleList() {
    }

    @SerializedName("circle_name")
    private String circleName;
    @SerializedName("circle_id")
    private int circleId;

    /**
     * Reading the string first would misalign the Parcel, so the int must come before the string,
     * as writeToParcel writes it.
     */
    protected CircleList(Parcel in) {
        circleId = in.readInt();
        circleName = in.readString();
    }

    /**
     * Android uses this to rebuild instances; newArray returns an array of null slots.
     */
    public static final Creator<CircleList> CREATOR = new Creator<CircleList>() {
        @Override
        public CircleList createFromParcel(Parcel in) {
            return new CircleList(in);
        }

        @Override
        public CircleList[] newArray(int size) {
            return new CircleList[size];
        }
    };

    /**
     * @return circleName
     */
    public String getCircleName() {
        return circleName;
    }

    /**
     * @param circleName setter Method CircleName
     */
    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    /**
     * @return circleId
     */
    public int getCircleId() {
        return circleId;
    }

    /**
     * @param circleId Setter Method CircleID
     */
    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: int first, then string.
        dest.writeInt(circleId);
        dest.writeString(circleName);
    }
}
