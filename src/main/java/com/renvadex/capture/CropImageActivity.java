/*
 * Shows a crop screen around the CropImage view taken from the layout and sets up the navigation
 * bar. The left control closes the screen without setting a result. The right control saves the
 * selected area through CropImage.saveRectImage, returns result code CROP_SUCCESS with an empty
 * Intent, and then finishes.
 */
package com.renvadex.capture;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvadex.R;
import com.renvadex.activity.BaseActivity;

/**
 * 터치 포인터 이미지 서브화면 
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {

	private CropImage mCropImage;
	/**
	 * Result code handed to the calling activity after a save; the returned Intent carries no
	 * extras.
	 */
	private static final int CROP_SUCCESS = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture_crop_activity);
		mCropImage = (CropImage) findViewById(R.id.capture_imgview_crop);
		getNaviBarTitle().setText(R.string.capture_image_crop);
		getNaviIcon().setVisibility(View.VISIBLE);
		getNaviIcon().setImageResource(R.drawable.icon_title_bookmark);
		getNaviBarLeft().setOnClickListener(this);
		getNaviBarRight().setVisibility(View.VISIBLE);
		getNaviBarRight().setText(R.string.capture_crop);
		getNaviBarRight().setOnClickListener(this);
	}

	public CropImage getCropImage() {
		return mCropImage;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getNaviBarLeft().getId()) {
			finish();
		} else if (v.getId() == getNaviBarRight().getId()) {
			mCropImage.saveRectImage();
			Intent intent_result = new Intent();
			this.setResult(CROP_SUCCESS, intent_result);
			finish();
		}
	}

}
