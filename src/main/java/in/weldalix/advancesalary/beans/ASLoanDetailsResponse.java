/*
 * Loan-details reply that Gson fills from JSON and that can also pass between Android components
 * as a Parcelable. The parent BaseResponseModel writes and reads its own fields first. This class
 * then appends the Data object, which parcels an ASLoanInfo followed by an AsLoanDetail. Reading
 * must mirror writing step for step, because a Parcel is a plain sequence of values with no field
 * names.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ASLoanDetailsResponse extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    /**
     * super(in) runs first so the parent reads its share of the parcel before data is read,
     * matching the order in writeToParcel.
     */
    protected ASLoanDetailsResponse(Parcel in) {
        super(in);
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public ASLoanDetailsResponse() {
    }

    /**
     * Android uses this to rebuild the object from a parcel and to create typed arrays of it.
     */
    public static final Creator<ASLoanDetailsResponse> CREATOR = new Creator<ASLoanDetailsResponse>() {
        @Override
        public ASLoanDetailsResponse createFromParcel(Parcel in) {
            return new ASLoanDetailsResponse(in);
        }

        @Override
        public ASLoanDetailsResponse[] newArray(int size) {
            return new ASLoanDetailsResponse[size];
        }
    };

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Data implements Parcelable {
        @SerializedName("loan_detail")
        private AsLoanDetail loanDetail;
        @SerializedName("info")
        private ASLoanInfo info;

        /**
         * Reads info before loanDetail, the same order writeToParcel uses even though the fields
         * are declared the other way round; swapping one side alone would hand each type the
         * other's bytes.
         */
        protected Data(Parcel in) {
            info = in.readParcelable(ASLoanInfo.class.getClassLoader());
            loanDetail = in.readParcelable(AsLoanDetail.class.getClassLoader());
        }

        public Data() {

        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public ASLoanInfo getInfo() {
            return info;
        }

        public void setInfo(ASLoanInfo info) {
            this.info = info;
        }

        public AsLoanDetail getLoanDetail() {
            return loanDetail;
        }

        public void setLoanDetail(AsLoanDetail loanDetail) {
            this.loanDetail = loanDetail;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeParcelable(info, i);
            parcel.writeParcelable(loanDetail, i);
        }
    }
}
