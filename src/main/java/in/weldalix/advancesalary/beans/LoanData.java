/*
 * Holds one loan entry, mapped from JSON keys by Gson through SerializedName, and passes it
 * between Android components as a Parcelable. The parcel constructor reads the fields in the same
 * order writeToParcel writes them: two ints, two strings, the nested LoanInfo, then three strings.
 * A new field must be written and read at the same position in both methods, or every later field
 * is read from the wrong slot.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoanData implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild LoanData instances from a parcel. newArray
     * only allocates an array of the requested size, filled with nulls.
     */
    public static final Creator<LoanData> CREATOR = new Creator<LoanData>() {
        @Override
        public LoanData createFromParcel(Parcel in) {
            return new LoanData(in);
        }

        @Override
        public LoanData[] newArray(int size) {
            return new LoanData[size];
        }
    };
    @SerializedName("id")
    private int id;
    @SerializedName("parent_id")
    private int parentId;
    @SerializedName("loan_type")
    private String loanType;
    @SerializedName("loan_title")
    private String loanTitle;
    @SerializedName("loan_info")
    private LoanInfo loanInfo;
    @SerializedName("url")
    private String url;
    @SerializedName("description")
    private String description;
    @SerializedName("image_url")
    private String image_url;

    protected LoanData(Parcel in) {
        id = in.readInt();
        parentId = in.readInt();
        loanType = in.readString();
        loanTitle = in.readString();
        // The LoanInfo class loader is passed so the nested parcelable can be created. If
        // writeToParcel wrote a null loanInfo, it is read back as null.
        loanInfo = in.readParcelable(LoanInfo.class.getClassLoader());
        url = in.readString();
        description = in.readString();
        image_url = in.readString();
    }

    /**
     * Used when the object is built by hand or by reflection. Every field keeps its default, 0 or
     * null, until it is set.
     */
    public LoanData() {
    }

    public static Creator<LoanData> getCREATOR() {
        return CREATOR;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public LoanInfo getLoanInfo() {
        return loanInfo;
    }

    public String getLoanTitle() {
        return loanTitle;
    }

    public String getLoanType() {
        return loanType;
    }

    public int getParentId() {
        return parentId;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLoanInfo(LoanInfo loanInfo) {
        this.loanInfo = loanInfo;
    }

    public void setLoanTitle(String loanTitle) {
        this.loanTitle = loanTitle;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(parentId);
        dest.writeString(loanType);
        dest.writeString(loanTitle);
        // Writes loanInfo through its own writeToParcel and passes the flags on. It must stay
        // fifth to match the read order in the parcel constructor.
        dest.writeParcelable(loanInfo, flags);
        dest.writeString(url);
        dest.writeString(description);
        dest.writeString(image_url);
    }
}
