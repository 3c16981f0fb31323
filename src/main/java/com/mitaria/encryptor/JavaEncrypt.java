package com.mitaria.encryptor;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * The Java form of the native getData: a fresh AES-256 key encrypts the data (CBC, PKCS#5), the
 * server's RSA key (OAEP, SHA-1) encrypts the AES key. param1 is the wrapped key, param2 the IV,
 * param3 the cipher text, each in Base64.
 */
public class JavaEncrypt {

    private static final String TAG = "JavaEncrypt";

    public static String getData(Context context, String data, String rsaKey) {
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            SecretKey aesKey = keyGenerator.generateKey();
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);

            Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, aesKey, new IvParameterSpec(iv));

            DataModel dataModel = new DataModel();
            dataModel.setParam1(Base64.encodeToString(rsa.doFinal(aesKey.getEncoded()), Base64.NO_WRAP));
            dataModel.setParam2(Base64.encodeToString(iv, Base64.NO_WRAP));
            dataModel.setParam3(Base64.encodeToString(aes.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP));
            return new Gson().toJson(dataModel);
        } catch (Exception e) {
            Log.e(TAG, "getData: ", e);
        }
        return "";
    }
}
