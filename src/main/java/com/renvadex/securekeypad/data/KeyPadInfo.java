/*
 * Gson-mapped keypad description holding an id, a public key and a nested width and height. It
 * serializes as {"id", "publicKey", "layoutParams": {"width", "height"}}. The constructor builds
 * the nested LayoutParams from flat width and height arguments.
 */
package com.renvadex.securekeypad.data;

import com.google.gson.annotations.SerializedName;

public class KeyPadInfo {

	@SerializedName("id")
	public String id;

	@SerializedName("publicKey")
	public String publicKey;

	@SerializedName("layoutParams")
	public LayoutParams layoutParams;

	public static class LayoutParams {

		@SerializedName("width")
		public int width;

		@SerializedName("height")
		public int height;

		public LayoutParams(int width, int height){
			this.width = width;
			this.height = height;
		}
	}

	public KeyPadInfo(String id, String publicKey, int width, int height){
		this.id = id;
		this.publicKey = publicKey;
		this.layoutParams = new LayoutParams(width, height);
	}
}
