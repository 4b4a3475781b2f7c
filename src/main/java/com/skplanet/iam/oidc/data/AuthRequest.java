/*
 * Collects the parameters of an OpenID Connect authorization request and renders them as a URL
 * query string. Callers fill a private instance through the nested Builder. Its build() runs
 * validate() and returns that same instance. toString() then writes response_type, a scope list
 * that always starts with openid, client_id and redirect_uri, then each optional parameter only
 * when it is set. Values go out in one of three forms: through encode(), which keeps ':' and '/'
 * readable; fully URL-encoded, for identity_hint and device_info; or unencoded, for the rest.
 */
package com.skplanet.iam.oidc.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.skplanet.iam.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * AS 로 부터 id_token, access_token 을 발급 요청하는 request
 * AuthRequest.Builder 로 생성한다.
 *
 * @see  Builder
 */

public class AuthRequest {
    /**
     * Written as response_type without encoding. validate() rejects it when null or empty.
     */
    private String responseType;            // REQUIRED.
    private String clientId;                // REQUIRED.
    private String redirectUri;;            // REQUIRED.
    private String state;                   // OPTIONAL.
    private String responseMode;            // OPTIONAL.
    private String nonce;                   // OPTIONAL.
    private String display;                 // OPTIONAL.
    private String prompt;                  // OPTIONAL.
    private String idTokenHint;             // OPTIONAL.
    private String loginHint;               // OPTIONAL.
    private String acrValues;               // OPTIONAL.
    private String targetLinkUri;           // OPTIONAL.
    private String deviceInfo;              // OPTIONAL.
    private String cmdType;                 // OPTIONAL.
    /**
     * Left out of the query when zero (the default) or negative. Only a positive value is sent as
     * max_age.
     */
    private int maxAge;                     // OPTIONAL.
    /**
     * Serialized by Gson to a JSON object before it is encoded. The REQUIRED mark is enforced by
     * validate() rejecting null.
     */
    private IdentityHint identityHint;      // REQUIRED.

    /**
     * Extra scope names written after openid, in the order they were added and with duplicates
     * kept.
     */
    private ArrayList<String> scopes = new ArrayList<>();   // OPTIONAL.

    /**
     * {field} is replaced by the field name, which gives messages such as "missing value for
     * clientId.".
     */
    private static String missingValueTemplate = "missing value for {field}.";

    /**
     * Private, so instances come only from Builder, which always passes through validate() in
     * build().
     */
    private AuthRequest() {
    }

    private static String encode(String value) {
        try {
            // ':' and '/' may stand in a query as they are, so a plain URI goes out unchanged.
            return URLEncoder.encode(value, "UTF-8").replace("%3A", ":").replace("%2F", "/");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is reported as unsupported, the raw value is returned unencoded rather than
            // failing the whole query.
            Logger.warn(e.getMessage());
            return value;
        }
    }

    /**
     * request 의 유효성을 검사한다.
     *
     * @throws RuntimeException
     */
    private void validate() {
        // The checks run in this order, so only the first missing field is reported.
        // TextUtils.isEmpty counts both null and "" as missing.
        if (TextUtils.isEmpty(responseType)) throw new RuntimeException(missingValueTemplate.replace("{field}", "responseType"));
        if (TextUtils.isEmpty(clientId)) throw new RuntimeException(missingValueTemplate.replace("{field}", "clientId"));
        if (TextUtils.isEmpty(redirectUri)) throw new RuntimeException(missingValueTemplate.replace("{field}", "redirectUri"));
        if (identityHint == null) throw new RuntimeException(missingValueTemplate.replace("{field}", "identityHint"));
    }

    public String getAcrValues() {
        return acrValues;
    }

    /**
     * Writes straight into the instance, so acr_values can change after build() without being
     * validated again.
     */
    public void setAcrValues(String acrValues) {
        this.acrValues = acrValues;
    }

