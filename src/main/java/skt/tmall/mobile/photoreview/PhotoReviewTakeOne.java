/*
 * Drives the single-photo capture screen, which shows a camera preview, a horizontal strip of
 * gallery thumbnails and a panel for choosing a frame count. initLayout must run after
 * construction, because it stores the PhotoReviewMain activity that every click and load callback
 * uses, picks the camera facing, registers the gallery-update callback and builds the preview. A
 * photo reaches the next step by one of two paths: a camera capture through pictureCallback, or a
 * tap on a gallery thumbnail loaded through ImageLoader. Both paths store the full bitmap and a
 * thumbnail in the shared PhotoReviewDataManager singleton and then call setLayout(1) on the
 * activity, while choosing a frame count calls setLayout(2).
 */
package skt.tmall.mobile.photoreview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvadex.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Serves as its own listener, so one onClick switch on view id handles every button and the
 * overlay, and onItemClick handles the thumbnail strip.
 */
public class PhotoReviewTakeOne extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	private final static String TAG = "11st-PhotoReviewTakeOne";
	
	private Context mContext = null;
	private View mViewRoot = null;
	private PhotoReviewMain mActivity = null;
	private PhotoReviewCameraPreview mCameraPreview = null;
	private RelativeLayout mLayoutBottom = null;
	private LinearLayout mLayoutMidGallery = null;
	private RelativeLayout mLayoutMidFrameSelect = null;
	private RelativeLayout mLayoutCouchMarkTake = null;
	private ImageView mImgBtnCouchMarkClose = null;
	
	private PhotoReviewListAdapterGallery mAdapterGallery = null;
	private PhotoReviewHorizontalListView mListViewGallery = null;

	/**
	 * Starts true to match the album-on icon set in initButtons; the toggles keep this flag and
	 * mToggleMidLayoutFrameNum from both being true, so at most one mid panel shows.
	 */
	private boolean mToggleMidLayoutGallery = true;
	private boolean mToggleMidLayoutFrameNum = false;
	private PhotoReviewDataManager.OnGalleryDBCallback mOnGalleryDBCallback = null;
	/**
	 * Flash state remembered after a successful capture; -1 means none yet, and initCamera
	 * reapplies it to a new preview only once it is 0 or above.
	 */
	private int mPrevCameraFlash = -1;
	private boolean mIsEnableCouchMark = false;
	
	/**
	 * Stays 0 until initLayout sets it; 0 is Camera.CameraInfo.CAMERA_FACING_BACK, so the preview
	 * built in the constructor targets the back camera.
	 */
	private int mCameraState;
	
	public PhotoReviewTakeOne(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children to this LinearLayout, so
		// the later findViewById calls search them.
		mViewRoot = inflater.inflate(R.layout.photoreview_layout_one_take_pic, this);
		
		// Set layout parameters
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		
		mLayoutBottom = (RelativeLayout) mViewRoot.findViewById(R.id.layout_bottom_one_take);
				
		mLayoutMidGallery = (LinearLayout) mViewRoot.findViewById(R.id.layout_mid_gallery_thumb);
		mLayoutMidFrameSelect = (RelativeLayout) mViewRoot.findViewById(R.id.layout_mid_select_frame_num);
		
		mLayoutCouchMarkTake = (RelativeLayout)mViewRoot.findViewById(R.id.photoreview_layout_couch_take);
		mLayoutCouchMarkTake.setOnClickListener(this);
		mImgBtnCouchMarkClose = (ImageView)mViewRoot.findViewById(R.id.photoreview_imgbtn_couch_take_close);
		mImgBtnCouchMarkClose.setOnClickListener(this);
		// The overlay shows only while the data manager reports it has not been dismissed;
		// mIsEnableCouchMark mirrors its visibility for getCouchMarkState.
		if( PhotoReviewDataManager.getInstance().getTakeCouchMarkState() == false )
		{
			mLayoutCouchMarkTake.setVisibility(View.VISIBLE);
			mIsEnableCouchMark = true;
		}
		else
		{
			mLayoutCouchMarkTake.setVisibility(View.GONE);
			mIsEnableCouchMark = false;
		}
		
		mListViewGallery = (PhotoReviewHorizontalListView) mViewRoot.findViewById(R.id.listview_thumbnail_images);
		// The adapter reads the data manager's gallery list, which the callback registered in
		// initLayout refreshes through notifyDataSetChanged.
		mAdapterGallery = new PhotoReviewListAdapterGallery(mContext, R.layout.photoreview_layout_listview_row_img, PhotoReviewDataManager.getInstance().getListGalleryData());
		mListViewGallery.setAdapter(mAdapterGallery);
		mListViewGallery.setOnItemClickListener(this);
		
		// This preview is never attached to the frame; initCamera replaces it with a new instance
		// each time it runs.
		mCameraPreview = new PhotoReviewCameraPreview(mContext, mCameraState);
	}
	
	public void enableCouchMark()
	{
		if( mLayoutCouchMarkTake != null )
		{
			mLayoutCouchMarkTake.setVisibility(View.VISIBLE);
			mIsEnableCouchMark = true;
		}
	}
	
	public void disableCouchMark()
	{
		if( mLayoutCouchMarkTake != null )
		{
			mLayoutCouchMarkTake.setVisibility(View.GONE);
			mIsEnableCouchMark = false;
		}
	}
	
	public boolean getCouchMarkState()
	{
		return mIsEnableCouchMark;
	}
	
	public void initLayout(PhotoReviewMain activity) {
		mActivity = activity;
		
		// Front-only devices start on the front camera; all others start on the back camera.
		if( mActivity.getOnlyFrontCameraState() == false )		
			mCameraState = Camera.CameraInfo.CAMERA_FACING_BACK;
		else
			mCameraState = Camera.CameraInfo.CAMERA_FACING_FRONT;
		
		mCameraPreview.setCameraState(mCameraState);
		
		/* callback for Gallery database updated */ 
		{
			// The count argument is ignored; any report triggers a full adapter refresh, posted
			// with runOnUiThread so it runs on the UI thread whichever thread reports the change.
			mOnGalleryDBCallback = new PhotoReviewDataManager.OnGalleryDBCallback() {
				@Override
				public void onGalleryDBCountCheck(int count) {
					
					mActivity.runOnUiThread(new Runnable() {
						public void run() {
							mAdapterGallery.notifyDataSetChanged();
						}
					});
					
				}
			};
			PhotoReviewDataManager.getInstance().setOnGalleryDBCallback(mOnGalleryDBCallback);
		}
		
		// Builds a fresh preview with the chosen facing, then wires every button.
		initCamera();
		initButtons();
	}
	
	@Override
    public void setVisibility (int visibility) {

		// Becoming VISIBLE slides the bottom bar in, builds a new preview and starts it; becoming
		// GONE slides it out, stops the camera and empties the preview frame. INVISIBLE only
		// passes through to super and leaves the camera as it is.
		if (visibility == View.VISIBLE) {
			mLayoutBottom.startAnimation(PhotoReviewCustomAnimation.inFromLeftAnimation());
			initCamera();
			mCameraPreview.startCamera();
		} else if (View.GONE == visibility) {
			mLayoutBottom.startAnimation(PhotoReviewCustomAnimation.outToLeftAnimation());
			mCameraPreview.stopCamera();
			removeCamera();
		}
        
        super.setVisibility(visibility);
    }
	
	private void initCamera() {

		// create camera preview
		mCameraPreview = new PhotoReviewCameraPreview(mContext, mCameraState);
		
		FrameLayout frame = (FrameLayout) mViewRoot.findViewById(R.id.layout_one_camera_view);
		frame.setVisibility(View.VISIBLE);
		// Removing old children first keeps exactly one preview in the frame.
		frame.removeAllViews();
		frame.addView(mCameraPreview);
		
		// Carries the flash choice from the last capture over to the new preview and refreshes the
		// flash icon to match.
		if( mPrevCameraFlash > -1 ) {
			mCameraPreview.setFlashValue(mPrevCameraFlash);
			updateFlashButtonImage();
		}
	}

	private void removeCamera() {
		FrameLayout frame = (FrameLayout) mViewRoot.findViewById(R.id.layout_one_camera_view);
		if (frame != null) {
			// The frame stays visible but empty until initCamera refills it.
			frame.setVisibility(View.VISIBLE);
			frame.removeAllViews();
		}
	}

	/**
	 * Lets the activity release the camera; does nothing when no preview exists.
	 */
	public void destroyCamera() {
		if (mCameraPreview != null)
			mCameraPreview.destroyCamera();
	}
	
	private void initButtons() {
		// Top menu - close, camera rotate, camera flash
		ImageView btnTopClose = (ImageView) mViewRoot.findViewById(R.id.imgbtn_top_close);
		btnTopClose.setOnClickListener(this);
		ImageView btnTopCameraChange = (ImageView) mViewRoot.findViewById(R.id.imgbtn_top_camera_rotate);
		btnTopCameraChange.setOnClickListener(this);
		ImageView btnTopCameraFlash = (ImageView) mViewRoot.findViewById(R.id.imgbtn_top_camera_flash);
		btnTopCameraFlash.setOnClickListener(this);
		
		// Mid menu - Album button, frame count buttons
		RelativeLayout btnMidGotoGallery = (RelativeLayout) mViewRoot.findViewById(R.id.imgbtn_go_to_gallery);
		btnMidGotoGallery.setOnClickListener(this);
		
		RelativeLayout btnMidFrame2 = (RelativeLayout) mViewRoot.findViewById(R.id.imgbtn_mid_frame_2);
		btnMidFrame2.setOnClickListener(this);
		RelativeLayout btnMidFrame3 = (RelativeLayout) mViewRoot.findViewById(R.id.imgbtn_mid_frame_3);
		btnMidFrame3.setOnClickListener(this);
		RelativeLayout btnMidFrame4 = (RelativeLayout) mViewRoot.findViewById(R.id.imgbtn_mid_frame_4);
		btnMidFrame4.setOnClickListener(this);
		
		// Bottom menu - Album(thumbnails), Capture, Frame count select
		ImageView btnBottomAlbum = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_album);
		btnBottomAlbum.setOnClickListener(this);
		btnBottomAlbum.setImageResource(R.drawable.photoreview_album_on);
		ImageView btnBottomCenter = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_center);
		btnBottomCenter.setOnClickListener(this);
		ImageView btnBottomFrameSel = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_division);
		btnBottomFrameSel.setOnClickListener(this);
	}
	
	private void toggleMidLayoutGallery() {
		// Opening the gallery strip first closes the frame-count panel and resets its button to
		// the off look, so the two panels never show together.
		mToggleMidLayoutGallery = !mToggleMidLayoutGallery;
		
		ImageView btnBottomAlbum = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_album);
		
		if (true == mToggleMidLayoutGallery) {
			
			if (true == mToggleMidLayoutFrameNum) {
				mToggleMidLayoutFrameNum = false;
				mLayoutMidFrameSelect.setVisibility(View.GONE);
				
				ImageView btnBottomFrameSel = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_division);
				// A fully transparent colour, clearing the highlight background set when the
				// frame-count panel was opened.
				btnBottomFrameSel.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				btnBottomFrameSel.setImageResource(R.drawable.photoreview_division_off);
			}
			
			mLayoutMidGallery.setVisibility(View.VISIBLE);
			mLayoutMidGallery.setAnimation(PhotoReviewCustomAnimation.inFromBottomAnimation());
			btnBottomAlbum.setImageResource(R.drawable.photoreview_album_on);
		} else {
			mLayoutMidGallery.setAnimation(PhotoReviewCustomAnimation.outToBottomAnimation());
			mLayoutMidGallery.setVisibility(View.GONE);
			btnBottomAlbum.setImageResource(R.drawable.photoreview_album_off);
		}
	}
	
	private void toggleMidLayoutFrameNum() {
		// Mirror of toggleMidLayoutGallery: opening the frame-count panel hides the gallery strip
		// and highlights the division button with a background drawable.
		mToggleMidLayoutFrameNum = !mToggleMidLayoutFrameNum;
		
		ImageView btnBottomFrameSel = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_division);
		
		if (true == mToggleMidLayoutFrameNum) {

			if (true == mToggleMidLayoutGallery) {
				mToggleMidLayoutGallery = false;
				mLayoutMidGallery.setVisibility(View.GONE);
				
				ImageView btnBottomAlbum = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_album);
				btnBottomAlbum.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				btnBottomAlbum.setImageResource(R.drawable.photoreview_album_off);
			}
			
			mLayoutMidFrameSelect.setVisibility(View.VISIBLE);
			mLayoutMidFrameSelect.setAnimation(PhotoReviewCustomAnimation.inFromBottomAnimation());
			btnBottomFrameSel.setBackgroundResource(R.drawable.photoreview_menubar_clickbtn_bg);
			btnBottomFrameSel.setImageResource(R.drawable.photoreview_division_on);
		} else {
			mLayoutMidFrameSelect.setAnimation(PhotoReviewCustomAnimation.outToBottomAnimation());
			mLayoutMidFrameSelect.setVisibility(View.GONE);
			btnBottomFrameSel.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			btnBottomFrameSel.setImageResource(R.drawable.photoreview_division_off);
		}
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reacts only to taps on the thumbnail strip.
		if (parent.getId() == mListViewGallery.getId()) {

			try {
				// Emptying the loader's memory cache before decoding a full-size image lowers the
				// chance of an OutOfMemoryError.
				ImageLoader.getInstance().clearMemoryCache();

				PhotoReviewDataManager.getInstance().showLoading(mContext);

				// position indexes the same list the adapter shows, so it matches the tapped row.
				PhotoReviewGalleryImgData data = PhotoReviewDataManager.getInstance().getListGalleryData().get(position);
				String path = data.getPath();

				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				// A bounds-only decode fills outWidth and outHeight without allocating pixels.
				bmOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, bmOptions);

				int photoWidth = bmOptions.outWidth;
				int photoHeight = bmOptions.outHeight;

				int targetWidth = mCameraPreview.getWidth();
				int targetHeight = mCameraPreview.getHeight();

				DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisc(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();

				// The fields set below go into the decoding options held by the display options
				// built above, which are then passed to loadImage.
				bmOptions = options.getDecodingOptions();

				bmOptions.inJustDecodeBounds = false;
				// Example: a 4000x3000 photo into a 1080x1920 preview gives a sample size of 6, as
				// traced at calculateSampleSize.
				bmOptions.inSampleSize = calculateSampleSize(photoWidth, photoHeight, targetWidth, targetHeight);
				bmOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bmOptions.inPurgeable = true;
				bmOptions.inDither = false;

				// Target size is one pixel smaller than the preview in each dimension.
				ImageSize imageSize = new ImageSize(mCameraPreview.getWidth() - 1, mCameraPreview.getHeight() - 1);

				// The load runs asynchronously; the loading indicator shown above is hidden in the
				// failed or complete callback.
				ImageLoader.getInstance().loadImage("file://" + path, imageSize, options, new ImageLoadingListener() {
					public void onLoadingStarted(String imageUri, View view) {

					}

					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						PhotoReviewDataManager.getInstance().hideLoading();
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Stores the decoded image and a thumbnail built from the file path, marks
						// the result as not to be fitted and not a camera shot, then moves the
						// activity to layout 1.
						PhotoReviewDataManager.getInstance().setBmpSelectedOne(loadedImage);
						Bitmap bmpThumb = PhotoReviewUtils.getThumbnailBitmap(mContext, path);
						PhotoReviewDataManager.getInstance().setBmpSelectedOneThumbnail(bmpThumb);

						// 화면에 맞게 Fit 해야 할 상태 알려줌, 수정 가능여부 확인 필요.
						mActivity.setImageFit(false);
						// 카메라로 촬영한 이미지인지에 대한 판단.
						mActivity.setIsCameraShotData(false);
						mActivity.setLayout(1);
						PhotoReviewDataManager.getInstance().hideLoading();
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});

			} catch (OutOfMemoryError e) {
				// An OutOfMemoryError thrown while preparing the load hides the indicator and
				// shows a toast instead of crashing.
				Log.e(TAG, "Fail to onPictureTaken.", e);
				PhotoReviewDataManager.getInstance().hideLoading();
				Toast.makeText(mActivity, R.string.photoreview_out_of_memory, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Divides along the side that limits the fit: widths when the source is relatively wider than
	 * the target, otherwise heights, using integer division and then doubling. Example: source
	 * 4000x3000 (aspect 1.33), target 1080x1920 (aspect 0.56); the source is wider, so 4000 / 1080
	 * = 3, times 2 gives 6. A source smaller than the target gives 0, which BitmapFactory treats
	 * as 1.
	 */
	public static int calculateSampleSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
		final float srcAspect = (float) srcWidth / srcHeight;
		final float dstAspect = (float) dstWidth / dstHeight;

		return srcAspect > dstAspect ? srcWidth / dstWidth * 2 : srcHeight / dstHeight * 2;
	}

	/**
	 * Receives the captured image bytes after the capture button calls mCameraPreview.Capture.
	 */
	Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				if (data != null) {

					// Turns flash off in the parameters after the shot; they are applied only on
					// devices that are not front-only, and a RuntimeException from that step is
					// absorbed so the shot is still processed.
					Camera.Parameters param = camera.getParameters();

					try {
						if (param.getFlashMode() != null) {
							param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						}

						if (mActivity.getOnlyFrontCameraState() == false) {
							camera.setParameters(param);
						}

					} catch (RuntimeException e) {
						Camera.Parameters param2 = camera.getParameters();
					}

					// Restarting and then stopping the preview leaves it halted while the image is
					// processed and the layout changes.
					camera.startPreview();
					camera.stopPreview();

					// Scales the bytes to the preview size, passing the camera facing; a null
					// result only hides the loading indicator.
					Bitmap bmp = PhotoReviewUtils.scaleBitmap(mContext, data, mCameraPreview.getWidth(),
							mCameraPreview.getHeight(), mCameraState);
					if (null != bmp) {
						PhotoReviewDataManager.getInstance().setBmpSelectedOne(bmp);

						Bitmap bmpThumb = PhotoReviewUtils.getThumbnailBitmap(mContext, data);
						PhotoReviewDataManager.getInstance().setBmpSelectedOneThumbnail(bmpThumb);

						PhotoReviewDataManager.getInstance().hideLoading();
						// Remembered so the next preview built by initCamera starts with the same
						// flash choice.
						mPrevCameraFlash = mCameraPreview.getFlashState();

						// 화면에 맞게 Fit 해야 할 상태 알려줌, 수정 가능여부 확인 필요.
						mActivity.setImageFit(true);
						// 카메라로 촬영한 이미지인지에 대한 판단.
						mActivity.setIsCameraShotData(true);
						mActivity.setLayout(1);
					} else {
						PhotoReviewDataManager.getInstance().hideLoading();
					}
				}
			} catch (OutOfMemoryError e) {
				Log.e(TAG, "Fail to onPictureTaken.", e);
				PhotoReviewDataManager.getInstance().hideLoading();
				Toast.makeText(mActivity, R.string.photoreview_out_of_memory, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Each case handles one view id set up in the constructor or initButtons.
		switch (v.getId()) {
			case R.id.photoreview_imgbtn_couch_take_close:
				// The overlay's close button and a tap on the overlay itself both dismiss it
				// through the activity.
				mActivity.disableCouchMarkTake();
				break;
			// Top menu - close, camera rotate, camera flash
			case R.id.imgbtn_top_close:
				mActivity.finish();
				break;
			case R.id.imgbtn_top_camera_rotate:
				if(mActivity.getOnlyFrontCameraState() == false ) {
					// Swaps between back and front and rebuilds the preview; front-only devices
					// get a toast instead.
					mCameraState = ( mCameraState == Camera.CameraInfo.CAMERA_FACING_BACK ) ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
					initCamera();
				} else {
					Toast.makeText(mContext, R.string.photoreview_no_rotate_camera, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.imgbtn_top_camera_flash:
				// Flash changes only on the back camera when the preview reports usable flash; the
				// icon is then refreshed from the preview's new state.
				if (mCameraPreview.isUsableFlash() && mCameraState != Camera.CameraInfo.CAMERA_FACING_FRONT) {
					mCameraPreview.changeFlashState();
					updateFlashButtonImage();
				} else {
					Toast.makeText(mContext, R.string.photoreview_no_flash_camera, Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.imgbtn_go_to_gallery:
				// Opens PhotoSelector for a single pick with request code 11; the result is
				// delivered to the activity, not to this view.
				Intent intent_selector = new Intent(mContext, PhotoSelector.class);
				intent_selector.putExtra("PICK_NUM", 1);
		        mActivity.startActivityForResult(intent_selector, 11);
				break;
			case R.id.imgbtn_mid_frame_2:
				// Each frame-count button stores its count (2, 3 or 4), closes the frame-count
				// panel if open, and moves the activity to layout 2.
				PhotoReviewDataManager.getInstance().setNumFrame(2);
				
				if(true == mToggleMidLayoutFrameNum) {
					ImageView btnBottomFrameSel = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_division);
					mToggleMidLayoutFrameNum = false;
					mLayoutMidFrameSelect.setVisibility(View.GONE);
					
					btnBottomFrameSel.setBackgroundColor(Color.parseColor("#00FFFFFF"));
					btnBottomFrameSel.setImageResource(R.drawable.photoreview_division_off);
				}
				
				mActivity.setLayout(2);
				break;
			case R.id.imgbtn_mid_frame_3:
				PhotoReviewDataManager.getInstance().setNumFrame(3);
				
				if(true == mToggleMidLayoutFrameNum) {
					ImageView btnBottomFrameSel = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_division);
					mToggleMidLayoutFrameNum = false;
					mLayoutMidFrameSelect.setVisibility(View.GONE);
					
					btnBottomFrameSel.setBackgroundColor(Color.parseColor("#00FFFFFF"));
					btnBottomFrameSel.setImageResource(R.drawable.photoreview_division_off);
				}
				
				mActivity.setLayout(2);
				break;
			case R.id.imgbtn_mid_frame_4:
				PhotoReviewDataManager.getInstance().setNumFrame(4);
				
				if(true == mToggleMidLayoutFrameNum) {
					ImageView btnBottomFrameSel = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_division);
					mToggleMidLayoutFrameNum = false;
					mLayoutMidFrameSelect.setVisibility(View.GONE);
					
					btnBottomFrameSel.setBackgroundColor(Color.parseColor("#00FFFFFF"));
					btnBottomFrameSel.setImageResource(R.drawable.photoreview_division_off);
				}
				
				mActivity.setLayout(2);
				break;
				
			// Bottom menu - album(thumbnails), capture, frame count select
			case R.id.imgbtn_bottom_album:
				toggleMidLayoutGallery();
				
				break;
			case R.id.imgbtn_bottom_center:
				// Starts the capture and shows the loading indicator; pictureCallback hides it
				// when processing ends.
				mCameraPreview.Capture(pictureCallback);
				PhotoReviewDataManager.getInstance().showLoading(mContext);
				break;
			case R.id.imgbtn_bottom_division:
				toggleMidLayoutFrameNum();
				break;
			case R.id.photoreview_layout_couch_take:
				mActivity.disableCouchMarkTake();
				break;
		}
	}
	
	private void updateFlashButtonImage() {
		ImageView btnTopCameraFlash = (ImageView) mViewRoot.findViewById(R.id.imgbtn_top_camera_flash);

		// Maps flash states 0, 1 and 2 to the auto, on and no-flash icons; any other value leaves
		// the icon unchanged.
		switch (mCameraPreview.getFlashState()) {
		case 0:
			btnTopCameraFlash.setImageResource(R.drawable.photoreview_btn_top_camera_flash_auto);
			break;
		case 1:
			btnTopCameraFlash.setImageResource(R.drawable.photoreview_btn_top_camera_flash_on);
			break;
		case 2:
			btnTopCameraFlash.setImageResource(R.drawable.photoreview_btn_top_camera_flash_no);
			break;
		}
	}
	
	/**
	 * Moves the activity to layout 1, the same step both load paths end with.
	 */
	public void requestFromPhotoSelector() {
		mActivity.setLayout(1);
	}
}
