package in.weldalix.advancesalary.network2;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server only when its own certificate (the first in the chain) matches the pin: the
 * Base64 SHA-256 digest of the certificate's DER encoding, as the encryptor's handshake delivers
 * it (JetEncryptor.getCertKey). No other chain is accepted, and no client is trusted.
 */
public class PinnedTrustManager implements X509TrustManager {

    private final String pinnedCertificateFingerprint;

    public PinnedTrustManager(String pinnedCertificateFingerprint) {
        this.pinnedCertificateFingerprint = pinnedCertificateFingerprint;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain == null || chain.length == 0) {
            throw new CertificateException("Empty server certificate chain");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(chain[0].getEncoded());
            String fingerprint = Base64.encodeToString(digest, Base64.NO_WRAP);
            if (!fingerprint.equals(pinnedCertificateFingerprint)) {
                throw new CertificateException("Server certificate does not match the pin");
            }
        } catch (NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("Client certificates are not trusted");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
