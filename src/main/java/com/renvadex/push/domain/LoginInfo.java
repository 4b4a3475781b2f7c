/*
 * Parses a login-status JSON response into public fields, flattening three optional nested objects
 * (member info, a second identity block and biometric-auth info) into top-level strings. All
 * parsing happens once in the constructor; the getters just return the fields, which stay public
 * and mutable.
 */
package com.renvadex.push.domain;

import org.json.JSONObject;

public final class LoginInfo {
    public boolean isAutoLogin;
    public boolean isLogin;
    public boolean isPushActive;
    public boolean showWebView;
    public String errCode;
    public String errMsg;
    public String loginUrl;
    public String logoutUrl;
    public String logoutPopupUrl;
    public String autoLoginUrl;
    public String autoLoginMsg;
    public String memberId;
    public String memberName;
    public String memberNumber;
    public String oneIdText;
    public String oneIdUrl;
    public String oneIdType;
    public String oneIdAlertText;
    public String bioAuthFlag;
    public String bioAuthTitle;
    public String fidoDeviceId;
    public String bioAuthFlagUrl;

    /**
     * A null json leaves every field at its Java default: strings null and flags false. Top-level
     * keys read with optString become an empty string when missing, and optBoolean yields false,
     * so only the nested fields can remain null.
     */
    public LoginInfo(JSONObject json) {
        if (json != null) {
            this.errCode = json.optString("errCode");
            this.errMsg = json.optString("errMsg");
            this.isLogin = json.optBoolean("isLogin");
            this.isAutoLogin = json.optBoolean("isAutoLogin");
            this.isPushActive = json.optBoolean("isPushActive");
            this.showWebView = json.optBoolean("showWebView");
            this.loginUrl = json.optString("loginUrl");
            this.logoutUrl = json.optString("logoutUrl");
            this.logoutPopupUrl = json.optString("logoutPopupUrl");
            this.autoLoginUrl = json.optString("autoLoginUrl");
            this.autoLoginMsg = json.optString("autoLoginMsg");
            // If memberInfo is absent or not an object, the three member fields stay null rather
            // than empty, so callers have to allow for both null and empty values.
            JSONObject memberInfo = json.optJSONObject("memberInfo");
            if (memberInfo != null) {
                this.memberId = memberInfo.optString("id");
                this.memberName = memberInfo.optString("name");
                this.memberNumber = memberInfo.optString("number");
            }
            JSONObject oneIdInfo = json.optJSONObject("oneIdMemberInfo");
            if (oneIdInfo != null) {
                this.oneIdText = oneIdInfo.optString("text");
                this.oneIdUrl = oneIdInfo.optString("url");
                this.oneIdType = oneIdInfo.optString("type");
                this.oneIdAlertText = oneIdInfo.optString("alertText");
            }
            JSONObject bioAuthInfo = json.optJSONObject("bioAuthInfo");
            if (bioAuthInfo != null) {
                this.bioAuthFlag = bioAuthInfo.optString("bioAuthFlag");
                this.bioAuthTitle = bioAuthInfo.optString("bioAuthTitle");
                this.fidoDeviceId = bioAuthInfo.optString("fidoDeviceId");
                // The JSON key ends in uppercase URL, unlike the field name; changing either
                // spelling here would leave the field empty without any error.
                this.bioAuthFlagUrl = bioAuthInfo.optString("bioAuthFlagURL");
            }
        }
    }

    public final String getErrCode() {
        return this.errCode;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final String getLoginUrl() {
        return this.loginUrl;
    }

    public final String getLogoutPopupUrl() {
        return this.logoutPopupUrl;
    }

    public final String getLogoutUrl() {
        return this.logoutUrl;
    }

    public final String getMemberId() {
        return this.memberId;
    }

    public final boolean isAutoLoginEnabled() {
        return this.isAutoLogin;
    }

    /**
     * Reports the server's isLogin flag, which is false whenever the key is missing or json was
     * null.
     */
    public final boolean isLoggedIn() {
        return this.isLogin;
    }
}
