package com.mitaria.encryptor;

/**
 * Callbacks of an encryptor job (the key-exchange handshake): when it starts, when it ends, and
 * the raw reply it got.
 */
public interface JobListener {

    void workStarted(int count);

    void workFinished(int status);

    void workResult(String data);

    void onworkError(String msg);
}
