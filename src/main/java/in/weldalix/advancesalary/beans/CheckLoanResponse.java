package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a mobile number belongs to a user of the older interface (is_old 1), with its url.
 */
public class CheckLoanResponse extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("is_old")
        private int isOld;
        @SerializedName("url")
        private String url;
        @SerializedName("first_name")
        private String firstName;

        public int getIsOld() {
            return isOld;
        }

        public String getUrl() {
            return url;
        }

        public String getFirstName() {
            return firstName;
        }
    }
}
