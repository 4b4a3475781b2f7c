package com.renvadex.securekeypad.data;

import com.renvadex.skeypad.external.libs.google.gson.annotations.SerializedName;

public class SKeypadInitData {

	@SerializedName("publicKey")
	public String publicKey;

	@SerializedName("transactionId")
	public String transactionId;
}
