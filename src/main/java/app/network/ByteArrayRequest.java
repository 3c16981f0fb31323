/*
 * Volley request that hands the raw response body to a listener as bytes. The given map is sent as
 * the request headers, and parseNetworkResponse wraps the body with cache headers parsed from the
 * response before deliverResponse passes it on.
 */
package app.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.HashMap;
import java.util.Map;

public class ByteArrayRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;
    private Map<String, String> headers;

    public ByteArrayRequest(int method, String url, Response.Listener<byte[]> listener,
                         Response.ErrorListener errorListener, HashMap<String, String> headers) {
        super(method, url, errorListener);
        // Turned off so every request of this type goes to the network rather than to Volley's
        // disk cache.
        setShouldCache(false);
        this.listener = listener;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {

        //Initialise local responseHeaders map with response headers received
        Map<String, String> responseHeaders = response.headers;

        //Pass the response data here
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
