/*
 * A frameless, translucent dialog fragment showing the card_recognizing_dialog layout. newInstance
 * takes no arguments, and onCreate applies the style before the dialog and view are created.
 */
package com.skplanet.syruppay.cardrecognizedlib;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CustomProgressDialog extends DialogFragment {
	public static CustomProgressDialog newInstance() {
		CustomProgressDialog f = new CustomProgressDialog();
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(DialogFragment.STYLE_NO_FRAME,
				android.R.style.Theme_Translucent);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.card_recognizing_dialog,
				container, false);
		return rootView;
	}
}
