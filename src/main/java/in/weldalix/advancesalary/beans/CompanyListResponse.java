/*
 * Unlike most replies here, it does not extend BaseResponseModel, so only "data.companies" is
 * read, with Companies as the element type.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Companies matching the typed name, for the employer suggestions.
 */
public class CompanyListResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("companies")
        private List<Companies> companies;

        public List<Companies> getCompanies() {
            return companies;
        }
    }
}
