/*
 * Listens for SMS Retriever broadcasts and passes the first six-digit code in the message to a
 * callback, or reports a timeout. The listener field is static, so setListener on any instance
 * replaces the callback for every instance, and events are dropped while it is null.
 */
package com.renvadex.payment.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvadex.payment.common.utils.LogUtil;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsBroadcastReceiver extends BroadcastReceiver {

	public SmsBroadcastReceiver() {
	}

	public interface OtpListener {
		void onSmsReceived(String otp);
		void onTimeout();
	}

	/**
	 * A non-digit is needed on both sides, so a run of seven digits never matches, and neither
	 * does a code at the very start or end of the text. For example, "code 123456." yields 123456,
	 * but "123456 is your code" yields nothing.
	 */
	static final Pattern otpPattern =
			Pattern.compile("[^0-9]([0-9]{6})[^0-9]");
	static OtpListener listener;

	public void setListener(OtpListener l) {
		listener = l;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
			Bundle extras = intent.getExtras();
			Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

			// Status codes other than success and timeout are ignored.
			switch (status.getStatusCode()) {
				case CommonStatusCodes.SUCCESS:
					String sms = extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE);
					Matcher matcher = otpPattern.matcher(sms);

					// Only the first matching code is used. A message without one produces no
					// callback.
					if (matcher.find()) {
						if (listener != null) {
							// 추출된 OTP 문자열을 로컬 콜백을 통해 전달합니다.
							String otp = matcher.group(1);
							listener.onSmsReceived(otp);
						}
					}

					break;

				case CommonStatusCodes.TIMEOUT:
					LogUtil.info("otp : TIMEOUT");
					// 코드를 받지 못해서 timeout 되었습니다.
					if (listener != null) {
						listener.onTimeout();
					}
					break;
			}
		}

	}
}
