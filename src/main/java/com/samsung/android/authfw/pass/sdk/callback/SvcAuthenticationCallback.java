/*
 * Receives operation results as JSON strings, parses them into ResultDataArgs and hands them to
 * the app's listener on the main thread. The constructor fixes the operation code and listener and
 * registers the instance with PassConnector as a death recipient. onResult parses the string,
 * unregisters, and posts a SvcAuthenticationRunner; binderDied posts a runner carrying a result
 * built from the operation code and 255 instead. The runner picks a delivery method by operation
 * code, casts the stored listener to the matching listener type and calls its onFinished,
 * reporting 255 when the result is missing or names another operation.
 */
package com.samsung.android.authfw.pass.sdk.callback;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.authfw.pass.common.ErrorCode;
import com.samsung.android.authfw.pass.common.args.AuthenticateResult;
import com.samsung.android.authfw.pass.common.args.ResultDataArgs;
import com.samsung.android.authfw.pass.common.args.SimpleLoginTransactionResult;
import com.samsung.android.authfw.pass.sdk.listener.AuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.BindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForAuthenticateListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForBindListener;
import com.samsung.android.authfw.pass.sdk.listener.PrepareForUnbindListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInListener;
import com.samsung.android.authfw.pass.sdk.listener.SimpleLogInTransactionListener;
import com.samsung.android.authfw.pass.sdk.listener.TidAuthListener;
import com.samsung.android.authfw.pass.sdk.listener.UnbindListener;
import com.samsung.android.authfw.pass.sdk.service.PassConnector;
import com.samsung.android.authfw.pass.sdk.util.sdkLog;

import f.i.a.a.b;

/**
 * Each instance serves one operation and one listener. Both are fixed at construction and passed
 * to every runner the instance posts.
 */
public class SvcAuthenticationCallback extends b.a implements IBinder.DeathRecipient {
    private static final String TAG = SvcAuthenticationCallback.class.getSimpleName();

    private final Context mContext;
    /**
     * Compared with the operation code inside each parsed result, so a result for any other
     * operation reaches the listener as 255 rather than with its own data.
     */
    private final int mOperationCode;
    private final Object mAppListener; // one of the listener types, chosen by the operation code

    /**
     * Registration is the last step, so the code and listener fields that binderDied reads are
     * already set by the time the instance can receive a death notice.
     */
    public SvcAuthenticationCallback(@NonNull Context context,
                               int operationCode,
                               @NonNull Object appListener) {
        mContext = context;
        // operation 38 is reported back as operation 35
        if (38 == operationCode) {
            // Because of this remap the runner routes 38 through the case 35 branch, doReturnAuth,
            // and a result for it must carry 35 to pass the operation match check.
            mOperationCode = 35;
        } else {
            mOperationCode = operationCode;
        }
        mAppListener = appListener;

        // This registration is removed only in onResult. binderDied does not remove it.
        PassConnector.getInstance().addDeathRecipient(context, this);
    }

    @Override
    public void binderDied() {
        sdkLog.e(TAG, "binderDied");

        ResultDataArgs resultDataArgs = ResultDataArgs.newBuilder(mOperationCode, 255)
                .build();
        // Post real action on the main thread
        new Handler(Looper.getMainLooper()).post(new SvcAuthenticationRunner(mOperationCode, resultDataArgs, mAppListener));
    }

    @Override
    public void onResult(@NonNull String result) {
        ResultDataArgs resultDataArgs = null;

        try {
            // Only IllegalArgumentException and IllegalStateException are caught here. Any other
            // exception from fromJson leaves the method before the death recipient is removed and
            // before anything is posted.
            resultDataArgs = ResultDataArgs.fromJson(result);
        } catch(IllegalArgumentException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalArgumentException.");
        } catch(IllegalStateException e) {
            sdkLog.e(TAG, "ResultDataArgs.fromJson(result=" + result + ") occurred IllegalStateException.");
        }

        // Error 21 is only logged here. It then goes the normal way, so the listener gets 21.
        if (null != resultDataArgs && 21 == resultDataArgs.getErrorCode()) {
            sdkLog.w(TAG, "Need to update samsung pass framework!");
        }

        // remove listener
        PassConnector.getInstance().removeDeathRecipient(this);

        // Post real action on the main thread
        new Handler(Looper.getMainLooper()).post(new SvcAuthenticationRunner(mOperationCode, resultDataArgs, mAppListener));
    }

    /**
     * Static, so it holds no reference to the outer callback and needs only its three final
     * fields. It is built in onResult or binderDied and runs later on the main looper.
     */
    private final static class SvcAuthenticationRunner implements Runnable {
        private final int mOperationCode;
        /**
         * Null when parsing failed in onResult. Every delivery method checks this right after the
         * listener cast.
         */
        private final ResultDataArgs mResultDataArgs;

