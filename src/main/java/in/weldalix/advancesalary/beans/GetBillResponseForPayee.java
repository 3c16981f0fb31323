/*
 * Maps a reply about one biller: logo, name, category, status, id, payment status and message, a
 * bbps flag, and a list of authenticator name and value pairs. Gson fills every field by its JSON
 * key. The class is not Parcelable or Serializable. DisplayArray resolves each authenticator value
 * from whichever of two JSON keys is present.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBillResponseForPayee extends BaseResponseModel {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        @SerializedName("biller_logo")
        private String billerLogo;

        @SerializedName("biller_name")
        private String billerName;

        @SerializedName("biller_category")
        private String biller_category;

        @SerializedName("biller_status")
        private String biller_status;

        /**
         * The Java name differs from the JSON key "biller_id", so look for the key, not the field
         * name, in replies.
         */
        @SerializedName("biller_id")
        private String billid;

        @SerializedName("payment_status")
        private String paymentStatus;

        @SerializedName("payment_status_message")
        private String payment_status_message;

        /**
         * Stays null when the reply has no "authenticators" key. Callers iterating it must allow
         * for that.
         */
        @SerializedName("authenticators")
        private List<DisplayArray> authenticators;

        @SerializedName("is_biller_bbps")
        private String isBillerBbps;

        public List<DisplayArray> getAuthenticators() {
            return authenticators;
        }

        public String getBillerLogo() {
            return billerLogo;
        }

        public String getBillerName() {
            return billerName;
        }

        public String getBiller_category() {
            return biller_category;
        }

        public String getBiller_status() {
            return biller_status;
        }

        public String getBillid() {
            return billid;
        }

        public String getIsBillerBbps() {
            return isBillerBbps;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public String getPayment_status_message() {
            return payment_status_message;
        }

        public void setAuthenticators(List<DisplayArray> authenticators) {
            this.authenticators = authenticators;
        }

        public void setBillerLogo(String billerLogo) {
            this.billerLogo = billerLogo;
        }

        public void setBillerName(String billerName) {
            this.billerName = billerName;
        }

        public void setBiller_category(String biller_category) {
            this.biller_category = biller_category;
        }

        public void setBiller_status(String biller_status) {
            this.biller_status = biller_status;
        }

        public void setBillid(String billid) {
            this.billid = billid;
        }

        public void setIsBillerBbps(String isBillerBbps) {
            this.isBillerBbps = isBillerBbps;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public void setPayment_status_message(String payment_status_message) {
            this.payment_status_message = payment_status_message;
        }

        /**
         * One authenticator entry. Its value may arrive under "value" or under "parameter_value",
         * and each key is stored in its own field.
         */
        public static class DisplayArray {
            @SerializedName("parameter_name")
            private String parameterName;

            @SerializedName("value")
            private String value;

            /**
             * Receives "parameter_value" and is used by getValue as the fallback.
             */
            @SerializedName("parameter_value")
            private String value1;

            public String getParameterName() {
                return parameterName;
            }

            /**
             * Prefers "value" and falls back to "parameter_value" only when "value" is null. For
             * example, with {"parameter_value":"123"} the value field is null, so the result is
             * "123". When both keys are present, "value" wins.
             */
            public String getValue() {
                return value == null ? value1 : value;
            }

            /**
             * Returns the raw "parameter_value" with no fallback, unlike getValue.
             */
            public String getValue1() {
                return value1;
            }

            public void setParameterName(String parameterName) {
                this.parameterName = parameterName;
            }

            /**
             * Setting null here makes getValue fall back to value1.
             */
            public void setValue(String value) {
                this.value = value;
            }

            public void setValue1(String value1) {
                this.value1 = value1;
            }
        }
    }
}
