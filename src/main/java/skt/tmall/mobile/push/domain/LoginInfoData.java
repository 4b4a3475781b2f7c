/*
 * Holds the login and member state parsed from a JSON object: an error code and message, four
 * flags, login-related URLs and messages, and two optional nested member blocks. Data flows one
 * way. The JSONObject constructor or setData fills the fields, and the getters and setters expose
 * them; no method writes JSON back. Every field except errCode and errMsg has package access, so
 * other classes in this package can read or write them directly without the setters.
 */
package skt.tmall.mobile.push.domain;

import org.json.JSONObject;

public class LoginInfoData {
	private String errCode;
	private String errMsg;

	/**
	 * These flags default to false on construction. They also become false when setData gets a
	 * JSON object that lacks the key or holds a value optBoolean cannot read as a boolean.
	 */
	boolean isPushActive;
	boolean isLogin;
	boolean isAutoLogin;
	boolean showWebView;

	String loginUrl;
	String logoutUrl;
	String autoLoginUrl;
	String autoLoginMsg;

	String userId;
	String userNm;
	String memNo;

	String oneIdText;
	String oneIdUrl;
	String oneIdType;
	String oneIdAlertText;
	
	
	
	public LoginInfoData() {

	}

	/**
	 * Delegates to setData, so a null argument leaves every field at its default: null strings and
	 * false flags.
	 */
	public LoginInfoData(JSONObject jo) {
		this();
		setData(jo);
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public boolean isAutoLogin() {
		return isAutoLogin;
	}

	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	public boolean isPushActive() {
		return isPushActive;
	}

	public void setPushActive(boolean isPushActive) {
		this.isPushActive = isPushActive;
	}

	public boolean isShowWebView() {
		return showWebView;
	}
	
	
	public void setShowWebView(boolean showWebView) {
		this.showWebView = showWebView;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public String getLogoutUrl() {
		return logoutUrl;
	}

	public void setLogoutUrl(String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}

	public String getAutoLoginUrl() {
		return autoLoginUrl;
	}

	public void setAutoLoginUrl(String autoLoginUrl) {
		this.autoLoginUrl = autoLoginUrl;
	}

	public String getAutoLoginMsg() {
		return autoLoginMsg;
	}

	public void setAutoLoginMsg(String autoLoginMsg) {
		this.autoLoginMsg = autoLoginMsg;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserNm() {
		return userNm;
	}

	public void setUserNm(String userNm) {
		this.userNm = userNm;
	}

	public String getMemNo() {
		return memNo;
	}

	public void setMemNo(String memNo) {
		this.memNo = memNo;
	}

	public String getOneIdText() {
		return oneIdText;
	}

	public void setOneIdText(String oneIdText) {
		this.oneIdText = oneIdText;
	}

	public String getOneIdUrl() {
		return oneIdUrl;
	}

	public void setOneIdUrl(String oneIdUrl) {
		this.oneIdUrl = oneIdUrl;
	}

	public String getOneIdType() {
		return oneIdType;
	}

	public void setOneIdType(String oneIdType) {
		this.oneIdType = oneIdType;
	}

	public String getOneIdAlertText() {
		return oneIdAlertText;
	}

	public void setOneIdAlertText(String oneIdAlertText) {
		this.oneIdAlertText = oneIdAlertText;
	}

	/**
	 * Overwrites every top-level field on each call with a non-null object. A missing string key
	 * becomes an empty string rather than null. A null argument changes nothing.
	 */
	public void setData(JSONObject jo) {
		if (jo != null) {
			errCode = jo.optString("errCode");
			errMsg = jo.optString("errMsg");

			isLogin = jo.optBoolean("isLogin");
			isAutoLogin = jo.optBoolean("isAutoLogin");
			isPushActive = jo.optBoolean("isPushActive");
			showWebView = jo.optBoolean("showWebView");
			loginUrl = jo.optString("loginUrl");
			logoutUrl = jo.optString("logoutUrl");
			autoLoginUrl = jo.optString("autoLoginUrl");
			autoLoginMsg = jo.optString("autoLoginMsg");

			// The member and one-ID fields are assigned only when their nested block is present as
			// a JSON object. So calling setData again with an object that has no memberInfo keeps
			// userId, userNm and memNo from the earlier call.
			JSONObject joMemberInfo = jo.optJSONObject("memberInfo");
			if (joMemberInfo != null) {
				userId = joMemberInfo.optString("id");
				userNm = joMemberInfo.optString("name");
				memNo = joMemberInfo.optString("number");
			}

			JSONObject joOneIdMemberInfo = jo.optJSONObject("oneIdMemberInfo");
			if (joOneIdMemberInfo != null) {
				oneIdText = joOneIdMemberInfo.optString("text");
				oneIdUrl = joOneIdMemberInfo.optString("url");
				oneIdType = joOneIdMemberInfo.optString("type");
				oneIdAlertText = joOneIdMemberInfo.optString("alertText");
			}
		}
	}
}