        private final Object mAppListener; // one of the listener types, chosen by the operation code

        private SvcAuthenticationRunner(int operationCode,
                                        @Nullable ResultDataArgs resultDataArgs,
                                        @NonNull Object appListener) {
            mOperationCode = operationCode;
            mResultDataArgs = resultDataArgs;
            mAppListener = appListener;
        }

        @Override
        public void run() {
            // Routes by the stored and possibly remapped code, not by the code inside the result.
            // Several codes share one method: 33, 39 and 12289 all go to doReturnBind, and 8224
            // and 8226 use doReturnPrepareForAuth, so their listener must be a
            // PrepareForAuthenticateListener.
            switch (mOperationCode) {
                case 4098:
                    doReturnPrepareSimpleLoginApp(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case 4099:
                    doReturnSimpleLoginApp(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case 33:
                case 39:
                case 12289:
                    doReturnBind(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case 32:
                case 12288:
                    doReturnPrepareForBind(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case 35:
                case 40:
                case 12291:
                    doReturnAuth(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case 34:
                case 12290:
                    doReturnPrepareForAuth(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case 36:
                case 12292:
                    doReturnPrepareForUnbind(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case 37:
                case 41:
                case 12293:
                    doReturnUnbind(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case 8225:
                case 8227:
                    doReturnTidAuth(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                case 8224:
                case 8226:
                    doReturnPrepareForAuth(mOperationCode, mResultDataArgs, mAppListener);
                    break;

                default:
                    // An unknown code drops the result with only this log line, and no listener is
                    // called.
                    sdkLog.e(TAG, "op Code is invalid");
                    break;
            }
        }

        /**
         * Unlike the bind and auth paths, failures are raised as exceptions inside one try block
         * and all end in onFinished(255, null). Anything thrown in that block, including from the
         * listener's own onFinished, is handled the same way.
         */
        private void doReturnSimpleLoginApp(int operationCode,
                                            @Nullable ResultDataArgs resultDataArgs,
                                            @NonNull Object appListener) {
            SimpleLogInListener simpleLogInListener = null;
            try {
                // A listener of the wrong type throws ClassCastException and leaves the variable
                // null. A null appListener also casts to null. Both cases end at the return below
                // without any callback; every delivery method uses this same pattern.
                simpleLogInListener = (SimpleLogInListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }

            if (null == simpleLogInListener) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            try {
                if (null == resultDataArgs) {
                    throw new Exception("invalid result");
                }

                // The result must name the same operation as this runner. For example, a 4099
                // runner given a result carrying 4098 ends in onFinished(255, null).
                if (operationCode != resultDataArgs.getOperationCode()) {
                    throw new Exception("Operation is not matched");
                }

                int errorCode = resultDataArgs.getErrorCode();
                // Only error code 0 carries the token. Any other code, including 21, which
                // onResult only logs, goes to the listener unchanged with a null token.
                if (0 == errorCode) {
                    String authToken = resultDataArgs.getSimpleLoginAuthToken();
                    sdkLog.i(TAG, "ma " + errorCode);
                    simpleLogInListener.onFinished(errorCode, authToken);
                    return;
                }

                sdkLog.e(TAG, "Error - " + ErrorCode.stringValueOf(errorCode));
                simpleLogInListener.onFinished(errorCode, /*authToken*/ null);

            } catch (Exception e) {
                sdkLog.e(TAG, "Exception - " + e.getMessage());
                simpleLogInListener.onFinished(255, /*authToken*/ null);
            }
        }
        
        /**
         * Serves 35, 40 and 12291, and 38 through its remap to 35. It checks the listener, then
         * that a result is present, then that the operation matches. A non-zero error code is
         * passed straight through with a null result; only code 0 leads to parsing the
         * authenticate JSON.
         */
        private void doReturnAuth(int operationCode,
                                  @Nullable ResultDataArgs resultDataArgs,
                                  @NonNull Object appListener) {
            AuthenticateListener authListener = null;
            try {
                authListener = (AuthenticateListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }
            if (null == authListener) {
                // A listener of the wrong type is never called back; this log line is the only
                // trace of the dropped result.
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (null == resultDataArgs) {
                authListener.onFinished(255, /*authResult*/ null);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            if (operationCode != resultDataArgs.getOperationCode()) {
                authListener.onFinished(255, /*authResult*/ null);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            // A non-zero code skips parsing entirely, so the listener sees, for example, 21 with a
            // null AuthenticateResult.
            if (0 != errorCode) {
                authListener.onFinished(errorCode, /*authResult*/ null);
                return;
            }

            String jsonAuthResult = resultDataArgs.getAuthenticateResult();
            AuthenticateResult authResult = null;
            try {
                // Either caught parse exception turns a successful 0 into 255 for the listener,
                // with a null result.
                authResult = AuthenticateResult.fromJson(jsonAuthResult);
            } catch(IllegalArgumentException e) {
                sdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + jsonAuthResult + ") occurred IllegalArgumentException.");
                authListener.onFinished(255, /*authResult*/ null);
                return;
            } catch(IllegalStateException e) {
                sdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + jsonAuthResult + ") occurred IllegalStateException.");
                authListener.onFinished(255, /*authResult*/ null);
                return;
            }

            sdkLog.i(TAG, "sa " + errorCode);
            authListener.onFinished(errorCode, authResult);
        }

        /**
         * Follows the same sequence as doReturnAuth for 33, 39 and 12289 with a BindListener. On
         * success it also delivers an AuthenticateResult parsed from getAuthenticateResult, and
         * parse exceptions become 255.
         */
        private void doReturnBind(int operationCode,
                                  @Nullable ResultDataArgs resultDataArgs,
                                  @NonNull Object appListener) {
            BindListener bindListener = null;
            try {
                bindListener = (BindListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }
            if (null == bindListener) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (null == resultDataArgs) {
                bindListener.onFinished(255, /*authResult*/ null);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            if (operationCode != resultDataArgs.getOperationCode()) {
                bindListener.onFinished(255, /*authResult*/ null);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            if (0 != errorCode) {
                bindListener.onFinished(errorCode, /*authResult*/ null);
                return;
            }

            String jsonAuthResult = resultDataArgs.getAuthenticateResult();
            AuthenticateResult authResult = null;
            try {
                authResult = AuthenticateResult.fromJson(jsonAuthResult);
            } catch(IllegalArgumentException e) {
                sdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + jsonAuthResult + ") occurred IllegalArgumentException.");
                bindListener.onFinished(255, /*authResult*/ null);
                return;
            } catch(IllegalStateException e) {
                sdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + jsonAuthResult + ") occurred IllegalStateException.");
                bindListener.onFinished(255, /*authResult*/ null);
                return;
            }

            sdkLog.i(TAG, "sb " + errorCode);
            bindListener.onFinished(errorCode, authResult);
        }

        /**
         * Mirrors doReturnBind for 37, 41 and 12293 with an UnbindListener. The successful payload
         * is parsed with AuthenticateResult.fromJson here too.
         */
        private void doReturnUnbind(int operationCode,
                                  @Nullable ResultDataArgs resultDataArgs,
                                  @NonNull Object appListener) {
            UnbindListener unbindListener = null;
            try {
                unbindListener = (UnbindListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }
            if (null == unbindListener) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (null == resultDataArgs) {
                unbindListener.onFinished(255, /*authResult*/ null);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            if (operationCode != resultDataArgs.getOperationCode()) {
                unbindListener.onFinished(255, /*authResult*/ null);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            if (0 != errorCode) {
                unbindListener.onFinished(errorCode, /*authResult*/ null);
                return;
            }

            String jsonAuthResult = resultDataArgs.getAuthenticateResult();
            AuthenticateResult authResult = null;
            try {
                authResult = AuthenticateResult.fromJson(jsonAuthResult);
            } catch(IllegalArgumentException e) {
                sdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + jsonAuthResult + ") occurred IllegalArgumentException.");
                unbindListener.onFinished(255, /*authResult*/ null);
                return;
            } catch(IllegalStateException e) {
                sdkLog.e(TAG, "AuthenticateResult.fromJson(authResult=" + jsonAuthResult + ") occurred IllegalStateException.");
                unbindListener.onFinished(255, /*authResult*/ null);
                return;
            }

            sdkLog.i(TAG, "su " + errorCode);
            unbindListener.onFinished(errorCode, authResult);
        }

        /**
         * The prepare methods deliver only a code. It is 255 when the result is missing or names
         * another operation; otherwise it is the result's own error code, 0 included, with no
         * payload to parse.
         */
        private void doReturnPrepareForBind(int operationCode,
                                            @Nullable ResultDataArgs resultDataArgs,
                                            @NonNull Object appListener) {
            PrepareForBindListener bindListener = null;
            try {
                bindListener = (PrepareForBindListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }
            if (null == bindListener) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (null == resultDataArgs) {
                bindListener.onFinished(255);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            if (operationCode != resultDataArgs.getOperationCode()) {
                bindListener.onFinished(255);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            sdkLog.i(TAG, "spb " + errorCode);

            bindListener.onFinished(errorCode);
        }

        /**
         * Shared by 34 and 12290, and by 8224 and 8226 from the switch, so each of those
         * operations needs a PrepareForAuthenticateListener. Otherwise it behaves like
         * doReturnPrepareForBind, logging the code before delivering it.
         */
        private void doReturnPrepareForAuth(int operationCode,
                                            @Nullable ResultDataArgs resultDataArgs,
                                            @NonNull Object appListener) {
            PrepareForAuthenticateListener authListener = null;
            try {
                authListener = (PrepareForAuthenticateListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }
            if (null == authListener) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (null == resultDataArgs) {
                authListener.onFinished(255);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            if (operationCode != resultDataArgs.getOperationCode()) {
                authListener.onFinished(255);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            sdkLog.i(TAG, "spa " + errorCode);

            authListener.onFinished(errorCode);
        }

        /**
         * Uses the same code-only delivery as the other prepare methods, for 36 and 12292 with a
         * PrepareForUnbindListener.
         */
        private void doReturnPrepareForUnbind(int operationCode,
                                            @Nullable ResultDataArgs resultDataArgs,
                                            @NonNull Object appListener) {
            PrepareForUnbindListener unbindListener = null;
            try {
                unbindListener = (PrepareForUnbindListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }
            if (null == unbindListener) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (null == resultDataArgs) {
                unbindListener.onFinished(255);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            if (operationCode != resultDataArgs.getOperationCode()) {
                unbindListener.onFinished(255);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            sdkLog.i(TAG, "spu " + errorCode);

            unbindListener.onFinished(errorCode);
        }

        /**
         * Built like doReturnSimpleLoginApp, with one try block in which every failure reports
         * 255, 0 and 0L. On code 0 it instead parses the transaction JSON and passes along its
         * expiry seconds and sent time.
         */
        private void doReturnPrepareSimpleLoginApp(int operationCode,
                                                   @Nullable ResultDataArgs resultDataArgs,
                                                   @NonNull Object appListener) {
            SimpleLogInTransactionListener simpleLogInListener = null;
            try {
                simpleLogInListener = (SimpleLogInTransactionListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }

            if (null == simpleLogInListener) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            try {
                if (null == resultDataArgs) {
                    throw new Exception("invalid result");
                }

                if (operationCode != resultDataArgs.getOperationCode()) {
                    throw new Exception("Operation is not matched");
                }

                int errorCode = resultDataArgs.getErrorCode();
                if (0 == errorCode) {
                    // If fromJson throws, or returns null so that the getter calls throw, control
                    // falls to the catch below and the listener gets onFinished(255, 0, 0L).
                    SimpleLoginTransactionResult simpleLoginResult = SimpleLoginTransactionResult.fromJson(resultDataArgs.getAuthenticateResult());
                    sdkLog.i(TAG, "mpa " + errorCode);
                    simpleLogInListener.onFinished(errorCode, simpleLoginResult.getExpireSec(), simpleLoginResult.getSentTime());
                    return;
                }

                sdkLog.e(TAG, "Error - " + ErrorCode.stringValueOf(errorCode));
                // Non-zero codes send zeros for the expiry and sent time, so a listener can rely
                // on those two values only when the code is 0.
                simpleLogInListener.onFinished(errorCode, 0, 0L);

            } catch (Exception e) {
                sdkLog.e(TAG, "Exception - " + e.getMessage());
                simpleLogInListener.onFinished(255, 0, 0L);
            }
        }

        /**
         * Serves 8225 and 8227. Unlike the other paths, a non-zero code still delivers a string,
         * taken from getAdditionalData, while code 0 delivers getCallbackUrlResponse; a missing or
         * mismatched result gives 255 with null.
         */
        private void doReturnTidAuth(int operationCode,
                                     @Nullable ResultDataArgs resultDataArgs,
                                     @NonNull Object appListener) {
            TidAuthListener tidAuthListener = null;
            try {
                tidAuthListener = (TidAuthListener) appListener;
            } catch (ClassCastException e) {
                sdkLog.e(TAG, "getting listener failed");
            }
            if (null == tidAuthListener) {
                sdkLog.e(TAG, "invalid listener");
                return;
            }

            if (null == resultDataArgs) {
                tidAuthListener.onFinished(255, null);
                sdkLog.e(TAG, "invalid result");
                return;
            }

            if (operationCode != resultDataArgs.getOperationCode()) {
                tidAuthListener.onFinished(255, null);
                sdkLog.e(TAG, "Operation is not matched");
                return;
            }

            int errorCode = resultDataArgs.getErrorCode();
            // The error branch passes the result's additional data rather than null, so the
            // listener may get a non-null string alongside a non-zero code.
            if (0 != errorCode) {
                tidAuthListener.onFinished(errorCode, resultDataArgs.getAdditionalData());
                return;
            }

            String tidAuthResult = resultDataArgs.getCallbackUrlResponse();
            sdkLog.i(TAG, "ti " + errorCode);
            tidAuthListener.onFinished(errorCode, tidAuthResult);
        }
    }
}
