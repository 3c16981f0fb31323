package com.mitaria.encryptor;

/**
 * The handshake's reply: {"code":200,"data":{"key":..,"jwt":..,"cert":..}}.
 */
public class ResponseModel {

    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        // the server's RSA public key (Base64 of its X.509 encoding)
        private String key;
        // the bearer token sent with every request
        private String jwt;
        // the pin of the server's TLS certificate
        private String cert;

        public String getKey() {
            return key;
        }

        public String getJwt() {
            return jwt;
        }

        public String getCert() {
            return cert;
        }
    }
}
