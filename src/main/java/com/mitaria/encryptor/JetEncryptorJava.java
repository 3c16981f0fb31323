/*
 * Replaces the native decryption in processData with JavaEncrypt.getData, keeping the base class's
 * key lookup and its lazy setup of preferences and cipher.
 */
package com.mitaria.encryptor;

import android.content.Context;
import android.util.Log;

import app.crypto.AesCipher;
import app.offlinecache.OfflineCacheHelper;

public class JetEncryptorJava extends JetEncryptor {

    private static final String TAG="JetEncryptorJava";
    @Override
    public String processData(Context context, String encrypted_data){
        // The key is checked before preferences are set up, so in a fresh process with no
        // in-memory key this returns "" even when a key is stored.
        if (getRsaKey() != null && !getRsaKey().isEmpty()) {
            try {
                if (sharedPreferences == null) {
                    sharedPreferences = context.getSharedPreferences("aPMqAPaTR", Context.MODE_PRIVATE);
                }

                if (encryption == null) {
                    encryption = AesCipher.create(OfflineCacheHelper.computeSignatureHash(context), "Salt", new byte[16]);
                }
            } catch (Exception e) {
                Log.e(TAG, "initialize: ", e);
            }
            // Returns JavaEncrypt's string as it is, without the "::" split the base class
            // applies.
            return JavaEncrypt.getData(context, encrypted_data,getRsaKey());
        }else{
            Log.e(TAG,"RSA Key is Null or Empty");
            return "";
        }
    }
}
