/*
 * Immutable Gson model of a document-upload reply. A top-level code, status and message wrap a
 * Data object, which holds a list of Response entries, one for each item reported back. Each entry
 * can carry a list of Errors that locate a problem by tab, sub-tab and field id. Each field is
 * filled from the JSON key in its @SerializedName annotation, so changing a key there changes
 * which server field is read. Getters return the stored references with no copy, and a key absent
 * from the JSON leaves its field null, or 0 for code.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ASDocUploadResponse {
    @SerializedName("code")
    private final int code;
    @SerializedName("status")
    private final String status;
    @SerializedName("message")
    private final String message;
    @SerializedName("data")
    private final Data data;

    public ASDocUploadResponse(int code, String status, String message, Data data) {
        this.code = code;
        this.status = status;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Wrapper for the "data" object; its response list is null rather than empty when the key is
     * missing.
     */
    public static class Data {
        @SerializedName("response")
        private final List<Response> response;

        public Data(List<Response> response) {
            this.response = response;
        }

        public List<Response> getResponse() {
            return response;
        }

        /**
         * Outcome for one uploaded item, tied to the application, applicant and screen ids echoed
         * back; errors holds the field-level problems for that item.
         */
        public static class Response {
            @SerializedName("uid")
            private final String uid;
            @SerializedName("applicationid")
            private final String applicationid;
            @SerializedName("applicantid")
            private final String applicantid;
            @SerializedName("screenid")
            private final String screenid;
            @SerializedName("status")
            private final String status;
            @SerializedName("errors")
            private final List<Errors> errors;

            public Response(String uid, String applicationid, String applicantid, String screenid, String status, List<Errors> errors) {
                this.uid = uid;
                this.applicationid = applicationid;
                this.applicantid = applicantid;
                this.screenid = screenid;
                this.status = status;
                this.errors = errors;
            }

            public String getApplicantid() {
                return applicantid;
            }

            public String getApplicationid() {
                return applicationid;
            }

            public List<Errors> getErrors() {
                return errors;
            }

            public String getScreenid() {
                return screenid;
            }

            public String getStatus() {
                return status;
            }

            public String getUid() {
                return uid;
            }

            /**
             * A single validation message; tabid, subtabid and fieldid together point to the field
             * that the error text refers to.
             */
            public static class Errors {
                @SerializedName("tabid")
                private final String tabid;
                @SerializedName("subtabid")
                private final String subtabid;
                @SerializedName("fieldid")
                private final String fieldid;
                @SerializedName("error")
                private final String error;

                public Errors(String tabid, String subtabid, String fieldid, String error) {
                    this.tabid = tabid;
                    this.subtabid = subtabid;
                    this.fieldid = fieldid;
                    this.error = error;
                }

                public String getError() {
                    return error;
                }

                public String getFieldid() {
                    return fieldid;
                }

                public String getSubtabid() {
                    return subtabid;
                }

                public String getTabid() {
                    return tabid;
                }
            }
        }
    }
}
