/*
 * Runs a full-screen camera scan that reads a payment card's number and expiry date and returns
 * them to the calling activity as a result. onCreate reads the intent extras, starts the
 * recognizer setup on a worker thread, locks the screen orientation and restores the flash state;
 * the surface callbacks then open the camera, choose a preview size, start the preview and trigger
 * autofocus. Each preview frame is handed to CardRecognizedAsyncTask, but only while focus is not
 * moving, no other frame is in flight (the mOnRecognizing gate) and recognizer setup has finished.
 * The task turns the frame into a bitmap, finds the card edges, crops the card, recognizes the
 * number and then the date, and compresses the crop to JPEG; onPostExecute then finishes with
 * RESULT_OK. A Timer armed in onResume, the back button and the title's back button end the scan
 * with RESULT_CANCELED instead.
 */
package com.skplanet.syruppay.cardrecognizedlib;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skplanet.imgproc.Utility;
import com.skplanet.imgproc.carddetector.BoundaryDetector;
import com.skplanet.imgproc.creditcardrecognizer.CardInfo;
import com.skplanet.imgproc.creditcardrecognizer.CreditCardRecognizer;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Started for a result: on success the result intent carries the card JSON, the JPEG bytes and the
 * duration under the EXTRA_ keys below; on timeout or back press it is RESULT_CANCELED with no
 * data.
 */
public class CardRecognizedActivity extends Activity {
	/** Call Activity에 필수 입력 데이터 */
	public static final String EXTRA_TITLE = "title";
	/**
	 * Result extra holding a long in milliseconds, timed from the successful frame's onPreExecute
	 * until after the date has been read, before JPEG compression.
	 */
	public static final String EXTRA_RECOGNIZE_DURATION = "recognizeduration";
	/**
	 * Result extra with the cropped card as JPEG bytes, at quality 60, or 30 if the first
	 * compression ran out of memory.
	 */
	public static final String EXTRA_IMG_BYTEARRAY = "imgbytearray";
	/**
	 * Result extra with the JSON from RecognizedCardInfo, built from the display orientation in
	 * degrees and the CardInfo.
	 */
	public static final String EXTRA_CARDINFO_JSON = "cardinfojson"; 
	/** Call Activity에 선택 입력 데이터 */
	// call Intent에 아래 항목을 set해주면 된다.
	public static final String EXTRA_FONT_TITLE = "fonttitle"; // (ex:"fonts/Roboto-Light.ttf")
	public static final String EXTRA_FONT_GUIDE = "fontguide"; // (ex:"fonts/Roboto-Light.ttf")
	/**
	 * When true, the device vibrates for RECOGNIZED_CARD_VIBRATE milliseconds once a card is read.
	 */
	public static final String EXTRA_COMPLETED_VIBRATOR_ON = "completedvibratoron";
	/** orientation mode 설정: 화면이 돌아가는 행동을 제어 */
	// 액티비티의 화면이 회전하는 것을 허용하지 않을 경우 : ORIENTATION_MODE_PORTRAIT or ORIENTATION_MODE_LANDSCAPE
	// 액티비티의 화면이 회전하는 것을 허용하는 경우 : ORIENTATION_MODE_ALL
	public static final String EXTRA_ORIENTATION_MODE = "orientationmode";
	/**
	 * Values for EXTRA_ORIENTATION_MODE; onCreate locks portrait or landscape, and ALL leaves
	 * rotation free and turns on the orientation listener in onResume.
	 */
	public static final int ORIENTATION_MODE_PORTRAIT = 0;
	public static final int ORIENTATION_MODE_LANDSCAPE = 1;
	public static final int ORIENTATION_MODE_ALL = 2;
	// flash on 설정: 화면 최초 진입 시 플래시를 켠다. 이후로는 리스너 형태의 함수로 수동 제어한다.
	public static final String EXTRA_FLASH_ON = "flashon";
	/** apk에서 init하도록 해주는 옵션. 라이브러리일 경우 true! apk일 경우 false(default)로 처리.*/
	public static final String EXTRA_STARTED_CARD_RECOGNIZED_INIT = "startedcardrecognizedinit";
	
	private static final String TAG = "CardRecognizedActivity";
	
	/**
	 * Preview sizes narrower than this are skipped when picking a size, and setPreviewWidthLimit
	 * will not lower the limit below it.
	 */
	private static final int MIN_CAMERA_PREVIEW_WIDTH_SIZE = 500;
	/**
	 * Start value of mPreviewWidthLimit, an exclusive bound: a 1920-wide size is skipped, a
	 * 1280-wide one is allowed.
	 */
	private static final int MAX_CAMERA_PREVIEW_WIDTH_SIZE = 1920;
	/**
	 * JPEG quality for the result image; the minimum below is used for a second try after an
	 * OutOfMemoryError.
	 */
	private static final int OUTPUT_IMAGE_QUALITY = 60;
	private static final int OUTPUT_IMAGE_QUALITY_MINIMUM = 30;
	/**
	 * Vibration length in milliseconds.
	 */
	private static final int RECOGNIZED_CARD_VIBRATE = 20;
	
	// 제스처 인식 카메라 사용 중단 모델(저사양 폰, 제스처 기능 막힌 폰)
	private static String[] NOT_SUPPORTED_CONTINUOUS_FOCUSING_MODELS = {"IM-A7"};
	/**
	 * Static cache for isSupportedContinuousFocusingMode: -1 not checked yet, 0 the model matched
	 * the list, 1 it did not; shared by all instances in the process.
	 */
	private static int SUPPORTED_CONTINUOUS_FOCUSING_MODE = -1;
	
	// 어플 타임아웃 처리
	private Timer mTimeoutTimer;
	/**
	 * The task posts to mTimeoutHandler so that the cancel result and the toast run on the main
	 * thread rather than on the Timer's thread.
	 */
	private TimerTask mTimeoutTask;
	private Handler mTimeoutHandler;
	private long mActivityStartTime;
	
	/**
	 * Asset paths of optional fonts; null keeps the default typeface.
	 */
	private String mTitleFontAssetsUri = null;
	private String mGuideFontAssetsUri = null;
	
	// flash 상태 보관
	private RetainedFragment mDataFragment;
	
	// 인식 완료 시 vibrate(default: false)
	private boolean mIsCompletedVibratorOn = false;
	
	// orientation mode 관련 설정(사용 가능한 Activity orientation mode)
	private int mScreenOrientationMode = ORIENTATION_MODE_PORTRAIT;
	private Context mContext;

