/*
 * Carries a registration, authentication or deregistration message to the UAF client under
 * UAF_OPERATION, with the message and channel bindings fixed at creation and the user name and
 * origin set afterwards. Both setters must run before execute, because putRequest reads all four
 * values only when the intent is built; a value never set goes out as a null extra.
 */
package com.skplanet.fido.uaf.tidclient.operataion;

import android.app.Activity;
import android.content.Intent;

/** UAF_OPERATION: a registration, authentication or deregistration message of the server. */
public class ProcessUafOperation extends Operation {
    private final String message;
    private final String channelBindings;
    private String userName;
    private String origin;

    ProcessUafOperation(Activity activity, String message, String channelBindings, OperationCallback callback, boolean explicit) {
        super(activity, callback, explicit);
        this.message = message;
        this.channelBindings = channelBindings;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    @Override
    void putRequest(Intent intent) {
        intent.putExtra("UAFIntentType", "UAF_OPERATION");
        intent.putExtra("message", message);
        intent.putExtra("origin", origin);
        intent.putExtra("channelBindings", channelBindings);
        intent.putExtra("userName", userName);
    }
}
