/*
 * Hosts three photo review layouts in one activity: the single-shot camera, the single-photo
 * editor and the multi-shot layer. setLayout switches which of them is visible. onCreate loads
 * three coach mark flags from SharedPreferences into PhotoReviewDataManager, initializes the
 * layouts with this activity, and checks whether camera 0 faces front. Back navigation first
 * dismisses an open coach mark, then returns to the single-shot layout, and leaves the activity
 * only from there. On destroy the activity reports in its result whether setUploadReady was
 * called, then releases the cameras, the editor and view drawables.
 */
package skt.tmall.mobile.photoreview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.renvadex.R;
import com.renvadex.photoreview.PhotoReviewJson;

/**
 * 레이아웃 단위로 화면을 전환하는 액티비티.
 * 
 *	한장 찍기, 한장 편집, 여러장 찍기 레이아웃을 전환한다.
 */
public class PhotoReviewMain extends Activity {

	private static final String TAG = "11st-PhotoReviewMain";
	
	/**
	 * Layout states passed to setLayout; STATE_EDIT_PART_PIC has no case there.
	 */
	public static final int STATE_TAKE_ONE_PIC = 0;
	public static final int STATE_EDIT_ONE_PIC = 1;
	public static final int STATE_TAKE_PART_PIC = 2;
	public static final int STATE_EDIT_PART_PIC = 3;	
	
	/**
	 * Extra keys written into the result intent in onDestroy.
	 */
	private static final String RESULT_UPLOAD_READY = "upload_ready";
	private static final String RESULT_UPLOAD_NOT_READY = "upload_not_ready";
	
	private PhotoReviewTakeOne mLayoutPhotoTakeOne;
	private PhotoReviewTakePartLayer mLayoutPhotoTakePartLayer;
	private PhotoReviewTakeOneEdit mLayoutPhotoTakeOneEdit;
	
	private int mStateLayout = STATE_TAKE_ONE_PIC;
	/**
	 * -1 means the single-shot layout is the root and back leaves the activity; any other value is
	 * the layout back returns to.
	 */
	private int mPrevStateLayout = -1;
	
	/**
	 * Set by setUploadReady and turned into RESULT_OK in onDestroy.
	 */
	private boolean mIsReadyUpload = false;
	
	/**
	 * Flag that the layouts set and read through setImageFit and getImageFit; this class only
	 * stores it.
	 */
	private boolean mIsImageFit = false;
	
	// 찍을때등의 진입이 아닌 사진 첨부등의 기능에 의한 데이터를 판별한다.
	private boolean mIsCameraShotData = false;
	
