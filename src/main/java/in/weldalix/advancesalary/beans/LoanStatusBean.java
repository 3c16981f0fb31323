/*
 * Wraps a status reply: the BaseResponseModel fields plus the JSON data object, held as
 * LoanStatusData. The data object is parcelled after the base fields, so the reading constructor,
 * which calls super(in) first, stays in step with the writer.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoanStatusBean extends BaseResponseModel implements Parcelable {
    public static final Creator<LoanStatusBean> CREATOR = new Creator<LoanStatusBean>() {
        @Override
        public LoanStatusBean createFromParcel(Parcel in) {
            return new LoanStatusBean(in);
        }

        @Override
        public LoanStatusBean[] newArray(int size) {
            return new LoanStatusBean[size];
        }
    };
    @SerializedName("data")
    private LoanStatusData loanStatusData;

    protected LoanStatusBean(Parcel in) {
        super(in);
        loanStatusData = in.readParcelable(LoanStatusData.class.getClassLoader());
    }

    /**
     * Leaves loanStatusData null until Gson or the setter fills it. The base class's no-argument
     * constructor runs implicitly.
     */
    public LoanStatusBean() {
    }

    public LoanStatusData getLoanStatusData() {
        return loanStatusData;
    }

    public void setLoanStatusData(LoanStatusData loanStatusData) {
        this.loanStatusData = loanStatusData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(loanStatusData, flags);
    }
}
