package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.util.Base64;

import com.skplanet.fido.uaf.tidclient.util.LogUtil;

import java.security.KeyStore;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import message.CommandTag;
import message.Tlv;
import mvp.AsmActivityView;

/**
 * The authenticators of the ASM, in the ASM's own screen: 0 is the fingerprint authenticator, 1 the
 * passcode one. It answers the UAF TLV commands that the ASM sends (GetInfo lists the authenticators
 * that this device can use: both need the Android key store for their keys and a secure lock
 * screen, the fingerprint one also an enrolled fingerprint) and hands the response back to the
 * screen, which gives it to the ASM.
 */
public class AuthenticatorPresenter {
	private static final String TAG = AuthenticatorPresenter.class.getSimpleName();
	private static final int B64 = Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP;
	private static final String[] AAIDS = {"0000#0001", "0000#0002"};

	public enum StageType {
		VERITY_REG_FINGERPRINT, VERIFY_FINGERPRINT, REG_PASSCODE, VERIFY_PASSCODE
	}

	private final AsmActivityView view;
	private Intent pendingRequest;
	private CommandTag pendingResponse;
	private boolean paused;

	public AuthenticatorPresenter(AsmActivityView view) {
		this.view = view;
	}

	/** Runs the command in the request's "AuthCommand" (base64url UAF TLV). */
	public void startAuthenticator(Intent request) {
		pendingRequest = request;
		String command = request.getStringExtra("AuthCommand");
		List<Tlv> items = command == null ? null : Tlv.parse(Base64.decode(command, B64));
		CommandTag tag = items == null || items.size() != 1 ? null : CommandTag.of(items.get(0).tag);
		pendingResponse = tag == null ? null : tag.response();
		if (pendingResponse == null) {
			// not a command: the ASM can't parse the empty answer and reports ERR_UNKNOWN
			respond(new byte[0]);
			return;
		}
		switch (tag) {
			case TAG_UAFV1_GETINFO_CMD:
				List<byte[]> infos = new ArrayList<byte[]>();
				for (int index = 0; index < AAIDS.length; index++) {
					if (isUsable(index)) {
						infos.add(Tlv.item(Tlv.TAG_AUTHENTICATOR_INFO, Tlv.concat(
								Tlv.item(Tlv.TAG_AUTHENTICATOR_INDEX, new byte[] {(byte) index}),
								Tlv.item(Tlv.TAG_AAID, AAIDS[index].getBytes()))));
					}
				}
				infos.add(0, Tlv.item(Tlv.TAG_API_VERSION, new byte[] {(byte) AuthenticatorConfig.API_VERSION}));
				respondStatus(AuthenticatorStatus.OK.getCode(), infos.toArray(new byte[0][]));
				break;
			case TAG_UAFV1_OPEN_SETTINGS_CMD:
				List<Tlv> fields = Tlv.parse(items.get(0).value);
				Tlv index = fields == null ? null : Tlv.find(fields, Tlv.TAG_AUTHENTICATOR_INDEX);
				if (index != null && index.intValue() < AAIDS.length && isUsable(index.intValue())) {
					view.getActivity().startActivity(new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS));
					respondStatus(AuthenticatorStatus.OK.getCode());
				} else {
					respondStatus(AuthenticatorStatus.USER_NOT_ENROLLED.getCode());
				}
				break;
			default:
				// this ASM prepares no register, sign or deregister command
				respondStatus(AuthenticatorStatus.ERR_UNKNOWN.getCode());
				break;
		}
	}

	/** Whether the device has what authenticator index needs. */
	private boolean isUsable(int index) {
		Context context = view.getAppContext();
		KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if (keyguard == null || !keyguard.isDeviceSecure() || !hasKeyStore()) {
			return false;
		}
		if (index == 0) {
			FingerprintManager fingerprint = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
			return fingerprint != null && fingerprint.isHardwareDetected() && fingerprint.hasEnrolledFingerprints();
		}
		return true;
	}

	private static boolean hasKeyStore() {
		try {
			KeyStore.getInstance("AndroidKeyStore").load(null);
			return true;
		} catch (Exception e) {
			LogUtil.d(TAG, "no Android key store: " + e);
			return false;
		}
	}

	private void respondStatus(int status, byte[]... items) {
		byte[] body = Tlv.concat(Tlv.item(Tlv.TAG_STATUS_CODE, new byte[] {(byte) status, 0}), Tlv.concat(items));
		respond(Tlv.item(pendingResponse.getValue(), body));
	}

	/** Gives the response to the screen with the request's AppID, CallerID, index and ASM request. */
	private void respond(byte[] response) {
		Intent request = pendingRequest;
		pendingRequest = null;
		Intent data = new Intent();
		data.putExtra("AuthCommandResponse", Base64.encodeToString(response, B64));
		data.putExtra("AppID", request.getStringExtra("AppID"));
		data.putExtra("CallerID", request.getStringExtra("CallerID"));
		data.putExtra("AuthenticatorIndex", request.getStringExtra("AuthenticatorIndex"));
		data.putExtra("ASMRequest", request.getStringExtra("ASMRequest"));
		view.handleAuthCommandResponse(data);
	}

	/** A stage ended with status (e.g. the user cancelled): the pending command is answered with it. */
	public void finishWithStatus(boolean fromFingerprint, int status) {
		LogUtil.d(TAG, (fromFingerprint ? "fingerprint" : "passcode") + " stage ended: " + status);
		if (pendingRequest != null && pendingResponse != null) {
			respondStatus(status);
		} else {
			view.getActivity().setResult(android.app.Activity.RESULT_CANCELED);
			view.getActivity().finish();
		}
	}

	public void cancelOperation() {
		finishWithStatus(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode());
	}

	/** The user was verified: the pending command is answered with OK. */
	public void onAuthenticationSuccess(Signature signature) {
		if (pendingRequest != null && pendingResponse != null) {
			respondStatus(AuthenticatorStatus.OK.getCode());
		}
	}

	public void onPause() {
		paused = true;
	}

	public void onRestart() {
		LogUtil.d(TAG, "restart, paused " + paused);
	}

	public void resumeFingerprint() {
		paused = false;
	}
}
