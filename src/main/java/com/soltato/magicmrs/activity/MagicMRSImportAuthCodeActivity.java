/*
 * Asks the user for an eight-character code typed into two four-character fields and passes it to
 * a MagicMRSImportTask, together with the outData string from the launching intent. The task is
 * created with the value 3. The cancel button and the back key both report error 999 through
 * MagicMRS.mThirdCallback with that same value 3, then close the screen. Text watchers move focus
 * between the fields and hide the keyboard once the second field is full. One task is created on
 * the first valid submit and reused for later ones, and onDestroy releases it.
 */
package com.soltato.magicmrs.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.soltato.magicmrs.MRSCertificate;
import com.soltato.magicmrs.MagicMRS;
import com.soltato.magicmrs.MagicMRSResult;
import com.soltato.magicmrs.MagicMRSImportTask;
import com.soltato.magicmrs.etc.ResourceLookup;

public class MagicMRSImportAuthCodeActivity extends Activity {

	private Button okButton = null;
	private Button cancelButton = null;
	private EditText firstField = null;
	private EditText secondField = null;

	private int retryCount = 0;
	private String authCode = null;
	private String outData = null;

	private MagicMRSResult result = null;
	private Context context = null;
	private MRSCertificate certificate = null;
	private boolean screenFlag = false;

	private Handler handler = null;
	private String title = null;
	private boolean pendingFlag = false;
	private String pendingText = null;
	MagicMRSImportTask importTask = null;

	@Override
	public void onBackPressed() {
		// Sends the same cancel report as the cancel button, so leaving by the back key also tells
		// the callback that the user gave up.
		result.setErrorCode(999);
		result.setErrorDescription("MAGICMRS USER CANCEL");
		MagicMRS.mThirdCallback.MRSCallbackResult(3, result, null);

		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.context = this;
		this.handler = new Handler();

		// The layout and each view id are looked up by name through ResourceLookup, so these names
		// have to match the bundled resources.
		setContentView(ResourceLookup.getLayout(this.context, "activity_import_authcode"));

		certificate = new MRSCertificate();

		firstField = (EditText) findViewById(ResourceLookup.getId(this.context, "authcode_first"));

		secondField = (EditText) findViewById(ResourceLookup.getId(this.context, "authcode_second"));
		okButton = (Button) findViewById(ResourceLookup.getId(this.context, "import_authcode_ok_btn"));
		cancelButton = (Button) findViewById(ResourceLookup.getId(this.context, "backbtn"));

		TextView import_title = (TextView) findViewById(ResourceLookup.getId(this.context, "import_authcode_title"));
		TextView mrs_msg = (TextView) findViewById(ResourceLookup.getId(this.context, "import_auth_message"));

		firstField.requestFocus();
		result = new MagicMRSResult();

		Intent intent = getIntent();
		outData = intent.getStringExtra("outData");
		// When this is true, FLAG_KEEP_SCREEN_ON is added below so the display stays on while this
		// screen is shown.
		screenFlag = intent.getBooleanExtra("screenFlag", false);

		String auth_title = intent.getStringExtra("title_auth");
		String auth_msg = intent.getStringExtra("contents_auth");

		// The title and message extras are optional and are rendered as HTML; when an extra is
		// absent, the layout's own text stays.
		if (auth_title != null)
			import_title.setText(Html.fromHtml(auth_title));

		if (auth_msg != null)
			mrs_msg.setText(Html.fromHtml(auth_msg));

		if (screenFlag)
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				result.setErrorCode(999);
				result.setErrorDescription("MAGICMRS USER CANCEL");
				MagicMRS.mThirdCallback.MRSCallbackResult(3, result, null);

				finish();
			}
		});

		// 입력창 자동 포커스
		firstField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Once the first field holds four characters, focus jumps to the second, for
				// example on typing the 4 of 1234.
				if (firstField.length() == 4) {
					secondField.requestFocus();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 입력창 자동 포커스
		secondField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Deleting the last character of the second field sends focus back to the first,
				// so backspacing can continue into it.
				if (secondField.length() == 0)
					firstField.requestFocus();

				// Four characters in the second field complete the code, so the soft keyboard is
				// hidden.
				if (secondField.length() == 4) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(secondField.getWindowToken(), 0);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The two fields are joined, so 1234 and 5678 give 12345678. Only the combined
				// length is checked, and any length other than eight shows the alert.
				authCode = firstField.getText().toString() + secondField.getText().toString();
				if (authCode == null || authCode.equals("") || authCode.length() != 8) {
					// The alert is posted through the handler and skipped when the activity is
					// already finishing, since a dialog needs a live window.
					if (!isFinishing()) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								AlertDialog.Builder builder = new AlertDialog.Builder(context);
								builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
									}
								});
								builder.setMessage(getResources().getString(ResourceLookup.getString(context,
										"str_alert_error_message_not_input_authcode")));
								builder.setCancelable(false);
								builder.show();
							}
						});

					}
					return;

				}

				// The task is built once with outData and the value 3; later submits only replace
				// authData before start is called again.
				if (importTask == null) {
					importTask = new MagicMRSImportTask(MagicMRSImportAuthCodeActivity.this, 3, outData, false);
				}
				importTask.authData = authCode;
				importTask.start();

				// Both fields are cleared after the task starts, so a retry needs the whole code
				// typed again.
				firstField.setText("");
				secondField.setText("");
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the task if a submit created one; if nothing was submitted there is no task to
		// release.
		if (importTask != null) {
			importTask.release();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
