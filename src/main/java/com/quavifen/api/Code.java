package com.quavifen.api;

/** 프로토콜 응답코드 */
public enum Code {
	None, ErrorParam, ErrorData, ErrorSock
}
