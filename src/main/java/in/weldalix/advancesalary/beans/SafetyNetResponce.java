/*
 * Holds a JSON result with an APK digest, a package name, a list of certificate digests, two
 * integrity booleans, a nonce and a millisecond timestamp, all mapped by Gson. It only stores
 * values; nothing here compares the nonce, package or digests with anything.
 */
package in.weldalix.advancesalary.beans;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SafetyNetResponce{

    public String getApkDigestSha256() {
        return apkDigestSha256;
    }

    @SerializedName("apkDigestSha256")
    private String apkDigestSha256;

    public String getApkPackageName() {
        return apkPackageName;
    }

    @SerializedName("apkPackageName")
    private String apkPackageName;

    public List<String> getApkCertificateDigestSha256() {
        return apkCertificateDigestSha256;
    }

    /**
     * Typed as a list so the key's JSON array of strings maps onto it; it is null when the key is
     * absent.
     */
    @SerializedName("apkCertificateDigestSha256")
    private List<String> apkCertificateDigestSha256;

    public boolean isBasicIntegrity() {
        return basicIntegrity;
    }

    /**
     * A missing basicIntegrity key leaves the default false, so an absent key and an explicit
     * false read the same through isBasicIntegrity. The same holds for ctsProfileMatch.
     */
    @SerializedName("basicIntegrity")
    private boolean basicIntegrity;

    public boolean isCtsProfileMatch() {
        return ctsProfileMatch;
    }

    @SerializedName("ctsProfileMatch")
    private boolean ctsProfileMatch;

    public String getNonce() {
        return nonce;
    }

    /**
     * Kept exactly as received; no check of its content happens in this class.
     */
    @SerializedName("nonce")
    private String nonce;

    public long getTimestampMs() {
        return timestampMs;
    }

    /**
     * Milliseconds held in a long, which is 0 when the key is missing.
     */
    @SerializedName("timestampMs")
    private long timestampMs;



    public void setApkCertificateDigestSha256(List<String> apkCertificateDigestSha256) {
         this.apkCertificateDigestSha256 = apkCertificateDigestSha256;
     }


    public void setApkDigestSha256(String apkDigestSha256) {
         this.apkDigestSha256 = apkDigestSha256;
     }


    public void setApkPackageName(String apkPackageName) {
         this.apkPackageName = apkPackageName;
     }


    public void setBasicIntegrity(boolean basicIntegrity) {
         this.basicIntegrity = basicIntegrity;
     }


    public void setCtsProfileMatch(boolean ctsProfileMatch) {
         this.ctsProfileMatch = ctsProfileMatch;
     }


    public void setNonce(String nonce) {
         this.nonce = nonce;
     }


    public void setTimestampMs(long timestampMs) {
         this.timestampMs = timestampMs;
     }

}
