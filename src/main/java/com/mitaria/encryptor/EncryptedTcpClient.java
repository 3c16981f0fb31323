/*
 * Runs one HTTP/1.1 exchange by hand over a socket, with no HTTP library. onPreExecute and
 * onPostExecute bracket the background work: workStarted(1) is called before it and workResult
 * after it. The request asks the server to close the connection, so the reply is read to end of
 * stream and returned unparsed, leaving all parsing to the listener.
 */
package com.mitaria.encryptor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * The key-exchange handshake, run in the background: POSTs the app's package and device id to
 * host:port/path (over TLS when isSSL) and hands the whole raw reply (status line, headers and
 * the JSON body) to workResult, or null when it failed.
 */
public class EncryptedTcpClient extends AsyncTask<Void, Void, String> {

    private static final String TAG = "EncryptedTcpClient";

    private final boolean isSSL;
    private final String host;
    private final int port;
    private final String path;
    private final String packageName;
    private final String deviceId;
    private final JobListener jobListener;

    public EncryptedTcpClient(Context context, boolean isSSL, String host, int port, String path, String packageName, String deviceId, JobListener jobListener) {
        this.isSSL = isSSL;
        this.host = host;
        this.port = port;
        this.path = path;
        this.packageName = packageName;
        this.deviceId = deviceId;
        this.jobListener = jobListener;
    }

    @Override
    protected void onPreExecute() {
        jobListener.workStarted(1);
    }

    @Override
    protected String doInBackground(Void... voids) {
        Socket socket = null;
        try {
            if (isSSL) {
                // The handshake starts with the first write. Setting endpoint identification to
                // HTTPS before then makes the handshake also check that the certificate matches
                // host.
                SSLSocket sslSocket = (SSLSocket) SSLSocketFactory.getDefault().createSocket(host, port);
                SSLParameters parameters = sslSocket.getSSLParameters();
                parameters.setEndpointIdentificationAlgorithm("HTTPS");
                sslSocket.setSSLParameters(parameters);
                socket = sslSocket;
            } else {
                socket = new Socket(host, port);
            }
            // A read that waits 30000 ms (30 s) without data throws. That exception lands in the
            // catch below, which yields null.
            socket.setSoTimeout(30000);
            byte[] body = new JSONObject().put("package", packageName).put("device_id", deviceId)
                    .toString().getBytes("UTF-8");
            // Content-Length is the byte count of the UTF-8 body, not its character count.
            // "Connection: close" lets the loop below treat end of stream as the end of the reply.
            String head = "POST " + path + " HTTP/1.1\r\nHost: " + host + "\r\n"
                    + "Content-Type: application/json\r\nContent-Length: " + body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(head.getBytes("UTF-8"));
            out.write(body);
            out.flush();

            InputStream in = socket.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 only once the server closes the stream. Each chunk of up to 4096
            // bytes is appended as it arrives.
            for (int n; (n = in.read(buffer)) != -1; ) {
                reply.write(buffer, 0, n);
            }
            return reply.toString("UTF-8");
        } catch (Exception e) {
            Log.e(TAG, "handshake with " + host + ":" + port + " failed", e);
            // Any failure, such as a timeout, a refused connection or a JSON error, reaches
            // workResult as null.
            return null;
        } finally {
            try {
                // Closing in finally releases the socket on both success and failure. A close
                // error is ignored because the result is already decided.
                if (socket != null) socket.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        jobListener.workResult(result);
    }
}
