/*
 * Holds one parsed response with an integer code, a status string and a list of SanctionData
 * entries under the "data" key; every field carries @Expose, so a Gson instance that only handles
 * exposed fields still maps all three.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OutputModelSanction {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<SanctionData> data = null;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<SanctionData> getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(List<SanctionData> data) {
        this.data = data;
    }


}
