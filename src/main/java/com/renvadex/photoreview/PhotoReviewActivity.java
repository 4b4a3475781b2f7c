/*
 * Runs a review-writing screen that gathers a radio-group choice, a title, body text,
 * server-defined combo-box answers and photos, then posts them all as one multipart request. The
 * form's labels, lists and field names come from the PhotoReviewJson singleton. The photos are
 * Bitmaps in PhotoReviewDataManager's upload list, which the PhotoReviewMain editor fills and
 * onActivityResult reads back to redraw the preview. onCreate wires the views and starts
 * background loading, and the complete button runs validation before uploadPhotoReview. Upload
 * progress reaches the views through mUploadHandler, and onDestroy releases the shared singletons'
 * data.
 */
package com.renvadex.photoreview;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvadex.manager.HbComponentManager;
import skt.tmall.mobile.network.MultipartUtil;
import skt.tmall.mobile.network.NetworkUtil;
import com.renvadex.review.photo.PhotoReviewDataManager;
import skt.tmall.mobile.photoreview.PhotoReviewHorizontalListView;
import com.renvadex.review.photo.PhotoReviewImageEffectManager;
import com.renvadex.review.photo.PhotoReviewMain;
import skt.tmall.mobile.photoreview.RecycleUtils;
import skt.tmall.mobile.util.AlertUtil;
import skt.tmall.mobile.util.Trace;
import skt.tmall.mobile.view.CustomEditText;

