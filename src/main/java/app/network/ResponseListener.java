/*
 * Callbacks requests report to: upload progress, success payload and error.
 */
package app.network;

public interface ResponseListener {
    void onProgress(float progress);
    void onSuccess(Object o);
    void onError(Object o);
}