	private SurfaceHolder mSurfaceHolder;
	/**
	 * Stays back-facing; the front-camera branch of getCameraOrientationDegree is reached only if
	 * this changes.
	 */
	private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
	/**
	 * -1 makes getCameraOrientatation read the sensor orientation from Camera.CameraInfo.
	 */
	private int mCameraInfoOrientation = -1;
	/**
	 * Display orientation in degrees last given to the camera by changeRotation; -1 until the
	 * preview has started, and cropCardImage does not crop while it is -1.
	 */
	private int mCurrentCameraOrientation = -1;
	/**
	 * Last seen Surface rotation constant; -1 so the first check always counts as a change.
	 */
	private int mRotation = -1;
	
	private SurfaceView mCameraView;
	private Camera mCamera;
	private Camera.Size mPrevSize;
	/**
	 * Exclusive width bound for preview sizes, lowered to the current width after an
	 * OutOfMemoryError so that the next pick is strictly narrower.
	 */
	private int mPreviewWidthLimit = MAX_CAMERA_PREVIEW_WIDTH_SIZE;
	private List<Camera.Size> mSupportedPreviewSizes;
	
	private ClippingView mClippingView;
	/**
	 * Gate that lets one frame at a time into recognition: set in onPreviewFrame, cleared on every
	 * failure path, and left set on success so no further frame starts before finish.
	 */
	private boolean mOnRecognizing;
	private FakeAutoFocusManager mAutoFocusCallback;
	private OrientationEventListener mOrientationEventListener = null;
	
	private LinearLayout mTitleBar;
	private ImageButton mPrevBtn;
	private TextView mTitleText;
	private TextView mExplainText;
	private ImageButton mFlashBtn;
	private CustomProgressDialog mCustomProgressDialog;
	private ProgressDialog mProgressDialog;
	
	private BoundaryDetector mBoundaryDetector;
	private boolean mBoundaryDetectorInit = false;
	private Paint mBoundaryDetectorGuideTextPaint;
	/**
	 * Edge positions written by nDetectEdgesForLines for the latest frame; cropCardImage reads
	 * them as left, top, right, bottom in the 90/270 degree case.
	 */
	private int[] boundary_line;
	
	/**
	 * Set on a worker thread by the init runnables and read by the preview callback and the task;
	 * until it is true, frames are ignored.
	 */
	private boolean completedCreditCardRecognizerInit = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request is refused.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        // FLAG_SECURE keeps the card preview out of screenshots and non-secure displays. It is
        // cleared in onStop and set again in onResume.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
            getWindow().setFlags( WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE );
        
		setContentView(R.layout.activity_card_recognized);
		mContext = this;
		
		String title = null;
		
		Intent intent = getIntent();

		// A null or empty title hides the whole title bar in setTitleAndExplainText.
		title = intent.getStringExtra(EXTRA_TITLE);
		mIsCompletedVibratorOn = intent.getBooleanExtra(EXTRA_COMPLETED_VIBRATOR_ON, false); // no vibrate
		mTitleFontAssetsUri = intent.getStringExtra(EXTRA_FONT_TITLE);
		mGuideFontAssetsUri = intent.getStringExtra(EXTRA_FONT_GUIDE);
		mScreenOrientationMode = intent.getIntExtra(EXTRA_ORIENTATION_MODE, ORIENTATION_MODE_PORTRAIT);
		// drawBoundary setting(init)
        mBoundaryDetector = new BoundaryDetector();
        mBoundaryDetectorInit = false;
		// credit card recognizer setting(init)
		boolean preInit = intent.getBooleanExtra(EXTRA_STARTED_CARD_RECOGNIZED_INIT, false);
		// With preInit the caller is expected to have started the recognizer setup already: if it
		// reports done, frames are accepted at once; otherwise runCreditCardRecognizedInitDelay
		// polls for it and falls back to its own setup.
		if(preInit){ // 기본적으로 startActivity시 init해줬다면 preInit을 true해주면 됨. 그렇지 않을 경우 flag값 없이 호출되는대로 init 해줄 예정.
			CreditCardRecognizer.getInstance();
			if(!CreditCardRecognizer.isInit()){ // lib에서 loading안됐다면 따로 쓰레드 처리
				new Thread(runCreditCardRecognizedInitDelay).start();
			}else{
				completedCreditCardRecognizerInit = true;
			}
		}else{
			// Without the flag, setup runs here on a new thread so asset loading stays off the
			// main thread.
			new Thread(runCreditCardRecognizedInit).start();	
		}
		
		// Any value other than the three modes falls through with no lock, the same as
		// ORIENTATION_MODE_ALL.
		switch(mScreenOrientationMode){
			case ORIENTATION_MODE_PORTRAIT:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				break;
			case ORIENTATION_MODE_LANDSCAPE:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				break;
			case ORIENTATION_MODE_ALL:
				break;
		}
		
