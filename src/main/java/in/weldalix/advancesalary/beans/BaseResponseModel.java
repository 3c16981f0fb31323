/*
 * Holds the envelope fields Gson reads from "code", "status" and "message". writeToParcel writes
 * them in that order, and the Parcel constructor reads them back in the same order.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The code/status/message envelope every API response carries. Subclasses parcel this part first
 * (super(in) / super.writeToParcel), then their own data.
 */
public class BaseResponseModel implements Parcelable {
    @SerializedName("code")
    private int code;
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;

    public BaseResponseModel() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: the int code, then status, then
     * message. A change to one method needs the same change to the other.
     */
    protected BaseResponseModel(Parcel in) {
        code = in.readInt();
        status = in.readString();
        message = in.readString();
    }

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(status);
        dest.writeString(message);
    }
}
