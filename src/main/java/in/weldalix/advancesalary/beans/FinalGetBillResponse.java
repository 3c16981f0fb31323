/*
 * Holds a bill reply whose "data" part groups biller details, request details, a text check flag
 * and bill details. Gson maps the JSON keys onto the fields, and the object can travel in a
 * Parcel. The outer class writes its base fields and then Data. Data writes its four parts in one
 * fixed order, and its Parcel constructor must read them back in that same order.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FinalGetBillResponse extends BaseResponseModel {

    @SerializedName("data")
    private Data data;

    public FinalGetBillResponse() {
    }

    /**
     * Reads the base class fields before data, which matches the order in writeToParcel.
     */
    protected FinalGetBillResponse(Parcel in) {
        super(in);
        // A null data written by writeParcelable comes back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(data, flags);
    }

    public static final Parcelable.Creator<FinalGetBillResponse> CREATOR = new Parcelable.Creator<FinalGetBillResponse>() {
        @Override
        public FinalGetBillResponse createFromParcel(Parcel in) {
            return new FinalGetBillResponse(in);
        }

        @Override
        public FinalGetBillResponse[] newArray(int size) {
            return new FinalGetBillResponse[size];
        }
    };

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested holder for the reply's "data" object. It can be created by Gson, by its
     * CREATOR or directly, with no outer instance.
     */
    public static class Data implements Parcelable {
        @SerializedName("billerInfo")
        private BillerInfo billerInfo;

        @SerializedName("reqInfo")
        private ReqInfo reqInfo;

        /**
         * Kept as the raw string from the reply and not parsed or checked here.
         */
        @SerializedName("chk_flag")
        private String chkFlag;

        @SerializedName("billInfo")
        private BillInfo billInfo;

        public Data() {
        }

        /**
         * Reads billerInfo, reqInfo, chkFlag and billInfo, the same order writeToParcel writes
         * them. Each object read uses its own type's class loader, and any part written as null
         * returns as null.
         */
        protected Data(Parcel in) {
            billerInfo = in.readParcelable(BillerInfo.class.getClassLoader());
            reqInfo = in.readParcelable(ReqInfo.class.getClassLoader());
            chkFlag = in.readString();
            billInfo = in.readParcelable(BillInfo.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The chkFlag string sits between two parcelables. Moving it on only one side would
            // make the reader decode the wrong bytes for the parts after it.
            dest.writeParcelable(billerInfo, flags);
            dest.writeParcelable(reqInfo, flags);
            dest.writeString(chkFlag);
            dest.writeParcelable(billInfo, flags);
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

        public BillerInfo getBillerInfo() {
            return billerInfo;
        }

        public ReqInfo getReqInfo() {
            return reqInfo;
        }

        public String getChkFlag() {
            return chkFlag;
        }

        public BillInfo getBillInfo() {
            return billInfo;
        }

        public void setBillerInfo(BillerInfo billerInfo) {
            this.billerInfo = billerInfo;
        }

        public void setReqInfo(ReqInfo reqInfo) {
            this.reqInfo = reqInfo;
        }

        public void setChkFlag(String chkFlag) {
            this.chkFlag = chkFlag;
        }

        public void setBillInfo(BillInfo billInfo) {
            this.billInfo = billInfo;
        }
    }
}
