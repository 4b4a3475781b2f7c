package com.renvadex.code;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Arrays;
import java.util.Collections;

/**
 * Camera scanner for QR codes and product barcodes. CODE_MODE 2 reads QR codes only, 1 barcodes
 * only, anything else both. The first code read is returned under CODE_VALUE with result code 4002
 * for a QR code and 4001 for a barcode.
 */
public class CameraPreviewActivity extends Activity {

	private DecoratedBarcodeView barcodeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int mode = getIntent().getIntExtra("CODE_MODE", 0);
		barcodeView = new DecoratedBarcodeView(this);
		if (mode == 2) {
			barcodeView.setDecoderFactory(new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE)));
		} else if (mode == 1) {
			barcodeView.setDecoderFactory(new DefaultDecoderFactory(Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
					BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39)));
		}
		setContentView(barcodeView);
		barcodeView.decodeSingle(result -> {
			Intent data = new Intent();
			data.putExtra("CODE_VALUE", result.getText());
			setResult(result.getBarcodeFormat() == BarcodeFormat.QR_CODE ? 4002 : 4001, data);
			finish();
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		barcodeView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		barcodeView.pause();
	}
}
