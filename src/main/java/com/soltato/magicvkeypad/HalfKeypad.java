package com.soltato.magicvkeypad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A keypad shown in the lower half of the app's own screen (half mode), over its content. The
 * input is kept encrypted; the view given by the app (a TextView) shows it masked. Done sends the
 * result with button type 10 to the listener, the close key type 11; both close the keypad.
 * The numeric and character keypads differ in their key rows, toolbar and background.
 */
abstract class HalfKeypad {
	static final String DELETE = "\u2190";
	static final String DONE = "\uC644\uB8CC";
	static final String CLOSE = "\uB2EB\uAE30";
	static final String REPLACE = "\uC7AC\uBC30\uC5F4";

	Context context;
	MagicVKeypadOnClickInterface listener;
	String fieldName;
	int masking = 1;
	int maxLength = MagicVKeypad.MAX_STR_LENGTH;
	boolean useToolbar = true;
	boolean useReplace = true;
	View view;

	private final CryptoUtil cryptoUtil = new CryptoUtil();
	private byte[] encData;
	private String maskingValue = "";
	private LinearLayout panel;

	/** The rows of keys, each key's label; the digits come shuffled. */
	abstract String[][] keyRows();

	int backgroundColor() {
		return Color.rgb(0x33, 0x33, 0x33);
	}

	void init(Context context, MagicVKeypadOnClickInterface listener, String fieldName, int maxLength, View view) {
		close();
		this.context = context;
		this.listener = listener;
		this.fieldName = fieldName;
		this.maxLength = maxLength;
		this.view = view;
		encData = null;
		maskingValue = "";
	}

	/** The digits in a new random order, as labels. */
	static String[] shuffledDigits() {
		ArrayList order = KeypadSetting.randomValue();
		String[] digits = new String[order.size()];
		for (int i = 0; i < digits.length; i++) {
			digits[i] = KeypadSetting.toDisplayString(((Byte) order.get(i)).byteValue());
		}
		return digits;
	}

	void show() {
		if (!(context instanceof Activity) || isOpen()) {
			return;
		}
		Activity activity = (Activity) context;
		panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(backgroundColor());
		if (useToolbar) {
			LinearLayout toolbar = new LinearLayout(activity);
			TextView title = new TextView(activity);
			title.setText(fieldName == null ? "" : fieldName);
			title.setTextColor(Color.WHITE);
			toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			toolbar.addView(key(activity, CLOSE));
			panel.addView(toolbar);
		}
		for (String[] row : keyRows()) {
			LinearLayout line = new LinearLayout(activity);
			for (String label : row) {
				line.addView(key(activity, label), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			}
			panel.addView(line);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(panel, params);
	}

	private Button key(Activity activity, final String label) {
		Button key = new Button(activity);
		key.setText(label);
		key.setContentDescription(label);
		key.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				press(label, (Button) v);
			}
		});
		return key;
	}

	private void press(String label, Button key) {
		if (label.isEmpty()) {
			return;
		} else if (DONE.equals(label)) {
			finish(10);
		} else if (CLOSE.equals(label)) {
			finish(11);
		} else if (DELETE.equals(label)) {
			if (encData != null) {
				encData = cryptoUtil.append(encData, (byte) 0);
				maskingValue = maskingValue.substring(0, Math.max(0, maskingValue.length() - 1));
				showInput();
			}
		} else if (REPLACE.equals(label)) {
			close();
			show();
		} else if (cryptoUtil.length(encData) < Math.min(maxLength, MagicVKeypad.MAX_STR_LENGTH)) {
			encData = cryptoUtil.append(encData, (byte) label.charAt(0));
			maskingValue = masking == 0 ? maskingValue + label : maskingValue + "\u25CF";
			showInput();
		}
	}

	private void showInput() {
		if (view instanceof TextView) {
			((TextView) view).setText(maskingValue);
		}
	}

	private void finish(int buttonType) {
		MagicVKeypadResult result = new MagicVKeypadResult();
		result.setFieldName(fieldName);
		result.setButtonType(buttonType);
		result.setMaskingValue(buttonType == 10 ? maskingValue : "");
		result.setEncryptData(buttonType == 10 ? getEncryptData() : null);
		close();
		if (listener != null) {
			listener.onMagicVKeypadClick(result);
		}
	}

	/** The input, encrypted for the server when an E2E key is set; null when nothing was typed. */
	byte[] getEncryptData() {
		if (encData == null) {
			return null;
		}
		if (DSVirtualKeyPad.isE2EEnabled()) {
			byte[] plain = cryptoUtil.transform(encData, null);
			byte[] wrapped = cryptoUtil.wrap(plain);
			MagicVKeypadUtil.clearBuffer(plain);
			return wrapped;
		}
		return encData.clone();
	}

	boolean isOpen() {
		return panel != null && panel.getParent() != null;
	}

	void close() {
		if (isOpen()) {
			((ViewGroup) panel.getParent()).removeView(panel);
		}
		panel = null;
	}

	/** The keys are laid out again for the new width. */
	void onConfigurationChanged(Configuration newConfig) {
		if (isOpen()) {
			close();
			show();
		}
	}

	void release() {
		close();
		MagicVKeypadUtil.clearBuffer(encData);
		encData = null;
		listener = null;
		context = null;
	}
}
