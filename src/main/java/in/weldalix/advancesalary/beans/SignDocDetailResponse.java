/*
 * Not an envelope subclass, so only "data" is read. Each field maps to its snake_case key, for
 * example "x_parse_rest_api_key" to xParseRestApiKey and "signer_id" to signerId. Each getter is
 * null when its key is missing.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

/**
 * The agreement to sign: its url and the e-sign SDK's ids and keys.
 */
public class SignDocDetailResponse {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("url")
        private String url;
        @SerializedName("x_parse_application_id")
        private String xParseApplicationId;
        @SerializedName("x_parse_rest_api_key")
        private String xParseRestApiKey;
        @SerializedName("document_id")
        private String documentId;
        @SerializedName("signer_id")
        private String signerId;

        public String getUrl() {
            return url;
        }

        public String getXParseApplicationId() {
            return xParseApplicationId;
        }

        public String getXParseRestApiKey() {
            return xParseRestApiKey;
        }

        public String getDocumentId() {
            return documentId;
        }

        public String getSignerId() {
            return signerId;
        }
    }
}
