package mvp;

import android.content.Intent;

import java.security.Signature;

/** The presenter side of the ASM screen, which ASMPresenter implements and ASMActivity calls. */
public interface AsmPresenterContract {
	void processOperationIntent(Intent intent, String caller);

	void processAuthCommandResponse(String authenticatorCommandResponse, String appId, String callerId, String authenticatorIndexString, String asmRequest);

	void cancelOperation();

	void onRestart();

	void onPause();

	void finishFingerprint(int status);

	void finishPasscode(int status);

	void onAuthenticationSuccess(Signature signature);

	void resumeFingerprint();
}
