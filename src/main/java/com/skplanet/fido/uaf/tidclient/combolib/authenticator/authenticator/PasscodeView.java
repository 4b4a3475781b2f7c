package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.security.Signature;

import mvp.AsmActivityView;

/** The passcode stage of the ASM screen: its message, and the signature that the passcode unlocks. */
public class PasscodeView extends LinearLayout {
	private final TextView message;
	private AuthenticatorPresenter.StageType stageType;
	private Signature signature;

	public PasscodeView(AsmActivityView view) {
		super(view.getActivity());
		setOrientation(VERTICAL);
		message = new TextView(view.getActivity());
		addView(message);
	}

	public void setStageType(AuthenticatorPresenter.StageType type) {
		this.stageType = type;
	}

	public void setSignature(Signature signature) {
		this.signature = signature;
	}

	/** Shows the message; moveLen and numLen are the digits entered and needed, shown when numLen > 0. */
	public void updateStageMessage(int moveLen, int numLen, String text) {
		message.setText(numLen > 0 ? text + " (" + moveLen + "/" + numLen + ")" : text);
	}
}
