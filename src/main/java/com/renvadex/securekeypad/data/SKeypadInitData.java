/*
 * Gson-mapped holder for a public key and a transaction id; with no constructor or setters here,
 * deserialization is what fills it.
 */
package com.renvadex.securekeypad.data;

import com.google.gson.annotations.SerializedName;

public class SKeypadInitData {

	@SerializedName("publicKey")
	public String publicKey;

	@SerializedName("transactionId")
	public String transactionId;
}
