/*
 * Gson maps the reply's "data" array to a list of City rows; getData is null when that key is
 * absent.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The cities of one state.
 */
public class CityListResponse extends BaseResponseModel {
    @SerializedName("data")
    private List<City> data;

    public List<City> getData() {
        return data;
    }
}
