/*
 * Holds one shared JetEncryptor that gets key material from a native handshake and then uses it to
 * unpack encrypted payloads. Either initialize (a blocking native init) or initInBackground (an
 * EncryptedTcpClient task) parses a JSON response. On code 200 it stores the key, JWT and
 * certificate in fields and, encrypted with AesCipher, in private SharedPreferences. Getters
 * prefer the in-memory field and fall back to decrypting the stored copy. processData passes the
 * stored key to native getData and turns the three "::"-separated fields into JSON. The static
 * preferences and cipher must be created by a call that takes a Context before stored values can
 * be read.
 */
package com.mitaria.encryptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import app.crypto.AesCipher;
import app.offlinecache.OfflineCacheHelper;

import com.google.gson.Gson;

public class JetEncryptor {

    private static final String TAG = "JetEncryptor";

    static {
        // Runs when the class is first used; the native init and getData methods below depend on
        // these libraries.
        System.loadLibrary("native-lib");
        System.loadLibrary("network_socket");
    }

    /**
     * In-memory copy of the certificate from the last successful response; setCert also writes an
     * encrypted copy to preferences so getCertKey can recover it in a new process.
     */
    private String cert;
    /**
     * Set to true only after a response with code 200 is parsed; a failed or unparsable response
     * resets it to false.
     */
    private boolean isInilized = false;
    private AsyncTask asyncTask;
    private String jwtkey;
    private String rsaKey;
    /**
     * Static, so every instance and subclass shares it; it stays null until a method taking a
     * Context creates it, and until then getters return only in-memory fields.
     */
    protected static SharedPreferences sharedPreferences;
    protected static AesCipher encryption;
    /**
     * Last parsed response, overwritten by each initialize call or background result.
     */
    ResponseModel responseModel;
    Gson gson = new Gson();

    /**
     * Returns the cached JWT if it is non-empty, otherwise decrypts the "jwtkey" preference; a
     * null cipher or a failed decrypt is logged and yields "".
     */
    public String getJwtkey() {
        if (jwtkey != null && !jwtkey.isEmpty()) {
            return jwtkey;
        } else {
            if (sharedPreferences != null) {
                try {
                    return encryption.decrypt(sharedPreferences.getString("jwtkey", ""));
                } catch (Exception e) {
                    Log.e(TAG, "getJwtkey: ", e);
                }
            }
        }
        return "";
    }

    private static JetEncryptor ourInstance = null;

    /**
     * Creates the singleton lazily but sets up neither preferences nor cipher, so this call alone
     * cannot make stored values readable.
     */
    public static JetEncryptor getInstance() {

        if (ourInstance == null) {
            ourInstance = new JetEncryptor();
        }

        return ourInstance;
    }


    /**
     * Same lookup as getJwtkey for the "rsaKey" entry; processData passes its result to native
     * getData as the psk.
     */
    protected String getRsaKey() {
        if (this.rsaKey != null && !this.rsaKey.isEmpty())
            return this.rsaKey;
        else {
            if (sharedPreferences != null) {
                try {
                    return encryption.decrypt(sharedPreferences.getString("rsaKey", ""));
                } catch (Exception e) {
                    Log.e(TAG, "getRsaKey: ", e);
                }
            }
        }
        return "";
    }

