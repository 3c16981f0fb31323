/*
 * Runs requests described by RequestParams. handle may first answer from the offline cache, then
 * dispatches by requestType to a RequestHelper builder, which queues the request back through
 * send. The Volley queue is created on first use from the current context, and one cache helper is
 * shared by every request of this manager.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import app.offlinecache.OfflineCacheHelper;
import app.offlinecache.OfflineRecord;

import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;

public class RequestManager {

    private Context context;
    private RequestQueue queue;
    /**
     * Set to this only when the constructor got a non-null context; otherwise getSelf returns
     * null.
     */
    private RequestManager self;
    OfflineCacheHelper cache;

    public RequestManager(Context context){
        if (context != null){
            this.context = context;
            self = this;
            cache = new OfflineCacheHelper(context);
        }
    }

    public <T> void send(Request<T> request, String tag){
        // An empty or null tag becomes "ContentValues", so untagged requests still share one tag
        // that Volley can cancel as a group.
        request.setTag(TextUtils.isEmpty(tag) ? "ContentValues" : tag);
        getQueue().add(request);
    }

    public void handle(RequestParams params, final ResponseListener listener){

        // The context from params replaces the constructor's, and getQueue uses whichever is
        // current when the queue is first built.
        context = params.context;
        if (context != null) {

            // A cached success reaches listener.onSuccess as the stored text, and the network
            // request below still runs, so the listener can be called twice: first with the cached
            // String, then with the live response.
            if (params != null && params.shouldCache) {
                Boolean isCacheable = true;
                // Only unpaged requests or page 1 are looked up, so {"page":2} and {"page":10}
                // are skipped.
                if (params.json != null && params.json.toString().contains("\"page\":")) {
                    if (!params.json.toString().matches("(?s).*\"page\":1(?!\\d).*")) isCacheable = false;
                }

                if (isCacheable && params.json != null) {
                    // The lookup key must match what sendJson saves: the URL and the JSON body's
                    // text.
                    OfflineRecord record = cache.findRecord(params.url, params.json.toString());
                    if (record != null && !record.toString().isEmpty() && record.getData() != null) {
                        Gson gson = new Gson();
                        StatusResponse firstResponse = gson.fromJson(record.getData(), StatusResponse.class);
                        if (firstResponse != null && "success".equalsIgnoreCase(firstResponse.getStatus())) {
                            listener.onSuccess(record.getData());
                        }
                    }
                }
            }


            // Type strings are matched exactly as spelled; any other value sends nothing and gets
            // no callback.
            switch (params.requestType) {
                case "jsonobj":
                    RequestHelper.sendJson(params.url, params.json, params.method, params.retryPolicy,
                            params.shouldCache, cache, listener, getSelf(), params.tag);
                    break;

                case "downloadFIle":
                    RequestHelper.sendDownload(params.url, params.json, params.method, params.retryPolicy,
                            params.shouldCache, cache, listener, getSelf(), params.tag);
                    break;

                case "muiltipart":
                    RequestHelper.sendMultipart(params.url, params.headers,
                            params.params, params.files, params.retryPolicy,
                            params.shouldCache, cache, listener, getSelf(), params.tag);
                    break;
                case "custom_muiltipart":
                    RequestHelper.sendCustomMultipart(params.url, params.headers,
                            params.params, params.fileParams, params.retryPolicy,
                            params.shouldCache, cache, listener, getSelf(), params.tag);
                    break;

            }
        }

    }

    public RequestManager getSelf(){
        return self;
    }

    public RequestQueue getQueue(){
        // Built once on first use, then reused.
        if (queue == null){
            try {
                queue = Volley.newRequestQueue(context);
            }catch (OutOfMemoryError err){
                queue.cancelAll("");
            }catch (Exception exc){

            }
        }
        return queue;
    }

}
