/*
 * A process-wide Volley request queue whose HTTPS connections use a pinned SSL socket factory
 * built from the certificate key JetEncryptor supplies. The constructor builds the queue and an
 * image loader with a 20-entry bitmap cache. getInstance creates the singleton on the first call,
 * and reinitialize replaces it with one that has a fresh queue.
 */
package in.weldalix.advancesalary.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.mitaria.encryptor.JetEncryptor;

import in.weldalix.advancesalary.network2.PinnedSslSocketFactory;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLSocketFactory;

public class NetworkClient {
    private static NetworkClient instance;

    private com.android.volley.RequestQueue requestQueue;
    private NetworkClient(Context context) {
        // HurlStack with a null URL rewriter applies the pinned factory to every HTTPS connection.
        // If the factory cannot be built, IllegalStateException propagates out of getInstance.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(context, new com.android.volley.toolbox.HurlStack(null,createPinnedSocketFactory()));
        com.android.volley.toolbox.ImageLoader imageLoader = new com.android.volley.toolbox.ImageLoader(requestQueue, new com.android.volley.toolbox.ImageLoader.ImageCache() {
            // LruCache counts entries by default, so the limit is 20 bitmaps whatever their size.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
            @Override public Bitmap getBitmap(String url) { return cache.get(url); }
            @Override public void putBitmap(String url, Bitmap bitmap) { cache.put(url, bitmap); }
        });
    }

    /**
     * The context is used only when the instance is first created.
     */
    public static NetworkClient getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkClient(context);
        }
        return instance;
    }

    /**
     * Pins to the key from JetEncryptor.getCertKey. Throws IllegalStateException when
     * KeyManagementException or NoSuchAlgorithmException is thrown.
     */
    private SSLSocketFactory createPinnedSocketFactory() {
        MessageUtil.logDebug("pinnedSSLSocketFactory", "   ");
        try {
            String key = JetEncryptor.getInstance().getCertKey();
            return new PinnedSslSocketFactory(key);
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        throw new IllegalStateException("Pinned socket factory could not be created");
    }

    public com.android.volley.RequestQueue getRequestQueue() {
        return requestQueue;
    }



    /**
     * Replaces the singleton. Callers still holding the old instance keep its queue, and
     * getInstance returns the new one afterwards.
     */
    public void reinitialize(Context context) {
        instance = new NetworkClient(context);
    }
}
