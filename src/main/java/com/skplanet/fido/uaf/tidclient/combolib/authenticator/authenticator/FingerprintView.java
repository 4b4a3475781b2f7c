package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.widget.LinearLayout;
import android.widget.TextView;

import mvp.AsmActivityView;

/** The fingerprint stage of the ASM screen: its message (e.g. "touch the sensor", a retry count). */
public class FingerprintView extends LinearLayout {
	private final TextView message;
	private AuthenticatorPresenter.StageType stageType;

	public FingerprintView(AsmActivityView view) {
		super(view.getActivity());
		setOrientation(VERTICAL);
		message = new TextView(view.getActivity());
		addView(message);
	}

	public void setStageType(AuthenticatorPresenter.StageType type) {
		this.stageType = type;
	}

	/** Shows the message; moveLen and numLen are the tries made and allowed, shown when numLen > 0. */
	public void updateStageMessage(int moveLen, int numLen, String text) {
		message.setText(numLen > 0 ? text + " (" + moveLen + "/" + numLen + ")" : text);
	}
}