    @Override
    public String toString() {
        // Builds the query string. scope values, client_id, redirect_uri, state, identity_hint and
        // device_info are URL-encoded; every other value is appended exactly as set.
        StringBuffer buffer = new StringBuffer();

        buffer.append("response_type=");
        buffer.append(responseType);

        buffer.append("&");
        // openid is always sent, so with no extra scopes the result is "scope=openid".
        buffer.append("scope=openid");

        if (scopes.size() > 0) {
            for (String scope : scopes) {
                // Scopes are joined by a literal space that is not itself encoded. Adding
                // "profile" and then "email" gives "scope=openid profile email".
                buffer.append(" ");
                buffer.append(encode(scope));
            }
        }

        // client_id and redirect_uri are written without a check because build() has already
        // rejected empty values for both.
        buffer.append("&client_id=");
        buffer.append(encode(clientId));

        buffer.append("&redirect_uri=");
        buffer.append(encode(redirectUri));

        if (!TextUtils.isEmpty(state)) {
            buffer.append("&state=");
            buffer.append(encode(state));
        }

        if (!TextUtils.isEmpty(responseMode)) {
            buffer.append("&response_mode=");
            buffer.append(responseMode);
        }

        if (!TextUtils.isEmpty(nonce)) {
            buffer.append("&nonce=");
            buffer.append(nonce);
        }

        if (!TextUtils.isEmpty(display)) {
            buffer.append("&display=");
            buffer.append(display);
        }

        if (!TextUtils.isEmpty(prompt)) {
            buffer.append("&prompt=");
            buffer.append(prompt);
        }

        if (!TextUtils.isEmpty(idTokenHint)) {
            buffer.append("&id_token_hint=");
            buffer.append(idTokenHint);
        }

        if (!TextUtils.isEmpty(acrValues)) {
            buffer.append("&acr_values=");
            buffer.append(acrValues);
        }

        if (!TextUtils.isEmpty(loginHint)) {
            buffer.append("&login_hint=");
            buffer.append(loginHint);
        }

        if (!TextUtils.isEmpty(targetLinkUri)) {
            buffer.append("&target_link_uri=");
            buffer.append(targetLinkUri);
        }

        if (maxAge > 0) {
            buffer.append("&max_age=");
            buffer.append(maxAge);
        }

        if (identityHint != null) {
            // Gson writes the public fields, e.g. {"type":"t","value":"v","provider":"p"}. The
            // whole JSON is then fully encoded, so its ':' becomes %3A, unlike values passed
            // through encode().
            String hint = new Gson().toJson(identityHint);
            String string_identityHint = null;
            try {
                string_identityHint = URLEncoder.encode(hint, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.warn(e.getMessage());
            }

            buffer.append("&identity_hint=");
            buffer.append(string_identityHint);
        }

        if (!TextUtils.isEmpty(deviceInfo)) {
            String string_deviceInfo = null;
            try {
                // Encoded directly with URLEncoder, so ':' and '/' stay percent-encoded here,
                // unlike values passed through encode().
                string_deviceInfo = URLEncoder.encode(deviceInfo, "UTF-8");
            } catch ( UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            buffer.append("&device_info=");
            buffer.append(string_deviceInfo);
        }

        if (!TextUtils.isEmpty(cmdType)) {
            buffer.append("&cmd_type=");
            buffer.append(cmdType);
        }

        return buffer.toString();
    }

    /**
     * 사용자 인증 요청 Builder.
     *
     */
    public static class Builder {
        /**
         * Each Builder owns one instance. Setters write into it and build() returns that same
         * object, so setter calls made after build() change the returned request.
         */
        private AuthRequest request = new AuthRequest();

        public Builder setResponseType(String responseType) {
            request.responseType = responseType;
            return this;
        }

        public Builder setClientId(String clientId) {
            request.clientId = clientId;
            return this;
        }

        public Builder setRedirectUri(String redirectUri) {
            request.redirectUri = redirectUri;
            return this;
        }

        public Builder setState(String state) {
            request.state = state;
            return this;
        }

        public Builder setResponseMode(String responseMode) {
            request.responseMode = responseMode;
            return this;
        }

        public Builder setNonce(String nonce) {
            request.nonce = nonce;
            return this;
        }

        public Builder setDisplay(String display) {
            request.display = display;
            return this;
        }

        public Builder setPrompt(String prompt) {
            request.prompt = prompt;
            return this;
        }

        public Builder setIdTokenHint(String idTokenHint) {
            request.idTokenHint = idTokenHint;
            return this;
        }

        public Builder setLoginHint(String loginHint) {
            request.loginHint = loginHint;
            return this;
        }

        public Builder setAcrValues(String acrValues) {
            request.acrValues = acrValues;
            return this;
        }

        public Builder setTargetLinkUri(String targetLinkUri) {
            request.targetLinkUri = targetLinkUri;
            return this;
        }

        public Builder setMaxAge(int maxAge) {
            request.maxAge = maxAge;
            return this;
        }

        public Builder setIdentityHint(IdentityHint identityHint) {
            request.identityHint = identityHint;
            return this;
        }

        /**
         * Unlike the setters, this adds to a list. Calling it twice with the same name sends that
         * name twice.
         */
        public Builder addScope(String scope) {
            request.scopes.add(scope);
            return this;
        }

        public Builder setDeviceInfo(String deviceInfo) {
            request.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setCmdType(String cmdType) {
            request.cmdType = cmdType;
            return this;
        }

        public AuthRequest build() {
            // Throws RuntimeException naming the first missing required field among responseType,
            // clientId, redirectUri and identityHint.
            request.validate();
            return request;
        }

    }
}
