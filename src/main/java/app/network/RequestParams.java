/*
 * Carries everything RequestManager.handle needs for one request; its fields are package-private
 * and read directly there. The two constructors differ only in taking a file list for muiltipart
 * or a part-name-to-path map for custom_muiltipart.
 */
package app.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RequestParams {
    String url;
    JSONObject json;
    /**
     * The Volley method code for jsonobj requests, so the default 0 is a GET.
     */
    int method = 0;
    Map<String, String> headers;
    String requestType;
    DefaultRetryPolicy retryPolicy;
    Map<String, String> params;
    List<File> files;
    Map<String, String> fileParams;
    Context context;
    String tag;
    /**
     * Off unless set inside the package, so by default no cached answer is looked up and nothing
     * is stored.
     */
    Boolean shouldCache = false;

    public RequestParams(Context context, String url, Map<String, String> headers,
                         Map<String, String> params, List<File> files, String requestType){
        this.context = context;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.files= files;
        this.requestType = requestType;
    }
    public RequestParams(Context context, String url, Map<String, String> headers,
                         Map<String, String> params, Map<String, String> fileParams, String requestType){
        this.context = context;
        this.url = url;
        this.headers = headers;
        this.params = params;
        this.fileParams= fileParams;
        this.requestType = requestType;
    }


    /**
     * When left null, the builders keep Volley's default retry policy.
     */
    public void setRetryPolicy(DefaultRetryPolicy retryPolicy){
        this.retryPolicy = retryPolicy;
    }




}
