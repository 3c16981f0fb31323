package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to accepting the sanction letter or the agreement. Serializable, as it is passed on as
 * the "sanctionData" extra.
 */
public class OutputUpdateSanctionModel implements Serializable {
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
