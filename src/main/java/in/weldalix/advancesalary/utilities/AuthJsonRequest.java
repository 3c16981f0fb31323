/*
 * Sends a JSON request through Volley with JSON content headers and, when one is stored, a bearer
 * token. The constructor hands the url, body and both listeners to JsonObjectRequest and keeps its
 * own references to the listeners. getHeaders runs when Volley builds the request and reads the
 * token from the JetEncryptor singleton each time. Responses and errors are forwarded directly to
 * the listeners, and parsing is left to the superclass.
 */
package in.weldalix.advancesalary.utilities;

import android.content.Context;

import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.google.gson.Gson;
import com.mitaria.encryptor.JetEncryptor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthJsonRequest extends com.android.volley.toolbox.JsonObjectRequest {
    private com.android.volley.Response.Listener<JSONObject> listener;
    private com.android.volley.Response.ErrorListener errorListener;
    Gson gson;
    /**
     * Static, so each new request replaces the application context held for all instances; it is
     * set to null when null is passed.
     */
    private static Context appContext;
    private JetEncryptor encryptor;

    public AuthJsonRequest(int method, String url, JSONObject jsonRequest,
                           com.android.volley.Response.Listener<JSONObject> listener, com.android.volley.Response.ErrorListener errorListener,
                           Context context, String tag) {

        super(method, url, jsonRequest, listener, errorListener);
        new AppUtils();
        this.listener = listener;
        this.errorListener = errorListener;
        AuthJsonRequest.appContext = context != null ? context.getApplicationContext() : null;

        // gson is always null at this point in a new instance, so each request gets its own Gson.
        if (gson == null) gson = new Gson();
    }

    /**
     * Passing some request headers
     * */
    @Override
    public Map<String, String> getHeaders()  {
        // Built fresh on each call. If getting the instance or the token throws, the map is
        // returned with only the entries added before the failure, which may be none.
        Map<String, String> headers = new HashMap<>();
        try {
            encryptor = JetEncryptor.getInstance();
            // When no token is stored the Authorization header is left out entirely rather than
            // sent empty.
            if (encryptor.getJwtkey() != null) {
                headers.put("Authorization", "Bearer "+encryptor.getJwtkey());
            }
            headers.put("Content-Type", "application/json");
            headers.put("Accept", "application/json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError)  {
        // The superclass result is not used; the original error is returned as is.
        super.parseNetworkError(volleyError);
        return volleyError;
    }

    @Override
    protected com.android.volley.Response<JSONObject> parseNetworkResponse(com.android.volley.NetworkResponse response)  {
        return super.parseNetworkResponse(response);
    }

    // every error type is passed on to the error listener unchanged
    @Override
    public void deliverError(VolleyError error) {
        if (error instanceof com.android.volley.NetworkError) {
            errorListener.onErrorResponse(error);
        } else if (error instanceof com.android.volley.ServerError) {
            errorListener.onErrorResponse(error);
        } else if (error instanceof com.android.volley.AuthFailureError) {
            errorListener.onErrorResponse(error);
        } else if (error instanceof com.android.volley.ParseError) {
            errorListener.onErrorResponse(error);
        } else if (error instanceof com.android.volley.NoConnectionError) {
            errorListener.onErrorResponse(error);
        } else if (error instanceof TimeoutError) {
            errorListener.onErrorResponse(error);
        } else {
            errorListener.onErrorResponse(error);
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // Volley calls this with the parsed body, and it goes to the listener given to the
        // constructor.
        listener.onResponse(response);
    }

    @Override
    public String getBodyContentType(){
        // Matches the Content-Type header set in getHeaders.
        return "application/json";
    }
}
