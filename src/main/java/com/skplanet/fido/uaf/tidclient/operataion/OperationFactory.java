/*
 * Builds each kind of UAF client request; the constructors are package-private, so code outside
 * the package gets operations only here, and each one still needs setRequestCode and execute. The
 * process operation keeps its own type so that setUserName and setOrigin can be called before
 * execute.
 */
package com.skplanet.fido.uaf.tidclient.operataion;

import android.app.Activity;
import android.content.Intent;

/** The UAF client requests that a web page's calls make. */
public final class OperationFactory {
    private OperationFactory() {
    }

    public static Operation createDiscover(Activity activity, OperationCallback callback, boolean explicit) {
        return new DiscoverOperation(activity, callback, explicit);
    }

    public static ProcessUafOperation createProcess(Activity activity, String message, String channelBindings,
                                                    OperationCallback callback, boolean explicit) {
        return new ProcessUafOperation(activity, message, channelBindings, callback, explicit);
    }

    public static Operation createCheckPolicy(Activity activity, String message, OperationCallback callback, boolean explicit) {
        return new CheckPolicyOperation(activity, message, callback, explicit);
    }

    /** UAF_OPERATION_COMPLETION_STATUS: tells the client how the server took its response; nobody waits for an answer. */
    public static Operation createNotify(Activity activity, final String message, final int responseCode, boolean explicit) {
        // With a null callback, setResult returns after logging and a failed start only logs a
        // warning, so this request never calls back.
        return new Operation(activity, null, explicit) {
            @Override
            void putRequest(Intent intent) {
                intent.putExtra("UAFIntentType", "UAF_OPERATION_COMPLETION_STATUS");
                intent.putExtra("message", message);
                // The code is narrowed to a short, so values out of its range wrap; for example
                // 70000 goes out as 4464.
                intent.putExtra("responseCode", (short) responseCode);
            }
        };
    }
}
