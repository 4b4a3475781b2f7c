/*
 * Launches a QR scan through IntentIntegrator on a custom capture screen and turns the outcome
 * into the next step. A scanned string becomes the authData of a MagicMRSImportTask built with the
 * value 2 and the outData from the launching intent. A cancelled scan reports error 999, and a
 * missing result reports error 1003, both through MagicMRS.mThirdCallback with the value 2. Result
 * code 99999 instead opens MagicMRSImportAuthCodeActivity, forwarding outData, screenFlag and the
 * auth title and message.
 */
package com.soltato.magicmrs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.soltato.magicmrs.MagicMRS;
import com.soltato.magicmrs.MagicMRSResult;
import com.soltato.magicmrs.MagicMRSImportTask;
import com.soltato.magicmrs.etc.ResourceLookup;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class MagicMRSImportQRCodeActivity extends Activity {

	private int retryCount = 0;
	private String outData = null;

	private MagicMRSResult result = null;
	private boolean screenFlag = false;
	private Context context = null;

	private Handler handler = null;
	private boolean pendingFlag = false;
	private String pendingData = null;

	private String title = null;
	private String contents = null;
	private String authTitle = null;
	private String authContents = null;

	private MagicMRSImportTask importTask = null;

	private boolean unusedFlag = false;
	private String unusedText = null;

	private IntentIntegrator scanner;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {

		// 99999 is the result set by the capture screen's auth button; it is checked before
		// parsing because it does not carry a scan result.
		if (resultCode == 99999) {
			Intent intent = new Intent(context, MagicMRSImportAuthCodeActivity.class);
			intent.putExtra("outData", outData);
			intent.putExtra("screenFlag", screenFlag);
			if (authTitle != null)
				intent.putExtra("title_auth", authTitle);
			if (authContents != null)
				intent.putExtra("contents_auth", authContents);

			context.startActivity(intent);
			this.finish();
			return;
		}

		// parseActivityResult gives null for a request code other than the scan's, and that case
		// falls through to the read-fail report at the end.
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, resultData);

		if (scanResult != null) {
			// No contents means the scan ended without a code; this happens, for example, when the
			// capture screen's back button finishes it without setting a result.
			if (scanResult.getContents() == null) {

				result.setErrorCode(999);
				result.setErrorDescription("MAGICMRS USER CANCEL");
				MagicMRS.mThirdCallback.MRSCallbackResult(2, result, null);

				finish();
				return;
			}

			String scanData = scanResult.getContents();
			String log = "nextStepQRCodeScan scanData : " + scanData;

			if (scanData == null) {
				result.setErrorCode(1003);
				result.setErrorDescription("MAGICMRS QRCODE READ FAIL");
				MagicMRS.mThirdCallback.MRSCallbackResult(2, result, null);

				finish();
			}

			// Created once and reused, with authData replaced before each start.
			if (importTask == null) {
				importTask = new MagicMRSImportTask(MagicMRSImportQRCodeActivity.this, 2, outData, false);
			}

			importTask.authData = scanData;
			importTask.start();
			return;
		}

		result.setErrorCode(1003);
		result.setErrorDescription("MAGICMRS QRCODE READ FAIL");
		MagicMRS.mThirdCallback.MRSCallbackResult(2, result, null);

		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.context = this;
		Intent intent = getIntent();

		outData = intent.getStringExtra("outData");
		screenFlag = intent.getBooleanExtra("screenFlag", false);

		// title and contents are shown on the capture screen, while title_auth and contents_auth
		// are kept only to forward to the auth-code screen.
		title = intent.getStringExtra("title");
		contents = intent.getStringExtra("contents");
		authTitle = intent.getStringExtra("title_auth");
		authContents = intent.getStringExtra("contents_auth");

		setContentView(ResourceLookup.getLayout(this.context, "activity_import_qrcode"));

		handler = new Handler();

		result = new MagicMRSResult();

		if (screenFlag)
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 실질적으로 QR코드를 읽어올 스캔 액티비티 생성
		scanner = new IntentIntegrator(this);

		// 커스텀 사용자 인터페이스 Activity 셋팅
		scanner.setCaptureActivity(MagicMRSQRCodeCustomActivity.class);

		// 스캐너가 표시하는 안내메시지
		scanner.setPrompt("QR코드를 스캔하세요.");

		// 전면스캔 ( true : 전면카메라, false : 후면카메라 )
		scanner.setCameraId(0);

		// 비프음 사용(true), 미사용(false)
		scanner.setBeepEnabled(false);

		// Extras added here travel in the scan intent, and MagicMRSQRCodeCustomActivity reads them
		// to fill in its title and message.
		if (title != null)
			scanner.addExtra("title", title);

		if (contents != null)
			scanner.addExtra("contents", contents);

		scanner.initiateScan();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (importTask != null) {
			importTask.release();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The task is released on pause as well as on destroy, so a started task is released as
		// soon as this activity leaves the foreground.
		if (importTask != null) {
			importTask.release();
		}
	}

	@Override
	protected void onResume() {
		// Zero for both animations means no transition animation plays as this screen comes back
		// from the scan.
		overridePendingTransition(0, 0);
		super.onResume();
	}

}
