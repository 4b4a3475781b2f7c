/*
 * Holds one push key registration record exchanged with the push server, built from a JSON string
 * by parse. parse copies each string field as given and turns the four usage flags into booleans,
 * so a record built that way never has null string fields.
 */
package skt.tmall.mobile.push;

import org.json.JSONException;
import org.json.JSONObject;

public class PushKeyData {
	/** GCM Registration ID */
	String pushKey;
	/** 타 API 호출 시 결과값 SUCESS 시 SUCCESS */
	String result; 
	/** 단말 고유값 */
	String deviceId;
	/** 어플리케이션별 고유값 */
	String appKindCd;
	/** 단말 구분 코드 */	
	String deviceType;
	String memNo;
	/** 전송 오류 추적용 키 */
	String seq;
	/** 서버 구분 모드 */
	String mode;
	
	/**
	 * Usage flags default to false and are set only through parse or the setters; none is sent or
	 * compared in this class.
	 */
	boolean usePB;
	boolean useCC;
	boolean useLI;
	boolean useNL;
	
	public static final String SUCCESS = "SUCCESS";
	/**
	 * Besides "Y", this is the only flag text parse treats as true.
	 */
	public static final String ACTIVE = "1";
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}

	public String getPushKey() {
		return pushKey;
	}
	public void setPushKey(String pushKey) {
		this.pushKey = pushKey;
	}
	public String getAppKindCd() {
		return appKindCd;
	}
	public void setAppKindCd(String appKindCd) {
		this.appKindCd = appKindCd;
	}
	public String getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public String getSeq() {
		return seq;
	}
	public void setSeq(String seq) {
		this.seq = seq;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getMemNo() {
		return memNo;
	}
	public void setMemNo(String memNo) {
		this.memNo = memNo;
	}
	
	public boolean isUsePB() {
		return usePB;
	}
	public void setUsePB(boolean usePB) {
		this.usePB = usePB;
	}
	public boolean isUseCC() {
		return useCC;
	}
	public void setUseCC(boolean useCC) {
		this.useCC = useCC;
	}
	public boolean isUseLI() {
		return useLI;
	}
	public void setUseLI(boolean useLI) {
		this.useLI = useLI;
	}
	public boolean isUseNL() {
		return useNL;
	}
	public void setUseNL(boolean useNL) {
		this.useNL = useNL;
	}
	
	/**
	 * Throws NullPointerException for null input and JSONException when the text is not a JSON
	 * object; any key that is missing or null is stored as an empty string, because optString
	 * returns "" for it.
	 */
	public static PushKeyData parse(String jsonString) throws JSONException
	{
		if(jsonString == null) throw new NullPointerException("json string parameter is null.");
		
		PushKeyData pushKeyData = new PushKeyData();
		
		JSONObject jo = new JSONObject(jsonString);
		
		pushKeyData.setAppKindCd(jo.optString("appKindCd"));
		pushKeyData.setDeviceId(jo.optString("deviceId"));
		pushKeyData.setDeviceType(jo.optString("deviceType"));
		pushKeyData.setMemNo(jo.optString("memNo"));
		pushKeyData.setMode(jo.optString("mode"));
		pushKeyData.setPushKey(jo.optString("pushKey"));
		pushKeyData.setResult(jo.optString("result"));
		pushKeyData.setSeq(jo.optString("seq"));
		
		// Matching is exact and case-sensitive: "1" or "Y" gives true, while "y", "0", "N" or an
		// absent key gives false. A JSON number 1 also counts, since optString turns it into "1".
		String temp = jo.optString("useCC");
		if(ACTIVE.equals(temp) || "Y".equals(temp))
			pushKeyData.setUseCC(true);
		else
			pushKeyData.setUseCC(false);
		
		temp = jo.optString("useLI");
		if(ACTIVE.equals(temp) || "Y".equals(temp))
			pushKeyData.setUseLI(true);
		else
			pushKeyData.setUseLI(false);
		
		temp = jo.optString("useNL");
		if(ACTIVE.equals(temp) || "Y".equals(temp))
			pushKeyData.setUseNL(true);
		else
			pushKeyData.setUseNL(false);
		
		temp = jo.optString("usePB");
		if(ACTIVE.equals(temp) || "Y".equals(temp))
			pushKeyData.setUsePB(true);
		else
			pushKeyData.setUsePB(false);
		
		return pushKeyData;
	}

	
}