public class PhotoReviewActivity extends PhotoReviewBaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
	/**
	 * Static, so it is shared by every instance in the process and the image loader is configured
	 * at most once per process, even when the screen is opened again.
	 */
	static boolean initImageLoaderInited = false;
	private static final String TAG = "11st-PhotoReviewActivity";
	private Button mUploadFinishConfirm, mUploadFulledFileConfirm;
	private TextView mUploadTitleView, mUploadFinishTitleView, mUploadPercentView;
	private ViewGroup mUploadLayout, mUploadFinishLayout, mUploadFulledFileLayout;
	/**
	 * Position of the checked radio button among the group's children. It also indexes the JSON
	 * radio item list, both for the recommended-title lookup and for the value sent on upload, so
	 * the two lists must line up.
	 */
	private int mSelectedRadioBtnIndex = 0;
	/**
	 * True while the title field holds text that matches a title picked from the recommendation
	 * dialog. The radio listener only checks whether the title still fits the new radio choice
	 * when this is set.
	 */
	private boolean mIsSetSelectedTitle = false;
	private String mSelectedTitle = "", mNowTitle = "";
	private RadioGroup mRadioGroup;
	/**
	 * Message codes sent from mUploadProgressListener to mUploadHandler. UPLOAD_RECEIVE has no
	 * case in handleMessage, so it leaves the views as they are.
	 */
	private static final int UPLOAD_START = 1;
	private static final int UPLOAD_PROGRESS = 2;
	private static final int UPLOAD_RECEIVE = 3;
	private static final int UPLOAD_FINISH = 4;
	private RelativeLayout mImgBtnReview;
	private CustomEditText mEtTitle, mEtContent;
	private ProgressBar mUploadProgressBar;

	private LinearLayout mLayoutComboBox;
	private ImageView mImgViewComboBoxTopLine;
	/**
	 * Request code for the PhotoReviewMain editor, matched again in onActivityResult.
	 */
	private final static int CALLED_EDIT_ACTIVITY=0;
	
	// 사진 한장 관련
	private RelativeLayout mLayoutOneImgUpload;
	private ImageView mImgOneUpload, mImgBtnOneUploadImgDel;	
	/**
	 * Scaled copy of the single upload photo shown in mImgOneUpload when exactly one image is
	 * held.
	 */
	private Bitmap mResizeBitmap;
	
	// 사진 4장 제한
	private PhotoReviewHorizontalListView mListViewUploadImage;
	private PhotoReviewUploadImgAdapter mListAdapterUploadImage;

	// 업로드
	private MultipartUtil.ProgressListener mUploadProgressListener;
	private Handler mUploadHandler;

	// 제목 추천 텍스트뷰 
	private Button mBtnSelectTitle;
	private PhotoReviewTitleDialog.OnTitleCallback mOnTitleCallback;

	private DataAsyncTask mDataAsyncTask;

	// 업로드 중인지 체크
	private boolean mUploading = false;

	private Activity mActivity;
	
	private void initImageLoader() {

		// The memory class is the per-app heap limit in megabytes. A quarter of it becomes the
		// memory cache size: with 64 it is 1024 * 1024 * 64 / 4 = 16,777,216 bytes.
		ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		int memoryClass = mngr.getMemoryClass();
		final int memCacheSize = 1024 * 1024 * memoryClass / 4;

		// Uses the app's external Downloads directory for the disc cache and falls back to
		// internal files when external storage is unavailable, which makes getExternalFilesDir
		// return null.
		File cacheDir = getExternalFilesDir (Environment.DIRECTORY_DOWNLOADS);
		if(cacheDir == null) {
			cacheDir = this.getFilesDir();
		}

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPoolSize(4)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(memCacheSize))
				.memoryCacheSize(memCacheSize)
				.memoryCacheSizePercentage(20)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(300)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this))
				.imageDecoder(new BaseImageDecoder(false))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Must run before any ImageLoader display call. onCreate calls it ahead of super.onCreate, so
	 * the loader is ready before views that may load images are created.
	 */
	void initImageLoaderIfNot() { // 한번만 호출하도록 보완
		if(!initImageLoaderInited) {
			initImageLoader();
			initImageLoaderInited = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initImageLoaderIfNot();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoreview_activity_write);
		mActivity = this;

		// Runs on a plain thread so folder setup and JSON parsing stay off the main thread. A
		// download starts only when parseJsonDownloadData reports there is something to fetch.
		new Thread(new Runnable() {

			@Override
			public void run() {
				PhotoReviewFileDownloadManager.getInstance().setFolderData();
				boolean isDownload = PhotoReviewJson.getInstance().parseJsonDownloadData(getApplicationContext());

				// isDownload가 true = 다운로드 할것이 있음
				if(isDownload == true) {
					PhotoReviewFileDownloadManager.getInstance().startDownload();
				}

			}
		}).start();

		// Loads templates and gallery data in the background. onDestroy cancels it if it is still
		// running.
		mDataAsyncTask = new DataAsyncTask();
		mDataAsyncTask.execute();

		// Drops any Bitmaps left in the shared upload list by an earlier visit, so the screen
		// starts with no photos.
		if(PhotoReviewDataManager.getInstance().getListUploadImage().isEmpty() == false) {
			PhotoReviewDataManager.getInstance().getListUploadImage().clear();
		}


		mRadioGroup = (RadioGroup) findViewById(R.id.radiogroup_recommand);
		((RadioButton) mRadioGroup.getChildAt(0)).setChecked(true);
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int i;
				// Finds the checked button's position by comparing each child's id with checkedId.
				for(i = 0; i < mRadioGroup.getChildCount(); i++) {
					if(((RadioButton) mRadioGroup.getChildAt(i)).getId() == checkedId) {
						mSelectedRadioBtnIndex = i;
					}
				}
				// When the title came from the recommendation list, the new radio choice may not
				// offer that title. The listener looks up the title list stored under the chosen
				// item's value and clears the field, hint and selection if the title is not in it.
				if(true == mIsSetSelectedTitle && PhotoReviewJson.getInstance().getListRadioBtnItem().size() > 0) {
					ArrayList<String> list = PhotoReviewJson.getInstance().getMapTitleItems().get(PhotoReviewJson.getInstance().getListRadioBtnItem().get(mSelectedRadioBtnIndex).getValue());
					boolean checkTitle = false;

					//타이틀의 리스트 아이템들을 검색하여
					for(i=0;i<list.size();i++){
						if (true == list.get(i).equals(mSelectedTitle)){
							checkTitle=true;
						}
					}
					
					// 해당 타이틀이 존재하지 않는다면 타이틀 텍스트뷰를 비워줌
					if (!checkTitle){
						mEtTitle.setText("");
						mEtTitle.setHint(PhotoReviewJson.getInstance().getTitleInputHint());
						mSelectedTitle = "";
						mIsSetSelectedTitle=false;
					}
				}
			}
		});

		mBtnSelectTitle = (Button) findViewById(R.id.btn_select_title);
		mBtnSelectTitle.setOnClickListener(this);

		mImgBtnReview = (RelativeLayout) findViewById(R.id.img_add_review);
		mImgBtnReview.setOnClickListener(this);

		mLayoutComboBox = (LinearLayout) findViewById(R.id.layout_photoreview_write_combobox);
		mImgViewComboBoxTopLine = (ImageView) findViewById(R.id.img_photoreview_combobox_top_line);

		mEtTitle = (CustomEditText) findViewById(R.id.et_review_title);
		mEtTitle.setOnFocusChangeListener(this);
		mEtTitle.addTextChangedListener(mTitleTextWatcherInput);

		mEtContent = (CustomEditText) findViewById(R.id.et_review_subject);
		mEtContent.setOnFocusChangeListener(this);

		mLayoutOneImgUpload = (RelativeLayout) findViewById(R.id.layout_photoreview_upload_one);
		mImgOneUpload = (ImageView) findViewById(R.id.img_photoreview_upload_one);
		mImgBtnOneUploadImgDel = (ImageView) findViewById(R.id.imgbtn_photoreview_upload_one_delete);
		mImgBtnOneUploadImgDel.setOnClickListener(this);

		mListViewUploadImage = (PhotoReviewHorizontalListView) findViewById(R.id.listview_upload_images);
		mListAdapterUploadImage = new PhotoReviewUploadImgAdapter(this, R.layout.photoreview_layout_2img_over_upload_item, PhotoReviewDataManager.getInstance().getListUploadImage());
		mListViewUploadImage.setAdapter(mListAdapterUploadImage);

		getNaviBarTitle().setText(R.string.photoreview_write_title_bar);
		getNaviBarLeft().setOnClickListener(this);
		getNaviBarLeft().setText(R.string.message_cancel);
		getNaviBarRight().setVisibility(View.VISIBLE);
		getNaviBarRight().setText(R.string.message_complete);
		getNaviBarRight().setOnClickListener(this);


		initRadioButton();
		initComboBox();
		initEditText();
		initUploadLayout();

		// 이미지 필터, 텍스트 색상 초기화
		PhotoReviewImageEffectManager.getInstance().initFilter(getApplicationContext());
		if(PhotoReviewImageEffectManager.getInstance().getTextColorList().isEmpty()) {
			// fot test
			PhotoReviewImageEffectManager.getInstance().initTextColorTest();
		}


		// 추천 제목 콜백
		mOnTitleCallback = new PhotoReviewTitleDialog.OnTitleCallback() {

			@Override
			public void onSelectedTitle(String title) {

				// An empty title from the dialog is ignored. setText fires mTitleTextWatcherInput
				// while mSelectedTitle still holds the old pick, so the flag is set to true here
				// afterwards.
				if (title.length() > 0 ){
					mEtTitle.setText(title);
					mSelectedTitle = title;
					mIsSetSelectedTitle = true;
				}
			}

		};

		// Loads the coach-mark flags into PhotoReviewDataManager before any editor screen reads
		// them.
		checkSharedPref();
		// Posted with a 10 ms delay, so the check runs on the main thread after onCreate has
		// returned. If PhotoReviewJson still has no radio items, the screen closes, since upload
		// and title lookup both index that list.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// 라디오 버튼 아이템이 없으면 종료
				if(PhotoReviewJson.getInstance().getListRadioBtnItem().isEmpty() == true) {
					finish();
				}

			}
		}, 10);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 코치마크 표시 상태를 SharedPreferences에서 읽어 설정
	 * */
	private void checkSharedPref() {
		// 촬영 가이드 팝업 세팅

		// key:pref_couch_mark_take value:pref_couch_mark_take_value
		boolean state_couch_take = getSharedPreferences("pref_couch_mark_take", 0).getBoolean("pref_couch_mark_take_value", false);
		// Each flag defaults to false when it has never been stored. Mode 0 is MODE_PRIVATE.
		PhotoReviewDataManager.getInstance().setTakeCouchMarkState(state_couch_take);

		// 작성화면 터치 가이드 팝업 세팅

		// key:pref_couch_mark_one_edit value:pref_couch_mark_one_edit_value
		boolean state_couch_one_edit = getSharedPreferences("pref_couch_mark_one_edit", 0).getBoolean("pref_couch_mark_one_edit_value", false);

		PhotoReviewDataManager.getInstance().setOneEditCouchMarkState(state_couch_one_edit);

		// 편집화면 팝업 세팅

		// key:pref_couch_mark_part_edit value:pref_couch_mark_part_edit_value
		boolean state_couch_part_edit = getSharedPreferences("pref_couch_mark_part_edit", 0).getBoolean("pref_couch_mark_part_edit_value", false);

		PhotoReviewDataManager.getInstance().setPartEditCouchMarkState(state_couch_part_edit);
	}

	/**
	 * 사진한장 or 그리드뷰 사진 변화 대응
	 * */
	public void initUploadImageLayout() {
		// Exactly one photo shows the large single-image view and collapses the horizontal list to
		// zero height. Two or more photos hide the single view and size the list instead. With an
		// empty list, neither branch runs.
		if(PhotoReviewDataManager.getInstance().getListUploadImage().size() == 1) {
			mLayoutOneImgUpload.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			mListViewUploadImage.setVisibility(View.GONE);
			mListViewUploadImage.setLayoutParams(lp);
			// Reads the list view's last laid-out width. This value is the target width for
			// scaling the single photo.
			int viewWidth = mListViewUploadImage.getWidth();
			float width = PhotoReviewDataManager.getInstance().getListUploadImage().get(0).getWidth();
			float height = PhotoReviewDataManager.getInstance().getListUploadImage().get(0).getHeight();

			// A narrower photo is scaled up to the view width, keeping its aspect ratio. For a
			// 400x300 photo and a 1080 px view: temp 4, percente 270, so the size becomes
			// 1080x810. A photo at least as wide as the view keeps its own size.
			if(width < viewWidth) {
				float temp = width / 100.0f;
				float percente = viewWidth / temp;
				width = (width * (percente / 100));
				height = (height * (percente / 100));
			}

			if(mResizeBitmap != null) {
				mResizeBitmap = null;
			}
			mResizeBitmap = Bitmap.createScaledBitmap(PhotoReviewDataManager.getInstance().getListUploadImage().get(0), (int) width, (int) height, true);
			mImgOneUpload.setImageBitmap(mResizeBitmap);
			mImgOneUpload.invalidate();
		} else if(PhotoReviewDataManager.getInstance().getListUploadImage().size() > 1) {
			mLayoutOneImgUpload.setVisibility(View.GONE);

			// Row height is the list width divided by the photo count. For example, 1080 px with 3
			// photos gives 360 px, with a 10 dp gap below.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mListViewUploadImage.getWidth() / PhotoReviewDataManager.getInstance().getListUploadImage().size());
			lp.bottomMargin = (int) PhotoReviewUtils.convertDpToPixel(this, 10);
			mListViewUploadImage.setVisibility(View.VISIBLE);
			mListViewUploadImage.setLayoutParams(lp);
			mListAdapterUploadImage.notifyDataSetChanged();
		}

	}

	/**
	 * 작성 완료 후 업로드 레이아웃
	 * */
	public void initUploadLayout() {
		mUploadLayout = (ViewGroup) findViewById(R.id.photoreview_fileupload_dialog);
		mUploadTitleView = (TextView) findViewById(R.id.photoreview_fileupload_title);
		mUploadPercentView = (TextView) findViewById(R.id.photoreview_fileupload_percent);
		mUploadProgressBar = (ProgressBar) findViewById(R.id.photoreview_fileupload_progressbar);

		mUploadFinishLayout = (ViewGroup) findViewById(R.id.photoreview_fileupload_finish_dialog);
		mUploadFinishTitleView = (TextView) findViewById(R.id.photoreview_fileupload_finish_title);
		mUploadFinishConfirm = (Button) findViewById(R.id.photoreview_fileupload_finish_confirm);

		mUploadFulledFileLayout = (ViewGroup) findViewById(R.id.photoreview_fileupload_fulled_file_dialog);
		mUploadFulledFileConfirm = (Button) findViewById(R.id.photoreview_fileupload_fulled_file_confirm);
		// Dismisses the notice shown when the photo limit is reached.
		mUploadFulledFileConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mUploadFulledFileLayout.setVisibility(View.GONE);

			}
		});

		// 핸들러 동작 부분
		mUploadHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what) {
					case UPLOAD_START:
						mUploadTitleView.setText(getResources().getString(R.string.photoreview_uploading));
						mUploadPercentView.setText("0%");
						break;
					case UPLOAD_PROGRESS:
						// arg1 carries the percent passed to onProgressChanged.
						mUploadProgressBar.setProgress(msg.arg1);
						mUploadPercentView.setText(msg.arg1 + "%");
						break;
					case UPLOAD_FINISH:
						mUploadProgressBar.setProgress(100);
						mUploadPercentView.setText("100%");
						break;

				}
			}
		};

		// Bridges MultipartUtil callbacks to the handler. It must exist before uploadPhotoReview,
		// which hands it to the request.
		mUploadProgressListener = new MultipartUtil.ProgressListener() {
			@Override
			public void onStart() {
				mUploadHandler.sendEmptyMessage(UPLOAD_START);
			}

			@Override
			public void onProgressChanged(int percent) {
				Message message = Message.obtain(mUploadHandler, UPLOAD_PROGRESS, percent, 0);
				mUploadHandler.sendMessage(message);
			}

			@Override
			public void onReceive() {
				mUploadHandler.sendEmptyMessage(UPLOAD_RECEIVE);
			}

			@Override
			public void onFinish() {
				mUploadHandler.sendEmptyMessage(UPLOAD_FINISH);
			}
		};
	}

	@Override
	public void onBackPressed() {
		// Leaving is refused during an upload. If nothing was entered (no photos, empty title and
		// body), the screen simply closes. Otherwise a confirm dialog asks before discarding.
		if(mUploading) {
			Toast.makeText(this, getResources().getString(R.string.photoreview_uploading_prevent_exit), Toast.LENGTH_SHORT).show();
		}
		else if(PhotoReviewDataManager.getInstance().getListUploadImage().isEmpty() == true
				&& mEtContent.getText().toString().length() <= 0
				&& mEtTitle.getText().toString().length() <= 0
				) {
			super.onBackPressed();
		} else {
			AlertUtil alert = new AlertUtil(this, R.string.photoreview_write_cancel);

			alert.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PhotoReviewActivity.this.finish();
				}
			});

			alert.setNegativeButton(R.string.message_cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});

			alert.show(this);
		}
	}

	public void uploadPhotoReview() {
		if(!mUploading) {
			mUploading = true;
			new AsyncTask<String, Integer, Boolean>() {
				String message = "";
				String pageRedirect = "";

				@Override
				protected void onPreExecute() {
					mUploadLayout.setVisibility(View.VISIBLE);
					mUploadFinishLayout.setVisibility(View.GONE);
				}

				@Override
				protected Boolean doInBackground(String ... params) {

					// Picks up the edited images saved in the cache directory as uploadimg0.jpg,
					// uploadimg1.jpg and so on, one index per Bitmap in the upload list. Missing
					// files are skipped.
					ArrayList<File> listFile = new ArrayList<File>();
					File pFile;
					int i;
					for(i = 0; i < PhotoReviewDataManager.getInstance().getListUploadImage().size(); i++) {

						pFile = new File(getCacheDir().getAbsoluteFile() + "/uploadimg" + i + ".jpg");

						if(pFile.exists() == true) {
							listFile.add(pFile);	
						}
					}

					String uploadURL = PhotoReviewJson.getInstance().getUploadUrl();
					try {
						// The request is encoded as EUC-KR. Field names come from the JSON form
						// definition rather than being fixed here.
						MultipartUtil multipart = new MultipartUtil(PhotoReviewActivity.this, uploadURL, mUploadProgressListener, "EUC-KR");
						// Text 타입 파라매터(radioValue, title, content)
						multipart.addParameter(PhotoReviewJson.getInstance().getRadioJsonName(), "" + PhotoReviewJson.getInstance().getListRadioBtnItem().get(mSelectedRadioBtnIndex).getValue());
						multipart.addParameter(PhotoReviewJson.getInstance().getTitleJsonName(), mEtTitle.getText().toString());
						multipart.addParameter(PhotoReviewJson.getInstance().getContentJsonName(), mEtContent.getText().toString());
						// Each combo box contributes its own name with its chosen value. Hidden
						// items are passed through unchanged.
						for(i = 0; i < PhotoReviewJson.getInstance().getListComboBoxItem().size(); i++) {
							PhotoReviewComboBoxData data = PhotoReviewJson.getInstance().getListComboBoxItem().get(i);
							multipart.addParameter(data.getName(), String.valueOf(data.getSelectedValue()));
						}
						for(i = 0; i < PhotoReviewJson.getInstance().getListHiddenItem().size(); i++) {
							PhotoReviewJsonHiddenData data = PhotoReviewJson.getInstance().getListHiddenItem().get(i);
							multipart.addParameter(data.getName(), data.getValue());
						}

						// 파일 데이터(key, value)
						for(i = 0; i < listFile.size(); i++) {
							multipart.addFile("attach_file" + (i + 1), listFile.get(i));
						}

						String response = multipart.request();
						Trace.d(TAG, "response: " + response);

						// Expects a top-level "status" object. If it is absent, joStatus is null
						// and the next line throws, which the RuntimeException handler turns into
						// the generic failure message.
						JSONObject jo = new JSONObject(response);
						JSONObject joStatus = jo.optJSONObject("status");
						message = joStatus.optString("message");
						pageRedirect = joStatus.optString("pageRedirect");

						// Success requires status.code to equal the string "200". A numeric 200 in
						// the JSON is returned by opt as a number and does not count.
						if("200".equals(joStatus.opt("code"))) {
							return true;
						} else {
							return false;
						}
					} catch(RuntimeException e) {
						message = getString(R.string.photoreview_upload_fail);
					} catch(IOException e) {
						Trace.e(TAG, "Fail to multipart upload.", e);
						// An IOException is reported as a lost connection when no network is
						// available, and as a server error otherwise.
						if(NetworkUtil.isNetworkAvailable(PhotoReviewActivity.this) == false) {
							message = getString(R.string.network_disconnect);
						} else {
							message = getString(R.string.server_error);
						}
					} catch(JSONException e) {
						Trace.e(TAG, "Fail to multipart upload.", e);
						message = getString(R.string.invalid_response_data);
					}
					return false;
				}

				@Override
				protected void onPostExecute(final Boolean result) {
					// Cleared first so the complete button works again after a failure.
					mUploading = false;
					mUploadFinishConfirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// On success, confirming empties the shared photo list, closes this
							// screen and opens the redirect through HbComponentManager. On
							// failure, confirming only hides the dialogs and keeps the form for
							// another try.
							if(result == true && pageRedirect != null) {
								PhotoReviewDataManager.getInstance().getListUploadImage().clear();
								PhotoReviewActivity.this.finish();

								HbComponentManager.getInstance().loadUrl(pageRedirect);
							} else {
								mUploadLayout.setVisibility(View.GONE);
								mUploadFinishLayout.setVisibility(View.GONE);
							}
						}
					});
					// The server or error message is shown first and replaced by the success
					// string when result is true.
					mUploadFinishTitleView.setText(message);

					if(result == true) {
						mUploadFinishTitleView.setText(R.string.photoreview_upload_success);
					}

					mUploadLayout.setVisibility(View.GONE);
					mUploadFinishLayout.setVisibility(View.VISIBLE);
				}
			}.execute();
		}
	}

	@Override
	public void onClick(View v) {


		if(v.getId() == R.id.btn_select_title) {
			// Without radio items there is no title list to show, so the tap does nothing.
			if(PhotoReviewJson.getInstance().getListRadioBtnItem().size() > 0) {
				// 현재 선택된 라디오버튼에 제목에 해당하는 리스트를 셋팅
				PhotoReviewJson.getInstance().setListSelectedTitleItem(PhotoReviewJson.getInstance().getMapTitleItems().get(PhotoReviewJson.getInstance().getListRadioBtnItem().get(mSelectedRadioBtnIndex).getValue()));
				PhotoReviewTitleDialog dlg = new PhotoReviewTitleDialog(this);
				dlg.setOnTitleCallback(mOnTitleCallback);
				dlg.show();
			}
		} else if(v.getId() == R.id.img_add_review) {
			// Stickers are loaded on first use, before the editor opens.
			if(PhotoReviewImageEffectManager.getInstance().getStickerList().isEmpty() == true) {
				PhotoReviewImageEffectManager.getInstance().initSticker(getApplicationContext());
			}

			// With four or more photos, the limit notice appears instead of the editor.
			if(PhotoReviewDataManager.getInstance().getListUploadImage().size() > 3) {
				mUploadFulledFileLayout.setVisibility(View.VISIBLE);
			} else if(PhotoReviewDataManager.getInstance().getListUploadImage().size() < 4) {
				if(PhotoReviewDataManager.getInstance().getListUploadImage().size() > 0) {
					Bitmap d = PhotoReviewDataManager.getInstance().getListUploadImage().get(0);
					if(d.isRecycled()) {	
						Trace.d(TAG, "onClick isRecycled");
					}
				}

				// The editor returns through onActivityResult with CALLED_EDIT_ACTIVITY. It
				// signals a changed photo list through PhotoReviewDataManager's upload-ready flag,
				// not through the result Intent.
				Intent intent_edit = new Intent(this, PhotoReviewMain.class);
				intent_edit.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent_edit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent_edit, CALLED_EDIT_ACTIVITY);

			}
		} else if(v.getId() == getNaviBarLeft().getId()) {
			if(PhotoReviewDataManager.getInstance().getListUploadImage().isEmpty() == true
					&& mEtContent.getText().toString().length() <= 0
					&& mEtTitle.getText().toString().length() <= 0
					) {
				finish();
			} else {
				AlertUtil alert = new AlertUtil(this, R.string.photoreview_write_cancel);

				alert.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PhotoReviewActivity.this.finish();
					}
				});

				alert.setNegativeButton(R.string.message_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});

				alert.show(this);
			}
		} else if(v.getId() == getNaviBarRight().getId()) {

			// Alerts follow a fixed priority: empty title, then the first unselected combo box,
			// then empty body. For example, with a title entered, an empty body and combo box 2
			// unselected, the combo-box alert appears, and the body alert only appears once every
			// box is chosen.
			int iIndexComboBox = checkComboBox();
			int iIndexEditText = checkEditText();

			if(-1 == iIndexComboBox && -1 == iIndexEditText) {
				// All fields are valid at this point, so the last check is for at least one photo
				// before the upload starts.
				if(true == PhotoReviewDataManager.getInstance().getListUploadImage().isEmpty() || PhotoReviewDataManager.getInstance().getListUploadImage().size() == 0) {
					AlertUtil alert = new AlertUtil(this, R.string.photoreview_empty_upload_image);
					alert.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.show(this);
				} else {
					uploadPhotoReview();
				}
			} else {
				if(iIndexEditText == 0) {
					AlertUtil alert = new AlertUtil(this, R.string.photoreview_write_input_title);
					alert.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.show(this);
				} else if(iIndexComboBox > -1) {
					AlertUtil alert = new AlertUtil(this, PhotoReviewJson.getInstance().getListComboBoxItem().get(iIndexComboBox).getTitle() + getResources().getString(R.string.photoreview_write_request_select));
					alert.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.show(this);
				} else if(iIndexEditText == 1) {
					AlertUtil alert = new AlertUtil(this, R.string.photoreview_write_input_content);
					alert.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					alert.show(this);
				}
			}
		} else if(v.getId() == R.id.imgbtn_photoreview_upload_one_delete) {
			if(mResizeBitmap != null) {
				mResizeBitmap = null;
			}
			// Removes the single photo at index 0 and hides its view. The list view is not re-laid
			// out here.
			PhotoReviewDataManager.getInstance().getListUploadImage().remove(0);
			mLayoutOneImgUpload.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling with true interrupts the background load. The singletons are then released
		// and the JSON form is reset, so the next visit rebuilds everything.
		if(mDataAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			mDataAsyncTask.cancel(true);
		}
		if(mResizeBitmap != null) {
			mResizeBitmap = null;
		}
		PhotoReviewDataManager.getInstance().releaseData();
		PhotoReviewImageEffectManager.getInstance().releaseData();
		PhotoReviewDataManager.getInstance().removePrevURL(getApplicationContext());
		PhotoReviewJson.getInstance().resetPhotoReviewJson();
		// Recycles drawables across the whole view tree, starting from the decor view.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
			case CALLED_EDIT_ACTIVITY:
				// The layout is redrawn only when the editor has marked the list ready. The flag
				// is reset so a later return without changes does not redraw again, and the
				// editor's loading indicator is dismissed.
				if(PhotoReviewDataManager.getInstance().getIsUploadReady() == true) {
					initUploadImageLayout();
					PhotoReviewDataManager.getInstance().setUploadReady(false);
					PhotoReviewDataManager.getInstance().hideLoading();
				}
				break;
			default:
				break;
		}
		// On API 21 only, mHeader is invalidated five times, at 1000, 1200, 1400, 1600 and 1800 ms
		// after the return.
		if(android.os.Build.VERSION.SDK_INT == 21) {

			for(int i = 0; i < 5; i++) {
				mHeader.postDelayed(new Runnable() {

					@Override
					public void run() {
						mHeader.invalidate();
					}
				}, 1000 + (i * 200));
			}

		}

	}

	private void initRadioButton() {

		TextView tvTitle = (TextView) findViewById(R.id.tv_review_radio_title);
		tvTitle.setText(PhotoReviewJson.getInstance().getRadioGroupTitle());
		tvTitle.setTextColor(Color.parseColor("#313c55"));
		tvTitle.setTextSize(17);
		// Labels only as many buttons as exist in the layout. getChildAt returns null past the
		// last child, so extra JSON items get no button.
		for(int i = 0; i < PhotoReviewJson.getInstance().getListRadioBtnItem().size(); i++) {
			if(mRadioGroup.getChildAt(i) != null) {
				((RadioButton) mRadioGroup.getChildAt(i)).setText(PhotoReviewJson.getInstance().getListRadioBtnItem().get(i).getTitle());
				((RadioButton) mRadioGroup.getChildAt(i)).setTextColor(Color.parseColor("#444444"));
				((RadioButton) mRadioGroup.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				((RadioButton) mRadioGroup.getChildAt(i)).setSingleLine(true);
			}

		}
	}

	/**
	 * Adds one row per server combo box. With none, both the container and its top divider are
	 * given zero height so they take no space.
	 */
	private void initComboBox() {

		for(int i = 0; i < PhotoReviewJson.getInstance().getListComboBoxItem().size(); i++) {

			PhotoReviewComboBoxData data = PhotoReviewJson.getInstance().getListComboBoxItem().get(i);
			PhotoReviewComboRowLayout layout = new PhotoReviewComboRowLayout(this);

			layout.initLayout(data);
			mLayoutComboBox.addView(layout);
		}

		if(true == PhotoReviewJson.getInstance().getListComboBoxItem().isEmpty()) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			mLayoutComboBox.setLayoutParams(lp);
			mImgViewComboBoxTopLine.setLayoutParams(lp);
		}

	}

	// 제목, 내용 필드 초기화
	private void initEditText() {

		mEtTitle.setHint(PhotoReviewJson.getInstance().getTitleInputHint());
		mEtContent.setHint(PhotoReviewJson.getInstance().getContentInputHint());

		// The body field's minimum height in lines comes from the JSON.
		mEtContent.setMinLines(PhotoReviewJson.getInstance().getContentRow());

	}

	// 제목, 내용 입력란에 포커스가 맞춰져 있으면 힌트 숨김 처리
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The hint is cleared while a field has focus and restored on leaving only if the field is
		// still empty, so a typed value is never overlaid.
		switch(view.getId()) {
			case R.id.et_review_title:
				if(true == hasFocus) {
					mEtTitle.setHint("");
				} else {
					if(hasFocus == false && mEtTitle.getText().toString().length() == 0) {
						mEtTitle.setHint(PhotoReviewJson.getInstance().getTitleInputHint());
					}
				}
				break;
			case R.id.et_review_subject:
				if(true == hasFocus) {
					mEtContent.setHint("");
				} else {
					if(hasFocus == false && mEtContent.getText().toString().length() == 0) {
						mEtContent.setHint(PhotoReviewJson.getInstance().getContentInputHint());
					}
				}
				break;
		}
	}

	/**
	 * A selected index of -1 marks a combo box with no answer. Returns the first such position, or
	 * -1 when all are answered.
	 */
	private int checkComboBox() {
		for(int i = 0; i < PhotoReviewJson.getInstance().getListComboBoxItem().size(); i++) {
			PhotoReviewComboBoxData data = PhotoReviewJson.getInstance().getListComboBoxItem().get(i);
			if(data.getSelectedIndex() == -1) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Text is trimmed, so input made only of spaces counts as empty. Returns 0 for title, 1 for
	 * body and -1 when both have text.
	 */
	private int checkEditText() {
		// 제목이 비어있는 경우
		if(mEtTitle.getText().toString().trim().length() == 0) {
			return 0;
		} else if(mEtContent.getText().toString().trim().length() == 0) {
			return 1;
		}
		return -1;
	}

	private class DataAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void ... arg0) {
			// Out-of-memory and runtime errors are logged and swallowed, so a failed load does not
			// crash the screen. No result is passed on.
			try {
				PhotoReviewImageEffectManager.getInstance().initTemplate(getApplicationContext());
				PhotoReviewDataManager.getInstance().initGalleryData(mActivity);
			}catch (OutOfMemoryError e) {
				Trace.e(TAG, "OutOfMemoryError occured.", e);
			}catch (RuntimeException e) {
				Trace.e(TAG, "RuntimeException occured.", e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}


	TextWatcher mTitleTextWatcherInput = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) { 

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) { 

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Keeps mIsSetSelectedTitle in step with the field. If "Great fit" was picked and the
			// user adds a trailing space, the trimmed text still matches and the flag stays true.
			// Editing it to "Great" clears the flag, so a later radio change leaves the typed
			// title alone.
			mNowTitle = s.toString();
			String titleTrim = mNowTitle.trim();
			//입력한 타이틀의 트림값이 추천 타이틀 버튼을 눌러 선택한 값과 일치하면
			if (true == titleTrim.equals(mSelectedTitle)){
				mIsSetSelectedTitle=true;
			}
			else{
				mIsSetSelectedTitle=false;
			}
		}
	};
}
