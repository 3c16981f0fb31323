/*
 * Carries one biller entry that Gson fills from keys such as biller_name and biller_account_id,
 * and that Android components pass between each other as a Parcelable. The Parcel constructor
 * reads five strings in the same order writeToParcel writes them. That shared order, not the order
 * the fields are declared in, is what must stay in step. A public no-argument constructor and
 * setters let code build or edit entries directly.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MyBiller implements Parcelable {

    @SerializedName("biller_name")
    private String billerName;

    public String getBillerName() {
        return billerName;
    }

    public void setBillerName(String billerName) {
        this.billerName = billerName;
    }

    @SerializedName("biller_account_id")
    private String billerAccountId;

    public String getBillerAccountId() {
        return billerAccountId;
    }

    public void setBillerAccountId(String billerAccountId) {
        this.billerAccountId = billerAccountId;
    }

    /**
     * Maps the separate key biller_type, which is distinct from the plain "type" key below; the
     * two are stored and parcelled independently.
     */
    @SerializedName("biller_type")
    private String biller_type;

    public String getBiller_type() {
        return biller_type;
    }

    public void setBiller_type(String biller_type) {
        this.biller_type = biller_type;
    }

    @SerializedName("biller_logo")
    private String billerLogo;

    public String getBillerLogo() {
        return billerLogo;
    }

    public void setBillerLogo(String billerLogo) {
        this.billerLogo = billerLogo;
    }

    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    /**
     * Gson uses this no-argument constructor when parsing and then sets the fields by reflection.
     */
    public MyBiller() {
    }

    /**
     * Reads name, logo, account id, type, then biller_type, matching writeToParcel exactly;
     * swapping any two reads would silently put one string into another field.
     */
    protected MyBiller(Parcel in) {
        billerName = in.readString();
        billerLogo = in.readString();
        billerAccountId = in.readString();
        type=in.readString();
        biller_type=in.readString();
    }

    /**
     * Android finds this public static final field by the name CREATOR to rebuild instances, for
     * example when reading a Parcelable extra.
     */
    public static final Parcelable.Creator<MyBiller> CREATOR = new Parcelable.Creator<MyBiller>() {
        @Override
        public MyBiller createFromParcel(Parcel in) {
            return new MyBiller(in);
        }

        @Override
        public MyBiller[] newArray(int size) {
            return new MyBiller[size];
        }
    };

    public static Parcelable.Creator<MyBiller> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the five strings in the order the Parcel constructor reads them; a new field needs a
     * read and a write at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billerName);
        dest.writeString(billerLogo);
        dest.writeString(billerAccountId);
        dest.writeString(type);
        dest.writeString(biller_type);
    }
}