    /**
     * Fills the static preferences and cipher once, building the cipher from OfflineCacheHelper's
     * signature hash of the context; a failure is logged and the instance is still returned with
     * those statics possibly null.
     */
    public static JetEncryptor getInstance(Context context) {

        if (ourInstance == null) {
            ourInstance = new JetEncryptor();
        }

        try {
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences("aPMqAPaTR", Context.MODE_PRIVATE);
            }

            if (encryption == null) {
                encryption = AesCipher.create(OfflineCacheHelper.computeSignatureHash(context), "Salt", new byte[16]);
            }
        } catch (Exception e) {
            Log.e(TAG, "getInstance: ", e);
        }
        return ourInstance;
    }


    /**
     * Reads the same "rsaKey" entry as getRsaKey and returns the same value.
     */
    protected String getRSAPubKey() {
        if (this.rsaKey != null && !this.rsaKey.isEmpty())
            return this.rsaKey;
        else {
            if (sharedPreferences != null) {
                try {
                    return encryption.decrypt(sharedPreferences.getString("rsaKey", ""));
                } catch (Exception e) {
                    Log.e(TAG, "getRSAPubKey: ", e);
                }
            }
        }
        return "";
    }

    /**
     * Does the handshake synchronously; initialize reads the bytes as UTF-8 text with a JSON
     * object starting at the first '{'.
     */
    private native byte[] init(Context context, boolean isSSL, String filePath, final int mode, final String serviceAppID, final String apikey,final String client);

    private void setInilized(boolean inilized) {
        isInilized = inilized;
    }

    public boolean isInilized() {
        return isInilized;
    }

    /**
     * The field is set before encrypting, so the in-memory value holds even when the cipher is
     * null or encrypt throws; only the preference write is skipped.
     */
    public void setJwtkey(String jwtkey) {
        this.jwtkey = jwtkey;
        try {
            String enc_rsakey = encryption.encrypt(jwtkey);
            if (sharedPreferences != null)
                sharedPreferences.edit().putString("jwtkey", enc_rsakey).apply();
        } catch (Exception e) {
            Log.e(TAG, "setJwtkey: ", e);
        }
    }

    private void setRsaKey(String rsaKey) {
        this.rsaKey = rsaKey;
        try {
            String enc_rsakey = encryption.encrypt(rsaKey);
            if (sharedPreferences != null)
                sharedPreferences.edit().putString("rsaKey", enc_rsakey).apply();
        } catch (Exception e) {
            Log.e(TAG, "setRsaKey: ", e);
        }
    }

    /**
     * Stores the value under "cert", in the same order of steps as setJwtkey.
     */
    public void setCert(String cert) {
        this.cert = cert;
        try {
            String enc_cert = encryption.encrypt(cert);
            if (sharedPreferences != null)
                sharedPreferences.edit().putString("cert", enc_cert).apply();
        } catch (Exception e) {
            Log.e(TAG, "setCert: ", e);
        }
    }

    /**
     * Returns the cached certificate or decrypts the "cert" preference, falling back to "" in the
     * same way as getJwtkey.
     */
    public String getCertKey() {
        if (this.cert != null && !this.cert.isEmpty())
            return cert;
        else {
            if (sharedPreferences != null) {
                try {
                    return encryption.decrypt(sharedPreferences.getString("cert", ""));
                } catch (Exception e) {
                    Log.e(TAG, "getCertKey: ", e);
                }
            }
        }
        return "";
    }

    /**
     * processData calls this with the stored key as psk and reads the returned bytes as text made
     * of three "::"-separated fields.
     */
    private native byte[] getData(String encryptedString, String psk);

    // Reads the package signatures but does not use them; always returns an empty string.
    public String getPackageHash(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Passing true lets the running task be interrupted; only the last started task is tracked, so
     * earlier ones cannot be cancelled here.
     */
    public void cancelInitJob() {
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
    }


    /**
     * Non-blocking form of initialize: results reach the caller only through jobListener, and the
     * return value is -1 on every path. It cancels any earlier task first, so at most one tracked
     * handshake is pending.
     */
    public int initInBackground(Context context, final JobListener jobListener, boolean isSSL, String filePath, final int mode, final String serviceAppID, final String apikey,final String clientPackage) {
        cancelInitJob();
        try {
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences("aPMqAPaTR", Context.MODE_PRIVATE);
            }

            if (encryption == null) {
                encryption = AesCipher.create(OfflineCacheHelper.computeSignatureHash(context), "Salt", new byte[16]);
            }
        } catch (Exception e) {
            Log.e(TAG, "initInBackground: ", e);
        }
        try {
            EncryptedTcpClient encryptedTcpClient = new EncryptedTcpClient(context, isSSL, filePath, mode, serviceAppID, apikey, clientPackage, new JobListener() {
                @Override
                public void workStarted(int count) {
                    // Reports 100 to the caller whatever count the client passes.
                    jobListener.workStarted(100);
                }

                // The client's finish signal is ignored; success is reported from workResult
                // instead, after the response is parsed and stored.
                @Override
                public void workFinished(int status) {


                }

                @Override
                public void workResult(String data) {

                    try {
                        if (data == null) {
                            setInilized(false);
                            jobListener.onworkError(data);
                        } else {
                            // Drops any prefix before the first '{': for "OK{\"code\":200}"
                            // parsing starts at index 2. With no '{', indexOf gives -1, substring
                            // throws, and the catch below reports the error.
                            String json = data.substring(data.indexOf("{"), data.length());
                            responseModel = gson.fromJson(json, ResponseModel.class);
                            // A code other than 200 leaves the stored values unchanged and passes
                            // the raw data to onworkError.
                            if (responseModel.getCode() == 200) {
                                if (responseModel.getData().getKey() != null) {
                                    setRsaKey(responseModel.getData().getKey());
                                }
                                if (responseModel.getData().getJwt() != null) {
                                    setJwtkey(responseModel.getData().getJwt());
                                }

                                if (responseModel.getData().getCert() != null) {
                                    setCert(responseModel.getData().getCert());
                                }
                                setInilized(true);
                                try {
                                    // 11 is the success status sent to the caller; an exception
                                    // from the listener is logged and does not mark the job as
                                    // failed.
                                    jobListener.workFinished(11);
                                } catch (Exception e) {
                                    Log.e(TAG, "workResult: ", e);
                                }
                            } else {
                                setInilized(false);
                                jobListener.onworkError(data);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "workResult: ", e);
                        setInilized(false);
                        jobListener.onworkError(data);
                    }
                }

                @Override
                public void onworkError(String msg) {
                    // Client errors are forwarded unchanged and do not change isInilized.
                    jobListener.onworkError(msg);
                }
            });
            // Keeps the task so that cancelInitJob can cancel it later.
            asyncTask = encryptedTcpClient.execute();
        } catch (Exception e) {
            Log.e(TAG, "initInBackground: ", e);
        }

        return -1;
    }

    /**
     * Blocking form: returns 1 after a 200 response is stored and -1 otherwise; on failure the
     * listener is not called, unlike in initInBackground.
     */
    public int initialize(Context context, final JobListener jobListener, boolean isSSL, String filePath, final int mode, final String serviceAppID, final String apikey,final String clientPackage) {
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
        try {
            byte[] data = init(context, isSSL, filePath, mode, serviceAppID, apikey,clientPackage);
            String response = new String(data, "UTF-8");
            response = response.substring(response.indexOf("{"), response.length());
            responseModel = gson.fromJson(response, ResponseModel.class);
            if (responseModel.getCode() == 200) {
                if (responseModel.getData().getKey() != null) {
                    setRsaKey(responseModel.getData().getKey());
                }
                if (responseModel.getData().getJwt() != null) {
                    setJwtkey(responseModel.getData().getJwt());
                }

                if (responseModel.getData().getCert() != null) {
                    setCert(responseModel.getData().getCert());
                }
                setInilized(true);
            } else {
                return -1;
            }

            try {
                // Called only after the values are saved, so the listener already sees isInilized
                // as true.
                jobListener.workFinished(11);
            } catch (Exception e) {
                Log.e(TAG, "initialize: ", e);
            }
            return 1;
        } catch (Exception e) {
            Log.e(TAG, "initialize: ", e);
            return -1;
        }
    }

    /**
     * Needs a non-empty key from memory or preferences; returns "" when none is found or when
     * decryption or parsing fails.
     */
    public String processData(Context context, String encrypted_data) {
        try {
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences("aPMqAPaTR", Context.MODE_PRIVATE);
            }

            if (encryption == null) {
                encryption = AesCipher.create(OfflineCacheHelper.computeSignatureHash(context), "Salt", new byte[16]);
            }
            // Each getRsaKey call here may decrypt the preference again when no in-memory key is
            // cached.
            if (getRsaKey() != null && !getRsaKey().isEmpty()) {
                byte[] data = getData(encrypted_data, getRsaKey());


                // Encoding and then decoding returns the same bytes, so actualData is the native
                // output as text in the platform default charset.
                String processed_data = Base64.encodeToString(data, Base64.DEFAULT);

                byte[] data64=Base64.decode(processed_data,Base64.DEFAULT);
                String actualData = new String(data64);
                try {
                    DataModel dataModel=new DataModel();
                    // Needs at least three fields: "a::b::c::d" gives a, b and c and drops d,
                    // while "a::b" throws ArrayIndexOutOfBoundsException, is caught, and the
                    // method returns "".
                    String[] fields = actualData.split("::");
                    dataModel.setParam1(fields[0]);
                    dataModel.setParam2(fields[1]);
                    dataModel.setParam3(fields[2]);
                    return gson.toJson(dataModel);
                } catch (Exception e) {
                    Log.e(TAG, "processData: ", e);
                }
            } else {
                Log.e(TAG, "No RSA key Found");
            }
        } catch (Exception e) {
            Log.e(TAG, "processData: ", e);
        }
        return "";
    }


    /**
     * Works like the Context overload but never sets up preferences or cipher, so a stored key is
     * found only after an earlier call that took a Context; otherwise only an in-memory key works.
     */
    public String processData(String encrypted_data) {
        try {

            if (getRsaKey() != null && !getRsaKey().isEmpty()) {
                byte[] data = getData(encrypted_data, getRsaKey());


                String processed_data = Base64.encodeToString(data, Base64.DEFAULT);

                byte[] data64=Base64.decode(processed_data,Base64.DEFAULT);
                String actualData = new String(data64);
                try {
                    DataModel dataModel=new DataModel();
                    String[] fields = actualData.split("::");
                    dataModel.setParam1(fields[0]);
                    dataModel.setParam2(fields[1]);
                    dataModel.setParam3(fields[2]);
                    return gson.toJson(dataModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "No RSA key Found");
            }
        } catch (Exception e) {
            Log.e(TAG, "processData: ", e);
        }
        return "";
    }

}
