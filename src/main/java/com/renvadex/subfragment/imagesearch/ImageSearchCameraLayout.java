/*
 * Hosts a full-screen camera preview with album, shutter, history, close, info and flash buttons,
 * and forwards each button action and each captured photo to a single CameraActionListener. The
 * CameraPreview is created lazily in show(), which attaches it to the preview frame; resume() and
 * restart() only re-run show() once that preview exists. On the first show() it animates in a
 * shooting-guide panel whose sample images are cycled by a repeating CountDownTimer. Any click,
 * pause() or stop() cancels that timer. Every public method catches and logs its own exceptions
 * rather than throwing.
 */
package com.renvadex.subfragment.imagesearch;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvadex.R;
import com.renvadex.cell.DensityUtil;
import com.renvadex.manager.display.DisplayInfo;
import com.renvadex.toucheffect.TouchEffectImageView;
import com.renvadex.tracking.ClickEvent;
import com.renvadex.tracking.ClickTracker;
import com.renvadex.tracking.EventLogger;

import com.renvadex.util.Logger;

public class ImageSearchCameraLayout extends RelativeLayout {

    /**
     * Callbacks fired from the click handler and picture callback; none are invoked when no
     * listener has been set, including the shutter path.
     */
    public interface CameraActionListener {
        void onHistory();
        void onInfo();
        void onAlbum();
        void onClose();
        void onPhotoTaken(byte[] photo, int rotation);
    }
	
	private FrameLayout previewLayout;
	private CameraPreview preview;
	private View albumButton; 
	private ImageView shutterButton;
	private View historyButton;
	private ImageView infoButton;
	private ImageView closeButton;
	private ImageView flashButton;
	private View infoLayout;
	private TouchEffectImageView infoCloseButton;
	private ImageView infoImage;
	private CameraActionListener listener;
	
	/**
	 * Initial flash value; show() only checks that it is not negative, and setFlash() overwrites
	 * it.
	 */
	private int flashMode = 2;

	/**
	 * False until the first show() runs the guide animation, after which it stays true, so later
	 * show() calls from restart() hide the guide panel instead of replaying it.
	 */
	private boolean showGuide = false;
	private CountDownTimer guideTimer = null;

