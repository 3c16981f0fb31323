/*
 * Gson fills it from snake_case keys, and Parcelable lets it travel between components. CREATOR
 * rebuilds it through the Parcel constructor, which must read the ten fields in the order
 * writeToParcel writes them. Only email, first and last name, gender and dob have setters. The
 * other five fields are set only by Gson or by the Parcel constructor.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user: the sign-in response's data block, also kept as JSON under "user_data".
 * Keys follow the request fields (user_code, mobile_number, first_name...).
 */
public class UserData implements Parcelable {
    /**
     * Android calls CREATOR to rebuild a UserData from a Parcel and to make typed arrays of it.
     */
    public static final Creator<UserData> CREATOR = new Creator<UserData>() {
        @Override
        public UserData createFromParcel(Parcel in) {
            return new UserData(in);
        }

        @Override
        public UserData[] newArray(int size) {
            return new UserData[size];
        }
    };
    @SerializedName("user_code")
    private String userCode;
    @SerializedName("mobile_number")
    private String mobileNumber;
    @SerializedName("email")
    private String email;
    @SerializedName("jwt")
    private String jwt;
    /**
     * The annotation pins the JSON key "maintance", so the field could be renamed without changing
     * what Gson reads.
     */
    @SerializedName("maintance")
    private int maintance;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    @SerializedName("profile_pic")
    private String profilePic;
    @SerializedName("gender")
    private String gender;
    @SerializedName("dob")
    private String dob;

    public UserData() {
    }

    /**
     * Reads strictly in write order: four strings, the int maintance, then five strings. A new
     * field must go in the same position in both methods, or every field after it shifts.
     */
    protected UserData(Parcel in) {
        userCode = in.readString();
        mobileNumber = in.readString();
        email = in.readString();
        jwt = in.readString();
        // readInt matches writeInt for this field; reading it as a string instead would misalign
        // every later field.
        maintance = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        profilePic = in.readString();
        gender = in.readString();
        dob = in.readString();
    }

    public String getUserCode() {
        return userCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getJwt() {
        return jwt;
    }

    public int getMaintance() {
        return maintance;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userCode);
        dest.writeString(mobileNumber);
        dest.writeString(email);
        dest.writeString(jwt);
        dest.writeInt(maintance);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(profilePic);
        dest.writeString(gender);
        dest.writeString(dob);
    }
}
