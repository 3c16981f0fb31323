/*
 * Holds a reply whose "data" array lists MyBiller entries, and carries it in a Parcel.
 * writeToParcel writes the base class fields and then the list. The Parcel constructor reads them
 * back in that same order, using MyBiller's CREATOR for each element.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMyBillers extends BaseResponseModel {

    /**
     * The field name differs from its JSON key "data"; getMyBiller reads it.
     */
    @SerializedName("data")
    private List<MyBiller> myBiller;

    public GetMyBillers() {
    }

    protected GetMyBillers(Parcel in) {
        super(in);
        // A list written as null comes back as null, not as an empty list.
        myBiller = in.createTypedArrayList(MyBiller.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(myBiller);
    }

    public static final Parcelable.Creator<GetMyBillers> CREATOR = new Parcelable.Creator<GetMyBillers>() {
        @Override
        public GetMyBillers createFromParcel(Parcel in) {
            return new GetMyBillers(in);
        }

        @Override
        public GetMyBillers[] newArray(int size) {
            return new GetMyBillers[size];
        }
    };

    public List<MyBiller> getMyBiller() {
        return myBiller;
    }

    public void setMyBiller(List<MyBiller> myBiller) {
        this.myBiller = myBiller;
    }
}
