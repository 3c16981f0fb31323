/*
 * Gson builds one City from each entry of the city list. The setters let code build rows itself,
 * such as the id -1 placeholder entry.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

/**
 * A city row of the city list; id -1 marks the "Select City" entry.
 */
public class City {
    @SerializedName("id")
    private int id;
    @SerializedName("city_code")
    private String cityCode;
    @SerializedName("city_name")
    private String cityName;

    public void setId(int id) {
        this.id = id;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
