/*
 * Maps a reply listing billers. Each biller has an id, a name, a bill copy, a logo, a type, a bbps
 * flag and a list of authenticators, all filled by Gson from the JSON keys. The outer class and
 * Data implement Serializable, so the object can go through Java serialization. That works only if
 * every object it reaches can also be serialized. If BaseResponseModel is not Serializable itself,
 * its fields are not written and are rebuilt by its no-arg constructor.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetBillerListByCategory extends BaseResponseModel implements Serializable {

    @SerializedName("data")
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Static, so serializing a Data does not pull in an enclosing GetBillerListByCategory, as a
     * non-static inner class would.
     */
    public static class Data implements Serializable {

        @SerializedName("biller_id")
        private String billerId;

        @SerializedName("biller_name")
        private String billerName;

        /**
         * Kept as the raw string from the reply.
         */
        @SerializedName("biller_bill_copy")
        private String biller_bill_copy;

        @SerializedName("biller_logo")
        private String biller_logo;

        @SerializedName("biller_type")
        private String biller_type;

        /**
         * Kept as text, so callers compare strings, not booleans.
         */
        @SerializedName("is_biller_bbps")
        private String is_biller_bbps;

        /**
         * Declared as an ArrayList, so Gson builds that concrete type. It stays null when the key
         * is missing.
         */
        @SerializedName("authenticators")
        private ArrayList<BillerAuthenticators> authenticators;

        public ArrayList<BillerAuthenticators> getAuthenticators() {
            return authenticators;
        }

        public String getBillerId() {
            return billerId;
        }

        public String getBillerName() {
            return billerName;
        }

        public String getBiller_bill_copy() {
            return biller_bill_copy;
        }

        public String getBiller_logo() {
            return biller_logo;
        }

        public String getBiller_type() {
            return biller_type;
        }

        public String getIs_biller_bbps() {
            return is_biller_bbps;
        }

        public void setAuthenticators(ArrayList<BillerAuthenticators> authenticators) {
            this.authenticators = authenticators;
        }

        public void setBillerId(String billerId) {
            this.billerId = billerId;
        }

        public void setBillerName(String billerName) {
            this.billerName = billerName;
        }

        public void setBiller_bill_copy(String biller_bill_copy) {
            this.biller_bill_copy = biller_bill_copy;
        }

        public void setBiller_logo(String biller_logo) {
            this.biller_logo = biller_logo;
        }

        public void setBiller_type(String biller_type) {
            this.biller_type = biller_type;
        }

        public void setIs_biller_bbps(String is_biller_bbps) {
            this.is_biller_bbps = is_biller_bbps;
        }
    }
}
