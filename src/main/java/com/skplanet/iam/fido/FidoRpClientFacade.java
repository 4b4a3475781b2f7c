package com.skplanet.iam.fido;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.skplanet.iam.FidoRpClient;
import com.skplanet.iam.data.LocalDataStore;
import com.skplanet.iam.fido.data.FidoChallenge;
import com.skplanet.iam.fido.data.FidoResponse;
import com.skplanet.iam.fido.data.GuideMetadata;
import com.skplanet.iam.fido.data.IamClientMetaData;
import com.skplanet.iam.fido.data.OidcDeviceInfo;
import com.skplanet.iam.fido.widget.AuthenticatorDialog;
import com.skplanet.iam.fido.widget.AuthenticatorSelectDialog;
import com.skplanet.iam.network.NetworkCallback;
import com.skplanet.iam.network.NetworkClient;
import com.skplanet.iam.oidc.data.OidcRequestData;
import com.skplanet.iam.util.DeviceIdGenerator;
import com.skplanet.iam.util.Logger;
import com.skplanet.iam.util.Profiler;
import com.skplanet.iam.web.WebJsBridge;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host code must forward onActivityResult, onPause, onRestart and onResume here so the operator
 * and the profiler see activity lifecycle events.
 */
public class FidoRpClientFacade extends FidoRpClient {

    /**
     * Scope strings are matched exactly, case included, in processFidoChallenge. Reg and Bind both
     * lead to register, Unbind and Dereg to deregister, and Auth and Sso to authenticate.
     */
    public static final String SCOPE_AUTH = "Auth";
    public static final String SCOPE_BIND = "Bind";
    public static final String SCOPE_UNBIND = "Unbind";
    public static final String SCOPE_REG = "Reg";
    public static final String SCOPE_DEREG = "Dereg";
    public static final String SCOPE_SSO = "Sso";

    /**
     * May be null, in which case the user agent is left alone and callJavaScript and
     * sendFidoResult return without doing anything.
     */
    WebView webView;
    Activity activity;
    /**
     * Keyed by image URL and filled with whatever bitmap the network callback delivered, whatever
     * its result flag. A null stored here reads back as null, so that image is requested again on
     * the next setGuideMetadata.
     */
    HashMap<String, Bitmap> guideImageCache;
    FidoClientOperator fidoClientOperator;
    private WebJsBridge jsBridge;
    /**
     * Optional. Each use checks it for null first.
     */
    private FidoRpClientCallback fidoRpClientCallback;
    private LocalDataStore dataStorage;
    /**
     * Created on first use as an AuthenticatorDialog unless one was supplied through
     * setAuthenticatorSelectDialog.
     */
    private AuthenticatorSelectDialog authenticatorSelectDialog;

    /**
     * The operator callback is attached right after the operator is created, so every register,
     * deregister and authenticate outcome reaches FidoClientCallback.
     */
    private FidoRpClientFacade(Activity activity, WebView webView, String compositeSecretKey) {
        DeviceIdGenerator.generate(activity, null);

        jsBridge = new JsBridgeImpl();
        this.webView = webView;
        this.activity = activity;
        fidoClientOperator = FidoClientOperator.create(activity, compositeSecretKey);
        fidoClientOperator.setOperatorCallback(new FidoClientCallback());
        guideImageCache = new HashMap<>();
        dataStorage = LocalDataStore.getInstance(activity);

        if (this.webView != null) {
            setupUserAgent();
        }

        // Each profiler event is logged and forwarded to the page's onOperationEvent with the
        // quoted key and the elapsed milliseconds. The script's try/catch keeps a page that lacks
        // this function from raising an error.
        Profiler.setEventListener(new Profiler.EventListener() {
            @Override
            public void onEvent(String key, String event, long time) {
                String log = "Profiler id : " + key + " action : " + event + " time :" + time + "ms";
                Logger.info(log);
                final String s = "IamClient.Native.onOperationEvent";
                // For key "iam.js.prepare" and time 42 the URL becomes javascript:try{
                // IamClient.Native.onOperationEvent("iam.js.prepare",42) }catch(e){}.
                String method = "javascript:try{ " + s + "(";
                method += toJsStringLiteral(key);
                method += "," + time;
                method += ") }catch(e){}";
                callJavaScript(method);
            }
        });
    }

