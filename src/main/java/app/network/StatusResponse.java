/*
 * Gson model reading only a response's status field for success checks.
 */
package app.network;

import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
