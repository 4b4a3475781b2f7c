/*
 * Hosts the single-photo edit screen, where one selected photo gets a filter, image stickers and
 * text stickers before it is saved for upload. The photo bitmap comes from PhotoReviewDataManager
 * when the view becomes visible, or is scaled from the first selected file path in
 * requestFromPhotoSelector. Filter taps run FilterManager asynchronously and draw the result into
 * the photo view, while sticker and text-color taps add stickers to the StickerView overlay. The
 * complete button merges the photo view with the stickers, writes a JPEG to the cache directory,
 * adds it to the shared upload list and the MediaStore, then finishes the activity. initLayout
 * must run before the view is shown or clicked, since those paths call into mActivity.
 */
package skt.tmall.mobile.photoreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.R;
import com.obrara.imageframework.filter.FilterInfo;
import com.obrara.imageframework.filter.FilterManager;
import com.obrara.imageframework.sticker.StickerView;
import com.obrara.imageframework.util.FileUtils;

import java.io.IOException;

import skt.tmall.mobile.hybrid.util.HBImageUtil;

/**
 * Acts as its own click, list-item and sticker-status listener, so every tap on this screen is
 * routed through onClick, onItemClick or the two sticker callbacks below.
 */
public class PhotoReviewTakeOneEdit extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
																	StickerView.OnStickerStatusChangedListener {

	private static final String TAG = "11st-PhotoReviewTakeOneEdit";
	private Context 							mContext;
	private PhotoReviewMain 					mActivity;
	private View 								mViewRoot;
	
	private LinearLayout 						mLayoutBottom;
	private ImageView							mImgViewPhoto;
	
	private RelativeLayout						mLayoutCouchMarkOneEdit;
	private ImageView							mImgBtnCouchMarkClose;

	
	/**
	 * One flag per middle panel (filter, sticker, text); the toggle methods keep at most one of
	 * them true once a panel is opened. Filter starts true because the constructor highlights the
	 * filter button as the initial state.
	 */
	private boolean								mToggleFilterListView 		= true;
	private boolean								mToggleStickerListView 		= false;
	private boolean								mToggleTextListView 		= false;
	/**
	 * Mirrors whether the couch mark overlay is shown; set wherever its visibility changes so
	 * getCouchMarkState can report it without reading the view.
	 */
	private boolean								mIsEnableCouchMark			= false;
	private LinearLayout						mLayoutMidFilter;
	private PhotoReviewHorizontalListView		mListViewFilter;
	private PhotoReviewListAdapterFilter		mAdapterFilter;
	
	private LinearLayout						mLayoutMidSticker;
	private StickerView							mStickerView;
	private PhotoReviewHorizontalListView		mListViewSticker;
	private PhotoReviewListAdapterSticker		mAdapterSticker;
	
	private LinearLayout 						mLayoutMidText;
	private PhotoReviewHorizontalListView		mListViewTextColor;
	private PhotoReviewListAdapterTextColor		mAdapterTextColor;
	
	private Button 								mBtnTextInputCancel;
	private Button 								mBtnTextInputComplete;
	
	/**
	 * Holds the bitmap that will be saved. It is set on show, on photo load and by each filter
	 * result, and saveImage replaces it with a copy of the photo view's drawing cache.
	 */
	private Bitmap 								mUploadBitmap				= null;
	
	/**
	 * Each index is -1 until a row is tapped; the next tap uses it to clear the earlier row's
	 * state flag in the shared lists.
	 */
	private int									mPrevSelectedFilterIndex 	= -1;
	private int									mPrevSelectedStickerIndex 	= -1;
	private int									mPrevSelectedTextColorIndex = -1;

	/**
	 * Updated by onStickerSelected; decides whether a text-color tap adds a new text sticker or
	 * only recolors the selected one.
	 */
	private boolean								mIsStickerSelected			= false;
	
	/**
	 * Inflates the layout directly into this LinearLayout and wires every panel. The couch mark
	 * overlay is shown only when the data manager's one-edit couch mark state is false.
	 */
	public PhotoReviewTakeOneEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext 			= context;
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mViewRoot 			= inflater.inflate(R.layout.photoreview_layout_one_edit_pic, this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(params);
		
		mLayoutBottom		= (LinearLayout)mViewRoot.findViewById(R.id.layout_bottom_one_edit);
		mImgViewPhoto		= (ImageView)mViewRoot.findViewById(R.id.imgview_mid_take_pic);
		
		mLayoutCouchMarkOneEdit 	= (RelativeLayout)mViewRoot.findViewById(R.id.photoreview_layout_couch_one_edit);
		mLayoutCouchMarkOneEdit.setOnClickListener(this);
		mImgBtnCouchMarkClose 		= (ImageView)mViewRoot.findViewById(R.id.photoreview_imgbtn_couch_one_edit_close);
		mImgBtnCouchMarkClose.setOnClickListener(this);
		
		if (PhotoReviewDataManager.getInstance().getOneEditCouchMarkState() == false) {
			mLayoutCouchMarkOneEdit.setVisibility(View.VISIBLE);
			mIsEnableCouchMark 			= true;
		}
		
		// Create Adapter
		mLayoutMidFilter	= (LinearLayout)mViewRoot.findViewById(R.id.layout_mid_filter_one);

		mListViewFilter		= (PhotoReviewHorizontalListView)mViewRoot.findViewById(R.id.listview_mid_filter);
		mAdapterFilter 		= new PhotoReviewListAdapterFilter(mContext, R.layout.photoreview_layout_listview_row_img_text);
		mListViewFilter.setAdapter(mAdapterFilter);
		mListViewFilter.setOnItemClickListener(this);
		
		// The filter panel is the initial active panel, so its label and icon start highlighted to
		// match mToggleFilterListView being true.
		TextView tvFilterName = (TextView)mViewRoot.findViewById(R.id.tv_bottom_filter);
		tvFilterName.setTextColor(Color.parseColor("#26AAE0"));
		
		ImageView imgviewFilterIcon = (ImageView)mViewRoot.findViewById(R.id.img_bottom_filter);
		imgviewFilterIcon.setImageResource(R.drawable.photoreview_menubarbtn_filter02_on);
		
		mLayoutMidSticker	= (LinearLayout)mViewRoot.findViewById(R.id.layout_mid_sticker_one);
		
		mStickerView		= (StickerView)mViewRoot.findViewById(R.id.view_one_pic_sticker);
		mStickerView.setCloseImage(R.drawable.photoreview_close, R.drawable.photoreview_close_click);
		mStickerView.setScaleImage(R.drawable.photoreview_transform, R.drawable.photoreview_transform_click);
		mStickerView.setTextEditImage(R.drawable.photoreview_edit, R.drawable.photoreview_edit_click);
		// Border widths are given as 2dp and converted to pixels, so they keep the same physical
		// thickness on any screen density.
		mStickerView.setStickerSelectionColorWithWidth(Color.parseColor("#C0CEE4"), PhotoReviewUtils.convertDpToPixel(mContext, 2.0f));
		mStickerView.setTextInputBorderColorWithWidth(Color.parseColor("#C0CEE4"), PhotoReviewUtils.convertDpToPixel(mContext, 2.0f));
		mStickerView.setScaleButtonLocation(0);
		mStickerView.setCloseButtonLocation(3);
		mStickerView.setEditButtonLocation(2);
		mStickerView.setStickerScale(0.4f, 2.0f);
		// Registering this class as status listener below routes the sticker view's text-length
		// callback to onStickerTextLengthExceed, which shows a toast.
		mStickerView.setTextStickerLimitLength(50);
		mStickerView.setTextStickerTextSize(25.0f);
		mStickerView.setStickerStatusChangedListener(this);
		mStickerView.setTranslatePadding(new Point(200, 200));
		
		mListViewSticker 		= (PhotoReviewHorizontalListView)mViewRoot.findViewById(R.id.listview_mid_stciker);
		// The sticker and text-color adapters read lists owned by the
		// PhotoReviewImageEffectManager singleton. onItemClick changes state flags in those same
		// lists and then notifies the adapters to redraw.
		mAdapterSticker 		= new PhotoReviewListAdapterSticker(mContext, R.layout.photoreview_layout_listview_row_img, PhotoReviewImageEffectManager.getInstance().getStickerList());
		mListViewSticker.setAdapter(mAdapterSticker);
		mListViewSticker.setOnItemClickListener(this);
		
		mLayoutMidText		= (LinearLayout)mViewRoot.findViewById(R.id.layout_mid_text_edit_one);
		mListViewTextColor	= (PhotoReviewHorizontalListView)mViewRoot.findViewById(R.id.listview_mid_color_list);
		mAdapterTextColor	= new PhotoReviewListAdapterTextColor(mContext, R.layout.photoreview_layout_listview_row_img, PhotoReviewImageEffectManager.getInstance().getTextColorList());
		mListViewTextColor.setAdapter(mAdapterTextColor);
		mListViewTextColor.setOnItemClickListener(this);
		
		// Must run after mStickerView is assigned, because it hands the new buttons to the sticker
		// view.
		initTextInputButtons();
	}
	
	/**
	 * Hides any loading indicator left by a filter or save, and frees the photo bitmap through
	 * recycleImageView.
	 */
	public void releaseLayout() {
		PhotoReviewDataManager.getInstance().hideLoading();
		
		if (mImgViewPhoto != null)
			PhotoReviewUtils.recycleImageView(mImgViewPhoto);
	}
	
	public void enableCouchMark() {
		if (mLayoutCouchMarkOneEdit != null) {
			mLayoutCouchMarkOneEdit.setVisibility(View.VISIBLE);
			mIsEnableCouchMark 	= true;
		}
	}
	
	public void disableCouchMark() {
		if (mLayoutCouchMarkOneEdit != null) {
			mLayoutCouchMarkOneEdit.setVisibility(View.GONE);
			mIsEnableCouchMark 	= false;
		}
	}
	
	public boolean getCouchMarkState() {
		return mIsEnableCouchMark;
	}
	
	/**
	 * Stores the owning activity, which onClick, setVisibility and the toasts depend on, and only
	 * then wires the top and bottom buttons.
	 */
	public void initLayout(PhotoReviewMain activity) {
		mActivity = activity;
		
		initButtons();
	}
	
	/**
	 * Showing the view resets the editor: stickers are cleared, and the photo and filter previews
	 * are reloaded from the data manager. Other visibility values skip the reset and only reach
	 * super.
	 */
	@Override
	public void setVisibility(int visibility) {
		if (visibility	== View.VISIBLE) {
			mLayoutBottom.startAnimation(PhotoReviewCustomAnimation.inFromRightAnimation());
			// Initialize Sticker
			mStickerView.clear();
			mStickerView.invalidate();
			
			mUploadBitmap 	= PhotoReviewDataManager.getInstance().getBmpSelectedOne();
			if (mUploadBitmap != null) {
				mImgViewPhoto.setImageBitmap(mUploadBitmap);
				
				// When the activity asks for image fit, the photo is stretched with FIT_XY to fill
				// its parent. Otherwise FIT_CENTER keeps the aspect ratio and centers the image.
				if(true == mActivity.getImageFit()) {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					mImgViewPhoto.setLayoutParams(lp);
					mImgViewPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
				} else {
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
					mImgViewPhoto.setLayoutParams(lp);
					mImgViewPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
				
				mImgViewPhoto.invalidate();
			}
			
			// The thumbnail is the source the filter adapter uses to render its row previews, so
			// reloadData is needed after each show.
			Bitmap bmpThumb 	= PhotoReviewDataManager.getInstance().getBmpSelectedOneThumbnail();
			if (bmpThumb != null) {
				mAdapterFilter.setFilteringImg(bmpThumb);
				mAdapterFilter.reloadData();
			}
		} 
		
		super.setVisibility(visibility);
	}
	
	/**
	 * The work is posted to the photo view's queue so it runs later on the UI thread, when
	 * getWidth and getHeight give the size used to scale the bitmap. Only the first selected path
	 * is used. Out-of-memory is caught and reported with a toast.
	 */
	public void requestFromPhotoSelector() {
		mImgViewPhoto.post(new Runnable() {
			@Override
			public void run() {
				try {
				    String path		= PhotoReviewImageEffectManager.getInstance().getListPhotoSelectedPath().get(0);
					Bitmap bmp 		= PhotoReviewUtils.scaleBitmap(mContext, path, mImgViewPhoto.getWidth(), mImgViewPhoto.getHeight());
					PhotoReviewDataManager.getInstance().setBmpSelectedOne(bmp);
					
					Bitmap bmpThumb 	= PhotoReviewUtils.getThumbnailBitmap(mContext, path);
					PhotoReviewDataManager.getInstance().setBmpSelectedOneThumbnail(bmpThumb);
					mUploadBitmap 	= bmp;
					mImgViewPhoto.setImageBitmap(bmp);
					
					// Unlike setVisibility, height here is WRAP_CONTENT with the view centered, so
					// the view's height follows the scaled image.
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.addRule(RelativeLayout.CENTER_IN_PARENT);
					mImgViewPhoto.setLayoutParams(lp);
					mImgViewPhoto.setScaleType(ImageView.ScaleType.FIT_CENTER);
				} catch (OutOfMemoryError e) {
					Log.e(TAG, "Fail to onPictureTaken.", e);
					Toast.makeText(mActivity, R.string.photoreview_out_of_memory, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	private void initButtons() {
		ImageView btnTopClose = (ImageView)mViewRoot.findViewById(R.id.imgbtn_top_camera);
		btnTopClose.setOnClickListener(this);
		
		RelativeLayout btnFilter = (RelativeLayout)mViewRoot.findViewById(R.id.imgbtn_bottom_filter);
		btnFilter.setOnClickListener(this);

		RelativeLayout btnSticker = (RelativeLayout)mViewRoot.findViewById(R.id.imgbtn_bottom_sticker);
		btnSticker.setOnClickListener(this);

		RelativeLayout btnText = (RelativeLayout)mViewRoot.findViewById(R.id.imgbtn_bottom_text);
		btnText.setOnClickListener(this);
		
		ImageView btnUpload = (ImageView)mViewRoot.findViewById(R.id.img_bottom_complete);
		btnUpload.setOnClickListener(this);
	}
	
	/**
	 * Builds the cancel and complete buttons in code with 10dp top margins, aligned to the left
	 * and right edges, and hands both to the sticker view for text input. For example, 10dp at
	 * density 3.0 becomes a 30 px margin after the int cast.
	 */
	private void initTextInputButtons() {
		RelativeLayout.LayoutParams btncancel_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
		btncancel_lp.topMargin = (int)PhotoReviewUtils.convertDpToPixel(mContext, 10.0f);
		btncancel_lp.leftMargin = (int)PhotoReviewUtils.convertDpToPixel(mContext, 10.0f);
		mBtnTextInputCancel = new Button(mContext);
		mBtnTextInputCancel.setText(R.string.message_cancel);
		mBtnTextInputCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
		mBtnTextInputCancel.setTextColor(Color.BLACK);
		mBtnTextInputCancel.setBackgroundResource(R.drawable.photoreview_btn_text_input);
		btncancel_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mBtnTextInputCancel.setLayoutParams(btncancel_lp);
		
		RelativeLayout.LayoutParams btncompelte_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,  RelativeLayout.LayoutParams.WRAP_CONTENT);
		btncompelte_lp.topMargin = (int)PhotoReviewUtils.convertDpToPixel(mContext, 10.0f);
		btncompelte_lp.rightMargin = (int)PhotoReviewUtils.convertDpToPixel(mContext, 10.0f);
		mBtnTextInputComplete = new Button(mContext);
		mBtnTextInputComplete.setText(R.string.message_complete);
		mBtnTextInputComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
		mBtnTextInputComplete.setTextColor(Color.BLACK);
		mBtnTextInputComplete.setBackgroundResource(R.drawable.photoreview_btn_text_input);
		btncompelte_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mBtnTextInputComplete.setLayoutParams(btncompelte_lp);
		
		mStickerView.setTextStickerButton(mBtnTextInputCancel, mBtnTextInputComplete);
	}
	
	/**
	 * Flips the filter flag. When the panel opens, all bottom buttons are dimmed, any open sticker
	 * or text panel is hidden, and the filter panel slides in with its button highlighted. When it
	 * closes, it slides out and its button is dimmed. The else-if on false acts as a plain else.
	 */
	private void toggleFilterList() {
		mToggleFilterListView = !mToggleFilterListView;
		ImageView imgviewFilterIcon = (ImageView)mViewRoot.findViewById(R.id.img_bottom_filter);
		TextView tvFilterTitle = (TextView)mViewRoot.findViewById(R.id.tv_bottom_filter);
		if (true == mToggleFilterListView) {
			clearBottomBtnIcon();
			clearBottomBtnTextColor();
			
			if (true == mToggleStickerListView) {
				mToggleStickerListView = false;
				mLayoutMidSticker.setVisibility(View.GONE);
			}
			
			if (true == mToggleTextListView) {
				mToggleTextListView = false;
				mLayoutMidText.setVisibility(View.GONE);
			}
			
			mLayoutMidFilter.setVisibility(View.VISIBLE);
			mLayoutMidFilter.startAnimation(PhotoReviewCustomAnimation.inFromBottomAnimation());
			
			tvFilterTitle.setTextColor(Color.parseColor("#26AAE0"));
			imgviewFilterIcon.setImageResource(R.drawable.photoreview_menubarbtn_filter02_on); 
		} else if (false == mToggleFilterListView) {
			mLayoutMidFilter.startAnimation(PhotoReviewCustomAnimation.outToBottomAnimation());
			mLayoutMidFilter.setVisibility(View.GONE);
			
			tvFilterTitle.setTextColor(Color.parseColor("#C1CFD9"));
			imgviewFilterIcon.setImageResource(R.drawable.photoreview_menubarbtn_filter02_off); 
		}
	}
	
	/**
	 * Follows the same open and close pattern as toggleFilterList. It also deselects the current
	 * sticker before switching and again on close, but only when at least one sticker exists.
	 */
	private void toggleStickerList() {
		mToggleStickerListView = !mToggleStickerListView;
		ImageView imgviewStickerIcon = (ImageView)mViewRoot.findViewById(R.id.img_bottom_sticker);
		TextView tvStickerTitle = (TextView)mViewRoot.findViewById(R.id.tv_bottom_sticker);
		
		if (mStickerView.getStickerCount() > 0 ) {
			mStickerView.deselectSticker();
		}
		
		if (true == mToggleStickerListView) {
			clearBottomBtnIcon();
			clearBottomBtnTextColor();
			
			if (true == mToggleFilterListView) {
				mToggleFilterListView = false;
				mLayoutMidFilter.setVisibility(View.GONE);
			}
			
			if (true == mToggleTextListView) {
				mToggleTextListView = false;
				mLayoutMidText.setVisibility(View.GONE);
			}
			
			mLayoutMidSticker.setVisibility(View.VISIBLE);
			mLayoutMidSticker.startAnimation(PhotoReviewCustomAnimation.inFromBottomAnimation());
			
			tvStickerTitle.setTextColor(Color.parseColor("#26AAE0"));
			imgviewStickerIcon.setImageResource(R.drawable.photoreview_menubarbtn_stamp03_on); 
		} else if (false == mToggleStickerListView) {
			mLayoutMidSticker.startAnimation(PhotoReviewCustomAnimation.outToBottomAnimation());
			mLayoutMidSticker.setVisibility(View.GONE);
			tvStickerTitle.setTextColor(Color.parseColor("#C1CFD9"));
			imgviewStickerIcon.setImageResource(R.drawable.photoreview_menubarbtn_stamp03_off); 
		
			if (mStickerView.getStickerCount() > 0 ) {
				mStickerView.deselectSticker();
			}
		}
	}
	
	/**
	 * Text panel version of the same toggle. Deselecting first means a later color tap adds a new
	 * text sticker instead of recoloring one, because onStickerSelected then reports no selection.
	 */
	private void toggleTextList() {
		mToggleTextListView = !mToggleTextListView;
		ImageView imgviewTextIcon = (ImageView)mViewRoot.findViewById(R.id.img_bottom_text);
		TextView tvTextTitle = (TextView)mViewRoot.findViewById(R.id.tv_bottom_text);
		
		if (mStickerView.getStickerCount() > 0 ) {
			mStickerView.deselectSticker();
		}
		
		if (true == mToggleTextListView) {
			clearBottomBtnIcon();
			clearBottomBtnTextColor();
			
			if (true == mToggleFilterListView) {
				mToggleFilterListView = false;
				mLayoutMidFilter.setVisibility(View.GONE);
			}
			
			if (true == mToggleStickerListView) {
				mToggleStickerListView = false;
				mLayoutMidSticker.setVisibility(View.GONE);
			}
			
			mLayoutMidText.setVisibility(View.VISIBLE);
			mLayoutMidText.startAnimation(PhotoReviewCustomAnimation.inFromBottomAnimation());
			
			tvTextTitle.setTextColor(Color.parseColor("#26AAE0"));
			imgviewTextIcon.setImageResource(R.drawable.photoreview_menubarbtn_text04_on); 
		} else if (false == mToggleTextListView) {
			mLayoutMidText.startAnimation(PhotoReviewCustomAnimation.outToBottomAnimation());
			mLayoutMidText.setVisibility(View.GONE);
			tvTextTitle.setTextColor(Color.parseColor("#C1CFD9"));
			imgviewTextIcon.setImageResource(R.drawable.photoreview_menubarbtn_text04_off); 
		
			if (mStickerView.getStickerCount() > 0 ) {
				mStickerView.deselectSticker();
			}
		}
	}
	
	/**
	 * Dims all three bottom labels. Toggles call it before highlighting the one being opened.
	 */
	private void clearBottomBtnTextColor() {
		TextView tvFilterTitle = (TextView)mViewRoot.findViewById(R.id.tv_bottom_filter);
		tvFilterTitle.setTextColor(Color.parseColor("#C1CFD9"));
		
		TextView tvStickerTitle = (TextView)mViewRoot.findViewById(R.id.tv_bottom_sticker);
		tvStickerTitle.setTextColor(Color.parseColor("#C1CFD9"));
		
		TextView tvTextTitle = (TextView)mViewRoot.findViewById(R.id.tv_bottom_text);
		tvTextTitle.setTextColor(Color.parseColor("#C1CFD9"));
	}
	
	/**
	 * Switches all three bottom icons to their off images, the icon counterpart of
	 * clearBottomBtnTextColor.
	 */
	private void clearBottomBtnIcon() {
		ImageView imgviewFilterIcon = (ImageView)mViewRoot.findViewById(R.id.img_bottom_filter);
		imgviewFilterIcon.setImageResource(R.drawable.photoreview_menubarbtn_filter02_off); 
	
		ImageView imgviewStickerIcon = (ImageView)mViewRoot.findViewById(R.id.img_bottom_sticker);
		imgviewStickerIcon.setImageResource(R.drawable.photoreview_menubarbtn_stamp03_off); 
	
		ImageView imgviewTextIcon = (ImageView)mViewRoot.findViewById(R.id.img_bottom_text);
		imgviewTextIcon.setImageResource(R.drawable.photoreview_menubarbtn_text04_off); 
	}
	
	/**
	 * Dispatches taps by view id. The top button clears the stickers and asks the activity to
	 * switch layout. Complete saves synchronously, resets the shared list state and finishes the
	 * activity, whether or not saveImage succeeded. Both couch mark views route to the activity's
	 * disableCouchMarkOneEdit instead of hiding the overlay here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_top_camera:
			mStickerView.clear();
			mActivity.setLayout(0);
			break;
		case R.id.imgbtn_bottom_filter:
			toggleFilterList();
			break;
		case R.id.imgbtn_bottom_sticker:
			toggleStickerList();
			break;
		case R.id.imgbtn_bottom_text:
			toggleTextList();
			break;
		case R.id.img_bottom_complete:
			PhotoReviewDataManager.getInstance().showLoading(mContext);
			
			saveImage();
			
			PhotoReviewImageEffectManager.getInstance().resetListState();
			mActivity.finish();
			break;
		case R.id.photoreview_layout_couch_one_edit:
			mActivity.disableCouchMarkOneEdit();
			break;
		case R.id.photoreview_imgbtn_couch_one_edit_close:
			mActivity.disableCouchMarkOneEdit();
			break;
		default:
			break;
		}
	}

	/**
	 * Identifies which of the three horizontal lists was tapped by comparing view ids. position is
	 * then used as an index into that list's backing data.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == mListViewFilter.getId()) {
			PhotoReviewDataManager.getInstance().showLoading(mContext);
			
			// The tapped row indexes FilterManager's filter array, so adapter rows must follow the
			// same order. The filter is applied to the data manager's selected bitmap, not the
			// current mUploadBitmap, so filters replace each other instead of stacking. The photo
			// view is passed as userInfo and cast back in the callback.
			FilterInfo info	= FilterManager.getInstance(mContext).getFilterArray().get(position);
			FilterManager.getInstance(mContext).applyFilterImage(PhotoReviewDataManager.getInstance().getBmpSelectedOne(), info.getFilterId(),
					new FilterManager.FilterProcessListener() {
						
						@Override
						public void onFailureFilterProcess(int filterId, Object userInfo) {
							PhotoReviewDataManager.getInstance().hideLoading();
						}
						
						@Override
						public void onCompleteFilterProcess(Bitmap image, String filePath, int filterId, Object userInfo) {
							// Marks the tapped row true, then clears the previous one. Re-tapping
							// row 2 runs set(2, true) and then set(2, false), which leaves it
							// unmarked. This step is skipped when the state list is empty.
							if (PhotoReviewImageEffectManager.getInstance().getFilterStateList().size() > 0)  {
								PhotoReviewImageEffectManager.getInstance().getFilterStateList().set(position, true);
								if (mPrevSelectedFilterIndex > -1) {
									PhotoReviewImageEffectManager.getInstance().getFilterStateList().set(mPrevSelectedFilterIndex, false);
								}
							}
						
							mAdapterFilter.notifyDataSetChanged();
							
							((ImageView)userInfo).setImageBitmap(image);
							
							// Keeps the filtered bitmap as the save source, and records this row
							// so the next filter tap can clear its mark.
							mUploadBitmap 	= image;
							
							PhotoReviewDataManager.getInstance().hideLoading();
							
							mPrevSelectedFilterIndex = position;
						}
					}, mImgViewPhoto);
		} else if (parent.getId() == mListViewSticker.getId()) {
			// Flips the tapped sticker row's state, then clears the previously tapped row. Every
			// tap adds a new copy of the sticker thumbnail, and the panel is closed afterwards so
			// the user can place it.
			PhotoReviewImageEffectManager.getInstance().getStickerList().get(position).setState(!PhotoReviewImageEffectManager.getInstance().getStickerList().get(position).getState());
			
			if (mPrevSelectedStickerIndex > -1)
				PhotoReviewImageEffectManager.getInstance().getStickerList().get(mPrevSelectedStickerIndex).setState(false);
			
			mAdapterSticker.notifyDataSetChanged();
			
			Bitmap bmpSticker = PhotoReviewImageEffectManager.getInstance().getStickerList().get(position).getThumbnail();
			mStickerView.addSticker(bmpSticker);
			
			mPrevSelectedStickerIndex = position;
			
			if (true == mToggleStickerListView) {
				toggleStickerList();
			}
		} else if (parent.getId() == mListViewTextColor.getId()) {
			// Uses the same flip-then-clear selection marking as the sticker list.
			PhotoReviewImageEffectManager.getInstance().getTextColorList().get(position).setState(!PhotoReviewImageEffectManager.getInstance().getTextColorList().get(position).getState());
			
			if (mPrevSelectedTextColorIndex > -1)
				PhotoReviewImageEffectManager.getInstance().getTextColorList().get(mPrevSelectedTextColorIndex).setState(false);
			
			mAdapterTextColor.notifyDataSetChanged();
			
			PhotoReviewTextColorData data = PhotoReviewImageEffectManager.getInstance().getTextColorList().get(position);
			
			// With no sticker selected, the color becomes the default and current text color and a
			// new text sticker is added. With a sticker selected, only that sticker's text color
			// changes. Color.parseColor throws IllegalArgumentException for a color string it
			// cannot parse.
			if (false == mIsStickerSelected) {
				mStickerView.setTextStickerDefaultTextColor(Color.parseColor(data.getColor()));
				mStickerView.setTextStickerTextColor(Color.parseColor(data.getColor()));
				mStickerView.addTextSticker();
			} else if (true == mIsStickerSelected) {
				mStickerView.setTextStickerTextColor(Color.parseColor(data.getColor()));
			}
			
			mPrevSelectedTextColorIndex = position;
		}
	}
	
	/**
	 * Writes to a cache file named after the current upload count, e.g. with two images already
	 * queued the file is uploadimg2.jpg. Copying the photo view's drawing cache captures what is
	 * displayed, including scale type and filter, rather than the raw bitmap. Out-of-memory and
	 * IOException are caught and shown as toasts.
	 */
	private void saveImage() {
		try {
			PhotoReviewDataManager.getInstance().showLoading(mContext);
			String tmpPath = mContext.getCacheDir().getAbsolutePath() + "/uploadimg" + PhotoReviewDataManager.getInstance().getListUploadImage().size() + ".jpg";
			if (mStickerView.getStickerCount() > 0) {
				// The sticker layer is rendered at the current bitmap's height before the view is
				// captured, and overlayBitmap then draws it on the mutable ARGB_8888 copy.
				int iSize = mUploadBitmap.getHeight();
				
				Bitmap stickerImage	= mStickerView.getStickerImage(iSize);
				mImgViewPhoto.buildDrawingCache();
				mUploadBitmap 		= 	mImgViewPhoto.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
				
				mUploadBitmap 	= HBImageUtil.overlayBitmap(mUploadBitmap, stickerImage);
				
				FileUtils.saveBitmap(mUploadBitmap, tmpPath, Bitmap.CompressFormat.JPEG);
				
				// Adding the bitmap to the shared upload list and setting upload ready is what
				// lets the rest of the flow pick up this edit. A gallery copy is also inserted
				// through MediaStore.
				PhotoReviewDataManager.getInstance().getListUploadImage().add(mUploadBitmap);
				PhotoReviewDataManager.getInstance().setUploadReady(true);
				MediaStore.Images.Media.insertImage(mContext.getContentResolver(), mUploadBitmap, "11st", "photoreview");
			} else {
				mImgViewPhoto.buildDrawingCache();
				mUploadBitmap 		= 	mImgViewPhoto.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);

				if (mUploadBitmap != null && tmpPath != null) {
					FileUtils.saveBitmap(mUploadBitmap, tmpPath, Bitmap.CompressFormat.JPEG);

					PhotoReviewDataManager.getInstance().getListUploadImage().add(mUploadBitmap);
					PhotoReviewDataManager.getInstance().setUploadReady(true);
					MediaStore.Images.Media.insertImage(mContext.getContentResolver(), mUploadBitmap, "11st", "photoreview");
				}
			}
			
			if (mUploadBitmap != null) {}
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "Fail to saveImage." + e.getMessage(), e);
			Toast.makeText(mActivity, R.string.photoreview_fail_add_picture_memory, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Log.e(TAG, "Fail to saveImage." + e.getMessage(), e);
			Toast.makeText(mActivity, R.string.photoreview_fail_add_picture, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Records the sticker view's selection state for the text-color branch in onItemClick.
	 * stickerType is not used here.
	 */
	@Override
	public void onStickerSelected(boolean isSelected, int stickerType) {
		mIsStickerSelected = isSelected;
	}

	@Override
	public void onStickerTextLengthExceed() {
		Toast.makeText(mContext, R.string.photoreview_sticker_text_limit_msg, Toast.LENGTH_SHORT).show();
	}
}
