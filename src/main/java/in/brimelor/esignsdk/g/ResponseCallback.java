/*
 * Receives a request's result string along with the URL it was posted to.
 */
package in.brimelor.esignsdk.g;

public interface ResponseCallback {
    public void onResponse(String response, String url);
}
