/*
 * Concrete CryptoException subclass that only forwards its message and adds no fields or
 * behaviour.
 */
package com.rallelix.selvyocr.idcard.recognizer.encryption;

public class CryptoWrongDataException extends CryptoException {

	private static final long serialVersionUID = -1935156159038868434L;

	public CryptoWrongDataException(String message){
		super(message);
	}
}
