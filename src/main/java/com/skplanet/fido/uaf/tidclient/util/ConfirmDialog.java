/*
 * Lets buttons take View click listeners over an AlertDialog builder; the message and buttons must
 * be set before show, which builds and shows a new dialog on each call.
 */
package com.skplanet.fido.uaf.tidclient.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/** A message with a confirm and a cancel button; a button's listener runs before the dialog closes. */
public class ConfirmDialog {
	private final AlertDialog.Builder builder;

	public ConfirmDialog(Activity activity) {
		builder = new AlertDialog.Builder(activity);
	}

	public void setMessage(String message) {
		builder.setMessage(message);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		builder.setPositiveButton(text, wrap(listener));
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		builder.setNegativeButton(text, wrap(listener));
	}

	/**
	 * Passes the listener the pressed button of the dialog as its view, then dismisses; with a
	 * null listener the button only dismisses.
	 */
	private static DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
		return new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					listener.onClick(((AlertDialog) dialog).getButton(which));
				}
				dialog.dismiss();
			}
		};
	}

	public void show() {
		builder.show();
	}
}
