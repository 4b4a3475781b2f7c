/*
 * Asks the UAF client to check the server's message under CHECK_POLICY; execute in Operation sends
 * it, and a success is read from the default "message" extra. setOrigin must run before execute,
 * since putRequest reads origin only when the intent is built.
 */
package com.skplanet.fido.uaf.tidclient.operataion;

import android.app.Activity;
import android.content.Intent;

/** CHECK_POLICY: whether the client could process the server's message. */
public class CheckPolicyOperation extends Operation {
    private final String message;
    private String origin;

    CheckPolicyOperation(Activity activity, String message, OperationCallback callback, boolean explicit) {
        super(activity, callback, explicit);
        this.message = message;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @Override
    void putRequest(Intent intent) {
        intent.putExtra("UAFIntentType", "CHECK_POLICY");
        intent.putExtra("message", message);
        intent.putExtra("origin", origin);
    }
}
