/*
 * Receives an ASM request intent, checks who sent it, and shows the fingerprint or passcode
 * screens the authenticator step needs. onCreate reads the userName, fidoType and nextFidoType
 * extras and builds both stage views before the intent reaches the ASMPresenter, because the
 * presenter reads those values back through the AsmActivityView getters. The presenter then either
 * answers the caller at once or starts an authenticator. Only a RESULT_OK reply with request code
 * 0 is forwarded to the presenter. showFingerprintStage and showPasscodeStage attach a stage view
 * and set currentAuthType, which back-press, pause and stage-message handling all consult.
 */
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.asm;

import com.renvadex.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorPresenter;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.FingerprintView;
import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.PasscodeView;
import com.skplanet.fido.uaf.tidclient.util.AuthStateStore;
import com.skplanet.fido.uaf.tidclient.util.BaseActivity;
import com.skplanet.fido.uaf.tidclient.util.ConfirmDialog;
import com.skplanet.fido.uaf.tidclient.util.DialogMessages;
import com.skplanet.fido.uaf.tidclient.util.LogUtil;

import java.security.Signature;


import dialog.TransactionConfirmationDialog;

import helper.ActivityLogger;
import helper.SignatureHasher;

import mvp.AsmActivityView;
import mvp.AsmPresenterContract;

public class ASMActivity extends BaseActivity implements AsmActivityView {
	private static final String TAG = ASMActivity.class.getSimpleName();

	private FingerprintView fingerprintView;
	private AsmPresenterContract presenter;
	/**
	 * Filled from the launching intent in onCreate; the presenter copies fidoType and userName
	 * into each RESULT_OK response intent.
	 */
	private String userName, fidoType, nextFidoType;
	private View titleBar;
	/**
	 * Set only by the two show*Stage methods; VERITY_REG_FINGERPRINT makes back and close ask for
	 * confirmation first.
	 */
	private AuthenticatorPresenter.StageType stageType;
	private RelativeLayout contentLayout;
	private PasscodeView passcodeView;
	private TransactionConfirmationDialog transactionDialog;
	/**
	 * Holds one of two fixed label strings while a stage view is shown, and null after
	 * finishWithStatus.
	 */
	private String currentAuthType;

