/*
 * Encrypts a string with a freshly generated AES key in the Android keystore under a given alias.
 * The ciphertext and IV are saved in two private SharedPreferences files named after that alias.
 * encrypt drives the flow: generateKey makes the key, the cipher produces the IV and ciphertext,
 * and storeEncrypted writes both as ISO-8859-1 strings. The most recent IV also stays in the iv
 * field, overwritten by each call.
 */
package in.weldalix.advancesalary.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import in.weldalix.advancesalary.App;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class KeystoreCipher {

    /**
     * Holds the IV of the latest encrypt call only.
     */
    private byte[] iv;

    KeystoreCipher() {
    }

    private SharedPreferences getPrefs(Context context, String string) {
        return context.getSharedPreferences(string, Context.MODE_PRIVATE);
    }

    private SecretKey generateKey(String aliasName) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {

        final int PURPOSE_BOTH = 3;
        final String BLOCK_MODE = "GCM";
        final String ENCRYPTION_PADDING = "NoPadding";


        KeyGenerator keyGenerator = null;
        // On API 23 and above, the generator is bound to the AndroidKeyStore provider and
        // initialised with a spec for the given alias, GCM block mode and no padding.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ) {
            keyGenerator = KeyGenerator
                    .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        }


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            keyGenerator.init(new KeyGenParameterSpec.Builder(
                    aliasName,
                    PURPOSE_BOTH)
                    .setBlockModes(BLOCK_MODE)
                    .setEncryptionPaddings(ENCRYPTION_PADDING)
                    .build());
        } else {

            keyGenerator = KeyGenerator.getInstance("supported algorithm here", "AndroidKeyStore");
            keyGenerator.init(128, createSecureRandom());
        }

        return keyGenerator.generateKey();
    }

    byte[] encrypt(Context context, String aliasName, String data) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Without an explicit IV the cipher generates a random one, which getIV returns. GCM
        // appends its authentication tag to doFinal's output, so with the default 128-bit tag the
        // ciphertext is 16 bytes longer than the UTF-8 input.
        cipher.init(Cipher.ENCRYPT_MODE, generateKey(aliasName));
        iv = cipher.getIV();
        byte[] encryptedData = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        // ISO-8859-1 maps each byte 0–255 to exactly one char, so the stored string converts back
        // to the same bytes.
        storeEncrypted(context, aliasName, iv, new String(encryptedData, StandardCharsets.ISO_8859_1));
        return encryptedData;


    }

    SecureRandom createSecureRandom() {
        SecureRandom secureRandom = null;
        try {
            // Draws 128 bytes and then a 5-byte seed from one NativePRNG instance, and seeds a
            // second instance with that seed.
            SecureRandom seedSource = SecureRandom
                    .getInstance("NativePRNG");
            seedSource.nextBytes(new byte[128]);
            byte[] seed = seedSource
                    .generateSeed(5);
            secureRandom = SecureRandom
                    .getInstance("NativePRNG");
            secureRandom.setSeed(seed);
        } catch (NoSuchAlgorithmException ignore) {
            // returns null when NativePRNG is unavailable
        }
        return secureRandom;
    }

    void storeEncrypted(Context context, String alias, byte[] iv, String encryptedData) {
        String encodedIV = new String(iv, StandardCharsets.ISO_8859_1);

        // A null context falls back to the application context held by App.
        if (context == null) {
            context = App.getAppContext().getApplicationContext();
        }
        // With alias "pin", the ciphertext goes to file "pin_data" under key "pin" and the IV to
        // file "pin_iv" under key "pin_iv". Each apply writes asynchronously and separately, so
        // the two files are not updated together.
        SharedPreferences.Editor editor2 = getPrefs(context, alias + "_data").edit();
        editor2.putString(alias, encryptedData);
        editor2.apply();
        SharedPreferences.Editor editor3 = getPrefs(context, alias + "_iv").edit();
        editor3.putString(alias + "_iv", encodedIV);
        editor3.apply();
    }
}
