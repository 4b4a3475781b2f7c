/*
 * Shows one saved capture image in full. It reads a path from the "FILE_PATH" extra, decodes that
 * file into the image view and offers a button that closes the screen.
 */
package com.renvadex.capture;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.renvadex.R;

import java.io.File;

public class CaptureImgDetailActivity extends Activity {
	private ImageView mImgviewDetail;
	private Button mBtnClose;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_detail_activity);
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();

		String strFilePath = extras.getString("FILE_PATH");
		
		mImgviewDetail = (ImageView)findViewById(R.id.capture_img_detail);
		mBtnClose = (Button)findViewById(R.id.capture_btn_detail_close);
		mBtnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CaptureImgDetailActivity.this.finish();
			}
		});

		setImageView(strFilePath);
	}
	
	/**
	 * Leaves the image view empty when the path is null, the file does not exist or decoding
	 * returns null.
	 */
	private void setImageView(String strFilePath){
		if (strFilePath != null){
			File captureImg = new File(strFilePath);
			if (captureImg.exists()){
				// Decodes at the file's full resolution with no sampling.
				Bitmap bmp = BitmapFactory.decodeFile(strFilePath);
				if (bmp != null){
					mImgviewDetail.setImageBitmap(bmp);
					mImgviewDetail.invalidate();
				}
			}
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}
}
