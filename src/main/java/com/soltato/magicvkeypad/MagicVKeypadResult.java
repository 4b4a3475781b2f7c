package com.soltato.magicvkeypad;

import java.util.ArrayList;

/**
 * Keypad에 입력 결과값을 반환하기 위한 모델 클래스
 */
public class MagicVKeypadResult {
	/**
	 * E2E로 암호화된 입력 데이터
	 */
	private byte[] encryptData = null;
	/**
	 * 더미 데이터
	 */
	private String dummyData = "";
	/**
	 * 버튼 타입
	 */
	private int buttonType = 0;
	/**
	 * 필드 이름
	 */
	private String fieldName = null;
	/**
	 * 마스킹된 문자열
	 */
	private String maskingValue = "";
	
	private String extraValue = "";
	/**
	 * 랜덤값
	 */
	private ArrayList randomValue = null;
	
	/**
	 * 문자 입력기 랜덤값
	 */
	private Integer[][] charRandomValue = null;

	/**
	 * 라이선스 검사 결과 : -1 미검사, 0 성공, 1 실패
	 */
	private static int licenseResult = -1;
	
	public Integer[][] getCharRandomValue(){
		return this.charRandomValue;
	}

	/**
	 * license 인증 상태 리턴
	 * return : result(int), -1: 미검사, 0: 성공, 1: 실패
	 */
	public int getLicenseResult(){
		return this.licenseResult;
	}

	public void isLicenseSuccess(boolean success){
		if(success){
			licenseResult = 0;
		} else {
			licenseResult = 1;
		}
	}

	public String getDummyData(){
		return this.dummyData;
	}

	/**
	 * The caller's array is stored without a copy. clear() later zeroes that same array in place.
	 */
	protected final void setEncryptData(byte[] encData){
		this.encryptData = encData;
	}

	/**
	 * null이 아닐 때만 필드 이름을 설정한다.
	 */
	protected final void setFieldName(String str){
		if(str != null){
			this.fieldName = str;
		}
	}

	public int getButtonType(){
		return this.buttonType;
	}

	public void setCharRadomValue(Integer[][] value) {
		this.charRandomValue = value;
	}

	public void setRandomValue(ArrayList str) {
		this.randomValue = str;
	}

	public String getMaskingValue() {
		return this.maskingValue;
	}

	public void setMaskingValue(String maskingValue) {
		this.maskingValue = maskingValue;
	}

	protected final void setDummyData(String dummyData){
		this.dummyData = dummyData;
	}

	protected final void setButtonType(int buttontType){
		this.buttonType = buttontType;
	}

	/**
	 * 암호문 버퍼를 0으로 지우고 결과값을 초기화한다.
	 */
	protected final void clear(){
		// The bytes are zeroed before the reference is dropped.
		if(encryptData != null && encryptData.length > 0){
			for (int i = 0; i < encryptData.length; i++) {
				encryptData[i] = 0;
			}
			
		}
		this.encryptData = null;
		// After clear, dummyData is null rather than the initial empty string.
		this.dummyData = null;
		this.buttonType = 0;
		this.fieldName = null;
	}

	/**
	 * getEncryptData
	 * @return encryptData의 복사본
	 */
	public byte[] getEncryptData(){
		// Returns a copy so callers cannot change the stored bytes. Each copy has to be wiped
		// separately.
		return (encryptData == null) ? null : encryptData.clone();
	}

	public String getFieldName(){
		return this.fieldName;
	}

	public ArrayList getRandomValue(){
		return this.randomValue;
	}

}
