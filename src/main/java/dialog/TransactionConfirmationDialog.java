/*
 * Shows the challenge bytes, decoded as UTF-8 text, for the user to read; the positive button only
 * closes the dialog, while the negative one ends the host screen with the user-cancel status.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;

import java.nio.charset.Charset;

import mvp.AsmActivityView;

/** Shows the transaction text that the user confirms before signing; cancel ends the operation as cancelled. */
public class TransactionConfirmationDialog extends DialogFragment {
	private static final String ARG_CONTENT = "content";

	public static TransactionConfirmationDialog newInstance(byte[] challenge) {
		TransactionConfirmationDialog dialog = new TransactionConfirmationDialog();
		Bundle args = new Bundle();
		args.putByteArray(ARG_CONTENT, challenge);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		byte[] content = getArguments().getByteArray(ARG_CONTENT);
		// The negative handler casts the hosting activity to AsmActivityView, so this dialog must
		// be shown only from a screen that implements it; a missing challenge shows an empty
		// message.
		return new AlertDialog.Builder(getActivity())
				.setMessage(content == null ? "" : new String(content, Charset.forName("UTF-8")))
				.setPositiveButton("\uD655\uC778", null)
				.setNegativeButton("\uCDE8\uC18C", (d, which) ->
						((AsmActivityView) getActivity()).finishWithStatus(true, AuthenticatorStatus.USER_FORCE_CANCEL.getCode()))
				.create();
	}
}