	public ImageSearchCameraLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	 @TargetApi(11)
	    public ImageSearchCameraLayout(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        init(context);
	    }
	/**
	 * Any failure while inflating or looking up views is only logged, leaving later fields null;
	 * subsequent calls then fail inside their own try blocks and are logged too.
	 */
	private void init(Context context) {
		try {
			LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.layout_image_search_camera, this, true);
			this.setBackgroundColor(Color.BLACK);
			
			previewLayout = (FrameLayout)view.findViewById(R.id.camera_preview_layout);
			albumButton = view.findViewById(R.id.isch_camera_btn_album);
			albumButton.setOnClickListener(clickListener);
			shutterButton = (ImageView)view.findViewById(R.id.isch_camera_btn_shutter);
			shutterButton.setOnClickListener(clickListener);
			historyButton = view.findViewById(R.id.isch_camera_btn_history);
			historyButton.setOnClickListener(clickListener);
			
			closeButton = (ImageView)view.findViewById(R.id.isch_camera_close);
			closeButton.setOnClickListener(clickListener);
			infoButton = (ImageView)view.findViewById(R.id.isch_info);
			infoButton.setOnClickListener(clickListener);
			flashButton = (ImageView)view.findViewById(R.id.isch_camera_flash);
			flashButton.setOnClickListener(clickListener);

			infoLayout = view.findViewById(R.id.layout_camera_info);
			infoCloseButton = (TouchEffectImageView)view.findViewById(R.id.info_close);
			infoCloseButton.setOnClickListener(clickListener);
			infoImage = (ImageView)view.findViewById(R.id.camera_info_image);
			// Sizes the guide area to the screen height minus 64dp, for example 1920px minus 192px
			// at a density of 3.
			view.findViewById(R.id.rl_shot_guide).getLayoutParams().height = DisplayInfo.getInstance().getScreenHeight() - DensityUtil.dpToPx(64);
		} catch (Exception e) {
			Logger.error("ImageSearchCameraLayout", e);
		}
	}

	/**
	 * Reads the preview's current flash state and both redraws the button and pushes the matching
	 * on or off call back to the preview; states other than 0, 1 and 2 leave the button deselected
	 * with no other change.
	 */
	private void updateFlashButton() {
		try {
			if (preview == null) return;

			flashButton.setSelected(false);
			switch (preview.getFlashState()) {
		        case 0:
		        case 2:
		        	flashButton.setBackgroundResource(R.drawable.ic_flash_select);
		        	flashButton.setContentDescription("플래시 버튼을 활성화 합니다.");
		        	preview.turnFlashOn();
		            break;
		        case 1:
		        	flashButton.setBackgroundResource(R.drawable.ic_flash);
		        	flashButton.setContentDescription("플래시 버튼을 비활성화 합니다.");
		        	preview.turnFlashOff();
		            break;
		    }
		} catch (Exception e) {
			Logger.error("ImageSearchCameraLayout", e);
		}
	}
	
	/**
	 * Stores the value, hands it to the preview, then re-syncs the button; if show() has not yet
	 * created the preview, the resulting exception is logged.
	 */
	public void setFlash(int value) {
		try {
			flashMode = value;
			preview.setFlashValue(flashMode);
			updateFlashButton();
		} catch (Exception e) {
			Logger.error("ImageSearchCameraLayout", e);
		}
	}
	
	/**
	 * Cancels the guide cycling before pausing the preview, so image updates do not keep running
	 * while the camera is paused.
	 */
	public void pause() {
		try {
			if (guideTimer != null) {
				guideTimer.cancel();
				guideTimer = null;
			}
			
			if (preview != null)
				preview.pausePreview();
		} catch (Exception e) {
			Logger.error("ImageSearchCameraLayout", e);
		}
	}
	/**
	 * Hides the guide and this layout, then fully stops the preview via stop() rather than pausing
	 * it.
	 */
	public void hide() {
		try {
			infoLayout.setVisibility(View.GONE);
			this.setVisibility(View.GONE);
			stop();
		} catch (Exception e) {
			Logger.error("ImageSearchCameraLayout", e);
		}
	}
	
	public void show(boolean showGuide) {
		try {
			// The preview is reused across calls; removeAllViews() below detaches it before it is
			// added again, so the same view is never added twice.
			if (preview == null)
				preview = new CameraPreview(getContext());
			
			this.showGuide = showGuide;			
			previewLayout.setVisibility(View.VISIBLE);
			
			previewLayout.removeAllViews();
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, 
					FrameLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(0, 0, 0, 0);
			previewLayout.addView(preview, params);
			previewLayout.requestLayout();
			
			// The preview's flash value is set to 2 here rather than to flashMode, and
			// updateFlashButton() then derives the button from whatever state the preview reports.
			if (flashMode > -1)
				preview.setFlashValue(2);
			updateFlashButton();
			
			if (!this.showGuide) {
				this.showGuide = true;
				// The guide fades in one second after show(); only when that slide-up animation
				// ends does the image-cycling timer start.
				infoLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_slide_up);
						anim.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationEnd(Animation animation) {
								// Cycles the sample images of the shooting guide
								guideTimer = new CountDownTimer(60 * 60 * 2, 1200) {
									// The timer runs for 7200 ms with a tick about every 1200 ms,
									// giving roughly six ticks per cycle; onFinish() resets the
									// index and restarts it, so it repeats until cancelled.
									private int frameIndex = 0;
									private int[] drawables = new int[] { 
											R.drawable.img_alert_tee,
											R.drawable.img_alert_shoe,
											R.drawable.img_alert_bag };
									
									@Override
									public void onFinish() {
										frameIndex = 0;
										start();
									}
									@Override
									public void onTick(long millisUntilFinished) {
										try{
											// The index modulo 3 cycles through tee, shoe and bag;
											// the post-increment means frameIndex reaches 5 on the
											// tick that shows the shoe.
											infoImage.setBackgroundResource(drawables[(frameIndex++) % 3]);
											// On that tick, the bag image is forced 1200 ms later
											// through a separate Handler, which cancelling
											// guideTimer does not remove.
											if (frameIndex == 5) {
												new Handler().postDelayed(new Runnable() {
													@Override
													public void run() {
														infoImage.setBackgroundResource(R.drawable.img_alert_bag);
													}
												}, 1200);
											}
										} catch (Exception e) {
											Logger.error("ImageSearchCameraLayout", e);
										}
									}
								};
								guideTimer.start();
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationStart(Animation animation) {
							}
						});
						infoLayout.startAnimation(anim);
						infoLayout.setVisibility(View.VISIBLE);
					}
				}, 1000);
			} else {
				infoLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Logger.error("ImageSearchCameraLayout", e);
		}
	}

	public void resume() {
		try {
			this.setVisibility(View.VISIBLE);
			restart();
		} catch (Exception e) {
			Logger.error("ImageSearchCameraLayout", e);
		}
	}
	
	/**
	 * Does nothing before the first show(); otherwise it re-attaches the preview and guide state,
	 * then resumes the camera preview.
	 */
	public void restart() {
		try {
			if (preview != null) {
				show(this.showGuide);
				preview.resumePreview();
			}
		} catch (Exception e) {
			Logger.error("ImageSearchCameraLayout", e);
		}
	}
	
	/**
	 * Same timer cleanup as pause(), but it calls stopPreview() instead of pausePreview().
	 */
	public void stop() {
		try {		
			if (guideTimer != null) {
				guideTimer.cancel();
				guideTimer = null;
			}
			
			if (preview != null)
				preview.stopPreview();
		} catch (Exception e) {
			Logger.error("ImageSearchCameraLayout", e);
		}
	}
	
	public void setActionListener(CameraActionListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Every tracked click first dismisses the guide and cancels its timer, so the guide never
	 * survives any button press.
	 */
	private OnClickListener clickListener = new View.OnClickListener() {
		@Override
	    public void onClick(View v) {
	        try {
	        	ClickTracker.trackClick(v);
				infoLayout.setVisibility(View.GONE);

				if (guideTimer != null) {
					guideTimer.cancel();
					guideTimer = null;
				}

		        if (listener != null) {
		            switch (v.getId()) {
		            case R.id.isch_camera_btn_album:
		                EventLogger.send(new ClickEvent("click.take_photo.album"));
		                listener.onAlbum();
		                break;
		            case R.id.isch_camera_btn_shutter:
		                EventLogger.send(new ClickEvent("click.take_photo.photo"));
		            	// The shutter stays disabled until pictureCallback finishes or takePhoto()
		            	// throws, which blocks a second capture while one is in flight.
		            	shutterButton.setEnabled(false);
		                takePhoto();
		                break;
		            case R.id.isch_camera_btn_history:
		                EventLogger.send(new ClickEvent("click.take_photo.history"));
		                listener.onHistory();
		                break;
		            case R.id.isch_camera_close:
		                EventLogger.send(new ClickEvent("click.take_photo.cancel"));
		                listener.onClose();
		                break;
		            case R.id.isch_camera_flash:
		            {
		                // Toggles between flash values 1 and 2: a reported state of 2 requests 1,
		                // and any other state requests 2.
		                int flashValue = (preview.getFlashState() == 2 ? 1 : 2);
		                setFlash(flashValue);
		                break;
		            }
		            case R.id.isch_info:
		            	EventLogger.send(new ClickEvent("click.take_photo.info"));
		            	listener.onInfo();
		            	break;
		            }
		        }
		    } catch (Exception e) {
		        Logger.error("ImageSearchCameraLayout", e);
		    }
		}
		
		// Registers pictureCallback just before each capture so that the result comes back to this
		// layout.
		private void takePhoto() {
			try {
				if (preview != null) {
					preview.setActionListener(pictureCallback);
					preview.takePicture();
				}
			} catch (Exception e) {
		        Logger.error("ImageSearchCameraLayout", e);
				shutterButton.setEnabled(true);
			}
		}
	};
	
	private CameraPreview.PictureCallback pictureCallback = new CameraPreview.PictureCallback() {
		@Override
		public void onPictureTaken(boolean success, byte[] photo, Camera camera) {
			try {
				// Empty or null photo data is not forwarded, but the flash reset and shutter
				// re-enable below still run.
				if (listener != null && photo != null && photo.length > 0)
					listener.onPhotoTaken(photo, preview.rotation);
				// After every capture the flash is turned on and the value is reset to 2 through
				// setFlash(), which also redraws the button.
				preview.turnFlashOn();
				setFlash(2);
				shutterButton.setEnabled(true);
			} catch (Exception e) {
		        Logger.error("ImageSearchCameraLayout", e);
			}
		}
	};
}
