/*
 * Abstract checked exception that serves as a base, carrying only a message.
 */
package com.rallelix.selvyocr.idcard.recognizer.encryption;

public abstract class CryptoException extends Exception {

	private static final long serialVersionUID = -517868728179710510L;

	public CryptoException(String message){
		super(message);
	}
}
