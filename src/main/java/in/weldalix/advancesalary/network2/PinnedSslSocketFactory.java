/*
 * Produces TLS sockets whose certificate checks go through a PinnedTrustManager built from the
 * given fingerprint, and widens each socket's enabled protocol list. The constructor builds an
 * SSLContext once and keeps its socket factory. Every createSocket overload delegates to that
 * factory and then passes the result through enableTlsProtocols. On JELLY_BEAN and later, that
 * method appends TLSv1.1 and TLSv1.2 when the socket lacks them. Cipher suite queries go straight
 * to the wrapped factory.
 */
package in.weldalix.advancesalary.network2;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class PinnedSslSocketFactory extends SSLSocketFactory {

    /**
     * Taken from the pinned SSLContext, set once in the constructor and shared by every
     * createSocket overload.
     */
    private SSLSocketFactory socketFactory;

    public PinnedSslSocketFactory(String pinnedCertificateFingerprint) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext;
        sslContext = SSLContext.getInstance("TLS");
        // Null key managers and a null SecureRandom make init fall back to the provider defaults,
        // so only the trust side is customised. The pinned trust manager is the sole entry in the
        // array.
        sslContext.init(null, new TrustManager[]{new PinnedTrustManager(pinnedCertificateFingerprint)}, null);
        this.socketFactory = sslContext.getSocketFactory();
    }

    // Adds TLSv1.1 and TLSv1.2 to the given protocols when they are missing
    private String[] withTlsProtocols(String[] enabledProtocols) {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and add
        // would throw on it.
        List<String> enabledProtocolList = new ArrayList<>(Arrays.asList(enabledProtocols));

        boolean shouldEnableTls11 = true;
        boolean shouldEnableTls12 = true;
        for (String protocol : enabledProtocols) {
            if (protocol.equals("TLSv1.1")) {
                shouldEnableTls11 = false;
            }
            if (protocol.equals("TLSv1.2")) {
                shouldEnableTls12 = false;
            }
        }

        // Missing versions are appended after the existing ones, so the original order is kept.
        // For example, ["TLSv1", "TLSv1.2"] becomes ["TLSv1", "TLSv1.2", "TLSv1.1"], and a list
        // already holding both comes back with the same contents.
        if (shouldEnableTls11) {
            enabledProtocolList.add("TLSv1.1");
        }

        if (shouldEnableTls12) {
            enabledProtocolList.add("TLSv1.2");
        }

        return enabledProtocolList.toArray(new String[enabledProtocolList.size()]);
    }

    private Socket enableTlsProtocols(Socket socket) {
        // A null or non-TLS socket is returned untouched; only SSLSocket instances get their
        // protocol list changed.
        if (socket != null && (socket instanceof SSLSocket)) {
            SSLSocket sslSocket = (SSLSocket) socket;
            String[] enabledProtocols = sslSocket.getEnabledProtocols();

            // Below JELLY_BEAN the socket keeps exactly the protocols it already had enabled.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                sslSocket.setEnabledProtocols(enabledProtocols);
            } else {
                sslSocket.setEnabledProtocols(withTlsProtocols(enabledProtocols));
            }
        }

        return socket;
    }


    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = socketFactory.createSocket(host, port);
        return enableTlsProtocols(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = socketFactory.createSocket(host, port, localHost, localPort);
        return enableTlsProtocols(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = socketFactory.createSocket(host, port);
        return enableTlsProtocols(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = socketFactory.createSocket(address, port, localAddress, localPort);
        return enableTlsProtocols(socket);
    }

    /**
     * Layers TLS over the already connected socket s; autoClose decides whether closing the TLS
     * socket also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket socket = socketFactory.createSocket(s, host, port, autoClose);
        return enableTlsProtocols(socket);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return socketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return socketFactory.getSupportedCipherSuites();
    }

}
