/*
 * Posts a JSON body to one URL off the main thread and hands the reply to a ResponseCallback. The
 * constructor stores the request and shows a "Loading...." dialog at once. execute then runs
 * sendRequest in doInBackground, and onPostExecute passes the string to deliverResult, which
 * dismisses the dialog and calls the callback with the result and the URL. The result is the body
 * on HTTP 200 and otherwise status or exception text, so callers tell these apart by content.
 */
package in.brimelor.esignsdk.g;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PostRequestTask extends AsyncTask {

    String url;
    JSONObject requestBody;
    ProgressDialog progressDialog;
    Context context;
    HashMap<String,String> headers;
    ResponseCallback callback;

    /**
     * The context must be an Activity, because dismissProgress casts it outside its try block; the
     * dialog shows here, before execute is called.
     */
    public PostRequestTask(Context context, JSONObject requestBody, HashMap<String,String> headers, String url, ResponseCallback callback, boolean showProgressBar)
    {
        this.url = url;
        this.requestBody = requestBody;
        this.context = context;
        this.headers = headers;
        this.callback = callback;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading....");
        progressDialog.show();
    }

    /**
     * Skips dismissal when the activity is already destroyed (API 17 and up) or finishing (older
     * versions), and swallows any exception from dismiss.
     */
    private void dismissProgress() {
        Activity context = (Activity) this.context;
        try {
            if (progressDialog != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (context.isDestroyed()) {
                        return;
                    }
                } else {
                    if (context.isFinishing()) {
                        return;
                    }
                }
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * params is ignored; every setting comes from the fields.
     */
    protected String sendRequest(String... params) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(this.url);
            conn = (HttpURLConnection) url.openConnection();
            // Both connect and read give up after 45 seconds, and that failure lands in the catch
            // below.
            conn.setReadTimeout(45000);
            conn.setConnectTimeout(45000);
            conn.setRequestMethod("POST");
            if (headers != null) {
                // Each entry is removed from the caller's map once it is set, so the map is empty
                // after the request starts and holds nothing for a later task.
                for (Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry pair = it.next();
                    // Concatenating onto an empty string turns the raw entry objects into strings.
                    conn.setRequestProperty("" + pair.getKey(), "" + pair.getValue());
                    it.remove(); // avoids a ConcurrentModificationException
                }
            }
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write(requestBody.toString());
            writer.flush();
            writer.close();
            os.close();
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuffer sb = new StringBuffer("");
                // Lines are appended without their line breaks, so a multi-line body comes back as
                // a single line.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();
                return sb.toString();
            }
            else {
                // Any status other than 200 yields text such as "false : 404", and the error body
                // is not read.
                return new String("false : "+responseCode);
            }
        }
        catch(Exception e) {
            dismissProgress();
            // Failures become "Exception: " plus the exception message instead of being thrown.
            return new String("Exception: " + e.getMessage());
        }
        finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    protected void deliverResult(String result) {
        super.onPostExecute(result);
        if (progressDialog != null) {
            dismissProgress();
        }
        callback.onResponse(result, url);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return sendRequest();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String)result);
    }


}
