package in.weldalix.advancesalary.prepay;

import com.google.gson.annotations.SerializedName;

import in.weldalix.advancesalary.beans.BaseResponseModel;
import in.weldalix.advancesalary.beans.PaymentResponseSuccess;

import java.util.List;

public class SimulationResponse extends BaseResponseModel {

    @SerializedName("data")
    private SimulationData data;

    public SimulationData getData() {
        return data;
    }

    public class SimulationData {
        public List<PaymentResponseSuccess.Data.DisplayArray> getDisplayArrays() {
            throw null;
        }
    }

}
