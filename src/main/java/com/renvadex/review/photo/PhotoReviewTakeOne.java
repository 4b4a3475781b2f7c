/*
 * Runs a full-screen photo-capture screen built from an inflated layout. A CameraPreview sits in a
 * frame container; restartCamera rebuilds it when setup runs, when the view becomes visible and
 * when the camera is switched, and it is detached when the view is set GONE. The close,
 * camera-switch, flash, album and shutter buttons, and an overlay shown while the manager reports
 * it unseen, all route to onClick. setup must run before user interaction, because onClick and the
 * capture callback use reviewMain. The capture callback decodes the picture, stores it in the
 * PhotoReviewManager singleton and moves the host to page 1.
 */
package com.renvadex.review.photo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renvadex.res.AppResources;
import com.renvadex.review.LogUtils;
import com.renvadex.review.util.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class PhotoReviewTakeOne extends LinearLayout implements View.OnClickListener {

	private PhotoReviewMain reviewMain;

	private Context context;
	private View rootView;

	/**
	 * Holds a Camera.CameraInfo facing constant; it is passed to every new CameraPreview and to
	 * decodeCameraBitmap, and the rotate button flips it.
	 */
	private int cameraFacing;
	/**
	 * Replaced by a fresh instance on every restartCamera, so references to an older preview are
	 * not kept here.
	 */
	private CameraPreview cameraView = null;


	/**
	 * -1 means no picture has been taken yet; after a capture it holds the preview's flash state
	 * so that the next restartCamera can reapply it.
	 */
	private int savedFlashState = -1;
	/**
	 * Mirrors the overlay's visibility and is returned by getCouchMarkState.
	 */
	private boolean couchMarkShown = false;

	private RelativeLayout bottomLayout;
	private RelativeLayout couchLayout;
	private ImageView couchCloseButton;

	public PhotoReviewTakeOne(Context context, AttributeSet attr) {
		super(context, attr);

		this.context = context;

		LayoutInflater layoutInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = layoutInflater.inflate(AppResources.layout.photoreview_layout_one_take_pic, this);
		this.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		bottomLayout = (RelativeLayout) rootView.findViewById(AppResources.id.layout_bottom_one_take);
		couchLayout = (RelativeLayout) rootView.findViewById(AppResources.id.photoreview_layout_couch_take);
		couchLayout.setOnClickListener(this);
		couchCloseButton = (ImageView) rootView.findViewById(AppResources.id.photoreview_imgbtn_couch_take_close);
		couchCloseButton.setOnClickListener(this);

		// The overlay's visibility depends only on the manager's flag; nothing in this class marks
		// the overlay as seen.
		if (!PhotoReviewManager.getInstance().hasSeenCouchMark()){
			couchLayout.setVisibility(View.VISIBLE);
            couchMarkShown = true;
		}
		else {
			couchLayout.setVisibility(View.GONE);
            couchMarkShown = false;
		}

		// cameraFacing still has its default 0 here, which equals CAMERA_FACING_BACK; setup later
		// replaces this preview through restartCamera.
		cameraView = new CameraPreview(this.context, cameraFacing);

    }
	
	/**
	 * Hides the overlay and clears the flag; the overlay's own click handlers call
	 * reviewMain.hideCouchMark instead.
	 */
	public void hideCouchMark(){
		if (couchLayout != null){
			couchLayout.setVisibility(View.GONE);
            couchMarkShown = false;
		}
	}

    public boolean getCouchMarkState() {
        return couchMarkShown;
	}

	/**
	 * Picks the back camera unless the host is front-only, builds and attaches a preview for that
	 * facing, then wires every button to this listener.
	 */
	public void setup(PhotoReviewMain reviewMain) {
		this.reviewMain = reviewMain;

		if (!this.reviewMain.isFrontCameraOnly()) {
			cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
		} else {
			cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		}

		cameraView.setCameraState(cameraFacing);

		restartCamera();
		bindButtons();

	}
	
	/**
	 * VISIBLE rebuilds and starts the preview, and GONE stops and detaches it; any other value,
	 * such as INVISIBLE, only reaches super, so the preview keeps running.
	 */
	@Override
	public void setVisibility(int visibility) {
		if (View.VISIBLE == visibility) {
			bottomLayout.startAnimation(PhotoReviewAnimations.getShowAnimation());
			restartCamera();
			cameraView.startPreview();
		} else if (View.GONE == visibility) {
			bottomLayout.startAnimation(PhotoReviewAnimations.getHideAnimation());
			cameraView.stopPreview();
			removeCameraView();
		}

		super.setVisibility(visibility);
	}



	/**
	 * Clears the frame container before adding the new preview at full size, so only one preview
	 * is attached at a time. The flash is restored only once a capture has set savedFlashState to
	 * 0 or more.
	 */
	private void restartCamera() {

		cameraView = new CameraPreview(context, cameraFacing);

		FrameLayout previewLayout = (FrameLayout) rootView.findViewById(AppResources.id.layout_one_camera_view);
		previewLayout.setVisibility(View.VISIBLE);
		previewLayout.removeAllViews();
		
		FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		fl.setMargins(0, 0, 0, 0);
		previewLayout.addView(cameraView, fl);

		if (savedFlashState > -1) {
			cameraView.setFlashValue(savedFlashState);
			updateFlashIcon();
		}
	}

	/**
	 * Empties the container but keeps it visible; the cameraView field still points at the
	 * detached preview, so releaseCamera can still reach it.
	 */
	private void removeCameraView(){
		FrameLayout previewLayout = (FrameLayout) rootView.findViewById(AppResources.id.layout_one_camera_view);
		if (previewLayout != null) {
			previewLayout.setVisibility(View.VISIBLE);
			previewLayout.removeAllViews();
		}


	}
	
	public void releaseCamera(){
		if(cameraView != null) cameraView.release();
		
	}
	
	


	/**
	 * The album layout's visibility is set inside loadAlbumThumbnail, which runs before the
	 * listener is attached.
	 */
	private void bindButtons() {
		((ImageView) rootView
				.findViewById(AppResources.id.imgbtn_top_close)).setOnClickListener(this);

		((ImageView) rootView
				.findViewById(AppResources.id.imgbtn_top_camera_rotate)).setOnClickListener(this);

		((ImageView) rootView
				.findViewById(AppResources.id.imgbtn_top_camera_flash)).setOnClickListener(this);

		LinearLayout albumLayout = loadAlbumThumbnail((LinearLayout) rootView
				.findViewById(AppResources.id.btn_album_layout));
		albumLayout.setOnClickListener(this);

		((ImageView) rootView
				.findViewById(AppResources.id.imgbtn_bottom_center)).setOnClickListener(this);
	}

	/**
	 * Stored as the album layout's tag and keeps the thumbnail ImageView.
	 */
	private static class ThumbnailHolder {
		ImageView thumbnail;
	}

	/**
	 * Shows the first item of the manager's photo list in the album button, or hides the button
	 * when the list is empty. ImageLoader loads the image asynchronously, and only
	 * onLoadingComplete acts on it. A non-zero item rotation is applied through a matrix before
	 * display, so a 400x300 image with rotation 90 is shown as 300x400.
	 */
	private LinearLayout loadAlbumThumbnail(LinearLayout layout) {

		ImageLoader imageLoader = ImageLoader.getInstance();

		PhotoItem thumbnailItem;
        final ThumbnailHolder holder = new ThumbnailHolder();
		holder.thumbnail = (ImageView) layout.findViewById(AppResources.id.img_listview_pic_thumb);
		layout.setTag(holder);
        holder.thumbnail.setPadding(0, 0, 0, 0);

        if (PhotoReviewManager.getInstance().getPhotoList().isEmpty()) {
            layout.setVisibility(View.GONE);
            thumbnailItem = null;
        } else {
            thumbnailItem = (PhotoItem) PhotoReviewManager.getInstance().getPhotoList().get(0);
            layout.setVisibility(View.VISIBLE);
        }

        if (thumbnailItem != null) {
            final PhotoItem item = thumbnailItem;
            imageLoader.displayImage(thumbnailItem.getImageUri(),
                    holder.thumbnail, new ImageLoadingListener() {
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                        }

                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            if (loadedImage != null) {
								int rotateValue = item.getRotation();
								if (rotateValue != 0) {
									Matrix matrix = new Matrix();
									matrix.setRotate(rotateValue, (float) loadedImage.getWidth() / 10f, (float) loadedImage.getHeight() / 10f);
									Bitmap destBmp = null;
									try {
										destBmp = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(),
												loadedImage.getHeight(), matrix, true);
										// The source bitmap is recycled only after createBitmap
										// has returned the rotated copy.
										loadedImage.recycle();
									} catch (Exception e) {
										LogUtils.logException("11st-" + PhotoReviewTakeOne.class.getSimpleName(), e);
									}
									((ImageView) view).setImageBitmap(destBmp);
								}else {
									((ImageView) view).setImageBitmap(loadedImage);
								}
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                        }
                    });
        }

        return layout;
    }

	/**
	 * Dispatches on the clicked view's id; each branch handles one button or the overlay.
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == AppResources.id.imgbtn_top_close) {
			reviewMain.finish();

		} else if (id == AppResources.id.imgbtn_top_camera_rotate) {
			// On a front-only host there is no second camera, so only a toast is shown.
			if (!reviewMain.isFrontCameraOnly()) {
				cameraFacing = (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK) ?
						Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
				restartCamera();
			} else {
				Toast.makeText(context, AppResources.string.photoreview_no_rotate_camera, Toast.LENGTH_SHORT).show();
			}

		} else if (id == AppResources.id.imgbtn_top_camera_flash) {
			// The flash is refused on the front camera, or whenever the preview reports that it
			// has no flash.
			if (!cameraView.hasFlash() || (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)) {
				Toast.makeText(context, AppResources.string.photoreview_no_flash_camera, Toast.LENGTH_SHORT).show();
			} else {
				cameraView.toggleFlash();
				updateFlashIcon();
			}

		} else if (id == AppResources.id.btn_album_layout) {

			Intent intent_photo_selector = new Intent(context, PhotoSelector.class);
			intent_photo_selector.putExtra("PICK_NUM", 1);

			// The selection result returns to reviewMain, not to this view.
			reviewMain.startActivityForResult(intent_photo_selector, 11);
			
		} else if (id == AppResources.id.imgbtn_bottom_center) {

			// takePicture is asynchronous, so the manager is notified before pictureCallback runs.
			cameraView.takePicture(pictureCallback);
			PhotoReviewManager.getInstance().onTakePicture(context);
			
		} else if (id == AppResources.id.photoreview_imgbtn_couch_take_close) {
			reviewMain.hideCouchMark();

		} else if (id == AppResources.id.photoreview_layout_couch_take) {
			reviewMain.hideCouchMark();
		}
	}

	/**
	 * Maps flash states 0, 1 and 2 to their drawables; any other value leaves the icon unchanged.
	 */
	private void updateFlashIcon() {
		final ImageView flashBtn = (ImageView) rootView.findViewById(AppResources.id.imgbtn_top_camera_flash);
		switch (cameraView.getFlashState()) {
			case 0:
				flashBtn.setImageResource(AppResources.drawable.photoreview_btn_top_camera_flash_auto);
				break;

			case 1:
				flashBtn.setImageResource(AppResources.drawable.photoreview_btn_top_camera_flash_on);
				break;

			case 2:
				flashBtn.setImageResource(AppResources.drawable.photoreview_btn_top_camera_flash_no);
				break;
		}
	}

	/**
	 * Runs when the camera delivers the captured picture bytes; with null data nothing happens.
	 */
	Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				if (data != null){
                    android.hardware.Camera.Parameters p = camera.getParameters();
                    try{
                        // The flash is turned off in the parameters, but they are written back
                        // only when the host is not front-only; a RuntimeException from this step
                        // is logged and capture continues.
                        if(p.getFlashMode() != null) {
                            p.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_OFF);
                        }
                        if(!reviewMain.isFrontCameraOnly()) {
                            camera.setParameters(p);
                        }
                    }catch(RuntimeException e){
                        LogUtils.logException("11st-" + PhotoReviewTakeOne.class.getSimpleName(), e);
                        p = camera.getParameters();
                    }
                    camera.startPreview();
                    camera.stopPreview();

                    // Decodes using the preview view's current size and the active facing; a null
                    // result returns early, so nothing is stored and the page stays the same.
                    final Bitmap bmpSelect = BitmapUtils.decodeCameraBitmap(
                            context, data, cameraView.getWidth(), cameraView.getHeight(), cameraFacing);

                    if(bmpSelect == null) return;

                    PhotoReviewManager.getInstance().setSelectedBitmap(bmpSelect);

					// The thumbnail is decoded separately from the same bytes, and saveTakenPhoto
					// runs only after both bitmaps are set.
					Bitmap thumbImage = BitmapUtils.decodeThumbnail(context, data);
					PhotoReviewManager.getInstance().setThumbnailBitmap(thumbImage);
					PhotoReviewManager.getInstance().saveTakenPhoto();

					// Saving the flash state lets the next restartCamera reapply it when this
					// screen is shown again.
					savedFlashState = cameraView.getFlashState();
					reviewMain.changePage(1);
				}
			} catch (java.lang.OutOfMemoryError oe) {
				LogUtils.logError("11st-" + PhotoReviewTakeOne.class.getSimpleName(), "Fail to onPictureTaken.", oe);
				Toast.makeText(reviewMain, AppResources.string.photoreview_out_of_memory, Toast.LENGTH_SHORT).show();
			}
		}
	};
}
