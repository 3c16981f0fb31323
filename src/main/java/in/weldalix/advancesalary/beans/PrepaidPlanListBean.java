/*
 * Puts a list of PrepaidPlanDataListList under "data" on top of BaseResponseModel. When parcelled,
 * it writes the superclass fields first and then the list.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PrepaidPlanListBean extends BaseResponseModel {
    @SerializedName("data")
    private List<PrepaidPlanDataListList> data;

    /**
     * super(in) runs first because writeToParcel writes the superclass fields before the list. The
     * empty ArrayList is then filled by readList, which uses the element class's loader to find
     * its CREATOR.
     */
    protected PrepaidPlanListBean(Parcel in) {
        super(in);
        data = new ArrayList<>();
        in.readList(data, PrepaidPlanDataListList.class.getClassLoader());
    }

    public static final Parcelable.Creator<PrepaidPlanListBean> CREATOR = new Parcelable.Creator<PrepaidPlanListBean>() {
        @Override
        public PrepaidPlanListBean createFromParcel(Parcel in) {
            return new PrepaidPlanListBean(in);
        }

        @Override
        public PrepaidPlanListBean[] newArray(int size) {
            return new PrepaidPlanListBean[size];
        }
    };

    public List<PrepaidPlanDataListList> getData() {
        return data;
    }

    public void setData(List<PrepaidPlanDataListList> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeList tags each Parcelable element with its class name, which readList needs to
        // rebuild it.
        dest.writeList(data);
    }
}