	/**
	 * True when camera 0 faces front; layouts read it through getOnlyFrontCameraState.
	 */
	private boolean mIsOnlyFrontCamera = false;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photoreview_activity_edit);
        
        // ## 촬영하기 화면 처음 진입시 couch mark 화면을 띄워줄 것인지를 체크하는 데이터를 저장.
		SharedPreferences pref_couch_take = getSharedPreferences ("pref_couch_mark_take", MODE_PRIVATE);
		// The default false means the coach mark has not been dismissed yet; the disable methods
		// write true so it is not shown again.
		boolean state_couch_take = pref_couch_take.getBoolean("pref_couch_mark_take_value", false);
		PhotoReviewDataManager.getInstance().setTakeCouchMarkState(state_couch_take);
		
		// ## 1장 이미지 에디팅시 처음 진입시 couch mark 화면을 띄워줄 것인지를 체크하는 데이터를 저장.
		SharedPreferences pref_couch_one_edit = getSharedPreferences ("pref_couch_mark_one_edit", MODE_PRIVATE);
		boolean state_couch_one_edit = pref_couch_one_edit.getBoolean("pref_couch_mark_one_edit_value", false);
		PhotoReviewDataManager.getInstance().setOneEditCouchMarkState(state_couch_one_edit);
		
		// ## 여러장 이미지 에디팅시 처음 진입시 couch mark 화면을 띄워줄 것인지를 체크하는 데이터를 저장.
		SharedPreferences pref_couch_part_edit = getSharedPreferences ("pref_couch_mark_part_edit", MODE_PRIVATE);
		boolean state_couch_part_edit = pref_couch_part_edit.getBoolean("pref_couch_mark_part_edit_value", false);
		PhotoReviewDataManager.getInstance().setPartEditCouchMarkState(state_couch_part_edit);
		
		// finish() does not return from onCreate, so the camera check below still runs when the
		// radio button list is empty.
		initLayout();
		
		// 라디오 버튼 항목 데이터가 없으면 finish 한다.
		if(PhotoReviewJson.getInstance().getListRadioBtnItem().isEmpty())
		{
			finish();
		}
		
		try
		{
			// 0번 카메라가 전면 카메라인지 확인한다.
			Camera.CameraInfo ci = new Camera.CameraInfo();
			Camera.getCameraInfo(0, ci);
			if( Build.VERSION.SDK_INT >= 9 && ci.facing == Camera.CameraInfo.CAMERA_FACING_FRONT )
			{
				mIsOnlyFrontCamera = true;
			}
			
			// 필터의 스테이트를 초기화시킨다.
			PhotoReviewImageEffectManager.getInstance().initFilterStateList(getApplicationContext());
		}
		catch (NoClassDefFoundError e)
		{
			// Camera.CameraInfo exists only from API 9, so on a device where the class cannot
			// load, the activity closes.
			finish();
		}
	}
	
	/**
	 * Marks the take coach mark as dismissed in memory and in preferences, then hides it; commit
	 * writes synchronously.
	 */
	public void disableCouchMarkTake()
	{
		PhotoReviewDataManager.getInstance().setTakeCouchMarkState(true);
		
		// 다시는 촬영하기 couchmark를 보여주지 않도록 한다.
		SharedPreferences pref_couch_take = getSharedPreferences ("pref_couch_mark_take", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref_couch_take.edit();
		editor.putBoolean("pref_couch_mark_take_value", true);
		editor.commit();
		
		mLayoutPhotoTakeOne.disableCouchMark();
	}
	
	/**
	 * Same pattern as disableCouchMarkTake, for the single-photo editor.
	 */
	public void disableCouchMarkOneEdit()
	{
		PhotoReviewDataManager.getInstance().setOneEditCouchMarkState(true);
		
		// 다시는 한장 편집 couchmark를 보여주지 않도록 한다.
		SharedPreferences pref_couch_one_edit = getSharedPreferences ("pref_couch_mark_one_edit", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref_couch_one_edit.edit();
		editor.putBoolean("pref_couch_mark_one_edit_value", true);
		editor.commit();
		
		mLayoutPhotoTakeOneEdit.disableCouchMark();
	}
	
	/**
	 * Same pattern as disableCouchMarkTake, for the multi-shot layer.
	 */
	public void disableCouchMarkPartEdit()
	{
		PhotoReviewDataManager.getInstance().setPartEditCouchMarkState(true);
		
		// 다시는 여러장 편집 couchmark를 보여주지 않도록 한다.
		SharedPreferences pref_couch_part_edit = getSharedPreferences ("pref_couch_mark_part_edit", MODE_PRIVATE); 
		SharedPreferences.Editor editor = pref_couch_part_edit.edit();
		editor.putBoolean("pref_couch_mark_part_edit_value", true);
		editor.commit();
		
		mLayoutPhotoTakePartLayer.disableCouchMark();
	}
	
	public boolean getOnlyFrontCameraState()
	{
		return mIsOnlyFrontCamera;
	}
	
	public void onBackPressed()
	{
		// At the root layout, an open coach mark is dismissed first; only a later press resets
		// effect state and leaves the activity.
		if(mPrevStateLayout == -1)
		{
			if( mLayoutPhotoTakeOne.getCouchMarkState() )
			{
				// 촬영화면의 커치마크를 disable 시킨다.
				disableCouchMarkTake();
			}
			else
			{
				PhotoReviewImageEffectManager.getInstance().resetListState();
				super.onBackPressed();
			}
		}
		else
		{
			// Coach marks are checked only for the edit-one and take-part layouts; otherwise back
			// switches to mPrevStateLayout, which setLayout sets to STATE_TAKE_ONE_PIC for both of
			// those layouts.
			if( STATE_EDIT_ONE_PIC == mStateLayout && mLayoutPhotoTakeOneEdit.getCouchMarkState() )
			{
				// 한장 편집의 커치마크
				disableCouchMarkOneEdit();
			}
			else if( STATE_TAKE_PART_PIC == mStateLayout && mLayoutPhotoTakePartLayer.getCouchMarkState() )
			{
				// 여러장 편짐의 커치마크
				disableCouchMarkPartEdit();
			}
			else
			{
				setLayout(mPrevStateLayout);
			}
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// The extras go on the intent that started this activity, and RESULT_OK is recorded only
		// when setUploadReady was called.
		Intent intent_ok = getIntent();
		if( true == mIsReadyUpload )
		{
			intent_ok.putExtra(RESULT_UPLOAD_READY, true);
	        setResult(RESULT_OK, intent_ok);
	        mIsReadyUpload = false;
		}
		else if( false == mIsReadyUpload )
		{
			intent_ok.putExtra(RESULT_UPLOAD_NOT_READY, true);
			setResult(RESULT_CANCELED, intent_ok);
		}
		
		// Both camera layouts are released, whichever one was visible.
		mLayoutPhotoTakeOne.destroyCamera();
		mLayoutPhotoTakePartLayer.destroyCamera();
		
		mLayoutPhotoTakeOneEdit.releaseLayout();
		
		// 사용한 리소스 Drawable recursive Recycle.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		
		System.gc();
		
		super.onDestroy();
	}
	
	public void setUploadReady()
	{
		mIsReadyUpload = true;
	}
	
	private void initLayout()
	{
		mLayoutPhotoTakeOne = (PhotoReviewTakeOne)findViewById(R.id.layout_photo_takeone);
		mLayoutPhotoTakeOne.initLayout(this);
		
		mLayoutPhotoTakeOneEdit = (PhotoReviewTakeOneEdit)findViewById(R.id.layout_photo_editone);
		mLayoutPhotoTakeOneEdit.initLayout(this);
		
		mLayoutPhotoTakePartLayer = (PhotoReviewTakePartLayer)findViewById(R.id.layout_photo_part_layer);
		mLayoutPhotoTakePartLayer.initLayout(this);
	}
	
	/**
	 * Shows exactly one of the three layouts. Entering single-shot sets mPrevStateLayout to -1 and
	 * resets effect and multi-shot state; entering either other layout reinitializes filter states
	 * and makes single-shot the back target. Any other value, STATE_EDIT_PART_PIC included, only
	 * updates mStateLayout and leaves visibility as it was.
	 */
	public void setLayout(int iState)
	{
		mStateLayout = iState;
		
		switch(mStateLayout)
		{
			case STATE_TAKE_ONE_PIC:
			{
				mLayoutPhotoTakeOne.setVisibility(View.VISIBLE);
				mLayoutPhotoTakeOneEdit.setVisibility(View.GONE);
				mLayoutPhotoTakePartLayer.setVisibility(View.GONE);
				
				mPrevStateLayout = -1;
				
				PhotoReviewImageEffectManager.getInstance().resetListState();
				mLayoutPhotoTakePartLayer.resetLayoutState();
			}break;
			case STATE_EDIT_ONE_PIC:
			{
				// 필터 스테이트를 초기화한다.
				PhotoReviewImageEffectManager.getInstance().initFilterStateList(getApplicationContext());
				
				mLayoutPhotoTakeOne.setVisibility(View.GONE);
				mLayoutPhotoTakeOneEdit.setVisibility(View.VISIBLE);
				mLayoutPhotoTakePartLayer.setVisibility(View.GONE);
				
				mPrevStateLayout = STATE_TAKE_ONE_PIC;
			}break;
			case STATE_TAKE_PART_PIC:
			{
				// 여러장 찍기에서도 필터 스테이트를 초기화한다.
				PhotoReviewImageEffectManager.getInstance().initFilterStateList(getApplicationContext());
				
				mLayoutPhotoTakePartLayer.setVisibility(View.VISIBLE);
				mLayoutPhotoTakeOne.setVisibility(View.GONE);
				mLayoutPhotoTakeOneEdit.setVisibility(View.GONE);
				
				mPrevStateLayout = STATE_TAKE_ONE_PIC;
			}break;
			default:
			{
				
			}
		}
	}
	
	public void setImageFit(boolean fitstate)
	{
		mIsImageFit = fitstate;
	}
	
	public boolean getImageFit()
	{
		return mIsImageFit;
	}
	
	public void setIsCameraShotData(boolean state)
	{
		mIsCameraShotData = state;
	}
	
	public boolean getIsCameraShotData()
	{
		return mIsCameraShotData;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Reacts only to request code 11 with RESULT_OK and a true "photo_selector_ok" extra.
		if( requestCode == 11
				&& resultCode == Activity.RESULT_OK && true == data.getBooleanExtra("photo_selector_ok", false) )
		{
			if( mStateLayout == STATE_TAKE_ONE_PIC )
			{
				// The do-while(false) lets the OutOfMemoryError handler break out, so the layout
				// stays on single-shot; when the selection holds other than one path, nothing
				// changes.
				do
				{
					// 한장의 데이터에 대한 재선택.
					if( PhotoReviewImageEffectManager.getInstance().getListPhotoSelectedPath().size() == 1 )
					{
						// The editor is told about the new selection before the thumbnail is
						// decoded and the layout switches.
						mLayoutPhotoTakeOneEdit.requestFromPhotoSelector();
						
						try {
							String path = PhotoReviewImageEffectManager.getInstance().getListPhotoSelectedPath().get(0);
							Bitmap bmpThumb = PhotoReviewUtils.getThumbnailBitmap(this.getApplicationContext(), path);
							
							PhotoReviewDataManager.getInstance().setBmpSelectedOneThumbnail(bmpThumb);
							setLayout(PhotoReviewMain.STATE_EDIT_ONE_PIC);
						}
						catch (OutOfMemoryError e)
						{
							Log.e(TAG,"Fail to onActivityResult.",e);
							Toast.makeText(this.getApplicationContext(), R.string.photoreview_out_of_memory, Toast.LENGTH_SHORT).show();
							break;
						}
					}
				} while(false);
			}
			else if( PhotoReviewMain.STATE_TAKE_PART_PIC == mStateLayout)
			{
				// 여러장의 데이터에 대한 재선택.
				mLayoutPhotoTakePartLayer.requestFromPhotoSelector();
			}
		}
	}
}
