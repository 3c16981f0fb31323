/*
 * Wraps a UserData under the "data" key on top of BaseResponseModel. As a Parcelable it writes and
 * reads only that UserData.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SignInResponseModel extends BaseResponseModel implements Parcelable {

    @SerializedName("data")
    private UserData data;

    public SignInResponseModel() {
    }

    /**
     * Reads one Parcelable with UserData's class loader, matching the single writeParcelable call.
     * A null written there comes back as null here.
     */
    protected SignInResponseModel(Parcel in) {
        data = in.readParcelable(UserData.class.getClassLoader());
    }

    public static final Creator<SignInResponseModel> CREATOR = new Creator<SignInResponseModel>() {
        @Override
        public SignInResponseModel createFromParcel(Parcel in) {
            return new SignInResponseModel(in);
        }

        @Override
        public SignInResponseModel[] newArray(int size) {
            return new SignInResponseModel[size];
        }
    };

    public UserData getData() {
        return data;
    }

    public void setData(UserData data) {
        this.data = data;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the object so readParcelable can locate
        // its CREATOR.
        dest.writeParcelable(data, flags);
    }
}
