/*
 * Builds Volley requests for JSON calls, file downloads and two kinds of multipart upload, and
 * queues each through the RequestManager passed in, under the given tag. Each builder adapts
 * Volley's success and error callbacks to one ResponseListener, and the multipart builders also
 * forward upload progress. When shouldCache is set, a successful JSON or multipart body goes to
 * cacheResponse, which keeps it in the OfflineCacheHelper keyed by URL and a parameter string.
 * Upload parts get their mime type from the extension map, then from a suffix check, and a
 * timestamp name.
 */
package app.network;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import app.offlinecache.OfflineCacheHelper;
import app.offlinecache.OfflineRecord;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no state; all its methods are static.
 */
class RequestHelper {

    /**
     * Sends a GET whose raw body reaches listener.onSuccess as a byte array. A null body gives no
     * callback, and an exception from the listener is printed rather than passed on. Failures
     * reach onError as the VolleyError object itself, not as its text as in the other builders.
     */
    public static void sendDownload(final String url, JSONObject json, int method, DefaultRetryPolicy retryPolicy,
                                    Boolean shouldCache, OfflineCacheHelper cache,
                                 final ResponseListener listener, RequestManager requestManager, String tag){

        ByteArrayRequest bytesRequest =new ByteArrayRequest(Request.Method.GET, url,
                new Response.Listener<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        if (response != null) {
                            try {
                                listener.onSuccess(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
                error.printStackTrace();
            }
        }, null){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }

            @Override
            public Request<?> setCacheEntry(Cache.Entry entry) {
                super.setCacheEntry(entry);
                return this;
            }

            @Override
            public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
                super.setRetryPolicy(retryPolicy);
                return this;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        // Without a policy, Volley's default retry policy stays in place.
        if (retryPolicy != null) bytesRequest.setRetryPolicy(retryPolicy);
        bytesRequest.setShouldCache(false);
        requestManager.getSelf().send(bytesRequest, tag);

    }

    /**
     * Posts a multipart form where fileParams maps each part name to a file path and params
     * supplies the text fields. On success the listener gets the NetworkResponse first; then, if
     * shouldCache is set, the body decoded with the response charset is cached under the URL and
     * the headers' toString text. Exceptions from the listener or from caching are printed and not
     * passed on, so a listener failure also skips caching.
     */
    public static void sendCustomMultipart(final String url, final Map<String, String> headers,
                                     final Map<String, String> params, final Map<String, String> fileParams,
                                           DefaultRetryPolicy retryPolicy, Boolean shouldCache, OfflineCacheHelper cache,
                                     final ResponseListener listener, RequestManager requestManager, String tag){


        MultipartRequest stringRequest = new MultipartRequest(Request.Method.POST,
                url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    listener.onSuccess(response);

                    if (shouldCache) {
                        String parsed;
                        parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        cacheResponse(url, headers.toString(), parsed, cache);
                    }
                } catch (Exception exe){
                    exe.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // The error goes out as its toString text.
                    listener.onError(error.toString());
                } catch (Exception exe){
                    exe.printStackTrace();
                }
                error.printStackTrace();
            }
        }, new Response.Listener<Float>() {
            @Override
            public void onResponse(Float aFloat) {
                // Progress arrives from MultipartRequest as a Float and is unboxed here.
                listener.onProgress(aFloat);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                // Null or empty params fall back to the base request's getParams.
                if (params != null && !params.isEmpty()) return params;
                else return super.getParams();
            }

            // Each part keeps its fileParams key as its name; entries with an empty path or no
            // detected mime type add no part.
            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();

                // The base name is 14 digits, month first, on the 24-hour clock.
                String dateName = new SimpleDateFormat("MMddyyyyHHmmss").format(new Date());

                for (Map.Entry<String, String> entry : fileParams.entrySet()) {

                    String keyName = entry.getKey();
                    if (TextUtils.isEmpty(entry.getValue())) continue;
                    File file = new File(entry.getValue());
                    // MimeTypeMap gives null for an unknown extension, which leads to the suffix
                    // checks below.
                    String mimeType = getMimeType(file.getAbsolutePath());
                    if (mimeType == null){
                        // The pdf and png checks accept only all-lower or all-upper suffixes,
                        // while the jpg check lowercases the path first, so among paths reaching
                        // here photo.Jpg is matched and scan.Pdf is not.
                        if (file.getAbsolutePath().endsWith("pdf") ||
                                file.getAbsolutePath().endsWith("PDF")){
                            mimeType = "application/pdf";
                        } else if (file.getAbsolutePath().endsWith("png") ||
                                file.getAbsolutePath().endsWith("PNG")){
                            mimeType = "image/png";
                        } else if (file.getAbsolutePath().toLowerCase().endsWith("jpg") ||
                                file.getAbsolutePath().toLowerCase().endsWith("jpeg")){
                            mimeType = "image/jpeg";
                        }
                    }

                    // unsupported file types are skipped
                    if (mimeType == null) continue;
                    // The branches test the mime text by substring in the order image, video,
                    // audio, pdf; a type matching none, such as text/plain, adds no part.
                    if (mimeType.toLowerCase().contains("image")) {
                        // dateName is not reset between entries. With base N, an image a.jpg gives
                        // N.jpg, and a following b.png gives N.jpg.jpg.
                        dateName += ".jpg";
                        // The image is decoded and re-encoded as JPEG at quality 80, so the part
                        // carries the JPEG mime type and extension.
                        params.put(keyName, new DataPart(dateName,
                                drawableToBytes(Drawable.createFromPath(file.getAbsolutePath())), "image/jpeg"));
                    } else if (mimeType.toLowerCase().contains("video")) {
                        // Video and audio parts keep their own mime type but are always named .mp4
                        // or .mp3, whatever the file's real extension.
                        dateName += ".mp4";
                        params.put(keyName, new DataPart(dateName, readFileBytes(file.getAbsolutePath()), mimeType));
                    } else if (mimeType.toLowerCase().contains("audio")) {
                        dateName += ".mp3";
                        params.put(keyName, new DataPart(dateName, readFileBytes(file.getAbsolutePath()), mimeType));
                    } else if (mimeType.toLowerCase().contains("pdf")){
                        dateName += ".pdf";
                        params.put(keyName, new DataPart(dateName, readFileBytes(file.getAbsolutePath()), mimeType));
                    }
                }
                return params;
            }
        };
        if (retryPolicy != null) stringRequest.setRetryPolicy(retryPolicy);

        requestManager.getSelf().send(stringRequest, tag);

    }

    /**
     * turn file to bytes
     */
    private static byte[] readFileBytes(String fName){
        // The array is sized from file.length() cast to int. A missing file has length 0 and
        // yields an empty array, and on an IO error the array is returned as it stands.
        byte[] bytes = null;
        File file = new File(fName);
        int size = (int) file.length();
        bytes = new byte[size];
        try (BufferedInputStream buf = new BufferedInputStream(
                    new FileInputStream(file))) {
            buf.read(bytes, 0, bytes.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Works only for a BitmapDrawable; any other drawable type throws ClassCastException, and a
     * null drawable from an unreadable path throws NullPointerException.
     */
    private static byte[] drawableToBytes(Drawable drawable){
        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Every source format is re-encoded as JPEG at quality 80, so PNG transparency is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] imgBytes = baos.toByteArray();
        return imgBytes;
    }


    /**
     * Sends a JsonObjectRequest with json as the body. On success the response is logged, cached
     * first when shouldCache is set, and then handed to listener.onSuccess as a JSONObject; a
     * caching failure is printed and does not stop delivery. Errors reach onError as text.
     */
    public static void sendJson(final String url, final JSONObject json, int method, DefaultRetryPolicy retryPolicy,
                                Boolean shouldCache, OfflineCacheHelper cache,
                                 final ResponseListener listener, RequestManager requestManager, String tag){

        // method is JsonObjectRequest's method, where 0 is GET and 1 is POST.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(method, url, json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(VolleyLog.TAG, response.toString());
                        if (shouldCache){
                            try {
                                // The cache key is the request body's text, the same key
                                // RequestManager.handle uses when it looks the record up.
                                cacheResponse(url, json.toString(), response.toString(), cache);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        listener.onSuccess(response);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error.toString());
            }
        }){
            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                return super.getParams();
            }

            @Override
            public Request<?> setCacheEntry(Cache.Entry entry) {
                super.setCacheEntry(entry);
                return this;
            }

            @Override
            public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
                super.setRetryPolicy(retryPolicy);
                return this;
            }

            @Override
            public String getBodyContentType() {
                return "application/json";
            }
        };

        if (retryPolicy != null) jsonRequest.setRetryPolicy(retryPolicy);
        // Volley's own cache is turned off; offline copies come only from OfflineCacheHelper.
        jsonRequest.setShouldCache(false);
        requestManager.getSelf().send(jsonRequest, tag);

    }

    /**
     * Returns the mime type for the extension at the end of a path or URL, or null when the
     * extension is empty or the platform map does not know it; for example /files/clip.mp4 gives
     * video/mp4.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Posts a multipart form with params as text fields and every file in files as a part named
     * media. Success, caching and error handling work as in sendCustomMultipart, keyed on the URL
     * and the headers text.
     */
    public static void sendMultipart(final String url, final Map<String, String> headers,
                                     final Map<String, String> params, List<File> files,
                                     DefaultRetryPolicy retryPolicy,
                                     Boolean shouldCache, OfflineCacheHelper cache,
                                     final ResponseListener listener,
                                     RequestManager requestManager, String tag){

        MultipartRequest stringRequest = new MultipartRequest(Request.Method.POST,
                url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                try {
                    listener.onSuccess(response);

                    if (shouldCache) {
                        String parsed;
                        parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        cacheResponse(url, headers.toString(), parsed, cache);
                    }
                } catch (Exception exe){
                    exe.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    listener.onError(error.toString());
                } catch (Exception exe){
                    exe.printStackTrace();
                }
                error.printStackTrace();
            }
        }, new Response.Listener<Float>() {
            @Override
            public void onResponse(Float aFloat) {
                listener.onProgress(aFloat);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                // Keys are compared by identity, so each file is a part of its own, all named "media".
                Map<String, DataPart> params = new IdentityHashMap<>();
                // As in the other builder, dateName grows with each file, so the second part's
                // name carries both extensions.
                String dateName = new SimpleDateFormat("MMddyyyyHHmmss").format(new Date());
                //read file
                if (files.size() > 0) {
                    // One try wraps the whole loop, so an exception on any file ends the loop and
                    // only the parts already added are sent.
                    try {
                        for (File file : files) {
                            if (TextUtils.isEmpty(file.getAbsolutePath())) continue;
                            String mimeType = getMimeType(file.getAbsolutePath());
                            if (mimeType == null){
                                if (file.getAbsolutePath().endsWith("pdf") ||
                                        file.getAbsolutePath().endsWith("PDF")){
                                    mimeType = "application/pdf";
                                } else if (file.getAbsolutePath().endsWith("png") ||
                                        file.getAbsolutePath().endsWith("PNG")){
                                    mimeType = "image/png";
                                } else if (file.getAbsolutePath().toLowerCase().endsWith("jpg") ||
                                        file.getAbsolutePath().toLowerCase().endsWith("jpeg")){
                                    mimeType = "image/jpeg";
                                }
                            }

                            // unsupported file types are skipped
                            if (mimeType == null) continue;
                            if (mimeType.toLowerCase().contains("image")) {
                                // The extension comes from the last dot in the path, lowercased,
                                // so /x/IMG_1.JPEG adds .jpeg; a path with no dot throws here and
                                // ends the loop through the catch below.
                                String fileType = file.getAbsolutePath()
                                        .substring(file.getAbsolutePath().lastIndexOf(".")).toLowerCase();
                                dateName += fileType;
                                // Images here go out as raw file bytes.
                                params.put(new String("media"), new DataPart(dateName, readFileBytes(file.getAbsolutePath()), mimeType));
                            } else if (mimeType.toLowerCase().contains("video")) {
                                dateName += ".mp4";
                                params.put(new String("media"), new DataPart(dateName, readFileBytes(file.getAbsolutePath()), mimeType));
                            } else if (mimeType.toLowerCase().contains("audio")) {
                                dateName += ".mp3";
                                params.put(new String("media"), new DataPart(dateName, readFileBytes(file.getAbsolutePath()), mimeType));
                            } else if (mimeType.toLowerCase().contains("pdf")) {
                                dateName += ".pdf";
                                params.put(new String("media"), new DataPart(dateName, readFileBytes(file.getAbsolutePath()), mimeType));
                            }
                        }
                    } catch (Exception exe){
                        exe.printStackTrace();
                    }
                }

                return params;
            }



            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                if (params != null && !params.isEmpty()) return params;
                else return super.getParams();
            }


        };

        if (retryPolicy != null) stringRequest.setRetryPolicy(retryPolicy);

        requestManager.getSelf().send(stringRequest, tag);

    }



    /**
     * Stores a successful response in the offline cache, keyed by url and params. Paged requests
     * are stored only for page 1, and a response whose status field is not success is not stored.
     * An existing record is left alone when its own status is not success, or when both responses
     * serialize to the same JSON through StatusResponse; that class holds only the status field,
     * so any two success responses compare equal and a newer success does not replace a stored
     * one.
     */
    private static void cacheResponse(String url, String params, String response, OfflineCacheHelper cache){
        Boolean isCacheable = true;
        // The page test is textual, and only "page":1 not followed by another digit passes.
        if (params != null && params.contains("\"page\":")) {
            if (!params.matches("(?s).*\"page\":1(?!\\d).*")) isCacheable = false;
        }

        if (isCacheable) {
            Gson gson = new Gson();
            StatusResponse newResponse = gson.fromJson(response, StatusResponse.class);
            // A response with no status field makes getStatus null and this call throws; the
            // callers above catch and print it.
            if (newResponse.getStatus().toLowerCase().equals("success")) {
                OfflineRecord foundRecord = cache.findRecord(url, params);

                if (foundRecord != null && !foundRecord.toString().isEmpty() && foundRecord.getData() != null) {

                    StatusResponse firstResponse = gson.fromJson(foundRecord.getData(), StatusResponse.class);
                    if (!firstResponse.getStatus().toLowerCase().equals("success")
                            || gson.toJson(newResponse).equals(gson.toJson(firstResponse))) {
                        return;
                    }

                }
                OfflineRecord record = new OfflineRecord();

                record.setApi(url);
                record.setParams(params);
                record.setData(response);
                // Wall-clock milliseconds at save time.
                record.setTimestamp(System.currentTimeMillis());
                cache.saveRecord(record);
            }
        }
    }
}
