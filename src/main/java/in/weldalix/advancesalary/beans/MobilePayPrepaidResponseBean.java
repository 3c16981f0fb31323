/*
 * Wraps a prepaid mobile reply: the BaseResponseModel fields plus a data object holding the
 * operator and circle lists, mapped by Gson from JSON keys. The outer class parcels the base
 * fields first and then Data. Data parcels its two lists as typed lists in a fixed order,
 * operators first and then circles.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MobilePayPrepaidResponseBean extends BaseResponseModel {
    public static final Creator<MobilePayPrepaidResponseBean> CREATOR = new Creator<MobilePayPrepaidResponseBean>() {
        @Override
        public MobilePayPrepaidResponseBean createFromParcel(Parcel in) {
            return new MobilePayPrepaidResponseBean(in);
        }

        @Override
        public MobilePayPrepaidResponseBean[] newArray(int size) {
            return new MobilePayPrepaidResponseBean[size];
        }
    };
    @SerializedName("data")
    private Data data;

    protected MobilePayPrepaidResponseBean(Parcel in) {
        // super(in) must read the base fields before data is read, which matches the order in
        // writeToParcel.
        super(in);
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public MobilePayPrepaidResponseBean() {
        super();
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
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

    public static class Data implements Parcelable {
        @SerializedName("operatorList")
        private List<OperatorList> operatorList;

        @SerializedName("circleList")
        private List<CircleList> circleList;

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

        protected Data(Parcel in) {
            // createTypedArrayList reads the count stored by writeTypedList and rebuilds each
            // element with OperatorList.CREATOR. A null list, written as -1, comes back as null
            // rather than as an empty list.
            operatorList = in.createTypedArrayList(OperatorList.CREATOR);
            // Read second because writeTypedList writes circleList after operatorList.
            circleList = in.createTypedArrayList(CircleList.CREATOR);
        }

        public Data() {
        }

        public List<CircleList> getCircleList() {
            return circleList;
        }

        public List<OperatorList> getOperatorList() {
            return operatorList;
        }

        public void setCircleList(List<CircleList> circleList) {
            this.circleList = circleList;
        }

        public void setOperatorList(List<OperatorList> operatorList) {
            this.operatorList = operatorList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeTypedList calls each element's writeToParcel. OperatorList and CircleList must
            // therefore be Parcelable, with CREATOR fields that match what is read in the parcel
            // constructor.
            dest.writeTypedList(operatorList);
            dest.writeTypedList(circleList);
        }
    }
}
