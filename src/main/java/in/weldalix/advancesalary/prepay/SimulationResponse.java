/*
 * Gson model for the prepayment simulation reply. BaseResponseModel supplies the code and message,
 * and data holds the display_array rows as PaymentResponseSuccess row objects, so both fragments
 * can pass them straight to PaymentSuccessAdapter2.
 */
package in.weldalix.advancesalary.prepay;

import com.google.gson.annotations.SerializedName;

import in.weldalix.advancesalary.beans.BaseResponseModel;
import in.weldalix.advancesalary.beans.PaymentResponseSuccess;

import java.util.List;

public class SimulationResponse extends BaseResponseModel {

    @SerializedName("data")
    private SimulationData data;

    /**
     * Null when the reply has no "data" key; callers read it only after code 200.
     */
    public SimulationData getData() {
        return data;
    }

    public static class SimulationData {
        // The rows to show, under the same key as a payment result's rows
        @SerializedName("display_array")
        private List<PaymentResponseSuccess.Data.DisplayArray> displayArrays;

        public List<PaymentResponseSuccess.Data.DisplayArray> getDisplayArrays() {
            return displayArrays;
        }
    }

}
