/*
 * Hosts the barcode decoder for the scan started by MagicMRSImportQRCodeActivity. It uses a
 * CaptureManager bound to the layout's DecoratedBarcodeView and configured from the launching
 * intent. The back button and the back key close the screen without a result, which the caller
 * reads as a cancelled scan. The auth button returns 99999, so the caller opens the code-entry
 * screen instead. Lifecycle calls are forwarded to the CaptureManager.
 */
package com.soltato.magicmrs.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.soltato.magicmrs.MagicMRSResult;
import com.soltato.magicmrs.etc.ResourceLookup;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public class MagicMRSQRCodeCustomActivity extends Activity {

	private com.journeyapps.barcodescanner.CaptureManager captureManager;
	private DecoratedBarcodeView barcodeView;

	private Button backButton = null;
	private Button authButton = null;
	private MagicMRSResult result = null;
	private Context context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.context = this;
		setContentView(ResourceLookup.getLayout(this, "activity_import_qrcode"));

		backButton = (Button) findViewById(ResourceLookup.getId(this.context, "backbtn"));
		authButton = (Button) findViewById(ResourceLookup.getId(this.context, "import_auth_btn"));
		barcodeView = (DecoratedBarcodeView) findViewById(ResourceLookup.getId(this.context, "zxing_barcode_scanner"));

		result = new MagicMRSResult();
		captureManager = new com.journeyapps.barcodescanner.CaptureManager(this, barcodeView);
		// initializeFromIntent reads the scan options that IntentIntegrator packed into the
		// intent, and decode starts waiting for a single code.
		captureManager.initializeFromIntent(getIntent(), savedInstanceState);
		captureManager.decode();

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		authButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// 99999 is the value MagicMRSImportQRCodeActivity tests for before it parses any
				// scan result.
				setResult(99999);

				finish();
			}
		});

		TextView import_title = (TextView) findViewById(ResourceLookup.getId(this.context, "import_qrcode_title"));
		TextView mrs_msg = (TextView) findViewById(ResourceLookup.getId(this.context, "import_qr_message"));

		// These are the title and contents extras the caller added to the scan intent with
		// addExtra.
		String getTitle = getIntent().getStringExtra("title");
		String getMsg = getIntent().getStringExtra("contents");

		if (getTitle != null)
			import_title.setText(Html.fromHtml(getTitle));
		if (getMsg != null)
			mrs_msg.setText(Html.fromHtml(getMsg));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Forwarding pause, resume and destroy lets the CaptureManager start and stop the camera
		// along with the activity.
		captureManager.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		captureManager.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		captureManager.onResume();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
