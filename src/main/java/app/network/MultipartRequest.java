/*
 * Builds the whole upload in memory as one byte array when Volley asks for the body, and hands the
 * reply back untouched. getBodyContentType and getBody share the boundary field, so the header and
 * every part delimiter agree for the life of one request object. A subclass supplies text fields
 * by overriding getParams and files by overriding getByteData. Text parts are always written
 * before file parts. parseNetworkResponse keeps the raw response with a cache entry built from its
 * headers, and deliverResponse calls the progress listener before the result listener.
 */
package app.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Sends a multipart/form-data body: one text part per getParams() entry, then one file part per
 * getByteData() entry, keyed by field name. The raw NetworkResponse is delivered, and the progress
 * listener hears 1 (the whole upload done) just before it.
 */
public class MultipartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    /**
     * Set once per request object. The header from getBodyContentType and each delimiter in
     * getBody must use this same string, which is "apiclient-" followed by the millisecond clock
     * at construction.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;
    private final Response.Listener<Float> progressListener;

    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                            Response.ErrorListener errorListener, Response.Listener<Float> progressListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.progressListener = progressListener;
    }

    /**
     * The files to send, by field name; none by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Returning null, as here, makes getBody skip the file parts and write only the text parts
        // and the closing delimiter.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each text part opens with "--" plus the boundary, then a name header and a
                    // Content-Type naming getParamsEncoding. The doubled LINE_END leaves the blank
                    // line that separates the headers from the value.
                    write(body, TWO_HYPHENS + boundary + LINE_END);
                    write(body, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    write(body, "Content-Type: text/plain; charset=" + getParamsEncoding() + LINE_END + LINE_END);
                    // The value is encoded with getParamsEncoding, while the headers are written
                    // as UTF-8 by write. String.valueOf turns a null value into the text "null"
                    // rather than throwing.
                    body.write(String.valueOf(entry.getValue()).getBytes(getParamsEncoding()));
                    write(body, LINE_END);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    write(body, TWO_HYPHENS + boundary + LINE_END);
                    write(body, "Content-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"; filename=\"" + part.getFileName() + "\"" + LINE_END);
                    // A part whose type is null gets no Content-Type line; the blank line written
                    // next still ends its headers.
                    if (part.getType() != null) {
                        write(body, "Content-Type: " + part.getType() + LINE_END);
                    }
                    write(body, LINE_END);
                    // getContent must not be null: a null array makes this write throw a
                    // NullPointerException, which the IOException catch below does not handle.
                    body.write(part.getContent());
                    write(body, LINE_END);
                }
            }
            // The closing delimiter adds "--" after the boundary. It is written even when there
            // are no parts, giving a body of just this one line.
            write(body, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            // An IOException stops the body where it was, and the bytes written before it are
            // still returned below.
            e.printStackTrace();
        }
        return body.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // getBytes(String) declares UnsupportedEncodingException, a kind of IOException, which is
        // why this helper declares IOException.
        out.write(text.getBytes("UTF-8"));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Always reports success: the raw response passes through unchanged, together with a cache
        // entry parsed from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // The progress listener may be null. The result listener is called without a check, so the
        // constructor must be given a non-null one.
        if (progressListener != null) {
            progressListener.onResponse(1f);
        }
        listener.onResponse(response);
    }

    /**
     * One file part: its file name, its bytes and its MIME type.
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
