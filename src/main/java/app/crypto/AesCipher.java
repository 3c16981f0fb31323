/*
 * Encrypts and decrypts strings with AES in CBC mode and turns a password into a key on every
 * call. create fills a CipherConfig with fixed algorithm choices plus the caller's password, salt
 * and IV. build then picks a SecureRandom and wraps the IV before handing the config to the
 * private constructor. encrypt and decrypt each hash the password with SHA-256 and feed the Base64
 * of that hash into PBKDF2 with the salt. They run the resulting 128-bit key through a fresh
 * Cipher. Since key and IV stay fixed for an instance, the same plaintext always encrypts to the
 * same Base64 text.
 */
package app.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	/**
	 * Holds every setting used by encrypt and decrypt. It is read on each call and no setter
	 * touches it after build.
	 */
	private final CipherConfig config;

	/**
	 * Use {@link #create(String, String, byte[])} to construct a {@link app.crypto.AesCipher} instance.
	 *
	 * @param config the config for the cipher
	 */
	private AesCipher(final CipherConfig config) {
		this.config = config;
	}

	//--------------------------------------------------------------------------
	// Public methods
	//--------------------------------------------------------------------------

	public static AesCipher create(final String password, final String salt, final byte[] iv) {
		// Builds the config with the defaults from CipherConfig.create. On
		// NoSuchAlgorithmException the trace is printed and null is returned, so a caller must
		// check the result before use.
		try {
			return CipherConfig.create(password, salt, iv).build();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Decrypts the given Base64-encoded String into a String.
	 *
	 * @param cipherText the Base64-encoded String to decrypt.
	 * @return the decrypted {@link String}.
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws UnsupportedEncodingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public String decrypt(final String cipherText) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// A null input gives null back instead of throwing, so null fields survive an encrypt and
		// decrypt round trip.
		if (cipherText == null) {
			return null;
		}

		// Uses the same Base64 flags that encrypt wrote with, so the text must come from encrypt
		// on a cipher with the same config.
		final byte[] cipherBytes = Base64.decode(cipherText, config.getBase64Flags());
		// The key is derived again on each call rather than cached, so every decrypt pays for a
		// digest plus PBKDF2. It equals the key encrypt used only when password and salt match.
		SecretKey key = deriveKey(hashToKeyChars(config.getPassword()));

		Cipher cipher = Cipher.getInstance(config.getTransformation());
		// Decryption must use the same IV as encryption; in CBC a different IV garbles the first
		// block.
		cipher.init(Cipher.DECRYPT_MODE, key, config.getIvSpec(), config.getRandom());
		// doFinal removes the PKCS5 padding. A wrong key or altered text usually fails the padding
		// check with BadPaddingException.
		byte[] decryptedBytes = cipher.doFinal(cipherBytes);
		return new String(decryptedBytes);
	}

	/**
	 * Encrypts the given String into a Base64-encoded String.
	 *
	 * @param plainText the String to encrypt.
	 * @return the Base64-encoded String of the encrypted input String.
	 * @throws InvalidAlgorithmParameterException
	 * @throws InvalidKeyException
	 * @throws UnsupportedEncodingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public String encrypt(final String plainText) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		if (plainText == null) {
			return null;
		}

		SecretKey key = deriveKey(hashToKeyChars(config.getPassword()));
		// The plaintext bytes use the configured charset, which create sets to UTF8.
		byte[] plainBytes = plainText.getBytes(config.getCharset());
		Cipher cipher = Cipher.getInstance(config.getTransformation());
		// The IV spec made in build is reused on every call, which is why equal inputs give equal
		// output.
		cipher.init(Cipher.ENCRYPT_MODE, key, config.getIvSpec(), config.getRandom());
		byte[] cipherBytes = cipher.doFinal(plainBytes);

		// Example: a 5-byte UTF-8 string pads to one 16-byte AES block, which Base64 turns into 24
		// characters.
		return Base64.encodeToString(cipherBytes, config.getBase64Flags());
	}

	/**
	 * Runs PBKDF2 on the supplied password to produce a key of the configured size.
	 *
	 * @param password the password String to derive.
	 * @return the key derived from the input password String.
	 * @throws UnsupportedEncodingException
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeySpecException
	 */
	private SecretKey deriveKey(final char[] password) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeySpecException {
		// The algorithm is PBKDF2WithHmacSHA256 by default; getInstance throws
		// NoSuchAlgorithmException if the platform lacks it.
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(config.getKeyFactoryAlgorithm());
		String saltString = config.getSalt();
		// The salt text is turned into bytes with the configured charset, so the same salt and
		// password always give the same key.
		byte[] saltBytes = saltString.getBytes(config.getCharset());
		// Key size is in bits, so 128 gives a 16-byte key, that is AES-128. The iteration count
		// comes from the config, where create sets it to 1.
		KeySpec keySpec = new PBEKeySpec(password, saltBytes, config.getIterations(), config.getKeySize());
		SecretKey keyFromFactory = keyFactory.generateSecret(keySpec);
		byte[] encoded = keyFromFactory.getEncoded();
		// Rewraps the derived bytes under the configured key algorithm name, AES, so the key is
		// labelled for the AES cipher.
		SecretKey key = new SecretKeySpec(encoded, config.getKeyAlgorithm());
		return key;
	}

	/**
	 * Hashes a String with the configured digest algorithm.
	 *
	 * @param password the String to hash.
	 * @return the hash of the String as unpadded Base64 characters.
	 * @throws UnsupportedEncodingException
	 * @throws NoSuchAlgorithmException
	 */
	private char[] hashToKeyChars(final String password) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// The digest algorithm is SHA256 by default, naming the SHA-256 digest.
		final MessageDigest messageDigest = MessageDigest.getInstance(config.getDigestAlgorithm());
		final byte[] passwordBytes = password.getBytes(config.getCharset());
		messageDigest.update(passwordBytes);
		// SHA-256 yields 32 bytes whatever the password length.
		final byte[] passwordDigest = messageDigest.digest();
		// Example: 32 bytes encode to 43 Base64 characters once the trailing '=' is dropped. Those
		// characters, not the raw digest, become the PBKDF2 password.
		final String passwordDigestString = Base64.encodeToString(passwordDigest, Base64.NO_PADDING);
		return passwordDigestString.toCharArray();
	}

    /**
	 * Configuration for an AesCipher.
	 */
    private static class CipherConfig {
        // Transformation
        private String transformation;
        /**
         * These are flags for android.util.Base64, shared by encrypt and decrypt so both sides use
         * the same format.
         */
        private int base64Flags;
        private String salt;
        /**
         * Charset name passed to getBytes for the plaintext, the salt and the password before
         * hashing.
         */
        private String charset;

        // Settings for keys
        private String keyAlgorithm;
        /**
         * PBKDF2 output length in bits, not bytes.
         */
        private int keySize;
        private int iterations;

        // Digest used to hash the password before key derivation
        private String digestAlgorithm;

        /**
         * Raw IV bytes, read only in build to make ivSpec; encrypt and decrypt use ivSpec.
         */
        private byte[] iv;
        /**
         * Null until build sets it.
         */
        private IvParameterSpec ivSpec;

        private String password;

        // Key factory algorithm
        private String keyFactoryAlgorithm;

        // SecureRandom
        private SecureRandom random;
        /**
         * Tried first in build; if it is unavailable, a default SecureRandom is used instead.
         */
        private String prngAlgorithm;

        private String getKeyFactoryAlgorithm() {
            return keyFactoryAlgorithm;
        }

        private SecureRandom getRandom() {
            return random;
        }

        private String getPrngAlgorithm() {
            return prngAlgorithm;
        }

        private CipherConfig setTransformation(String transformation) {
            this.transformation = transformation;
            return this;
        }

        private CipherConfig setBase64Flags(int flags) {
            this.base64Flags = flags;
            return this;
        }

        private CipherConfig setCharset(String charset) {
            this.charset = charset;
            return this;
        }

        private CipherConfig setPassword(String password) {
            this.password = password;
            return this;
        }

        private CipherConfig setKeyAlgorithm(String keyAlgorithm) {
            this.keyAlgorithm  = keyAlgorithm;
            return this;
        }

        private CipherConfig setSalt(String salt) {
            this.salt = salt;
            return this;
        }

        private CipherConfig setKeyFactoryAlgorithm(String keyFactoryAlgorithm) {
            this.keyFactoryAlgorithm = keyFactoryAlgorithm;
            return this;
        }

        /**
         * Must run after create's setters, because it reads prngAlgorithm and iv to fill random
         * and ivSpec, which encrypt and decrypt need. A missing PRNG algorithm is caught here and
         * replaced by new SecureRandom().
         */
        private AesCipher build() throws NoSuchAlgorithmException {
            try {
                setRandom(SecureRandom.getInstance(getPrngAlgorithm()));
            } catch (NoSuchAlgorithmException e) {
                setRandom(new SecureRandom());
            }
            // IvParameterSpec throws NullPointerException for a null iv. Any length other than 16
            // bytes passes here but makes Cipher.init throw InvalidAlgorithmParameterException.
            setIvSpec(new IvParameterSpec(getIv()));
            return new AesCipher(this);
        }

        private String getTransformation() {
            return transformation;
        }

        private int getBase64Flags() {
            return base64Flags;
        }

        private String getCharset() {
            return charset;
        }

        /**
         * Fills every field except random and ivSpec. Each setter writes one field, so the chain
         * order does not matter, but build must follow before the config is used.
         */
        public static CipherConfig create(final String password, final String salt, final byte[] iv) {
            return new CipherConfig()
                    .setIv(iv)
                    .setPassword(password)
                    .setSalt(salt)
                    .setKeySize(128)
                    .setKeyAlgorithm("AES")
                    .setCharset("UTF8")
                    .setIterations(1)
                    .setDigestAlgorithm("SHA256")
                    .setBase64Flags(Base64.DEFAULT)
                    .setTransformation("AES/CBC/PKCS5Padding")
                    .setPrngAlgorithm("NativePRNG")
                    .setKeyFactoryAlgorithm("PBKDF2WithHmacSHA256");

        }

        private String getDigestAlgorithm() {
            return digestAlgorithm;
        }

        private int getIterations() {
            return iterations;
        }

        private byte[] getIv() {
            return iv;
        }

        private IvParameterSpec getIvSpec() {
            return ivSpec;
        }

        private String getPassword() {
            return password;
        }

        private String getKeyAlgorithm() {
            return keyAlgorithm;
        }

        private int getKeySize() {
            return keySize;
        }

        private String getSalt() {
            return salt;
        }

        public CipherConfig setDigestAlgorithm(final String digestAlgorithm) {
            this.digestAlgorithm = digestAlgorithm;
            return this;
        }

        public CipherConfig setIterations(final int iterations) {
            this.iterations = iterations;
            return this;
        }

        public CipherConfig setIv(final byte[] iv) {
            this.iv = iv;
            return this;
        }

		public CipherConfig setIvSpec(final IvParameterSpec ivSpec) {
			this.ivSpec = ivSpec;
			return this;
		}

        public CipherConfig setKeySize(final int keySize) {
            this.keySize = keySize;
            return this;
        }

        public CipherConfig setRandom(final SecureRandom random) {
            this.random = random;
            return this;
        }

        public CipherConfig setPrngAlgorithm(final String prngAlgorithm) {
            this.prngAlgorithm = prngAlgorithm;
            return this;
        }
    }
}
