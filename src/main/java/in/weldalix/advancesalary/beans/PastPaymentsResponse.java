/*
 * Extends BaseResponseModel with a list of PastPaymentsResponseData read from the "data" key; the
 * list stays null when that key is absent.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PastPaymentsResponse extends BaseResponseModel {

    @SerializedName("data")
    private List<PastPaymentsResponseData> data;

    public List<PastPaymentsResponseData> getData() {
        return data;
    }

    public void setData(List<PastPaymentsResponseData> data) {
        this.data = data;
    }
}
