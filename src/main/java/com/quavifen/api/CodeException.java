package com.quavifen.api;

/** 프로토콜 응답코드를 예외로 감싼 예외 */
public class CodeException extends Exception {
	/** 응답코드 */
	private Code code_ = Code.None;

	/**
	 * 생성자
	 *
	 * @param code 응답코드
	 */
	public CodeException(Code code) {
		super(code.toString());
		code_ = code;
	}

	/**
	 * 생성자
	 *
	 * @param code 응답코드
	 * @param v 에러 메시지
	 */
	public CodeException(Code code, String v) {
		// The given message replaces the code's text; the code is still kept in code_.
		super(v); // 상위 클래스 생성자 호출
		code_ = code;
	}
}
