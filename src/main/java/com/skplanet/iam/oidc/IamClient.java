/*
 * Starts an OIDC authorize request and routes the results that the FIDO facade reports back.
 * requestAuth stores the WebView and callback, rewrites the acr values for SPASS clients, and
 * requests baseUrl plus the authorize path plus the request's string form, with the reply going to
 * AuthRequestCallback. The facade reports to FidoResponseHandler, which uses the same stored
 * WebView and callback. Since those fields are shared, each instance serves one request at a time.
 */
package com.skplanet.iam.oidc;

import android.text.TextUtils;
import android.webkit.WebView;

import com.skplanet.iam.FidoRpClient;
import com.skplanet.iam.data.HostConfig;
import com.skplanet.iam.fido.FidoClientOperator;
import com.skplanet.iam.fido.FidoRpClientFacade;
import com.skplanet.iam.network.NetworkClient;
import com.skplanet.iam.network.ResultCallback;
import com.skplanet.iam.oidc.data.AuthRequest;
import com.skplanet.iam.util.Logger;

public class IamClient {
    FidoRpClientFacade facade;
    /**
     * Read once when the instance is created, so later changes to HostConfig.baseUrl do not affect
     * this client.
     */
    private final String baseUrl = HostConfig.baseUrl;
    private final String authorizePath = "/v10/oidc/authorize?";
    private NetworkClient networkClient = NetworkClient.getInstance();
    WebView webView;
    ResultCallback callback;


    private IamClient(FidoRpClientFacade facade) {
        this.facade = facade;
        // Registering the handler here sends every facade result to this instance.
        facade.setFidoRpClientCallback(new FidoResponseHandler());
    }

    final void sendRequest(String baseUrl, Object param, ResultCallback resultCallback) {
        networkClient.request(baseUrl, param, new CallbackAdapter(this, resultCallback));
    }

    public static IamClient newInstance(FidoRpClient fidoRpClient) {
        // The FidoRpClient must be a FidoRpClientFacade, or the cast throws ClassCastException.
        return new IamClient((FidoRpClientFacade) fidoRpClient);
    }
    public void requestAuth(AuthRequest authRequest, WebView webView, ResultCallback resultCallback){
        this.webView = webView;
        this.callback = resultCallback;
        boolean isSpassType = facade.getFidoClientType() == FidoClientOperator.ClientType.SPASS;
        if (isSpassType && authRequest.getAcrValues() != null) {
            String acrVal = authRequest.getAcrValues();
            // Example: "loa2 loa3-spass" becomes "loa2-spass"; values already containing "spass"
            // are left out, and if every value contains it the result is an empty string.
            String[] acrVals = acrVal.split(" ");
            String result = "";
            for (String s : acrVals) {
                if (!s.contains("spass")) {
                    s = s+"-spass";
                    if (!TextUtils.isEmpty(result)) {
                        result += " ";
                    }
                    result += s;
                }
            }
            authRequest.setAcrValues(result);
        }
        String url = baseUrl+authorizePath+authRequest.toString();
        networkClient.request(url,null, new AuthRequestCallback(this));

    }

    public void requestAuth(AuthRequest authRequest, ResultCallback resultCallback){
        // A null WebView makes a 1200 result go out as a network request instead of a page load.
        requestAuth(authRequest,null,resultCallback);
    }

    class FidoResponseHandler implements FidoRpClientFacade.FidoRpClientCallback{
        @Override
        public void onResponse(int result_code, String result_string) {
            Logger.debug("code : "+result_code);
            Logger.debug("response : "+result_string);
            // On code 1200 the result text is used as a URL; callback must already have been set
            // by requestAuth, because any other code is passed straight to it as a failure.
            if (result_code == 1200) {
                if(webView!=null){
                    webView.loadUrl(result_string);
                }else{
                    sendRequest(result_string, null, callback);
                }
            } else {
                callback.onResponse(false, result_code, result_string, null);
            }
        }
    }
}
