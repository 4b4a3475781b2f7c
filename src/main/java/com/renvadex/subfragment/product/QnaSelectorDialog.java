/*
 * A confirmation dialog with a message and OK/cancel buttons that passes button taps to listeners
 * the caller supplies. The setters only store values. onCreate reads them once to fill the text,
 * colour the OK button and wire clicks, so they must be called before the dialog is first shown. A
 * missing or empty message falls back to a string resource. With only a positive listener, the
 * cancel button and its divider are hidden.
 */
package com.renvadex.subfragment.product;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renvadex.ColorResources;
import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.review.ReviewLogger;
import com.renvadex.toucheffect.TouchEffectButton;

public class QnaSelectorDialog extends AlertDialog {

	public DialogInterface.OnClickListener positiveListener;

	public DialogInterface.OnClickListener negativeListener;

	public String message;

	/**
	 * The default colour is read through Intro.instance at construction, so that instance must
	 * already exist.
	 */
	public int textColor = ContextCompat.getColor(Intro.instance, ColorResources.renvadex_red);

	/**
	 * Self-reference passed to the listeners as their DialogInterface argument.
	 */
	public QnaSelectorDialog dialog;

	public QnaSelectorDialog(Context context) {
		super(context);

		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog = this;
		} catch(Exception ex) {

            ReviewLogger.report("QnaSelectorDialog", ex);
		}
	}

	/**
	 * Calls the caller's listener first and then dismisses. onCreate wires this method only when
	 * positiveListener is set, so the call does not hit null.
	 */
	public final void onPositiveClicked(View view) {
		positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

		this.dismiss();
	}

	public final void onNegativeClicked(View view) {
		negativeListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

		this.dismiss();
	}

	public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
	}

	public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		try {
			getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;
			getWindow().getAttributes().dimAmount = 0.2f;

			setContentView(LayoutIds.qna_selector_dialog);
            TextView myTitle = (TextView) findViewById(ViewIds.text1);
			String msg = message;
			String displayMessage;
			if (msg != null && !TextUtils.isEmpty(msg)) {
				// custom message
				displayMessage = message;
			} else {
				// default message
				displayMessage = getContext().getString(StringResources2.qna_question_delete);
			}
			myTitle.setText(displayMessage);
			myTitle.setContentDescription(displayMessage);


			View.OnClickListener positiveListener = this::onPositiveClicked;
			View.OnClickListener negativeListener = this::onNegativeClicked;

			TouchEffectButton ok = findViewById(ViewIds.ok);
			TouchEffectButton cancel = findViewById(ViewIds.cancel);
			ok.setTextColor(textColor);

			// With neither listener set, or only a negative one, no click handlers are attached
			// and both buttons stay visible.
			if (this.positiveListener != null && this.negativeListener != null) {
				ok.setOnClickListener(positiveListener);
				cancel.setOnClickListener(negativeListener);
			} else if (this.positiveListener != null) {
				ok.setOnClickListener(positiveListener);
				cancel.setVisibility(View.GONE);
				findViewById(ViewIds.btn_divider).setVisibility(View.GONE);
			}

		} catch(Exception ex) {
            ReviewLogger.report("QnaSelectorDialog", ex);
		}
    }

}