    /**
     * The server key is passed to FidoClientOperator.create as its composite secret key.
     */
    public static FidoRpClientFacade newInstance(Activity activity, WebView webView, String serverKey) {
        return new FidoRpClientFacade(activity, webView, serverKey);
    }

    private static String toJsStringLiteral(String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    /**
     * The URL is logged even when there is no WebView. loadUrl is posted to the WebView's thread
     * because callers include network and operator callbacks.
     */
    final void callJavaScript(final String method) {
        Logger.debug(method);

        if (webView == null) {
            return;
        }

        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(method);
            }
        });
    }

    /**
     * Appends an "IamClient/<sdk version>" token to the existing user agent. Each facade built on
     * the same WebView appends it again.
     */
    private void setupUserAgent() {
        String userAgent = "IamClient/{SDK_VERSION}";
        userAgent = userAgent.replace("{SDK_VERSION}", "1.0.10");

        WebSettings webSettings = webView.getSettings();
        String origin = webSettings.getUserAgentString();
        webSettings.setUserAgentString(origin + " " + userAgent);
    }

    /**
     * With exactly one authenticator, index 0 is chosen at once on the caller's thread and no
     * dialog is shown. With several, the reused dialog gets a fresh list of display names and a
     * new listener, which replaces the one from any earlier prompt.
     */
    private void showAuthenticatorSelectDialog(ArrayList<FidoChallenge.Authenticator> authenticators, final AuthenticatorSelectDialog.OnAuthenticatorSelectedListener listener) {
        if (authenticators.size() == 1) {
            listener.onSelectedId(0);
            return;
        }

        if (authenticatorSelectDialog == null) {
            authenticatorSelectDialog = new AuthenticatorDialog(activity);
        }

        ArrayList<String> displayNames = new ArrayList<>();
        for (FidoChallenge.Authenticator authenticator : authenticators) {
            displayNames.add(authenticator.displayName);
        }

        authenticatorSelectDialog.setAuthenticators(displayNames);
        authenticatorSelectDialog.setOnAuthenticatorSelectedListener(new AuthenticatorSelectDialog.OnAuthenticatorSelectedListener() {
            @Override
            public void onSelectedId(int i) {
                listener.onSelectedId(i);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });

        authenticatorSelectDialog.show();

    }

    @Override
    public void discoverFido(ResultCallback callback) {
        fidoClientOperator.discoverFido(callback);
    }

    public FidoClientOperator.ClientType getFidoClientType() {
        return fidoClientOperator.getClientType();
    }

    /**
     * Builds the JSON metadata the page reads. A bio operator's enabled flag comes only from
     * isBioSupported. If the result is disabled, or device ids are being generated but this device
     * has none, the report is downgraded to client type NONE with empty type lists, no rollback
     * and error code DISABLE_NOT_SUPPORTED_DEVICE.
     */
    protected String getIamClientMetaData() {
        OidcDeviceInfo deviceInfo = OidcDeviceInfo.getDeviceInfo(activity);
        String supportedClientType = FidoClientOperator.ClientType.toName(fidoClientOperator.getClientType());
        ArrayList<String> supportedTypes = fidoClientOperator.getSupportedTypes();
        ArrayList<String> wantedTypes = fidoClientOperator.getWantedTypes();
        boolean enable = fidoClientOperator.isAvailable() && fidoClientOperator.isEnabled();
        boolean applyDelay = fidoClientOperator.isApplyDelay();
        boolean isKeyguardSecure = isKeyguardSecure();
        boolean rollbackAllow = fidoClientOperator.isRollbackAllowed();
        String errorCode = fidoClientOperator.getErrorCode();

        if (fidoClientOperator instanceof BioFidoClientOperator) {
            enable = BioFidoClientOperator.isBioSupported();
        }

        // Report no usable client when disabled or when a device id was expected but is missing
        if (enable == false || (DeviceIdGenerator.isGenerate() && TextUtils.isEmpty(deviceInfo.device_id))) {
            supportedClientType = FidoClientOperator.ClientType.toName(FidoClientOperator.ClientType.NONE);
            supportedTypes = new ArrayList<>();
            wantedTypes = new ArrayList<>();
            errorCode = "DISABLE_NOT_SUPPORTED_DEVICE";
            rollbackAllow = false;
            enable = false;
        }

        IamClientMetaData iamClientMetaData = new IamClientMetaData(
                deviceInfo,
                supportedClientType,
                supportedTypes,
                wantedTypes,
                enable,
                applyDelay,
                isKeyguardSecure,
                rollbackAllow,
                errorCode);

        // Gson writes the IamClientMetaData field names as the JSON keys the page reads.
        Gson gson = new Gson();
        String metaData = gson.toJson(iamClientMetaData);
        return metaData;
    }

    /**
     * Always false below Jelly Bean, where isKeyguardSecure is not available.
     */
    public boolean isKeyguardSecure() {
        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return keyguardManager.isKeyguardSecure();
        }
        return false;
    }

    /**
     * Returns the operator's answer on whether the result was its own.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        return fidoClientOperator.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPause() {
        // Only the bio scanner-ready key is stopped here. The spass key started in startProfiler
        // is not stopped by this method.
        Profiler.stop("iam.js.runRequest.fido.bioScanner.ready");
    }

    @Override
    public void onRestart() {
        fidoClientOperator.onRestart();
    }

    @Override
    public void onResume() {
        fidoClientOperator.onResume();
    }

    /**
     * Requires acrValues to be non-null, since getVerificationType splits it. A non-empty username
     * replaces any authenticator list with one entry whose id and display name are the username,
     * so no dialog appears.
     */
    public void processFidoChallenge(final FidoChallenge challenge) {
        Logger.debug("_func_");

        // Without a username or a list there is nothing to select. Only the Java callback hears of
        // it, with -2; the page is not notified.
        if (challenge.authenticators == null && TextUtils.isEmpty(challenge.username)) {
            Logger.debug("Username empty.");

            if (fidoRpClientCallback != null) {
                fidoRpClientCallback.onResponse(-2, "Username empty.");
            }
            return;
        }

        if (!TextUtils.isEmpty(challenge.username)) {
            challenge.authenticators = new ArrayList<>();
            FidoChallenge.Authenticator authenticator = new FidoChallenge.Authenticator();
            authenticator.displayName = authenticator.id = challenge.username;
            challenge.authenticators.add(authenticator);
        }

        // The verification type is resolved before selection and may be null for unrecognised acr
        // values. It is passed to the operator as it is.
        final FidoClientOperator.VerificationType verificationType = getVerificationType(challenge.acrValues);

        showAuthenticatorSelectDialog(challenge.authenticators, new AuthenticatorSelectDialog.OnAuthenticatorSelectedListener() {
            @Override
            public void onCancel() {
                Logger.debug("User Canceled!");
                // Cancellation reaches the page as code 3 with "USER_CANCELED"; the Java callback
                // is not told.
                sendFidoResult(3, "USER_CANCELED");
            }

            @Override
            public void onSelectedId(final int i) {

                // The operator call runs on the UI thread, whichever thread delivered the
                // selection. The index picks the authenticator id from the same list the dialog
                // was built from.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A Java switch on a null scope string throws a NullPointerException
                        // inside this Runnable.
                        switch (challenge.scope) {
                            case SCOPE_REG:
                            case SCOPE_BIND:
                                fidoClientOperator.register(verificationType, challenge.requestMessage, challenge.authenticators.get(i).id, challenge.requestParameter);
                                break;
                            case SCOPE_UNBIND:
                            case SCOPE_DEREG:
                                fidoClientOperator.deregister(verificationType, challenge.requestMessage, challenge.authenticators.get(i).id, challenge.requestParameter);
                                break;
                            case SCOPE_AUTH:
                            case SCOPE_SSO:
                                fidoClientOperator.authenticate(verificationType, challenge.requestMessage, challenge.authenticators.get(i).id, challenge.requestParameter, challenge.extraData);
                                break;
                            default:
                                new RuntimeException("Undefined scope.");
                        }
                    }
                });

            }
        });
    }

    /**
     * Replaces the dialog used by later multi-authenticator prompts.
     */
    @Override
    public void setAuthenticatorSelectDialog(AuthenticatorSelectDialog dialog) {
        this.authenticatorSelectDialog = dialog;
    }

    public void setFidoRpClientCallback(FidoRpClientCallback callback) {
        this.fidoRpClientCallback = callback;
    }

    /**
     * Fills each image from the cache first and requests only what is missing. If the logo is
     * cached and the help image is not, only loadHelpImage runs. When both are cached, or when
     * neither URL is set, or when the only URL given is cached, the metadata goes straight to the
     * operator. In the load branches the operator receives it later, from the network callback.
     */
    @Override
    public void setGuideMetadata(GuideMetadata metadata) {

        boolean isLogoImageUrl = !TextUtils.isEmpty(metadata.logoUrl);
        boolean isHelpImageUrl = !TextUtils.isEmpty(metadata.helpUrl);

        Logger.debug("isLogoImageUrl : " + isLogoImageUrl);
        Logger.debug("isHelpImageUrl : " + isHelpImageUrl);

        if (isLogoImageUrl) {
            metadata.logoImage = guideImageCache.get(metadata.logoUrl);
        }

        if (isHelpImageUrl) {
            metadata.helpImage = guideImageCache.get(metadata.helpUrl);
        }

        if (metadata.logoImage != null && metadata.helpImage != null) {
            Logger.debug("Load Cached Image");
        } else {
            boolean isLoadLogoImage = isLogoImageUrl && metadata.logoImage == null;
            boolean isLoadHelpImage = isHelpImageUrl && metadata.helpImage == null;
            Logger.debug("isLoadLogoImage : " + isLoadLogoImage);
            Logger.debug("isLoadHelpImage : " + isLoadHelpImage);

            if (isLoadLogoImage && isLoadHelpImage) {
                loadFullGuideImages(metadata);
                return;
            } else if (isLoadLogoImage) {
                loadLogoImage(metadata);
                return;
            } else if (isLoadHelpImage) {
                loadHelpImage(metadata);
                return;
            }
        }

        fidoClientOperator.setGuideMetadata(metadata);
    }

    public void setJsBridge(WebJsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    /**
     * Passes the agent to the operator only; the WebView settings are not touched.
     */
    public void setUserAgent(String ua) {
        fidoClientOperator.setUserAgent(ua);
    }

    /**
     * Returning true stops the WebView from navigating to a bridge URL. The prefix check is
     * case-sensitive and otherwise the WebView handles the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (url.startsWith("iamclient://")) {
            jsBridge.callMethod(url);
            return true;
        }

        return false;
    }

    /**
     * The code is sent as a quoted string, so sendFidoResult(3, "USER_CANCELED") produces
     * javascript:IamClient.Native.onRequestFidoAuth("3","USER_CANCELED").
     */
    final void sendFidoResult(int errorCode, String errorMessage) {
        if (webView == null) { return; }

        String method = "javascript:";
        method += "IamClient.Native.onRequestFidoAuth(";
        method += toJsStringLiteral(String.valueOf(errorCode)) + ",";
        method += toJsStringLiteral(errorMessage) + ")";
        callJavaScript(method);
    }

    /**
     * Splits on single spaces. With more than one part, the result is FINGERPRINT_OR_IRIS only
     * when "fpt" and "iris" both appear as substrings: "fpt iris" gives FINGERPRINT_OR_IRIS, while
     * "fpt fpt" gives null. A single value must match one of the listed names exactly; anything
     * else returns null after a warning.
     */
    private FidoClientOperator.VerificationType getVerificationType(String acrValues) {
        FidoClientOperator.VerificationType verificationType = null;

        int level = acrValues.split(" ").length;
        if (level > 1) {
            // Several space-separated values are only accepted as fingerprint-or-iris
            boolean isFpt = acrValues.contains("fpt");
            boolean isIris = acrValues.contains("iris");

            if (isFpt && isIris) {
                verificationType = FidoClientOperator.VerificationType.FINGERPRINT_OR_IRIS;
            } else {
                Logger.warn("Undefined acrValues value");
                new RuntimeException("Undefined acrValues value.");
            }
        } else {
            switch (acrValues) {
                case "fpt":
                case "bio-fpt":
                case "fpt-spass":
                case "bio-fpt-spass":
                    verificationType = FidoClientOperator.VerificationType.FINGERPRINT;
                    break;
                case "iris":
                case "bio-iris":
                case "iris-spass":
                case "bio-iris-spass":
                    verificationType = FidoClientOperator.VerificationType.IRIS;
                    break;
                default:
                    Logger.warn("Undefined acrValues value");
                    new RuntimeException("Undefined acrValues value.");
                    break;
            }
        }

        if (acrValues.contains("spass") && fidoClientOperator instanceof BioFidoClientOperator) {
            new RuntimeException("Not matched FidoClientOperator implement type.");
        }

        return verificationType;
    }

    /**
     * Runs the two downloads one after the other: the help image is requested only from inside the
     * logo callback. The operator therefore gets the metadata once, after both images are set. The
     * logo is cached before the help request starts.
     */
    private void loadFullGuideImages(final GuideMetadata metadata) {
        Logger.debug("_func_");

        if (!TextUtils.isEmpty(metadata.logoUrl)) {
            NetworkClient.getInstance().requestImage(metadata.logoUrl, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, int responseCode, Bitmap image, Object data) {

                    metadata.logoImage = image;
                    guideImageCache.put(metadata.logoUrl, image);

                    if (!TextUtils.isEmpty(metadata.helpUrl)) {
                        NetworkClient.getInstance().requestImage(metadata.helpUrl, new NetworkCallback() {
                            @Override
                            public void onResponse(boolean result, int code, Bitmap image, Object data) {
                                metadata.helpImage = image;
                                fidoClientOperator.setGuideMetadata(metadata);
                                guideImageCache.put(metadata.helpUrl, image);
                            }
                        });
                    } else {
                        fidoClientOperator.setGuideMetadata(metadata);
                    }
                }
            });
        }
    }

    /**
     * The operator gets the metadata with the new help image before it is cached. With no help
     * URL, the metadata is passed on unchanged.
     */
    private void loadHelpImage(final GuideMetadata metadata) {
        Logger.debug("_func_");

        if (!TextUtils.isEmpty(metadata.helpUrl)) {
            NetworkClient.getInstance().requestImage(metadata.helpUrl, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, int code, Bitmap image, Object data) {
                    metadata.helpImage = image;
                    fidoClientOperator.setGuideMetadata(metadata);
                    guideImageCache.put(metadata.helpUrl, image);
                }
            });
        } else {
            fidoClientOperator.setGuideMetadata(metadata);
        }
    }

    /**
     * Same sequence as loadHelpImage but for the logo: set, hand to the operator, then cache.
     */
    private void loadLogoImage(final GuideMetadata metadata) {
        Logger.debug("_func_");

        if (!TextUtils.isEmpty(metadata.logoUrl)) {
            NetworkClient.getInstance().requestImage(metadata.logoUrl, new NetworkCallback() {
                @Override
                public void onResponse(boolean result, int resonseCode, Bitmap image, Object data) {
                    metadata.logoImage = image;
                    fidoClientOperator.setGuideMetadata(metadata);
                    guideImageCache.put(metadata.logoUrl, image);
                }
            });
        } else {
            fidoClientOperator.setGuideMetadata(metadata);
        }
    }

    /**
     * Any '#' anywhere in the message counts, not only one that starts a fragment.
     */
    private boolean isImplicitType(String url) {
        if (url.contains("#")) {
            return true;
        }

        return false;
    }

    /**
     * Every '#' becomes '?', so the fragment is read as a query by Uri.getQueryParameter. For
     * example, "cb#access_token=abc&state=xyz" yields {"access_token":"abc","state":"xyz"}. Absent
     * or empty parameters are left out, and expires_in stays a string.
     */
    private String convertImplicitQueryToJsonString(String implicitBody) throws JSONException {
        String queryUrl = implicitBody.replace("#", "?");
        Uri uri = Uri.parse(queryUrl);

        String access_token = uri.getQueryParameter("access_token");
        String token_type = uri.getQueryParameter("token_type");
        String id_token = uri.getQueryParameter("id_token");
        String expires_in = uri.getQueryParameter("expires_in");
        String state = uri.getQueryParameter("state");

        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(access_token)) {
            jsonObject.put("access_token", access_token);
        }

        if (!TextUtils.isEmpty(token_type)) {
            jsonObject.put("token_type", token_type);
        }

        if (!TextUtils.isEmpty(id_token)) {
            jsonObject.put("id_token", id_token);
        }

        if (!TextUtils.isEmpty(expires_in)) {
            jsonObject.put("expires_in", expires_in);
        }

        if (!TextUtils.isEmpty(state)) {
            jsonObject.put("state", state);
        }

        return jsonObject.toString();
    }

    /**
     * Receives the operator's codes and messages unchanged, plus -2 for a challenge with neither
     * username nor authenticators.
     */
    public interface FidoRpClientCallback {
        void onResponse(int responseCode, String message);
    }

    private class FidoClientCallback implements FidoClientOperator.OperatorCallback {

        @Override
        public void onFailure(FidoClientOperator.ClientType clientType, FidoResponse fidoResponse, int errorCode, String errorMessage) {
            Logger.debug("code : " + errorCode);
            Logger.debug("response : " + errorMessage);

            if (fidoRpClientCallback != null) {
                fidoRpClientCallback.onResponse(errorCode, errorMessage);
            }

            sendFidoResult(errorCode, errorMessage);
        }

        @Override
        public void onSuccess(FidoClientOperator.ClientType clientType, FidoResponse fidoResponse, int responseCode, String resultMessage) {
            Logger.debug("code : " + responseCode);
            Logger.debug("response : " + resultMessage);

            if (clientType == FidoClientOperator.ClientType.SPASS &&
                    responseCode == 200 && !TextUtils.isEmpty(resultMessage)) {
                Gson gson = new Gson();
                final FidoChallenge challenge = gson.fromJson(resultMessage, FidoChallenge.class);
                processFidoChallenge(challenge);
            } else {

                // The Java callback sees the raw values before the implicit conversion. For a 302
                // it gets the redirect URL, while the page gets 200 and JSON.
                if (fidoRpClientCallback != null) {
                    fidoRpClientCallback.onResponse(responseCode, resultMessage);
                }

                // An implicit-flow redirect carries the tokens in the URL fragment
                if (responseCode == 302 && isImplicitType(resultMessage)) {
                    try {
                        resultMessage = convertImplicitQueryToJsonString(resultMessage);
                        responseCode = 200;
                    } catch (JSONException e) {
                        Logger.error(e.getLocalizedMessage(), e);
                        // A conversion failure is reported to the page as -2 with the exception
                        // message.
                        responseCode = -2;
                        resultMessage = e.getLocalizedMessage();
                    }
                }

                sendFidoResult(responseCode, resultMessage);
            }
        }
    }

    /**
     * The default bridge created in the constructor. setJsBridge can replace it, after which these
     * handlers no longer receive iamclient URLs.
     */
    class JsBridgeImpl extends WebJsBridge {

        private JsBridgeImpl() {
        }

        @Override
        public void onError(int code, String message) {
            // The code is inserted as a bare number and only the message is quoted.
            String method = "javascript:IamClient.Native.onNativeError(" + code + "," + toJsStringLiteral(message) + ")";
            callJavaScript(method);
        }

        /**
         * If a bio operator is not ready yet, it is prepared first and this method runs again from
         * the completion callback, which starts tracking a second time. The metadata is built only
         * on the ready pass.
         */
        public void prepareMetaData() {
            Logger.debug("_func_");
            Profiler.startTracking("iam.js.prepare", false);

            if (fidoClientOperator instanceof BioFidoClientOperator) {
                if (!BioFidoClientOperator.isReady()) {
                    BioFidoClientOperator operator = (BioFidoClientOperator) fidoClientOperator;
                    operator.prepare(new BioFidoClientOperator.ReadyCallback() {
                        @Override
                        public void onCompleted() {
                            prepareMetaData();
                        }
                    });
                    return;
                }
            }

            String data = getIamClientMetaData();
            Profiler.stop("iam.js.prepare");

            String method = "javascript:IamClient.Native.onPrepareMetaData(" + toJsStringLiteral(data) + ")";
            callJavaScript(method);
        }

        /**
         * When the parsed request carries a code, the code and body go straight back to the page
         * without any FIDO step. Otherwise the same JSON is parsed a second time as a
         * FidoChallenge and processed.
         */
        public void requestFidoAuth(String jsonData) {
            Logger.debug("_func_");
            Profiler.stop("iam.server.authorize");
            Gson gson = new Gson();
            OidcRequestData oidcRequestData = gson.fromJson(jsonData, OidcRequestData.class);

            if (!TextUtils.isEmpty(oidcRequestData.code)) {
                String method = "javascript:";
                method += "IamClient.Native.onRequestFidoAuth(";
                method += toJsStringLiteral(oidcRequestData.code) + ",";
                method += toJsStringLiteral(oidcRequestData.body) + ")";
                callJavaScript(method);
            } else {
                final FidoChallenge challenge = gson.fromJson(jsonData, FidoChallenge.class);
                processFidoChallenge(challenge);
            }
        }

        /**
         * Parses the page's JSON and hands it to the outer caching and loading logic.
         */
        public void setGuideMetadata(String jsonData) {
            Gson gson = new Gson();
            final GuideMetadata metadata = gson.fromJson(jsonData, GuideMetadata.class);
            FidoRpClientFacade.this.setGuideMetadata(metadata);
        }

        /**
         * Starting "iam.server.authorize" also starts "iam.js.runRequest" and a scanner-ready key,
         * the bio one for a bio operator and the spass one otherwise. onPause stops the bio key.
         */
        public void startProfiler(String action) {
            Profiler.start(action);

            if (TextUtils.equals(action, "iam.server.authorize")) {
                Profiler.start("iam.js.runRequest");

                String key;
                if (fidoClientOperator instanceof BioFidoClientOperator) {
                    key = "iam.js.runRequest.fido.bioScanner.ready";
                } else {
                    key = "iam.js.runRequest.spass.bioScanner.ready";
                }

                Profiler.start(key);
            }
        }

        public void stopProfiler(String action) {
            Profiler.stop(action);
        }

        /**
         * Below Lollipop nothing is called and the page never receives onUpdateFido. Otherwise the
         * metadata is rebuilt after the update and sent with the boolean result unquoted, for
         * example onUpdateFido(true,"{...}").
         */
        public void updateFido() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fidoClientOperator.updateFidoClient(new ResultCallback() {
                    @Override
                    public void onResult(boolean result) {
                        Logger.debug("updateFidoClient result : " + result);
                        String metaData = getIamClientMetaData();
                        String method = "javascript:IamClient.Native.onUpdateFido(" + result + "," + toJsStringLiteral(metaData) + ")";
                        callJavaScript(method);
                    }
                });
            }
        }
    }
}
