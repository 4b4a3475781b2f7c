/*
 * Records a video as several clips, each made by holding the record button, up to 30 seconds in
 * total, then moves to an edit step. There the user scrubs through the clips to pick a frame,
 * which is cropped into a thumbnail, and all clips are merged into one 480 by 480 video.
 * recordedMillis holds the total of finished clips and timerStartTime marks when the running
 * clip's timer began. While a clip runs, timerTask polls every 10 ms to update the time bar and
 * ends recording at the limit. The recorder view is built once in onResume and reports its states
 * through onStateChanged, which starts and stops that timer. On success, exportVideo returns both
 * output paths to the caller.
 */
package com.renvadex.review.photo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera.Parameters;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvadex.m.R;
import com.renvadex.review.LogUtils;
import com.renvadex.review.movie.DialogUtils;
import com.renvadex.review.movie.DraggableTimeBar;
import com.renvadex.review.movie.LayoutUtils;
import com.renvadex.review.movie.MovieLogger;
import com.renvadex.review.movie.RecordedData;
import com.renvadex.review.movie.SpecialRecorderView;
import com.renvadex.review.movie.TimeBar;
import com.renvadex.review.movie.ToastUtils;
import com.renvadex.review.movie.VideoMerger;
import com.renvadex.review.movie.WindowUtils;
import com.renvadex.review.util.StorageUtils;
import com.renvadex.review.view.CustomCropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PhotoMovieReviewVideoActivity extends Activity implements OnClickListener, SpecialRecorderView.OnStateListener {

	/**
	 * Recording dimensions; setupRecorder passes them height first to configure, and uses their
	 * min and max as a portrait 480 by 640 size for the camera case.
	 */
	int videoWidth = 480;
	int videoHeight = 640;

	FrameLayout cameraCase;
	SpecialRecorderView recorderView;


	ImageButton rotateButton;
	ImageButton flashButton;

	ImageButton nextButton;
	ImageButton cancelButton;
	ImageButton step2CloseButton;

	ImageButton refreshButton;


	ImageButton step2CompleteButton;
	ImageButton step2BackButton;

	ImageButton recordButton;

	private boolean timerRunning = false;
	private int timerIntervalMs = 10; 
	private TextView timeText = null;
	/**
	 * Set when a clip's timer starts; both the running display and the amount credited to
	 * recordedMillis when the clip stops are measured from it.
	 */
	private long timerStartTime = 0;
	/**
	 * Total length of finished clips in milliseconds; it grows only when a clip is stopped and is
	 * reset only by deleteAllClips.
	 */
	private long recordedMillis = 0;

	TimeBar timeBar;
	DraggableTimeBar draggableTimeBar;
	/**
	 * Each move of the edit-step handle loads the frame at the handle's time, in milliseconds
	 * across all clips joined end to end, into the crop view.
	 */
	private DraggableTimeBar.OnHandleMotionListener handleMotionListener = new DraggableTimeBar.OnHandleMotionListener() {
		@Override
		public void onHandleMotion(DraggableTimeBar view) {
			long time = view.getCurrentPosition();
			showFrameAt(time);
		}
	};

	CustomCropImageView cropImageView;
	boolean previewStarted;
	boolean dialogShowing;
	/**
	 * Last frame decoded by showFrameAt; exportVideo crops the thumbnail from it.
	 */
	Bitmap frameBitmap = null;
	
	/**
	 * Cleared while a short clip is being extended to its minimum length, so presses and releases
	 * on the record button are ignored until the delayed stop runs.
	 */
	boolean touchEnabled = true;
	private OnTouchListener recordTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			boolean handled = true;
			
			switch (action) { 
			case MotionEvent.ACTION_DOWN:
				if(!touchEnabled) {
					break;
				}
				
				View topArea = findViewById(R.id.step1Top);
				topArea.setVisibility(View.GONE);

				// A clip starts only while less than 30 seconds in total has been recorded and
				// nothing is recording; its start time is kept apart from timerStartTime for the
				// minimum-length check in stopRecording.
				if (recordedMillis < 30000 && !recorderView.isRecording()
						&& !recorderView.isRecording()) {
					recorderView.startRecord();
					recordStartTime = System.currentTimeMillis();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(!touchEnabled) {
					break;
				}
				stopRecording();
				break;
			default:
				handled = false;
			}
			return handled; 
		} 
	};
	long recordStartTime;
	/**
	 * A clip younger than 2050 ms is not stopped at once: the stop is posted for the remaining
	 * time, e.g. a release at 800 ms schedules it 1250 ms later.
	 */
	public void stopRecording() {
		if(recorderView.isRecording()) {
			long currentRecTime = (System.currentTimeMillis() - recordStartTime);
			// clips shorter than about 2 seconds keep recording until that length is reached
			if(currentRecTime < 2050) {
				touchEnabled = false;
				ToastUtils.show(R.string.record_msg_will_record_at_least_2_sec);
				recordButton.postDelayed(new Runnable() {
					@Override
					public void run() {
						touchEnabled = true;
						// The clip is credited before stopRecord, measured from timerStartTime, so
						// a delayed stop counts the whole extended clip.
						recordedMillis += (System.currentTimeMillis() - timerStartTime); 
						recorderView.stopRecord();
						
						if(recorderView.isRecording()) {
							ToastUtils.show(R.string.record_msg_will_record_at_least_2_sec);
						}
					}
				}, (2050 - currentRecTime));
			}
			else {
				touchEnabled = true;
				recordedMillis += (System.currentTimeMillis() - timerStartTime); 
				recorderView.stopRecord();
			}
		}
	}
	/**
	 * Starts only the on-screen timer, not the recorder; it runs after the recorder view reports
	 * that recording began, and the guard keeps a repeated call from moving timerStartTime
	 * mid-clip.
	 */
	public void startRecording() {
		if (!timerRunning) {
			timerRunning = true;
			timerStartTime = System.currentTimeMillis();
			// Removing any pending tick before posting keeps just one polling loop alive.
			timeBar.removeCallbacks(timerTask);
			timeBar.post(timerTask);
		}
	}

	/**
	 * Clearing timerRunning also stops a tick that is already running from posting the next one.
	 */
	public void stopTimer() {
		timerRunning = false;
		timeBar.removeCallbacks(timerTask);
	}

	/**
	 * One tick shows finished clips plus the running clip against the 30-second limit, then
	 * reposts itself after timerIntervalMs while timerRunning is set.
	 */
	Runnable timerTask = new Runnable() {

		@Override
		public void run() {
			long currentTime = System.currentTimeMillis();
			long elapsedMillis = currentTime - timerStartTime;

			long allMillis = recordedMillis + elapsedMillis;
			// E.g. 12,400 ms already recorded plus 3,700 ms elapsed gives allMillis 16,100,
			// progress about 0.537 and the text "16".
			int recordedSeconds = (int) Math.floor(allMillis / 1000f);
						 
			timeBar.setProgress(allMillis / 30000f);
			
			if(timeText == null) {
				timeText = (TextView) findViewById(R.id.timeBarText1);
			}
			timeText.setText(String.format("%02d", recordedSeconds));

			// At 30 seconds the running clip is credited and stopped and the screen moves to the
			// edit step, without waiting for the button to be released.
			if (recordedSeconds >= 30) {
 				if(recorderView.isRecording()) {
 					recordedMillis += (System.currentTimeMillis() - timerStartTime); 
 					recorderView.stopRecord();
				}
				
				stopTimer();
				goToEditStep();
			}

			// In the limit case stopTimer has cleared timerRunning, so no further tick is posted.
			if (timerRunning) {
				timeBar.postDelayed(timerTask, timerIntervalMs);
			}
		}
	};

	boolean micOn = true;

	/**
	 * Wires every button to onClick and the record button also to the press and release listener,
	 * then checks free space; the recorder view itself is created later, in onResume.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		ToastUtils.init(this);
		super.onCreate(savedInstanceState);
		 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		WindowUtils.setup(getWindow());

		setContentView(R.layout.photo_movie_review_video_activity);
		cameraCase = (FrameLayout) findViewById(R.id.cameraCase);

		recordButton = (ImageButton) findViewById(R.id.record);
		recordButton.setOnClickListener(this);
		recordButton.setOnTouchListener(recordTouchListener);
		final ImageButton voiceButton = (ImageButton) findViewById(R.id.voice);
		voiceButton.setOnClickListener(this);

		rotateButton = (ImageButton) findViewById(R.id.rotate);
		rotateButton.setOnClickListener(this);
		flashButton = (ImageButton) findViewById(R.id.flash);
		flashButton.setOnClickListener(this);
		nextButton = (ImageButton) findViewById(R.id.next);
		nextButton.setOnClickListener(this);
		cancelButton = (ImageButton) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		step2CloseButton = (ImageButton) findViewById(R.id.step2_close);
		step2CloseButton.setOnClickListener(this);


		refreshButton = (ImageButton) findViewById(R.id.refresh);
		refreshButton.setOnClickListener(this);

		step2CompleteButton = (ImageButton) findViewById(R.id.step2Complete);
		step2CompleteButton.setOnClickListener(this);
		step2BackButton = (ImageButton) findViewById(R.id.step2Back);
		step2BackButton.setOnClickListener(this);

		timeBar = (TimeBar) findViewById(R.id.timeBar);
 
		draggableTimeBar = (DraggableTimeBar) findViewById(R.id.timeBar2);
		draggableTimeBar.setHandleMotionListener(handleMotionListener);
		
		cropImageView = (CustomCropImageView) findViewById(R.id.step2Image);
		
		if(!hasEnoughStorage()) {
			showAlert("SD카드의 남은 용량이 부족합니다.");
		}
	}

	/**
	 * Free space is available blocks times block size, multiplied as doubles so large volumes
	 * cannot overflow int; 5,000,000 bytes or less counts as too little.
	 */
	public boolean hasEnoughStorage() {
	    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
	    double sdAvailSize = (double)stat.getAvailableBlocks() * (double)stat.getBlockSize();
	    if(sdAvailSize <= (5 * 1000 * 1000)) {
	        return false;
	    }
	    return true;
	}
	 
	@TargetApi(10)
	public void showFrameAt(long time) { 
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			List<RecordedData> dataList = recorderView.getRecordedDataList();
			// find the clip containing the requested time and the offset within it
			int currentRecordedIndex = 0;
			for (int i = 0; i < dataList.size(); i++) {
				currentRecordedIndex = i;
				// Each whole clip the time passes is subtracted from it, but never the last one,
				// so a time past the end is looked up in the last clip. E.g. clips of 4000 and
				// 6000 ms and time 5500 select the second clip at offset 1500. With no clips,
				// get(0) throws an IndexOutOfBoundsException, which the catch below logs.
				if (time >= dataList.get(i).duration && i < dataList.size() - 1) {
					time -= dataList.get(i).duration;
				} else {
					break;
				}
			}
			retriever.setDataSource(dataList.get(currentRecordedIndex).path);
			MovieLogger.debug(TAG, "getVideoFrame : " + time);
 
 			// The offset is in milliseconds and getFrameAtTime takes microseconds, hence the
 			// factor of 1000; OPTION_CLOSEST asks for the frame nearest that time rather than the
 			// nearest sync frame.
 			frameBitmap = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
			cropImageView.setImageBitmap(frameBitmap);
		} catch (RuntimeException ex) {
			LogUtils.error(TAG, ex);
		} finally {
			// The retriever is released whether or not decoding succeeded.
			try {
				retriever.release();
			} catch (RuntimeException ex) {
				LogUtils.error(TAG, ex);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setupRecorder();
	}

	/**
	 * The body runs once per activity instance, since previewStarted is set here and never cleared
	 * in this class. The recorder view goes in at index 0, so it sits beneath the camera case's
	 * other children.
	 */
	private void setupRecorder() {
		if (!previewStarted) {
			recorderView = new SpecialRecorderView(this);
			LayoutParams rp = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			rp.gravity = Gravity.CENTER;
			recorderView.setLayoutParams(rp);
			recorderView.setOnStateListener(this);
			recorderView.setOnTouchListener(previewTouchListener);
			
			cameraCase.addView(recorderView, 0);

			int cameraWidth = Math.min(videoWidth, videoHeight);
			int cameraHeight = Math.max(videoWidth, videoHeight);

			LayoutUtils.fitSize(cameraCase, cameraCase.getLayoutParams(), cameraWidth,
					cameraHeight);
			Display display = getWindowManager().getDefaultDisplay();
			int displayRotation = display.getRotation();
			int fixedRotation = 0;
			// Turns the display's Surface rotation constant into degrees for the recorder.
			switch (displayRotation) {
			case Surface.ROTATION_0:
				fixedRotation = 0;
				break;
			case Surface.ROTATION_90:
				fixedRotation = 90;
				break;
			case Surface.ROTATION_180:
				fixedRotation = 180;
				break;
			case Surface.ROTATION_270:
				fixedRotation = 270;
				break;
			}

			MovieLogger.debug(TAG, "Display rotation value : " + fixedRotation);
			recorderView.configure(videoHeight, videoWidth, fixedRotation);
			recorderView.setCropOffsets(0, 0, 0);

			resetRecordState(true);
			previewStarted = true;

			showRecordStep();
		}
	}

	/**
	 * Tap to focus: on release the touch point becomes fractions of the preview size, e.g. a tap
	 * at (240, 160) on a 480 by 640 view focuses at (0.5, 0.25); every event is consumed.
	 */
	private OnTouchListener previewTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_UP) {
				float focusX = event.getX() / recorderView.getWidth();
				float focusY = event.getY() / recorderView.getHeight();
				recorderView.focusAt(focusX, focusY);	
			}
			
			return true;
		}
	};
	
	/**
	 * Flips whether audio is kept and swaps the icon; exportVideo passes micOn to the merger.
	 */
	public void toggleMic() {
		micOn = !micOn;
		ImageButton micButton = (ImageButton) findViewById(R.id.voice);
		if (micOn) {
			micButton.setImageResource(R.drawable.photoreview_video_mic_on);
		} else {
			micButton.setImageResource(R.drawable.photoreview_video_mic_off);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rotate) {
			toggleCamera();
		} else if (id == R.id.flash) {
			toggleFlash();
		} else if (id == R.id.next) {
			goToEditStep();
		} else if (id == R.id.voice) {
			// The microphone can be switched only before anything is recorded, so every clip
			// shares one setting.
			if ((recorderView == null || !recorderView.isRecording())
					&& recordedMillis <= 0) {
				toggleMic();
			}
		} else if (id == R.id.refresh) {
			confirmDeleteLastClip();
		} else if (id == R.id.cancel || id == R.id.step2_close) {
			// Exit is refused while a clip is recording.
			if (!recorderView.isRecording()) {
				confirmExit();
			}
		} else if (id == R.id.step2Complete) {
			exportVideo();
		} else if (id == R.id.step2Back) {
			showRecordStep();
		}
	}
 
	/**
	 * Saves a 480 by 480 PNG crop of the chosen frame, taken from the crop view's vertical offset,
	 * then merges every clip in list order into one 480 by 480 MP4 behind a cancellable progress
	 * dialog. Merge errors are shown in an alert, while exceptions thrown before the merge starts
	 * are only logged.
	 */
	private void exportVideo() { 
		try {
			String outputThumbPath = StorageUtils.getWorkingDirectory() + "/output_complete.png";
			FileOutputStream out = new FileOutputStream(outputThumbPath);   
			
			int y = cropImageView.getCropPosition(); 
			// The crop is 480 pixels tall from y, so y plus 480 must stay within the frame's
			// height or createBitmap throws, and the catch below logs it.
			Bitmap cropped = Bitmap.createBitmap(frameBitmap, 0, y, 480, 480); 

			// The quality argument has no effect for lossless PNG.
			cropped.compress(Bitmap.CompressFormat.PNG, 0, out);
			out.close();
			final VideoMerger exporter = new VideoMerger();
			List<String> inputFiles = new ArrayList<String>();
			for (RecordedData rd : recorderView.getRecordedDataList()) {
				inputFiles.add(rd.path);
			}

			final LabeledProgressDialog exportingProgress = new LabeledProgressDialog(this,
					true, new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							exporter.cancel();
						}
					});
			String[] labels = new String[] { getResources().getString(
					R.string.photo_movie_review_video_muxing) };
			exportingProgress.setLabels(new ProgressLabels(labels));
			exportingProgress.show();

			final String outputVideoPath = StorageUtils.getWorkingDirectory()
					+ "/output_complete.mp4";
			exporter.merge(this, inputFiles, 480, 480,
					outputVideoPath, new VideoMerger.Listener() {

						@Override
						public void onProgress(int type, int completeness) {
							// Values above 100 are clamped before being shown as a percentage
							// label.
							if (completeness > 100) {
								completeness = 100;
							}
							exportingProgress.setProgress(completeness, completeness
									+ "%");
						}

						@Override
						public void onComplete(
								VideoMerger.Job ect) {
							exportingProgress.dismiss();
							Intent intent = new Intent();
							intent.putExtra("RESULT_KEY_VIDEO_OUTPUT_PATH",
									outputVideoPath);
							intent.putExtra(
									"RESULT_KEY_VIDEO_THUMBNAIL_PATH",
									outputThumbPath);
							// Both file paths go back to the caller with result code 302 before
							// the activity finishes.
							setResult(302, intent);
							finish();
						}

						@Override
						public void onError(
								VideoMerger.Job ect, Exception ex) {
							exportingProgress.dismiss();
							showAlert(ex.toString());
						}
					}, micOn);
		} catch (Exception ex) {
			LogUtils.error(TAG, ex);
		}
	}

	/**
	 * A warning that cannot be cancelled; the OK button is the only way to close it.
	 */
	public void showAlert(String msg) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setCancelable(false);
		adb.setTitle("경고");
		adb.setMessage(msg);

		adb.setPositiveButton(R.string.photoreview_message_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		adb.show();
	}

	/**
	 * After switching, if the active camera is the front one and the torch is on, toggling the
	 * flash once more turns the torch off.
	 */
	private void toggleCamera() {
		recorderView.switchCamera();

		if (recorderView.isFrontCamera()) {
			rotateButton.setImageResource(R.drawable.photoreview_video_selfcamera_press);

			if (recorderView.getFlashMode().equals(
					Parameters.FLASH_MODE_TORCH)) {
				toggleFlash();
			}
		} else {
			rotateButton.setImageResource(R.drawable.photoreview_video_selfcamera);
		}
	}

	/**
	 * The icon follows the flash mode the recorder reports after toggling, not a local flag.
	 */
	private void toggleFlash() {
		recorderView.toggleFlash();
		if (recorderView.getFlashMode().equals(Parameters.FLASH_MODE_TORCH)) {
			flashButton.setImageResource(R.drawable.photoreview_video_flash_on);
		} else {
			flashButton.setImageResource(R.drawable.photoreview_video_flash_off);
		}
	}

	/**
	 * Refused while a clip is recording; otherwise it resets the scrubber to 0 with the total
	 * recorded time as its end, shows the first frame and switches the layout.
	 */
	private void goToEditStep() {
		if (recorderView.isRecording()) {
			ToastUtils.show(R.string.record_msg_move_while_recording);
			return;
		}

		draggableTimeBar.setPosition(0);
		draggableTimeBar.setMaxTime(recordedMillis);
		showFrameAt(0);
		showCropStep();
	}

	/**
	 * This method and showCropStep set the same ten views, so switching back and forth leaves
	 * nothing from the other step visible.
	 */
	private void showRecordStep() {
		findViewById(R.id.step1).setVisibility(View.VISIBLE);
		findViewById(R.id.step1TimeBar).setVisibility(View.VISIBLE);
 		recorderView.setVisibility(View.VISIBLE);
		
		findViewById(R.id.step2).setVisibility(View.GONE);
		findViewById(R.id.step2TimeBar).setVisibility(View.GONE);
		findViewById(R.id.step2Top).setVisibility(View.GONE);
		findViewById(R.id.step2Image).setVisibility(View.GONE);
		findViewById(R.id.step2_top_layout).setVisibility(View.GONE);
		findViewById(R.id.crop).setVisibility(View.GONE);
		
		findViewById(R.id.step1_top_layout).setVisibility(View.VISIBLE);
	}

	private void showCropStep() {
		findViewById(R.id.step1).setVisibility(View.GONE);
		findViewById(R.id.step1TimeBar).setVisibility(View.GONE);

 		recorderView.setVisibility(View.GONE);
		
		findViewById(R.id.step2).setVisibility(View.VISIBLE);
		findViewById(R.id.step2TimeBar).setVisibility(View.VISIBLE);
		findViewById(R.id.step2Top).setVisibility(View.GONE);
		findViewById(R.id.step2Image).setVisibility(View.VISIBLE);
		findViewById(R.id.step2_top_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.crop).setVisibility(View.GONE);
		
		findViewById(R.id.step1_top_layout).setVisibility(View.GONE);
	}

	/**
	 * With nothing recorded, it releases the recorder and finishes at once. Otherwise a
	 * confirmation dialog does so only on the positive choice, and the negative choice or cancel
	 * just closes the dialog.
	 */
	private void confirmExit() {
		if (recordedMillis > 0) {
			DialogUtils.showConfirm(this,
					R.string.record_msg_confirm_exit_while_recording,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							recorderView.release();
							dialog.dismiss();
							finish();
						}
					},
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							dialogShowing = false;
						}
					}, new OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
							dialogShowing = false;
						}
					}, true);
		} else {
			recorderView.release();
			finish();
		}
	}

	/**
	 * Back goes through confirmExit instead of closing the activity directly, and the key is
	 * consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				confirmExit();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onStateChanged(SpecialRecorderView v, int what) {
		MovieLogger.info(TAG, "on State : id=" + what);
		switch (what) {
		case 101:
			recordButton.setImageResource(R.drawable.photoreview_btn_rec_flicking);
			// The cast relies on the newly set drawable being an AnimationDrawable; any other
			// drawable makes it throw ClassCastException.
			AnimationDrawable recordingDrawable = (AnimationDrawable) recordButton
					.getDrawable();
			recordingDrawable.start();
			onRecordingStarted();
			break;
		case 102:
			recordButton.setImageResource(R.drawable.video_shooting_default);
			resetRecordState(false);
			break;
		case 103:
			stopTimer();
			break;
		case 104:
			recordButton.setImageResource(R.drawable.video_shooting_default);
			stopTimer();
			break;
		case 1:
		case 2:
			DialogUtils.showMessage(this, R.string.record_msg_camera_connect_fail);
			break;
		case 5:
			DialogUtils.showMessage(this, R.string.record_msg_prepare_fail);
			break;
		case 4:
		case 6:
			DialogUtils.showMessage(this, R.string.msg_storage_access_fail);
			break;
		}
	}

	/**
	 * Does nothing while recording or when no clips exist; on confirmation every recorded clip is
	 * removed through deleteAllClips.
	 */
	private void confirmDeleteLastClip() {
		if (recorderView.isRecording()) {
			return;
		}

		if (recorderView.getRecordedDataList().isEmpty()) {
			return;
		}

		DialogUtils.showConfirm(this, R.string.record_msg_last_clip_delete,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialogShowing = false;
						deleteAllClips();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						dialogShowing = false;
					}
				}, new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						dialogShowing = false;
					}
				}, true);
	}

	/**
	 * Deletes each clip file that still exists and empties the recorder's list, then restarts the
	 * preview if it stopped. It also zeroes the time bar, the text and both counters, so recording
	 * starts over from 0.
	 */
	private void deleteAllClips() {
		ArrayList<RecordedData> dataList = recorderView
				.getRecordedDataList();

		for (int i = 0; i < dataList.size(); i++) {
			File file = new File(dataList.get(i).path);
			if (!file.exists()) {
				continue;
			}
			file.delete();
		}
		dataList.clear();
		recorderView.setRecordedDataList(dataList);
		updateButtonStates();

		if (!recorderView.isPreviewing()) {
			recorderView.startPreview();
		}
 
		timeBar.setProgress(0);
		timeText.setText("00");

		timerStartTime = 0;
		recordedMillis = 0;

		// Called again now that recordedMillis is 0, so refresh and next become disabled; the
		// earlier call still saw the old total.
		updateButtonStates();
	}
	
	private void onRecordingStarted() {
		startRecording();
		updateButtonStates();
	}

	/**
	 * Stops the timer and refreshes the buttons from the current total.
	 */
	private void resetRecordState(boolean resetTimer) {
		stopTimer();
		updateButtonStates();
	}

	/**
	 * Refresh needs any recorded time, and next needs at least 5000 ms in total, e.g. 4,900 ms
	 * leaves next disabled.
	 */
	private void updateButtonStates() {
 		boolean recordedEnough = (recordedMillis >= 5000);
		refreshButton.setEnabled(recordedMillis > 0);
		nextButton.setEnabled(recordedEnough);
	}

	@Override
	public void finish() {
		// Before closing, removes each file in the working directory whose name starts with
		// "input"; the output_complete files do not match and are kept for the caller.
		File workingDirectory = new File(StorageUtils.getWorkingDirectory());
		File[] audioFiles = workingDirectory.listFiles();
		for(File f : audioFiles) {
			if(f.getName().startsWith("input")) {
				f.delete();
			}
		}
		
		super.finish();
	}
	
	static final String TAG = "PhotoReview";
}
