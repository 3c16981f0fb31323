/*
 * Holds one name and value pair from a past payment's authenticators list, parsed by Gson from the
 * parameter_name and value keys and sent through a Parcel as two strings. writeToParcel writes
 * parameterName then value, the Parcel constructor reads them back in that order, and
 * PastPaymentsResponseData rebuilds whole lists of these through CREATOR.
 */
package in.weldalix.advancesalary.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PastPaymentsResponseAuthenticators implements Parcelable {

    @SerializedName("parameter_name")
    private String parameterName;

    @SerializedName("value")
    private String value;

    public PastPaymentsResponseAuthenticators() {
    }

    /**
     * Reads in the same order as writeToParcel; reversing either side would silently swap name and
     * value.
     */
    protected PastPaymentsResponseAuthenticators(Parcel in) {
        parameterName = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parameterName);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PastPaymentsResponseAuthenticators> CREATOR = new Creator<PastPaymentsResponseAuthenticators>() {
        @Override
        public PastPaymentsResponseAuthenticators createFromParcel(Parcel in) {
            return new PastPaymentsResponseAuthenticators(in);
        }

        @Override
        public PastPaymentsResponseAuthenticators[] newArray(int size) {
            return new PastPaymentsResponseAuthenticators[size];
        }
    };

    public String getParameterName() {
        return parameterName;
    }

    public String getValue() {
        return value;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
