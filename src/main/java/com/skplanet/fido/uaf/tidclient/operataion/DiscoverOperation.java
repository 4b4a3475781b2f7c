/*
 * Asks the UAF client for its discovery data; a success is read from the "discoveryData" extra, as
 * resultMessage is overridden, so setResult passes that text to onComplete.
 */
package com.skplanet.fido.uaf.tidclient.operataion;

import android.app.Activity;
import android.content.Intent;

/** DISCOVER: the client's discovery data (its versions and authenticators). */
public class DiscoverOperation extends Operation {
    DiscoverOperation(Activity activity, OperationCallback callback, boolean explicit) {
        super(activity, callback, explicit);
    }

    @Override
    void putRequest(Intent intent) {
        intent.putExtra("UAFIntentType", "DISCOVER");
    }

    @Override
    String resultMessage(Intent data) {
        return data.getStringExtra("discoveryData");
    }
}
