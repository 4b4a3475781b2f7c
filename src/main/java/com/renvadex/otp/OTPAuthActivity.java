/*
 * Builds a three-line layout in code and fills it from the shared OTPManager. The callback is
 * registered before getOTPAuthRegInfo so a result cannot arrive unheard, and onDestroy detaches it
 * before destroy so no result reaches dead views.
 */
package com.renvadex.otp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * OTP 인증번호 화면: 인증정보를 받아 설명, 인증번호, 남은 시간을 보여준다.
 */
public class OTPAuthActivity extends Activity implements OTPManager.OnJsonParseCallBack {
	private TextView descriptionView;
	private TextView numberView;
	private TextView timerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		descriptionView = new TextView(this);
		numberView = new TextView(this);
		timerView = new TextView(this);
		layout.addView(descriptionView);
		layout.addView(numberView);
		layout.addView(timerView);
		setContentView(layout);

		OTPManager otpManager = OTPManager.getInstance();
		otpManager.initOTP(this);
		otpManager.setOnJsonParseCallBack(this);
		otpManager.getOTPAuthRegInfo(this);
	}

	@Override
	public void onCompleteJsonParse(boolean isSuccess) {
		OTPManager otpManager = OTPManager.getInstance();
		// The description is shown even on failure; the number and the countdown only on success,
		// with mNumberTime handed to setTimer to run in timerView.
		descriptionView.setText(otpManager.mNumberOTPDescription);
		if (isSuccess) {
			numberView.setText(otpManager.getPIN());
			otpManager.setTimer(otpManager.mNumberTime, timerView);
		}
	}

	@Override
	protected void onDestroy() {
		OTPManager.getInstance().setOnJsonParseCallBack(null);
		OTPManager.getInstance().destroy();
		super.onDestroy();
	}
}
