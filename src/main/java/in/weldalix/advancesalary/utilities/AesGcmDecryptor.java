package in.weldalix.advancesalary.utilities;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Decrypts AES-GCM data with a secret key stored in the Android Keystore under the given alias.
 */
public class AesGcmDecryptor {

   private KeyStore keyStore;

   /**
    * Decrypt a string with AES algorithm.
    *
    * @param alias is used to get the actual SecretKey.
    * @param data is the encrypted bytes.
    * @param iv the GCM initialization vector.
    * @return decrypted string value.
    * @throws NoSuchPaddingException
    * @throws NoSuchAlgorithmException
    * @throws InvalidAlgorithmParameterException
    * @throws InvalidKeyException
    * @throws BadPaddingException
    * @throws IllegalBlockSizeException
    * @throws UnrecoverableEntryException
    * @throws KeyStoreException
    */
   String decrypt(String alias, byte[] data, byte[] iv) throws InvalidAlgorithmParameterException, InvalidKeyException,
        KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException,
        BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

      String decryptedText = "";
      Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
      // The tag length must match the one used to encrypt. data must end with that 16-byte tag
      // after the ciphertext.
      final GCMParameterSpec spec = new GCMParameterSpec(128, iv); // 128 bit auth tag length
      cipher.init(Cipher.DECRYPT_MODE, getSecretKey2(alias), spec);
      // doFinal checks the tag first. A wrong key, wrong IV or altered data throws
      // AEADBadTagException, a BadPaddingException, and no text is returned.
      decryptedText = new String(cipher.doFinal(data), StandardCharsets.UTF_8);
      return decryptedText;
   }

   AesGcmDecryptor()
           throws IOException, KeyStoreException,
           NoSuchAlgorithmException, CertificateException {
      loadKeyStore();
   }

   /**
    * Get a previously generated key, else throw an exception.
    *
    * @param alias key store alias
    * @return key if exists
    */
   private SecretKey getSecretKey2(String alias) throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableEntryException {

      // getEntry returns null for an unknown alias, so the next line then throws
      // NullPointerException. A non-secret entry throws ClassCastException.
      KeyStore.Entry entry = keyStore.getEntry(alias, null);
      return ((KeyStore.SecretKeyEntry) entry).getSecretKey();
   }

   private void loadKeyStore() throws IOException, KeyStoreException,
           NoSuchAlgorithmException, CertificateException {
         /* Loads the Android Key Store, which holds the cryptographic keys. */
      keyStore = KeyStore.getInstance("AndroidKeyStore");
      // The Android Keystore takes a null load parameter. It must be loaded before getEntry, or
      // getEntry throws KeyStoreException.
      keyStore.load(null);
   }
}