	/**
	 * Hashes the first signing certificate of the given package with SignatureHasher; an unknown
	 * package name yields null.
	 */
	private String getPackageSignature(String caller) {
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(caller, PackageManager.GET_SIGNATURES);
			return SignatureHasher.hash(packInfo.signatures[0].toByteArray());
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private void handleOperationIntent(Intent intent) {
		// The hash stands in as the caller identity: processRequest hands it to getRegistrations
		// and stores it as CallerID for the authenticator round trip.
		String signature = getPackageSignature(getCallingPackage());
		if (signature != null) {
			presenter.processOperationIntent(intent, signature);
		} else {
			// An unresolvable caller cancels with no result data, so no request is parsed.
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public Context getAppContext() {
		return getApplicationContext();
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public String getFidoType() {
		return fidoType;
	}

	@Override
	public void updateStageMessage(int moveLen, int numLen, CharSequence paramCharSequence) {
		// The labels must match those set in the show*Stage methods exactly; when no stage is
		// shown, currentAuthType is null and the message is dropped.
		if (TextUtils.equals(currentAuthType, "Fingerprint Authentication"))
			fingerprintView.updateStageMessage(moveLen, numLen, String.valueOf(paramCharSequence));
		else if (TextUtils.equals(currentAuthType, "passCode Authentication"))
			passcodeView.updateStageMessage(moveLen, numLen, String.valueOf(paramCharSequence));
	}

	@Override
	public String getNextFidoType() {
		// A null or empty extra both come back as "", so callers never receive null.
		if (TextUtils.isEmpty(nextFidoType))
			return "";
		else {
			return nextFidoType;
		}
	}

	@Override
	public void handleAuthCommandResponse(Intent data) {
		ActivityLogger.logIntent(TAG, data);

		// The extra names mirror those buildAuthenticatorIntent puts on the request, so the
		// context of the original request returns with the reply; intents without
		// AuthCommandResponse are not forwarded.
		if (data.hasExtra("AuthCommandResponse")) {
			String authCmdResp = data.getStringExtra("AuthCommandResponse");
			String appId = data.getStringExtra("AppID");
			String callerId = data.getStringExtra("CallerID");
			String authenticatorIndex = data.getStringExtra("AuthenticatorIndex");
			String asmRequest = data.getStringExtra("ASMRequest");

			presenter.processAuthCommandResponse(authCmdResp, appId, callerId,
					authenticatorIndex, asmRequest);
		}
	}

	@Override
	public void finishWithStatus(boolean fromFingerPrint, int status) {

		// Cleared first, so a later onPause no longer forwards to the presenter and stage messages
		// are no longer routed to either view.
		currentAuthType = null;

		if (fromFingerPrint)
			presenter.finishFingerprint(status);
		else
			presenter.finishPasscode(status);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Check which request we're responding to
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			handleAuthCommandResponse(data);

		} else {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}

	}

	@Override
	public void onBackPressed() {

		// Confirmation only applies during VERITY_REG_FINGERPRINT with a view attached, and
		// confirming calls cancelOperation. Otherwise back counts as a fingerprint-side
		// USER_FORCE_CANCEL, even on the passcode stage.
		if (stageType == AuthenticatorPresenter.StageType.VERITY_REG_FINGERPRINT
				&& contentLayout != null && contentLayout.getChildCount() > 0) {

			ConfirmDialog mbDlg = new ConfirmDialog(ASMActivity.this);
			mbDlg.setMessage(DialogMessages.getCancelConfirmMessage());
			mbDlg.setPositiveButton(DialogMessages.getConfirmButtonText(), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					presenter.cancelOperation();
				}
			});

			mbDlg.setNegativeButton(DialogMessages.getCancelButtonText(), null);
			mbDlg.show();
		} else
			finishWithStatus(true, AuthenticatorStatus.USER_FORCE_CANCEL
					.getCode());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// A rejected orientation request is ignored so the screen still starts.
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} catch (IllegalStateException e) {
		}
		setContentView(R.layout.fido_combo_activity_main);

		Intent intent = getIntent();
		ActivityLogger.logIntent(TAG, intent);

		contentLayout = (RelativeLayout) findViewById(R.id.content);
		fingerprintView = new FingerprintView((AsmActivityView) this);
		passcodeView = new PasscodeView((AsmActivityView) this);

		titleBar = findViewById(R.id.titleBar);
		// Hidden until a stage view is shown.
		titleBar.setVisibility(View.GONE);
		titleBar.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (stageType == AuthenticatorPresenter.StageType.VERITY_REG_FINGERPRINT) {
					ConfirmDialog mbDlg = new ConfirmDialog(ASMActivity.this);
					mbDlg.setMessage(DialogMessages.getCancelConfirmMessage());
					mbDlg.setPositiveButton(DialogMessages.getConfirmButtonText(), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finishWithStatus(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode());
						}
					});

					mbDlg.setNegativeButton(DialogMessages.getCancelButtonText(), null);
					mbDlg.show();
				} else
					finishWithStatus(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode());
			}
		});

		// The presenter is built after both views exist, and the extras are read before
		// handleOperationIntent so the presenter can read them during processing.
		presenter = new ASMPresenter(this);
		userName = getIntent().getStringExtra("userName");
		fidoType = getIntent().getStringExtra("fidoType");
		nextFidoType = getIntent().getStringExtra("nextFidoType");

		handleOperationIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();

		LogUtil.debug(TAG, "PAUSE EVENT RECEIVED");
		// Pause is forwarded only while a stage view is active.
		if (!TextUtils.isEmpty(currentAuthType))
			presenter.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		LogUtil.debug(TAG, "RESTART EVENT RECEIVED");
		presenter.onRestart();
	}

	@Override
	public void showFingerprintStage(AuthenticatorPresenter.StageType type, boolean isResume) {
		// On resume the presenter restarts fingerprint handling before the view is re-attached.
		if (isResume)
			presenter.resumeFingerprint();
		stageType = type;
		fingerprintView.setStageType(type);
		contentLayout.addView(fingerprintView);
		currentAuthType = "Fingerprint Authentication";
		titleBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void showTransactionConfirmation(byte[] challenge) {
		transactionDialog = TransactionConfirmationDialog.newInstance(challenge);
		transactionDialog.show(getFragmentManager(), "Transaction Confirmation");
	}

	@Override
	public void onAuthenticationSuccess(Signature signature) {
		// Resets the stored auth state to 0 before the signature goes on to the presenter.
		AuthStateStore.getInstance(getAppContext()).setState(0);
		presenter.onAuthenticationSuccess(signature);
	}

	@Override
	public void showPasscodeStage(Signature signature, AuthenticatorPresenter.StageType type) {
		stageType = type;
		currentAuthType = "passCode Authentication";
		passcodeView.setStageType(type);
		passcodeView.setSignature(signature);
		contentLayout.addView(passcodeView);
		titleBar.setVisibility(View.VISIBLE);
	}

}
