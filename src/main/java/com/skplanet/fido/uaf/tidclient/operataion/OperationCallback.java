package com.skplanet.fido.uaf.tidclient.operataion;

/** The answer of a UAF operation: the client's message, or its UAF error code. */
public interface OperationCallback {
    void onComplete(String message);

    void onError(int errorCode);
}
