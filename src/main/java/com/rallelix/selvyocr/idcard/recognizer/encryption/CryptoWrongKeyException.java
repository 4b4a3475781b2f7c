/*
 * Another concrete CryptoException subclass that only forwards its message to the base class.
 */
package com.rallelix.selvyocr.idcard.recognizer.encryption;

public class CryptoWrongKeyException extends CryptoException {

	private static final long serialVersionUID = -8595195625249500471L;

	public CryptoWrongKeyException(String message){
		super(message);
	}

}
