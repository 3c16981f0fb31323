/*
 * Parcelable holder for the application references in a loan-details reply: appno, applnid,
 * prtfcode and the two FETCH_* strings, bound to JSON through @SerializedName. The parcel
 * constructor reads the five strings in exactly the order writeToParcel writes them. Any of them
 * may be null, because Parcel stores null strings and reads them back as null.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ASLoanInfo implements Parcelable {
    @SerializedName("appno")
    private String appno;
    @SerializedName("applnid")
    private String applnid;
    @SerializedName("prtfcode")
    private String prtfcode;
    /**
     * These two keys are uppercase in the JSON while the field names are camelCase; only the
     * annotation decides which key is read.
     */
    @SerializedName("FETCH_APPL_DET")
    private String fetchApplDet;
    @SerializedName("FETCH_DOC_LIST")
    private String fetchDocList;

    protected ASLoanInfo(Parcel in) {
        appno = in.readString();
        applnid = in.readString();
        prtfcode = in.readString();
        fetchApplDet = in.readString();
        fetchDocList = in.readString();
    }

    public ASLoanInfo() {
    }

    /**
     * Lets Android recreate an instance through the protected parcel constructor and build arrays
     * of this type.
     */
    public static final Creator<ASLoanInfo> CREATOR = new Creator<ASLoanInfo>() {
        @Override
        public ASLoanInfo createFromParcel(Parcel in) {
            return new ASLoanInfo(in);
        }

        @Override
        public ASLoanInfo[] newArray(int size) {
            return new ASLoanInfo[size];
        }
    };

    public String getApplnid() {
        return applnid;
    }

    public String getAppno() {
        return appno;
    }

    public String getFetchApplDet() {
        return fetchApplDet;
    }

    public String getFetchDocList() {
        return fetchDocList;
    }

    public String getPrtfcode() {
        return prtfcode;
    }

    public void setApplnid(String applnid) {
        this.applnid = applnid;
    }

    public void setAppno(String appno) {
        this.appno = appno;
    }

    public void setFetchApplDet(String fetchApplDet) {
        this.fetchApplDet = fetchApplDet;
    }

    public void setFetchDocList(String fetchDocList) {
        this.fetchDocList = fetchDocList;
    }

    public void setPrtfcode(String prtfcode) {
        this.prtfcode = prtfcode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order is the contract for the parcel constructor; a new field must be added at
     * the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appno);
        parcel.writeString(applnid);
        parcel.writeString(prtfcode);
        parcel.writeString(fetchApplDet);
        parcel.writeString(fetchDocList);
    }
}
