/*
 * Stand-in for the encryptor's native library "native-lib" (libnative-lib.so), which can't be had.
 * Only JetEncryptor.getData(data, key) is used: it encrypts data for the server whose RSA public
 * key (Base64 of its X.509 encoding) the handshake gave, and returns "p1::p2::p3" where
 * p1 = the RSA-OAEP (SHA-1) encrypted AES-256 key, p2 = the IV, p3 = the AES-256-CBC cipher text
 * of data's UTF-8 bytes, each in Base64 (the same as com.mitaria.encryptor.JavaEncrypt).
 * Built with libcrypto (OpenSSL).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <ctype.h>
#include <openssl/evp.h>
#include <openssl/rand.h>
#include <openssl/rsa.h>
#include <openssl/x509.h>

static EVP_PKEY *read_key(const char *b64) {
    size_t n = strlen(b64), m = 0;
    unsigned char *clean = malloc(n + 1), *der = malloc(n + 1);
    EVP_PKEY *key = NULL;
    for (size_t i = 0; i < n; i++)
        if (!isspace((unsigned char) b64[i])) clean[m++] = b64[i];
    int len = EVP_DecodeBlock(der, clean, (int) m);
    if (len > 0) {
        const unsigned char *p = der;
        key = d2i_PUBKEY(NULL, &p, len);
    }
    free(clean);
    free(der);
    return key;
}

static char *encrypt_for(EVP_PKEY *rsa, const unsigned char *data, int len) {
    unsigned char aes_key[32], iv[16], wrapped[1024];
    size_t wrapped_len = sizeof wrapped;
    int n1 = 0, n2 = 0, ok = 0;
    unsigned char *cipher = malloc(len + 32);
    char *out = NULL;
    EVP_PKEY_CTX *pctx = EVP_PKEY_CTX_new(rsa, NULL);
    EVP_CIPHER_CTX *cctx = EVP_CIPHER_CTX_new();
    if (RAND_bytes(aes_key, sizeof aes_key) == 1 && RAND_bytes(iv, sizeof iv) == 1
        && pctx && EVP_PKEY_encrypt_init(pctx) == 1
        && EVP_PKEY_CTX_set_rsa_padding(pctx, RSA_PKCS1_OAEP_PADDING) == 1
        && EVP_PKEY_encrypt(pctx, wrapped, &wrapped_len, aes_key, sizeof aes_key) == 1
        && cctx && EVP_EncryptInit_ex(cctx, EVP_aes_256_cbc(), NULL, aes_key, iv) == 1
        && EVP_EncryptUpdate(cctx, cipher, &n1, data, len) == 1
        && EVP_EncryptFinal_ex(cctx, cipher + n1, &n2) == 1)
        ok = 1;
    if (ok) {
        size_t cap = 4 * (wrapped_len + sizeof iv + n1 + n2) / 3 + 16;
        out = malloc(cap);
        int k = EVP_EncodeBlock((unsigned char *) out, wrapped, (int) wrapped_len);
        strcpy(out + k, "::");
        k += 2;
        k += EVP_EncodeBlock((unsigned char *) out + k, iv, sizeof iv);
        strcpy(out + k, "::");
        k += 2;
        EVP_EncodeBlock((unsigned char *) out + k, cipher, n1 + n2);
    }
    OPENSSL_cleanse(aes_key, sizeof aes_key);
    EVP_PKEY_CTX_free(pctx);
    EVP_CIPHER_CTX_free(cctx);
    free(cipher);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_mitaria_encryptor_JetEncryptor_getData(JNIEnv *env, jobject self, jstring data, jstring psk) {
    if (data == NULL || psk == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), "no data or key");
        return NULL;
    }
    /* the data's UTF-8 bytes (GetStringUTFChars would give modified UTF-8) */
    jmethodID getBytes = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, data), "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray bytes = (*env)->CallObjectMethod(env, data, getBytes, (*env)->NewStringUTF(env, "UTF-8"));
    if (bytes == NULL)
        return NULL;
    const char *b64 = (*env)->GetStringUTFChars(env, psk, NULL);
    EVP_PKEY *rsa = read_key(b64);
    (*env)->ReleaseStringUTFChars(env, psk, b64);
    if (rsa == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), "not an RSA public key");
        return NULL;
    }
    jsize len = (*env)->GetArrayLength(env, bytes);
    jbyte *plain = (*env)->GetByteArrayElements(env, bytes, NULL);
    char *out = encrypt_for(rsa, (const unsigned char *) plain, len);
    (*env)->ReleaseByteArrayElements(env, bytes, plain, JNI_ABORT);
    EVP_PKEY_free(rsa);
    if (out == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalStateException"), "encryption failed");
        return NULL;
    }
    jsize outLen = (jsize) strlen(out);
    jbyteArray result = (*env)->NewByteArray(env, outLen);
    (*env)->SetByteArrayRegion(env, result, 0, outLen, (const jbyte *) out);
    free(out);
    return result;
}
