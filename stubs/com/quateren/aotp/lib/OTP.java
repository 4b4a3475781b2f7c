// Stand-in for the OTP vendor library's missing OTP class: the concrete OTPManager that the app creates.
package com.quateren.aotp.lib;

import android.content.Context;

public class OTP extends OTPManager {
	public OTP(Context context) {
		super();
	}
}