		// restore flash mode using persistent retained fragment
		FragmentManager fm = null;
		// Looks up the fragment registered under "data", so a recreated activity reuses the
		// instance the FragmentManager still holds, together with its flash flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			fm = getFragmentManager();
			mDataFragment = (RetainedFragment) fm.findFragmentByTag("data");
		}
		// The EXTRA_FLASH_ON extra is read only when no fragment was found, so after recreation
		// the stored flag takes precedence over the intent.
		if (mDataFragment == null) {
			mDataFragment = new RetainedFragment();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				fm.beginTransaction().add(mDataFragment, "data").commit();
			}

			// read flash intent extra
			boolean flashOn = intent.getBooleanExtra(EXTRA_FLASH_ON, false);
			// A false extra leaves the new fragment's flag untouched, so the torch starts off.
			if (flashOn == true) {
				mDataFragment.setFlashMode(true);
			}
		}
		
		mCameraView = (SurfaceView) findViewById(R.id.frame_camera);
		mClippingView = (ClippingView) findViewById(R.id.clipping_view);
		mExplainText = (TextView) findViewById(R.id.explain_text);
		mFlashBtn = (ImageButton) findViewById(R.id.flash_btn);
		mFlashBtn.setOnClickListener(mFlashBtnClickListener);
		
		mTitleBar = (LinearLayout) findViewById(R.id.title_layout);
		mPrevBtn = (ImageButton) findViewById(R.id.title_prevbtn);
		mTitleText = (TextView) findViewById(R.id.title_text);
		
		// The camera is opened in surfaceCreated, so nothing touches it before this callback
		// fires.
		mSurfaceHolder = mCameraView.getHolder();
		mSurfaceHolder.addCallback(mSurfaceListener);
		
		mOnRecognizing = false;
		
		setTitleAndExplainText(title);
		// All four sides false: no card edge is shown as found until the first frame is processed.
		drawBoundaryGuideText(new boolean[]{false, false, false, false});
	}
	
	@Override
	protected void onResume(){
		super.onResume();

		mActivityStartTime = System.currentTimeMillis();
		
		// Keep the screen on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		
		// Only in free-rotation mode does the listener re-check the display rotation on sensor
		// changes; the locked modes rely on the forced check in surfaceChanged.
		if(mScreenOrientationMode == ORIENTATION_MODE_ALL){
			if(mOrientationEventListener == null){
				mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
					@Override
					public void onOrientationChanged(int orientation) {
						checkCameraOrientation(false);
					}
				};
			}
			
			// On devices without an orientation sensor the listener is never enabled and the
			// camera orientation is set only in surfaceChanged.
			if (mOrientationEventListener.canDetectOrientation()) {
				Log.i(TAG, "onResume : mOrientationEventListener enable()");
				mOrientationEventListener.enable();
			}
		}
		
		// 타임아웃 타이머 등록
		mTimeoutHandler = new Handler();
		mTimeoutTask = new TimerTask(){
			public void run(){
				mTimeoutHandler.post(new Runnable(){
					@Override
					public void run() {
						// cardInfo is null, so this ends with RESULT_CANCELED; the duration
						// argument is not used on that path.
						setResultAndFinish(null, null, getApplicationContext().getResources().getInteger(R.integer.timeout));
						// 타임아웃 토스트
						Toast toast = Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.timeout_guide), Toast.LENGTH_LONG);
						// A text toast has no view of its own from Android 11 (API 30) on: the system draws it.
						TextView txtmsg = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
						// Centers the toast text only when the toast still has its own view.
						if(txtmsg!=null) txtmsg.setGravity(Gravity.CENTER);
						toast.show();
					}
				});
			}
		};
		
		// A cancelled Timer cannot be scheduled again, so a fresh one is needed after each
		// onPause.
		mTimeoutTimer = new Timer();
		// A new Timer is created on every resume. It is cancelled on pause, on back press and on
		// successful recognition.
		mTimeoutTimer.schedule(mTimeoutTask, getResources().getInteger(R.integer.timeout));
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Stops the pending timeout; a later onResume arms a new Timer with the full delay.
		mTimeoutTimer.cancel();

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		getWindow().clearFlags((WindowManager.LayoutParams.FLAG_SECURE));
	}
	
	@Override
	protected void onDestroy(){
		// Dismisses whichever dialog showDialog created for this API level.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ){
			if(mCustomProgressDialog!=null){
				if((mCustomProgressDialog.getDialog()!=null) && mCustomProgressDialog.getDialog().isShowing()){
					mCustomProgressDialog.dismiss();
				}
			}
		}else{
			if(mProgressDialog!=null){
				if(mProgressDialog.isShowing()) mProgressDialog.dismiss();
			}
		}

		// Interrupts a frame still in flight so it does not run after the activity is gone.
		if(mRecognizedAsyncTask!=null){
			mRecognizedAsyncTask.cancel(true);
			mRecognizedAsyncTask = null;
		}
		
		super.onDestroy();
		
		if(mOrientationEventListener!=null){
			mOrientationEventListener.disable();
		}
	}
	
	@Override
	public void onBackPressed(){
		// The timeout must not fire after the user has already cancelled.
		mTimeoutTimer.cancel();
		
		if(mRecognizedAsyncTask!=null){
			mRecognizedAsyncTask.cancel(true);
			mRecognizedAsyncTask = null;
		}
		// Ends with RESULT_CANCELED; -1 is ignored because cardInfo is null.
		setResultAndFinish(null, null, -1);
	}
	
	@Override
	public boolean onTouchEvent (MotionEvent event){
		// A tap re-runs autofocus only in FOCUS_MODE_AUTO and marks focus as moving, which makes
		// onPreviewFrame skip frames while that flag is set.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			Camera.Parameters parameters = mCamera.getParameters();
			
			try {
				if (parameters.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)) {
					// Reset the autofocus callback.
					mCamera.autoFocus(mAutoFocusCallback);
					mAutoFocusCallback.setFocusIsMoving(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onTouchEvent(event);
	}
	
	private SurfaceHolder.Callback mSurfaceListener = new SurfaceHolder.Callback(){

		@Override
		public void surfaceCreated(SurfaceHolder surfaceHolder) {
			// Camera.open() with no id opens the first back-facing camera, matching mCameraId.
			mCamera = Camera.open();
			// The focus manager's moving flag is what onPreviewFrame checks before taking a frame.
			mAutoFocusCallback = new FakeAutoFocusManager(mContext, mCamera);
			
			try{
				mCamera.setPreviewDisplay(surfaceHolder);
				// Every preview frame goes to mPrevCallback, which decides whether to start
				// recognition.
				mCamera.setPreviewCallback(mPrevCallback);
			}catch(Exception e){
				e.printStackTrace();
			}	
		}

		@Override
		public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
			// Sizes are cached once, so a lowered width limit is applied to the same list in
			// resetPreviewSize.
			Camera.Parameters parameters = mCamera.getParameters();
	    	if(mSupportedPreviewSizes==null){
	    		mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
	    	}
	    	
	        int screenOrientation = getScreenOrientation();		
	        
	        // Camera sizes are landscape, so in portrait the surface dimensions are swapped: a
	        // 1080x1920 surface gives a target ratio of 1920/1080, about 1.78.
	        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
	        	mPrevSize = getOptimalPreviewSize(mSupportedPreviewSizes, height, width);
			} else {
				mPrevSize = getOptimalPreviewSize(mSupportedPreviewSizes, width, height);
			}
	        
	        // Only changes the local Parameters object; the camera gets it through setParameters
	        // below.
	        parameters.setPreviewSize(mPrevSize.width, mPrevSize.height);
	    	
	        // for auto focus & callback method
	        mClippingView.setCameraPreviveSize(mPrevSize.width, mPrevSize.height, screenOrientation);
			
			boolean needToStartPreview = true;
			// When auto focus is offered, the preview starts only if setParameters succeeds; when
			// it is not offered, the preview starts right away with the default parameters.
			if(parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				needToStartPreview = false;

				try {
					mCamera.setParameters(parameters);
					
					String focusGuide = getResources().getString(R.string.focusing_guide);
					Toast.makeText(CardRecognizedActivity.this, focusGuide, Toast.LENGTH_LONG).show();
					
					// auto focus
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mCamera == null) return;
							mAutoFocusCallback.setFocusIsMoving(true);
							mCamera.autoFocus(mAutoFocusCallback);
						}
					}, 500);
					
					needToStartPreview = true;
				} catch (Exception e) {
					// Focus parameter not supported even though it says it is...
				}
			}
			
			if (needToStartPreview) {
				mCamera.startPreview();
				// Forced so the display orientation is applied even when the rotation has not
				// changed since the last check.
				checkCameraOrientation(true);
				// Re-applies only a stored torch-on state; it does not switch the torch off.
				setFlash(true);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
			// The running task is cancelled before the camera is released, since the task reads
			// mCamera's parameters.
			if(mRecognizedAsyncTask!=null){
				mRecognizedAsyncTask.cancel(true);
				mRecognizedAsyncTask = null;
			}
			
			// Each step has its own try so a failing stopPreview still lets release run; mCamera
			// is set to null, which the delayed autofocus and checkedBoundaryDetected check.
			if(mCamera != null){
				try{
					mCamera.setPreviewCallback(null);
				}catch(Exception e){ }
				
				try{
					mCamera.stopPreview();
				}catch(Exception e){ }
				
				try{
					mCamera.release();
				}catch(Exception e){ }
				mCamera = null;
			}
		}
	};
	
	private void setTitleAndExplainText(String title){
		// With a title, shows the bar, applies the optional font and wires the back button;
		// otherwise the bar is removed.
		if(title != null && title.length() > 0){
			// set title font
			if(mTitleFontAssetsUri!=null){
				try {
					// Throws if the asset is missing, in which case the default typeface is kept.
					Typeface titleFont = Typeface.createFromAsset(getAssets(),  mTitleFontAssetsUri);
					mTitleText.setTypeface(titleFont);
					Log.i(TAG, "Apply title Font.");
				}catch(Exception e){
					Log.i(TAG, "Not exist title font file!! (" + mTitleFontAssetsUri + ")");
				}
			}
			
			mTitleBar.setVisibility(View.VISIBLE);
			mTitleText.setText(title);
			mPrevBtn.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// 사용자의 이전 버튼 클릭 : 촬영 취소로 인식
					onBackPressed();
				}
			});
		}else{ // 타이틀 없는 경우, 타이틀바를 없애줌으로써 화면 상단 가이드 영역의 여백을 살린다.
			mTitleBar.setVisibility(View.GONE);
		}
		
		// set guide font(middle)
		if(mGuideFontAssetsUri!=null){
			try {
				Typeface guideFont = Typeface.createFromAsset(getAssets(), mGuideFontAssetsUri);
				mExplainText.setTypeface(guideFont);
				Log.i(TAG, "Apply guide font.");
			}catch(Exception e){
				Log.i(TAG, "Not exist guide font file!! (" + mGuideFontAssetsUri + ")");
			}
		}
	}
	
	private View.OnClickListener mFlashBtnClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			// Ignored until the camera is open.
			if(mCamera!=null) setFlash(false);
		}
	};
	
	/**
	 * With initialize true, turns the torch on only if the stored flag says so; with false,
	 * toggles based on the button's selected state, and changes the button and the stored flag
	 * only if the camera accepted the mode.
	 */
	private void setFlash(boolean initialize){
		if(initialize){
			if(mDataFragment.isFlashOn()){
				if(setCameraFlashMode(Camera.Parameters.FLASH_MODE_TORCH)){
					mFlashBtn.setSelected(true);
				}
			}
		}else{
			if(mFlashBtn.isSelected()){
				if(setCameraFlashMode(Camera.Parameters.FLASH_MODE_OFF)){
					mFlashBtn.setSelected(false);
					mDataFragment.setFlashMode(false);
				}
			}else{
				if(setCameraFlashMode(Camera.Parameters.FLASH_MODE_TORCH)){
					mFlashBtn.setSelected(true);
					mDataFragment.setFlashMode(true);
				}
			}
		}
	}
	
	/**
	 * Example: an OutOfMemoryError at width 1280 sets the limit to 1280 so sizes of 1280 and wider
	 * are skipped; at width 480 the limit is left unchanged because 480 is below the minimum.
	 */
	private void setPreviewWidthLimit(int currPrevWidth){
		if(currPrevWidth >= MIN_CAMERA_PREVIEW_WIDTH_SIZE){
			mPreviewWidthLimit = currPrevWidth;
		}
	}
	
	/**
	 * Called with the current landscape preview size, so the target ratio is the current one;
	 * since the limit was just lowered to that width, a narrower size is chosen, and parameters
	 * are sent only if the size actually changes.
	 */
	private void resetPreviewSize(int width, int height){
		Camera.Parameters parameters = mCamera.getParameters();
    	if(mSupportedPreviewSizes==null){
    		mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
    	}
        
    	mPrevSize = getOptimalPreviewSize(mSupportedPreviewSizes, width, height);
    	Camera.Size currPrevSize = parameters.getPreviewSize();
    	
    	if(currPrevSize == null || (currPrevSize.width != mPrevSize.width || currPrevSize.height != mPrevSize.height)){
	    	parameters.setPreviewSize(mPrevSize.width, mPrevSize.height);
	    	
		    mCamera.setParameters(parameters);
    	}
	    
	    mClippingView.invalidate();
	}
	
	// Respect screen rotate change. If so, then change the display orientatiion 
	private void checkCameraOrientation(boolean force) {
		int newRotation = getWindowManager().getDefaultDisplay().getRotation();
		
		if (force || newRotation != mRotation) {
			Log.i(TAG, "rotation (pref: " + mRotation + ", curr:" + newRotation + ")");
			changeRotation(newRotation);
			mRotation = newRotation;
		}
	}
	
	/**
	 * Returns true only when a camera is open and setParameters did not throw; callers update UI
	 * state only on true.
	 */
	private boolean setCameraFlashMode(String mode) {
		boolean brtval = false;
		if(mCamera!=null){
			try {
				Camera.Parameters parameters = mCamera.getParameters();
				parameters.setFlashMode(mode);
				mCamera.setParameters(parameters);
				
				brtval = true; // 셋팅 잘 됨. true로 반환
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return brtval;
	}
	
	/**
	 * From API 16 on, copies continuous-focus movement into the manager's flag: true when movement
	 * starts, false when it stops.
	 */
	private void setAutofocusMoveCallback(Camera camera) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mCamera.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
				@Override
				public void onAutoFocusMoving(boolean moving, Camera movingCamera) {
					if (!mAutoFocusCallback.isFocusIsMoving() && moving){
						mAutoFocusCallback.setFocusIsMoving(true);
					}else if(!moving){
						mAutoFocusCallback.setFocusIsMoving(false);
					}
				}
			});
		}
	}
	
	private void vibrator() {
		// Does nothing unless EXTRA_COMPLETED_VIBRATOR_ON was true.
		if (mIsCompletedVibratorOn) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(RECOGNIZED_CARD_VIBRATE);
		}
	}
	
	private void setResultAndFinish(CardInfo cardInfo, byte[] detectedImgByteArray, long duration){
		// Null cardInfo means cancel; otherwise the result intent is built. The result goes to the
		// parent when the activity is embedded in one.
		if(cardInfo==null){
			if(getParent()==null) setResult(RESULT_CANCELED);
			else getParent().setResult(RESULT_CANCELED);
			finish();
		}else{
			Log.i(TAG, "setResultAndFinish rotation:" + mRotation + ":" + getCameraOrientationDegree(mRotation));
			// The display orientation in degrees at finish time is recorded in the JSON.
			int orientation = getCameraOrientationDegree(mRotation);
			Intent data = new Intent();
			data.putExtra(EXTRA_CARDINFO_JSON, new RecognizedCardInfo(orientation, cardInfo).toJsonString());
			data.putExtra(EXTRA_IMG_BYTEARRAY, detectedImgByteArray);
			data.putExtra(EXTRA_RECOGNIZE_DURATION, duration);

			if(getParent()==null) setResult(RESULT_OK, data);
			else getParent().setResult(RESULT_OK, data);
			finish();
		}
	}
	
	/**
	 * The degree value is kept in mCurrentCameraOrientation for cropping as well as applied to the
	 * display.
	 */
	private void changeRotation(int rotation) {
		int orientation = getCameraOrientationDegree(rotation);
		
		if (mCamera != null) {
			mCurrentCameraOrientation = orientation;
			mCamera.setDisplayOrientation(orientation);
		}
	}
	
	/**
	 * For the back camera: (sensor - display + 360) % 360, e.g. sensor 90 at ROTATION_0 gives 90,
	 * at ROTATION_90 gives 0. The front branch mirrors it: sensor 270 at ROTATION_0 gives 270,
	 * then (360 - 270) % 360 = 90.
	 */
	private int getCameraOrientationDegree(int rotation) {
		int degrees = 0;
		switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}
	
		int result;
		int cameraOrientation = getCameraOrientatation();
		if (mCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			result = (cameraOrientation + degrees) % 360;
			result = (360 - result) % 360;
		} else {
			result = (cameraOrientation - degrees + 360) % 360;
		}
	
		return result;
	}
	
	/**
	 * Before API 9 there is no CameraInfo, so a sensor orientation of 90 is assumed.
	 */
	private int getCameraOrientatation() {
		int orientation = 0;
		if (mCameraInfoOrientation != -1) {
			orientation = mCameraInfoOrientation;
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(mCameraId, info);
				orientation = info.orientation;
			} else {
				orientation = 90;
			}
		}
		return orientation;
	}
	
	/**
	 * Picks a preview size whose width is at least MIN_CAMERA_PREVIEW_WIDTH_SIZE and strictly
	 * below mPreviewWidthLimit. The first pass keeps only sizes whose width/height ratio is within
	 * 0.0001 of w/h. If none matches, the second pass takes the closest ratio in the same width
	 * range. With w = 1920 and h = 1080 the target is 1.777..., so 1280x720 matches and 800x600
	 * (1.333) is left for the second pass only. If no size lies in that width range, the closest
	 * ratio below the limit, then among all sizes, is taken. Returns null when sizes is null.
	 */
	private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
		final double ASPECT_TOLERANCE = 0.0001;
		// w/h is the target ratio, so callers pass the landscape width first.
		double targetRatio = (double) w / h;
		if (sizes == null) return null;
	
		Camera.Size optSize = null;
		double minDiff = Double.MAX_VALUE;
	
		for (Camera.Size size : sizes) {
			Log.i(TAG, "supported size = " + size.width + ", " + size.height);
			
			if(size.width >= mPreviewWidthLimit){ // 일부 catchCardInfo의 OutOfMemoryError 회피를 위해 너무 큰 preview는 해당 판정 스킵
				Log.i(TAG, "too big preview size... skip " + size.toString() + "!");
				continue; 
			}else if(size.width < MIN_CAMERA_PREVIEW_WIDTH_SIZE){
				Log.i(TAG, "too small prev size... skip3 " + size.toString() + "!");
				continue;
			}
			
			double ratio = (double) size.width / size.height;
			Log.i(TAG, "ratio check:" + size.width + ":" + size.height);
			Log.i(TAG, "ratio check= ratio:" + ratio + ", screenViewRatio:" + targetRatio + ", sub:" + Math.abs(ratio- targetRatio) + ", result if:" + (Math.abs(ratio- targetRatio) <= ASPECT_TOLERANCE) );
			if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
				continue;
			}
	        
			// Every size reaching here is within tolerance; the closest one wins, and on a tie the
			// earlier size in the list is kept.
			if (Math.abs(ratio - targetRatio) < minDiff) {
				optSize = size;
				minDiff = Math.abs(ratio - targetRatio);
			}
		}
	
		// Second pass: same width range, no tolerance, closest ratio wins.
		if (optSize == null) { // 해당 Camera API에 화면비율과 동일한 가로 사이즈를 가지는 카메라 프리뷰가 없는 경우
			minDiff = Double.MAX_VALUE;
			for (Camera.Size size : sizes) {
				if(size.width >= mPreviewWidthLimit){ // 일부 catchCardInfo의 OutOfMemoryError 회피를 위해 너무 큰 preview는 해당 판정 스킵
					Log.i(TAG, "too big preview size... skip2 " + size.toString() + "!");
					continue; 
				}else if(size.width < MIN_CAMERA_PREVIEW_WIDTH_SIZE){
					Log.i(TAG, "too small prev size... skip4 " + size.toString() + "!");
					continue;
				}
				
				double ratio = (double) size.width / size.height;
				if (Math.abs(ratio - targetRatio) < minDiff) {
					optSize = size;
					minDiff = Math.abs(ratio - targetRatio);
				}
			}
		}
	
		// Last resorts: closest ratio below the limit ignoring the minimum width, then closest
		// ratio among all sizes.
		if (optSize == null) optSize = getClosestRatioSize(sizes, targetRatio, mPreviewWidthLimit);
		if (optSize == null) optSize = getClosestRatioSize(sizes, targetRatio, Integer.MAX_VALUE);
		if (optSize == null) return null;
		
		Log.i(TAG, "getOptimalPrevSize " + optSize.width + ":" + optSize.height);
		
		return optSize;
	}
	
	/**
	 * Ignores the minimum width; sizes at or above widthLimit are skipped, and ties keep the
	 * earlier size, so with Integer.MAX_VALUE any non-empty list gives a result.
	 */
	private Camera.Size getClosestRatioSize(List<Camera.Size> sizes, double targetRatio, int widthLimit) {
		Camera.Size optSize = null;
		double minDiff = Double.MAX_VALUE;
		for (Camera.Size size : sizes) {
			if (size.width >= widthLimit) continue;
			double diff = Math.abs((double) size.width / size.height - targetRatio);
			if (diff < minDiff) {
				optSize = size;
				minDiff = diff;
			}
		}
		return optSize;
	}
	
	/**
	 * Works out whether the device's natural orientation is portrait: if the display is taller
	 * than wide at rotation 0/180 or wider at 90/270, rotation 0 maps to portrait; otherwise, as
	 * on a landscape-natural tablet at ROTATION_0 with 1280x800, rotation 0 maps to landscape.
	 */
	private int getScreenOrientation(){
	    int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	    int rotation = getWindowManager().getDefaultDisplay().getRotation();
	
	    DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int width = dm.widthPixels;
	    int height = dm.heightPixels;
	
	    if(((rotation==Surface.ROTATION_0 || rotation==Surface.ROTATION_180) && height > width) ||
	        ((rotation==Surface.ROTATION_90 || rotation==Surface.ROTATION_270) && width > height)){
		    switch(rotation){
		        case Surface.ROTATION_0:
		            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		            break;
		        case Surface.ROTATION_90:
		            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		            break;
		        case Surface.ROTATION_180:
		            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		            break;
		        case Surface.ROTATION_270:
		        	orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		            break;
		        default:
		        	Log.i(TAG, "Unknown screen orientation. Defaulting to portrait.");
		            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		            break;              
		    }
	    }else{
		    switch(rotation){
		        case Surface.ROTATION_0:
		            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		            break;
		        case Surface.ROTATION_90:
		            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		            break;
		        case Surface.ROTATION_180:
		            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		            break;             
		        case Surface.ROTATION_270:
		        	orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
		            break;   
		        default:
		            Log.i(TAG, "Unknown screen orientation. Defaulting to landscape.");  
		            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; 
		            break;       
		    }
	    }
	    return orientation;
	}
	
	/**
	 * Polls 50 times with a 100 ms sleep, about 5 seconds, for setup started elsewhere, and starts
	 * its own setup if none is seen.
	 */
	private Runnable runCreditCardRecognizedInitDelay = new Runnable(){
		public void run() {
			/** TODO:credit card recognizer init, 오래 기다리고 안되면 따로 init 쓰레드를 생성한다 */
			boolean isInit = false;
			for(int i=0; i<50; i++){ // 무한 루프가 되지 않도록 대략 5초동안 체크해주고 안되면 탈출 모션
				CreditCardRecognizer.getInstance(); // it will go static init at first running
				if(CreditCardRecognizer.isInit()){// if yes, the CreditCardRecognizer init thread had been started.
					isInit = true;
					completedCreditCardRecognizerInit = true;
				}
				
				if(!isInit){
					try {Thread.sleep(100);} catch (Exception e) {} // wait~...
				}else break; // 탈출~~~
			}
			
			if(!isInit){ // CreditCardRecognizer가 5초동안 init기동 안됐다 판단되므로 따로 쓰레드를 기동해준다. 기동 안시킨 케이스일 수 있으므로...
				new Thread(runCreditCardRecognizedInit).start();
			}
		}
	};
	
	/**
	 * Reads the models from assets off the main thread; frames are accepted only after init
	 * returns and the flag is set.
	 */
	private Runnable runCreditCardRecognizedInit = new Runnable(){
		public void run() {
			/** TODO:credit card recognizer init, 딴 프로젝트에서 사용할 경우 필수적으로 init해줘야 한다. */
			AssetManager assetManager = getAssets();
			CreditCardRecognizer cardrecognizer = CreditCardRecognizer.getInstance();
			cardrecognizer.init(assetManager);
			completedCreditCardRecognizerInit = true;
		}
	};
	
	private Camera.PreviewCallback mPrevCallback = new Camera.PreviewCallback() {
		
		@Override
		public void onPreviewFrame(byte[] pData, Camera camera) {
			// Frames are dropped while focus is moving, while another frame is being processed or
			// before recognizer setup is done.
			if(!mAutoFocusCallback.isFocusIsMoving() && !mOnRecognizing && completedCreditCardRecognizerInit){
				// Set before the task starts so following frames are dropped at once.
				mOnRecognizing = true;
				// 전과정 수행
				if (mRecognizedAsyncTask != null) {
					mRecognizedAsyncTask.cancel(true);
					mRecognizedAsyncTask = null;
				}
				mRecognizedAsyncTask = new CardRecognizedAsyncTask(); 
				mRecognizedAsyncTask.execute(new Object[] { pData });
			}
		}
	};
	
	private CardRecognizedAsyncTask mRecognizedAsyncTask = null;
	/**
	 * Runs one frame through bitmap conversion, edge detection, cropping and recognition in
	 * doInBackground, keeping the result in fields that onPostExecute reads on the main thread.
	 */
	private class CardRecognizedAsyncTask extends
	AsyncTask<Object, Integer, Boolean> {
		private long mStartTime;
		private byte[] mCRByteArray;
		private CardInfo mCRCardInfo;
		private long mCRDuration;
		
		Bitmap capturedImage = null;

		@Override
		protected void onPreExecute() {
			Log.i(TAG, "AsyncTask start");
			super.onPreExecute();
			// Start of the timings logged at each step and of the duration returned with the
			// result.
			mStartTime = System.currentTimeMillis();
		}

		@Override
		protected Boolean doInBackground(Object... parameter) {
			Boolean result = false;
			if (parameter.length >= 1) {
				result = checkedBoundaryDetected((byte[]) parameter[0]);
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Log.i(TAG, "AsyncTask end : " + result.toString());
			
			// Success finishes the activity with the stored result; failure reopens the gate for
			// the next frame.
			if(result){
				setResultAndFinish(mCRCardInfo, mCRByteArray, mCRDuration);
				Log.i(TAG, "AsyncTask duration5(end):" + (System.currentTimeMillis() - mStartTime));
			}else{
				mOnRecognizing = false;
			}
		}
		
		/**
		 * Decodes with the preview size read from the camera now, assuming the frame matches it.
		 * NV21 goes through an int array, e.g. 1280x720 needs 921,600 ints. On an OutOfMemoryError
		 * the preview is shrunk, the bitmap stays null and false is returned.
		 */
		private boolean checkedBoundaryDetected(byte[] detectedImgByteArray){
			int[] rgb_array = null;
			boolean brtval = false;
			
			Camera camera = mCamera;
			// The camera may have been released by surfaceDestroyed while the task was queued.
			if (camera == null) return false;
			Camera.Parameters camP;
			try {
				camP = camera.getParameters();
			} catch (RuntimeException e) {
				return false;
			}
			Camera.Size currPrevSize = camP.getPreviewSize();
			// An RGB_565 frame is decoded directly from the bytes; any other format is treated as
			// NV21.
			if (camP.getPreviewFormat() != ImageFormat.RGB_565) {
				try {
					rgb_array = new int[currPrevSize.width * currPrevSize.height];
					Utility.decodeNV21toRGB(rgb_array, detectedImgByteArray, currPrevSize.width, currPrevSize.height);
					capturedImage = Bitmap.createBitmap(rgb_array, currPrevSize.width, currPrevSize.height, Bitmap.Config.RGB_565);
				} catch (OutOfMemoryError ofme) {
					Log.i(TAG, "onPreviewFrame - OutOfMemoryError!! Change Preview Size.");
					setPreviewWidthLimit(currPrevSize.width);
					resetPreviewSize(currPrevSize.width, currPrevSize.height);
				}
			} else {
				try {
					capturedImage = BitmapFactory.decodeByteArray(detectedImgByteArray, 0, detectedImgByteArray.length);
				} catch (OutOfMemoryError ofme) {
					Log.i(TAG, "onPreviewFrame - OutOfMemoryError!! Change Preview Size.");
					setPreviewWidthLimit(currPrevSize.width);
					resetPreviewSize(currPrevSize.width, currPrevSize.height);
				}
			}
			Log.i(TAG, "AsyncTask duration1(created bitmap):" + (System.currentTimeMillis() - mStartTime));
			
			if(capturedImage!=null){
				brtval = checkedBoundaryDetector(capturedImage);
			}
			
			return brtval;
		}
		
		/**
		 * Initializes the detector once, runs edge detection on the frame, shows which sides were
		 * found, then hands the bitmap on to cropping.
		 */
		private boolean checkedBoundaryDetector(Bitmap capturedImage){
			boolean[] line_array = new boolean[4];
			
			if(!mBoundaryDetectorInit){ // 최초 한 번만 초기화
				// initialize
				Rect cropRect = mClippingView.getCropRect(capturedImage.getWidth(), capturedImage.getHeight(), mCurrentCameraOrientation);
				// For 90 and 270 degrees the crop rect is transposed by swapping x and y before it
				// is given to the detector.
				if(mCurrentCameraOrientation == 90 || mCurrentCameraOrientation == 270){
					cropRect = new Rect(cropRect.top, cropRect.left, cropRect.bottom, cropRect.right);
				}
				mBoundaryDetector.initialize(cropRect);
				mBoundaryDetectorInit = true;
			}

			// A new array per frame, filled by the detector and read by cropCardImage for this
			// frame.
			boundary_line = new int[4];
			mBoundaryDetector.nDetectEdgesForLines(capturedImage, line_array, boundary_line);

			// Boundary Line Display
			final boolean[] finalLine_array = line_array;
			
			runOnUiThread(new Runnable(){
				public void run() {
					drawBoundaryGuideText(finalLine_array);
				}				
			});
			Log.i(TAG, "AsyncTask duration2(boundary detected):" + (System.currentTimeMillis() - mStartTime));
			
			return cropCardImage(capturedImage);
		}
		
		/**
		 * Crops with the detected edge lines at 90/270 degrees and with ClippingView's rect
		 * otherwise, then recognizes. The captured bitmap is recycled on each path, and the crop
		 * is recycled on failure or by getLastCardInfo on success.
		 */
		private boolean cropCardImage(Bitmap capturedImage){
			boolean brtval = false;
			
			if(capturedImage != null && mCurrentCameraOrientation != -1){
				Rect cardRect = mClippingView.getCropRect(capturedImage.getWidth(), capturedImage.getHeight(), mCurrentCameraOrientation);
				if(cardRect != null && completedCreditCardRecognizerInit){
					Log.i(TAG, "crop image info:" + String.format("imgW:%d imgH:%d rectL:%d rectT:%d rectR:%d rectB:%d", 
							capturedImage.getWidth(), capturedImage.getHeight(), cardRect.left, cardRect.top, cardRect.right, cardRect.bottom));
					Bitmap croppedCardBitmap = null;
					try {
						if(mCurrentCameraOrientation==90 || mCurrentCameraOrientation==270){
							croppedCardBitmap = Bitmap.createBitmap(capturedImage, boundary_line[0], boundary_line[1], boundary_line[2]-boundary_line[0], boundary_line[3]-boundary_line[1]);
						}else{
							croppedCardBitmap = Bitmap.createBitmap(capturedImage, cardRect.left, cardRect.top, cardRect.right - cardRect.left, cardRect.bottom - cardRect.top);	
						}
					} catch (OutOfMemoryError ofme) {
						Log.i(TAG, "RecognizedDigitOnCard.run - OutOfMemoryError!! Change Preview Size.");
						setPreviewWidthLimit(mPrevSize.width);
						resetPreviewSize(mPrevSize.width, mPrevSize.height);
						capturedImage.recycle();
						mOnRecognizing = false;
						return false;
					}
					capturedImage.recycle();
					Log.i(TAG, "AsyncTask duration3(crop Image):" + (System.currentTimeMillis() - mStartTime));
					
					CardInfo cardInfo = new CardInfo();
					// Fills cardInfo with the number digits, using the current display orientation
					// in degrees.
					boolean isRecognized_raw = CreditCardRecognizer.getInstance().recognizeNumberRaw(croppedCardBitmap, getCameraOrientationDegree(mRotation), cardInfo);
					Log.i(TAG, "AsyncTask duration4(credit card recognizer):" + (System.currentTimeMillis() - mStartTime));
					
					// Shows the digits read so far even when recognition failed, as feedback to
					// the user.
					drawRecognizedDigit(cardInfo); // 인식된 간이 결과 보여주기
					
					if(isRecognized_raw && croppedCardBitmap!=null){
						Log.i(TAG, "card detected!!");
						
						// 카드 인식 완료. 관련 작업 
						brtval = getLastCardInfo(cardInfo, croppedCardBitmap, mCurrentCameraOrientation);
						if(brtval){
							mTimeoutTimer.cancel(); // 어플 타임아웃 중지
							vibrator(); // vibrator
							showDialog();
						}
					}else{
						Log.i(TAG, "AsyncTask fail info :"+ (cardInfo==null?"null:":"notNull:") + (croppedCardBitmap==null?"null":"notNull"));
						if(croppedCardBitmap!=null) croppedCardBitmap.recycle();
					}
				}else{
					capturedImage.recycle();
					mOnRecognizing = false;
				}
			}else{
				if(capturedImage!=null) capturedImage.recycle();
				mOnRecognizing = false;
			}
			return brtval;
		}
		
		/**
		 * Reads the date into cardInfo, then stores the card, the JPEG bytes and the duration in
		 * the task's fields for onPostExecute. Returns false only when both JPEG attempts run out
		 * of memory, after shrinking the preview.
		 */
		private boolean getLastCardInfo(CardInfo cardInfo, Bitmap croppedCardBitmap, int orientation){
			boolean brtval = false;

			cardInfo = CreditCardRecognizer.getInstance().recognizeDate(croppedCardBitmap, orientation, cardInfo);
			Log.i(TAG, "AsyncTask duration5(credit card recognizer(for date)):" + (System.currentTimeMillis() - mStartTime));

			// Measured before compression, so the JPEG encoding time is not included.
			long duration = System.currentTimeMillis() - mStartTime;

			byte[] image_bytearray = null;
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try{
				croppedCardBitmap.compress(Bitmap.CompressFormat.JPEG, OUTPUT_IMAGE_QUALITY, baos);
				image_bytearray = baos.toByteArray();
			}catch(OutOfMemoryError ofme){
				try {
					Log.i(TAG, "catchCardInfo - OutOfMemoryError!! Change Jpeg Quality.");
					croppedCardBitmap.compress(Bitmap.CompressFormat.JPEG, OUTPUT_IMAGE_QUALITY_MINIMUM, baos);
					image_bytearray = baos.toByteArray();
				} catch (OutOfMemoryError e) {
					Log.i(TAG, "onPreviewFrame - OutOfMemoryError2!! Change Preview Size.");
					croppedCardBitmap.recycle();
					setPreviewWidthLimit(mPrevSize.width);
					resetPreviewSize(mPrevSize.width, mPrevSize.height);
					
					brtval = false;
					return brtval;
				}
				
			}

			try {baos.close();} catch (Exception e) { e.printStackTrace(); }
			// The crop is no longer needed once it has been encoded.
			croppedCardBitmap.recycle();
			
			if(image_bytearray!=null){
				Log.i(TAG, "image bytearray size=" + image_bytearray.length + " byte");
			}
			
			mCRCardInfo = cardInfo;
			mCRByteArray = image_bytearray;
			mCRDuration = duration;
			
			brtval = true;
				
			return brtval;
		}
	}
	
	/**
	 * Builds the guide Paint once, on first use, and reuses it; ClippingView gets one found or
	 * not-found flag per side together with the Paint.
	 */
	private void drawBoundaryGuideText(boolean[] checkedLines){
		if(mBoundaryDetectorGuideTextPaint==null){
			mBoundaryDetectorGuideTextPaint = new Paint();
			
			// set font
			if(mGuideFontAssetsUri!=null){
				Typeface guideFont;
				try {
					guideFont = Typeface.createFromAsset(getAssets(), mGuideFontAssetsUri);
					mBoundaryDetectorGuideTextPaint.setTypeface(guideFont);
				} catch (Exception e) {}
			}
			mBoundaryDetectorGuideTextPaint.setColor(Color.WHITE);
			float txtSize = getResources().getDimension(R.dimen.guide_center_text_size);
			mBoundaryDetectorGuideTextPaint.setTextSize(txtSize);
			
			// setting various
			mBoundaryDetectorGuideTextPaint.setAntiAlias(true);
			mBoundaryDetectorGuideTextPaint.setSubpixelText(true);
		}
		
		mClippingView.setBoundaryDetectorInfo(checkedLines, mBoundaryDetectorGuideTextPaint);
	}
	
	/**
	 * Passes the label of each recognized digit to ClippingView, drawn 15 pixels larger than the
	 * guide text; nothing is drawn when number is null.
	 */
	private void drawRecognizedDigit(CardInfo cardInfo){
		if(cardInfo.number!=null){
			int[] curr_digits = new int[cardInfo.number.size()];
			for(int i=0; i<cardInfo.number.size(); i++) curr_digits[i] = cardInfo.number.get(i).getLabel();
			
			Paint paint = new Paint();

			// set guide font
			if(mGuideFontAssetsUri!=null){
				try {
					Typeface titleFont = Typeface.createFromAsset(getAssets(), mGuideFontAssetsUri);
					paint.setTypeface(titleFont);
				} catch (Exception e) { e.printStackTrace(); }
			}
			paint.setColor(Color.WHITE);
			float txtSize = getResources().getDimension(R.dimen.guide_center_text_size);
			txtSize = txtSize + 15; // 기존 사이즈보다 15정도 더 크게
			paint.setTextSize(txtSize);
			paint.setAntiAlias(true);
			paint.setSubpixelText(true);
			
			mClippingView.drawRecognizedDigits(curr_digits, paint);	
		}
	}
	
	/**
	 * Matches Build.MODEL against the listed prefixes once and caches the outcome in the static
	 * field; a model starting with a listed prefix gives false from then on without looping.
	 */
	private boolean isSupportedContinuousFocusingMode(){
		boolean brtval = false;
		
		if(SUPPORTED_CONTINUOUS_FOCUSING_MODE==-1){
			String Model = Build.MODEL;	
			int lth = NOT_SUPPORTED_CONTINUOUS_FOCUSING_MODELS.length;
			for(int i=0; i<lth; i++){
				if(Model.startsWith(NOT_SUPPORTED_CONTINUOUS_FOCUSING_MODELS[i])){ // 해당 폰은 아닌 목록에 있는 제스처 기능 miss 혹은 저사양 폰이므로 연속 촬영 안되는 폰이다
					SUPPORTED_CONTINUOUS_FOCUSING_MODE = 0;
					return brtval;
				}
			}
			SUPPORTED_CONTINUOUS_FOCUSING_MODE = 1;
			brtval = true;
		}else if(SUPPORTED_CONTINUOUS_FOCUSING_MODE == 0){
			brtval = false;
		}else{
			brtval = true;
		}
		
		return brtval;
	}
	
	/**
	 * Runs on the UI thread: stops the preview so no new frames arrive, then shows a
	 * non-cancelable progress dialog, a DialogFragment from API 11 and a ProgressDialog before
	 * that, until the activity finishes.
	 */
	private void showDialog(){
		runOnUiThread(new Runnable(){
			public void run() {
				try {
					mCamera.stopPreview();
				} catch (Exception e) { }
				
				if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ){
					if(mCustomProgressDialog==null){
						mCustomProgressDialog = CustomProgressDialog.newInstance();
						
						Bundle bundle = new Bundle();
						bundle.putString("fontAssertUri", mTitleFontAssetsUri);
						mCustomProgressDialog.setArguments(bundle);
					}
					
					// Avoids showing the fragment dialog a second time if it is already up.
					if((mCustomProgressDialog.getDialog()== null) || !mCustomProgressDialog.getDialog().isShowing() ){
						mCustomProgressDialog.show(getFragmentManager(), "dialog");
						mCustomProgressDialog.setCancelable(false);
					}
				}else{
					String message = getResources().getString(R.string.credit_card_recognized_end_dialog);
					mProgressDialog = ProgressDialog.show(CardRecognizedActivity.this, "", message, true, false);
				}
			}
		});
	}
	
}
