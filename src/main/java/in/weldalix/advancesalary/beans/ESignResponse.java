/*
 * Holds an immutable signing response of five strings parsed from JSON: status, message, error
 * code, document id and signer id. The error code and ids are strings, so leading zeros or
 * non-numeric values come through unchanged. With no no-argument constructor, Gson fills the final
 * fields without calling the constructor.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

public class ESignResponse {

    @SerializedName("status")
    private final String status;

    @SerializedName("message")
    private final String message;

    @SerializedName("error_code")
    private final String errorCode;

    @SerializedName("document_id")
    private final String documentId;

    @SerializedName("signer_id")
    private final String signerId;

    public ESignResponse(String status, String message, String errorCode, String documentId, String signerId) {
        this.status = status;
        this.message = message;
        this.errorCode = errorCode;
        this.documentId = documentId;
        this.signerId = signerId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getSignerId() {
        return signerId;
    }

    public String getStatus() {
        return status;
    }
}
