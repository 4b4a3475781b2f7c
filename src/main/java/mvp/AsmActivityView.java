/*
 * Declares what the presenter can ask of the screen. It can read the app context, activity, user
 * name and authenticator type strings, and show or update a stage (fingerprint, passcode,
 * transaction confirmation or a stage message). It can also hand on an authenticator's response
 * intent, report a signature that succeeded, or finish with a status.
 */
package mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorPresenter;

import java.security.Signature;

/** The view side of the ASM screen, which ASMActivity implements and ASMPresenter drives. */
public interface AsmActivityView {
	Context getAppContext();

	Activity getActivity();

	String getUserName();

	String getFidoType();

	String getNextFidoType();

	void updateStageMessage(int moveLen, int numLen, CharSequence message);

	void handleAuthCommandResponse(Intent data);

	void finishWithStatus(boolean fromFingerPrint, int status);

	void showFingerprintStage(AuthenticatorPresenter.StageType type, boolean isResume);

	void showPasscodeStage(Signature signature, AuthenticatorPresenter.StageType type);

	void showTransactionConfirmation(byte[] challenge);

	void onAuthenticationSuccess(Signature signature);
}
