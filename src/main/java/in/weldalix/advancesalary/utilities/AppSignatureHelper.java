/*
 * Derives short hash strings from the current package's signing signatures. getAppSignatures asks
 * the PackageManager for the package's signatures and passes each one, with the package name, to
 * computeHash. computeHash returns an 11-character Base64 string, or null. The non-null results
 * are collected in signature order, and a missing package is logged and yields an empty list.
 */
package in.weldalix.advancesalary.utilities;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;

public class AppSignatureHelper extends ContextWrapper {
    public static final String TAG = AppSignatureHelper.class.getSimpleName();
    public AppSignatureHelper(Context context) {
        super(context);
    }

    /**
     * Get all the app signatures for the current package
     * @return hashes of the current package's signatures
     */
    public ArrayList<String> getAppSignatures() {
        // Stays empty when the package lookup fails, so callers get an empty list rather than
        // null.
        ArrayList<String> appCodes = new ArrayList<>();

        try {
                // Get all package signatures for the current package
                String packageName = getPackageName();
                PackageManager packageManager = getPackageManager();
                Signature[] signatures = packageManager.getPackageInfo(packageName,
                        PackageManager.GET_SIGNATURES).signatures;

                // For each signature create a compatible hash
                for (Signature signature : signatures) {
                    String hash = computeHash(packageName, signature.toCharsString());
                    if (hash != null) {
                        // The %s format adds nothing; the hash is stored exactly as computed.
                        appCodes.add(String.format("%s", hash));
                    }
                }

        } catch (PackageManager.NameNotFoundException e) {
            MessageUtil.logDebug(TAG, "Unable to find package to obtain hash." +e.getMessage());
        }
        return appCodes;
    }

        private static String computeHash(String packageName, String signature) {
            // The package name and the signature, joined by a single space, form the hashed input,
            // so both must match exactly to reproduce the same hash.
            String appInfo = packageName + " " + signature;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.update(appInfo.getBytes(StandardCharsets.UTF_8));
                byte[] hashSignature = messageDigest.digest();

                // truncated to 9 bytes
                hashSignature = Arrays.copyOfRange(hashSignature, 0, 9);
                // encode into Base64
                String base64Hash = Base64.encodeToString(hashSignature, Base64.NO_PADDING | Base64.NO_WRAP);
                    // Nine bytes are 72 bits, which Base64 turns into exactly 12 characters with
                    // no padding. Keeping the first 11 gives the final length.
                    base64Hash = base64Hash.substring(0, 11);

                Log.d(TAG, String.format("pkg: %s -- hash: %s", packageName, base64Hash));
                return base64Hash;
            } catch (NoSuchAlgorithmException e) {
                MessageUtil.logDebug(TAG,"hash:NoSuchAlgorithm" + e.getMessage());
            }


        // Reached only when SHA-256 is unavailable; getAppSignatures then skips this signature.
        return null;
    }
}
