/*
 * Models a response whose "data" object holds the biller's name, logo, status and id, a payment
 * status with its message, and a list of rows to display. It extends BaseResponseModel, so the
 * fields declared there are read from the same JSON. Gson builds Data and each DisplayArray row
 * from the SerializedName keys. A row's value may arrive under "value" or "parameter_value", and
 * getValue returns the first of these that is not null.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentResponseSuccess extends BaseResponseModel {

    public Data getData() {
        return data;
    }

    @SerializedName("data")
    private Data data;




    public void setData(Data data) {
         this.data = data;
     }

    /**
     * Declared static so instances need no enclosing PaymentResponseSuccess, which lets Gson
     * create it as a nested type.
     */
    public static class Data{

        public String getBillerLogo() {
            return billerLogo;
        }

        @SerializedName("biller_logo")
        private String billerLogo;

        public String getBillerName() {
            return billerName;
        }

        @SerializedName("biller_name")
        private String billerName;

        public String getBiller_status() {
            return biller_status;
        }

        @SerializedName("biller_status")
        private String biller_status;

        public String getBillid() {
            return billid;
        }

        @SerializedName("billid")
        private String billid;

        public List<DisplayArray> getDisplayArray() {
            return displayArray;
        }

        /**
         * Left null when the JSON has no display_array key, so code walking the rows must check
         * for null before iterating.
         */
        @SerializedName("display_array")
        private List<DisplayArray> displayArray;

        public String getIsBillerBbps() {
            return isBillerBbps;
        }

        /**
         * Held as a String, not a boolean, so callers compare text; nothing here turns it into
         * true or false.
         */
        @SerializedName("is_biller_bbps")
        private String isBillerBbps;

        public String getPaymentStatus() {
            return paymentStatus;
        }

        @SerializedName("payment_status")
        private String paymentStatus;

        public String getPayment_status_message() {
            return payment_status_message;
        }

        @SerializedName("payment_status_message")
        private String payment_status_message;




        public void setBillerLogo(String billerLogo) {
             this.billerLogo = billerLogo;
         }


        public void setBillerName(String billerName) {
             this.billerName = billerName;
         }


        public void setBiller_status(String biller_status) {
             this.biller_status = biller_status;
         }


        public void setBillid(String billid) {
             this.billid = billid;
         }


        public void setDisplayArray(List<DisplayArray> displayArray) {
             this.displayArray = displayArray;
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

        
        public static class DisplayArray{

            public String getParameterName() {
                return parameterName;
            }

            @SerializedName("parameter_name")
            private String parameterName;

            // Falls back to "parameter_value" when "value" is absent
            public String getValue() {
                // Only null triggers the fallback. {"parameter_value":"42"} returns "42", while
                // {"value":"","parameter_value":"42"} returns the empty string.
                if (value==null){
                    return parameterValue;
                }
                return value;
            }

            @SerializedName("value")
            private String value;

            /**
             * Returns parameter_value alone and ignores value, so when both keys are present
             * getValue and getValue1 can give different strings.
             */
            public String getValue1() {
                return parameterValue;
            }

            @SerializedName("parameter_value")
            private String parameterValue;

            public String getValue_amount() {
                return value_amount;
            }

            /**
             * value_amount stays outside the fallback, and getValue never looks at it.
             */
            @SerializedName("value_amount")
            private String value_amount;




            public void setParameterName(String parameterName) {
                 this.parameterName = parameterName;
             }


            /**
             * Setting value back to null makes getValue fall back to parameterValue again.
             */
            public void setValue(String value) {
                 this.value = value;
             }


            /**
             * Writes parameterValue, which getValue1 returns and getValue uses when value is null.
             */
            public void setValue1(String parameterValue) {
                 this.parameterValue = parameterValue;
             }


            public void setValue_amount(String value_amount) {
                 this.value_amount = value_amount;
             }

            
        }

    }
}
