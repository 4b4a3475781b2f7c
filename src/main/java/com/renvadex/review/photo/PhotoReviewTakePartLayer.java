/*
 * Runs a two-stage collage screen inside one RelativeLayout. In the take stage each frame of a
 * CollageView template is filled by a camera shot or a gallery pick. In the edit stage the filled
 * collage gets a template, filter, sticker or text treatment before saveImage renders and stores
 * it. Per-frame progress lives in mListFrameState, one EMPTY, CAMERA or CAPTURE entry per frame;
 * onClick, onFrameSelected, pictureCallback and requestFromPhotoSelector move frames between those
 * states and then rebuild the delete-button and camera-icon overlays from it. Frame count and list
 * selection flags live in the PhotoReviewDataManager and PhotoReviewImageEffectManager singletons.
 * initLayout must run before the bars respond, and setVisibility(VISIBLE) sets up camera and
 * template; overlay sizing is posted to the template view so it uses measured bounds.
 */
package com.renvadex.review.photo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.photoreviewlibrary.R;
import com.renvadex.review.Trace;
import com.renvadex.photoreview.PhotoReviewUtils;
import com.obrara.imageframework.collage.CollageView;
import com.obrara.imageframework.collage.TemplateInfo;
import com.obrara.imageframework.filter.FilterInfo;
import com.obrara.imageframework.filter.FilterManager;
import com.obrara.imageframework.sticker.StickerView;
import com.obrara.imageframework.util.FileUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Registers itself as the listener for button clicks, horizontal-list picks, collage frame events
 * and sticker events, so all of these are handled by the methods below.
 */
public class PhotoReviewTakePartLayer extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener, CollageView.OnFrameStatusChangedListener, StickerView.OnStickerStatusChangedListener{
	private static final String TAG = "11st-PhotoReviewTakePartLayer"; 
	/**
	 * Stage values kept in mStateLayout; changeLayout switches between them, and onFrameSelected
	 * acts only while the take stage is current.
	 */
	private static final int STATE_PHOTO_PART_TAKE = 0;
	private static final int STATE_PHOTO_PART_EDIT = 1;		
	
	/**
	 * Per-frame states held in mListFrameState: EMPTY has no image, CAMERA is the frame made
	 * transparent as the current capture target, and CAPTURE holds a shot or gallery picture.
	 */
	private static final int FRAME_STATE_EMPTY = 0;
	private static final int FRAME_STATE_CAMERA = 1;
	private static final int FRAME_STATE_CAPTURE = 2;
	
	/**
	 * DEL_BUTTON_SIZE is in dp and converted per device, while DEL_BUTTON_MARGIN is added as raw
	 * pixels. At density 2, a frame with right 500 and top 100 gets a 78 px button at left
	 * 500-78+15 = 437 and top 85, so it overhangs the frame's top-right corner by 15 px each way.
	 */
	private static final int DEL_BUTTON_SIZE = 39;
	private static final int DEL_BUTTON_MARGIN = 15;
	/**
	 * Every delete button gets this same view id, so onClick recognises them by id and tells them
	 * apart only by the tag that initDeleteBtns sets.
	 */
	private static final int DEL_BUTTON_UNIQUE_ID = 43523344;
	
	/**
	 * Camera icon size in raw pixels, used only to centre the icon in a frame: a frame with left 0
	 * and width 300 places the icon at 0 + 150 - 35 = 115.
	 */
	private static final int ICON_CAMERA_WIDTH = 70;
	private static final int ICON_CAMERA_HEIGHT = 54;
	
	private View mViewRoot;
	private Context mContext;
	private PhotoReviewMain mActivity;
	
	/**
	 * Current stage, STATE_PHOTO_PART_TAKE (0) at start; written only by changeLayout.
	 */
	private int mStateLayout = 0;
	/**
	 * One state per frame, rebuilt by initTemplate to getNumFrame() entries; several loops index
	 * it by getNumFrame(), so both counts must agree.
	 */
	private ArrayList<Integer> mListFrameState;
	/**
	 * Frame chosen as the capture target or just filled; pictureCallback writes CAPTURE at this
	 * index, so it must point at the frame that was shooting. -1 when nothing is targeted.
	 */
	private int mIndexSelectedFrame = -1;
	/**
	 * In the take stage this is the frame selected before the current selection event; onItemClick
	 * reuses it as the previously chosen template position.
	 */
	private int mPrevSelectedFrameIndex = -1;
	/**
	 * Last chosen positions in the filter, sticker and text-color lists, used to unmark the old
	 * entry when a new one is picked; initPrevSelectedIndex resets them to -1.
	 */
	private int mPrevSelectedFilterIndex = -1;
	private int mPrevSelectedStickerIndex = -1;
	private int mPrevSelectedTextColorIndex = -1;
	private PhotoReviewListAdapterTemplate mAdapterTemplate;
	private RelativeLayout mLayoutPartTake;
	private RelativeLayout mLayoutPartEdit;
	/**
	 * true while the centre button shows the shutter and the album button is visible; false when
	 * it shows the OK image that leads to the edit stage.
	 */
	private boolean mToggleBtnBottomCenterCamera = true;
	private PhotoReviewCameraPreview mCameraPreview = null;
	/**
	 * Passed to each new PhotoReviewCameraPreview and to scaleBitmap; the rotate button flips it
	 * between 0 and 1, and the flash button refuses to act while it is 1.
	 */
	private int mCameraState;
	/**
	 * Flash state copied from the preview in pictureCallback; initCamera and resizeCamera reapply
	 * it to the rebuilt preview whenever it is not -1.
	 */
	private int mPrevCameraFlash = -1;
	private RelativeLayout mLayoutMidFrameSelect;
	/**
	 * true while the frame-count picker (2, 3 or 4 frames) is open.
	 */
	private boolean mToggleMidLayoutFrameNum = false;
	private RelativeLayout mLayoutCouchMarkPartEdit;
	private ImageView mImgBtnCouchMarkClose;
	private LinearLayout mLayoutMidTemplate;
	private PhotoReviewHorizontalListView mListViewTemplate;
	/**
	 * Panel flags: opening any of the template, filter, sticker or text panels clears the other
	 * three flags and hides their panels, while closing one touches only its own.
	 */
	private boolean mToggleTemplateListView = false;
	private LinearLayout mLayoutMidFilter;
	private PhotoReviewHorizontalListView mListViewFilter;
	private PhotoReviewListAdapterFilter mAdapterFilter;
	private boolean mToggleFilterListView = false;
	private LinearLayout mLayoutMidSticker;
	private PhotoReviewHorizontalListView mListViewSticker;
	private PhotoReviewListAdapterSticker mAdapterSticker;
	private boolean mToggleStickerListView = false;
	private LinearLayout mLayoutMidText;
	private PhotoReviewHorizontalListView mListViewTextColor;
	private PhotoReviewListAdapterTextColor mAdapterTextColor;
	private boolean mToggleTextListView = false;
	private RelativeLayout mLayoutTemplateDeleteBtns;
	private RelativeLayout mLayoutTemplateRectCameraIcons;
	private CollageView mTemplateLayout;
	private StickerView mStickerLayout;
	private Button mBtnTextInputCancel;
	private Button mBtnTextInputComplete;
	/**
	 * Mirrors whether the coach-mark overlay was last shown by enableCouchMark or changeLayout, or
	 * hidden by disableCouchMark.
	 */
	private boolean mIsEnableCouchMark = false;
	/**
	 * Filtered bitmaps from the current filter run, appended as callbacks complete and handed to
	 * the collage as a whole list.
	 */
	private ArrayList<Bitmap> mListFilterAcceptImgs = null;
	/**
	 * Frame images snapshotted by changeLayout on entering the edit stage; each filter run is
	 * applied to these rather than to the images currently shown.
	 */
	private SparseArray<Bitmap> mListOriImages = null;
	/**
	 * Set from onStickerSelected; decides whether a text-color pick adds a new text sticker or
	 * recolors the selected one.
	 */
	private boolean mIsStickerSelected = false;
	/**
	 * Frame whose delete button was tapped and is now the retake target, -1 when none;
	 * initDeleteBtns and onFrameSelected reset it.
	 */
	private int mPrevDeleteBtnIndex = -1;
	
	/**
	 * Inflates the take/edit layout into this view, looks up panels and lists, builds the sticker,
	 * text-color and filter adapters from the shared effect manager, and configures the sticker
	 * and collage views. Camera and template are not set up until setVisibility(VISIBLE).
	 */
	public PhotoReviewTakePartLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated views directly to this layout, so every
        // findViewById below searches inside it.
        mViewRoot = inflater.inflate(R.layout.photoreview_layout_part_take_edit_pic, this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        
        mListFrameState = new ArrayList<Integer>();
        
        mLayoutPartTake = (RelativeLayout) mViewRoot.findViewById(R.id.layout_photo_parttake);                 
        mLayoutPartEdit = (RelativeLayout) mViewRoot.findViewById(R.id.layout_photo_parttake_edit);
        
        mLayoutMidFrameSelect = (RelativeLayout) mViewRoot.findViewById(R.id.layout_mid_select_frame_num);
        
        mLayoutCouchMarkPartEdit = (RelativeLayout) mViewRoot.findViewById(R.id.photoreview_layout_couch_part_edit);
        mLayoutCouchMarkPartEdit.setOnClickListener(this);
        mImgBtnCouchMarkClose = (ImageView) mViewRoot.findViewById(R.id.photoreview_imgbtn_couch_part_edit_close);
        mImgBtnCouchMarkClose.setOnClickListener(this);
        
        mLayoutMidTemplate = (LinearLayout) mViewRoot.findViewById(R.id.layout_mid_template_part);
        mListViewTemplate = (PhotoReviewHorizontalListView) mViewRoot.findViewById(R.id.listview_mid_template);
        mListViewTemplate.setOnItemClickListener(this);
        
        mStickerLayout = (StickerView) mViewRoot.findViewById(R.id.view_part_pic_sticker);	
        mStickerLayout.setCloseImage(R.drawable.photoreview_close, R.drawable.photoreview_close_click);
        mStickerLayout.setScaleImage(R.drawable.photoreview_transform, R.drawable.photoreview_transform_click);
        mStickerLayout.setTextEditImage(R.drawable.photoreview_edit, R.drawable.photoreview_edit_click);
        // Selection outline and text-input border use the same pale blue, 2 dp wide after density
        // conversion.
        mStickerLayout.setStickerSelectionColorWithWidth(Color.parseColor("#C0CEE4"), PhotoReviewUtils.convertDpToPixel(mContext, 2));
        mStickerLayout.setTextInputBorderColorWithWidth(Color.parseColor("#C0CEE4"), PhotoReviewUtils.convertDpToPixel(mContext, 2));
        // sticker button corners, as StickerView location codes
        mStickerLayout.setScaleButtonLocation(0); 
        mStickerLayout.setCloseButtonLocation(3);
        mStickerLayout.setEditButtonLocation(2);
        // Stickers may be scaled between 0.4 and 2.0 times, and text stickers are limited to 50
        // characters at text size 25.
        mStickerLayout.setStickerScale(0.4f, 2.0f);
        mStickerLayout.setTextStickerLimitLength(50);
        mStickerLayout.setTextStickerTextSize(25.0f);
        mStickerLayout.setStickerStatusChangedListener(this);
        mStickerLayout.setTranslatePadding(new Point(200, 200));
        
        mLayoutMidSticker = (LinearLayout) mViewRoot.findViewById(R.id.layout_mid_sticker_part);
        mListViewSticker = (PhotoReviewHorizontalListView) mViewRoot.findViewById(R.id.listview_mid_stciker);
        mListViewSticker.setOnItemClickListener(this);
        
        mAdapterSticker = new PhotoReviewListAdapterSticker(mContext, R.layout.photoreview_layout_listview_row_img, PhotoReviewImageEffectManager.getInstance().getStickerList());
        mListViewSticker.setAdapter(mAdapterSticker);
        
        mLayoutMidText = (LinearLayout) mViewRoot.findViewById(R.id.layout_mid_text_edit);
        mListViewTextColor = (PhotoReviewHorizontalListView) mViewRoot.findViewById(R.id.listview_mid_color_list);
        
        mAdapterTextColor = new PhotoReviewListAdapterTextColor(mContext, R.layout.photoreview_layout_listview_row_img, PhotoReviewImageEffectManager.getInstance().getTextColorList());
        mListViewTextColor.setAdapter(mAdapterTextColor);
        
        mListViewTextColor.setOnItemClickListener(this);
    
        mLayoutMidFilter = (LinearLayout) mViewRoot.findViewById(R.id.layout_mid_filter_part);
        mListViewFilter = (PhotoReviewHorizontalListView) mViewRoot.findViewById(R.id.listview_mid_filter);
        mListViewFilter.setOnItemClickListener(this);
        mAdapterFilter = new PhotoReviewListAdapterFilter(mContext, R.layout.photoreview_layout_listview_row_img_text);
        mListViewFilter.setAdapter(mAdapterFilter);

        mLayoutTemplateDeleteBtns = (RelativeLayout) mViewRoot.findViewById(R.id.layout_template_delete_btn); 
        mLayoutTemplateRectCameraIcons = (RelativeLayout) mViewRoot.findViewById(R.id.layout_template_rect_camera_icon);
        
        mTemplateLayout = (CollageView) mViewRoot.findViewById(R.id.view_template);
        mTemplateLayout.setFrameStatusChangedListener(this);
        // Frame images can be zoomed from 0.5 to 5 times.
        mTemplateLayout.setFrameImageScale(0.5f, 5.0f);
        mTemplateLayout.setTemplateBackgroundColor(Color.parseColor("#C0CEE4"));
        // The selection color has zero alpha, so a selected frame shows no outline.
        mTemplateLayout.setFrameSelectionColor(Color.parseColor("#00FFFFFF"));
        mTemplateLayout.setFrameDragNDropColor(Color.MAGENTA);
        mTemplateLayout.setFrameBackgroundColor(Color.parseColor("#2E3035"));
        // Frames cannot be swapped by dragging; onFrameDragAndDrop below has an empty body.
        mTemplateLayout.setFrameDragNDropEnabled(false);
        
        // Must follow the sticker view setup, because initTextInputBtns hands its buttons to
        // mStickerLayout.
        initTextInputBtns();
        
        // The field starts null, so this creates the filter result list once per layer.
        if(mListFilterAcceptImgs == null){
        	mListFilterAcceptImgs = new ArrayList<Bitmap>();
        }
	}
	
	/**
	 * Shows the coach-mark overlay and records it; does nothing if the overlay view was not found
	 * in the layout.
	 */
	public void enableCouchMark() {
		if(mLayoutCouchMarkPartEdit != null) {
			mLayoutCouchMarkPartEdit.setVisibility(View.VISIBLE);
			mIsEnableCouchMark = true;
		}
	}
	
	public void disableCouchMark() {
		if(mLayoutCouchMarkPartEdit != null) {
			mLayoutCouchMarkPartEdit.setVisibility(View.GONE);
			mIsEnableCouchMark = false;
		}
	}
	
	public boolean getCouchMarkState() {
		return mIsEnableCouchMark;
	}
	
	/**
	 * Stores the owning activity and picks the starting camera: back, unless the activity reports
	 * a front-only device. The bar buttons get their click listener only in initButtons, so they
	 * stay inert until this runs, and onClick relies on mActivity being set.
	 */
	public void initLayout(PhotoReviewMain activity){
		mActivity = activity;
		
		// 0: back camera, 1: front camera
		if(mActivity.getOnlyFrontCameraState() == false){
			mCameraState = 0;
		}else{
			mCameraState = 1;
		}
		initButtons();
	}
	
	/**
	 * Creates a fresh preview for mCameraState, sizes its container to the template's current
	 * bounds, replaces any previous preview in it and starts the camera. Before the first layout
	 * pass the template's width and height are 0, so callers follow this with resizeCamera to size
	 * it once measured.
	 */
	private void initCamera(){
		mCameraPreview = new PhotoReviewCameraPreview(mContext, mCameraState);
		FrameLayout frame = (FrameLayout) mViewRoot.findViewById(R.id.layout_part_camera_view);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mTemplateLayout.getWidth(), mTemplateLayout.getHeight());
		params.leftMargin = mTemplateLayout.getLeft();
		params.topMargin = mTemplateLayout.getTop();
		frame.setLayoutParams(params);
		frame.setVisibility(VISIBLE);
		frame.removeAllViews();
		frame.addView(mCameraPreview);
		mCameraPreview.startCamera();
		
		// A new preview object starts with its own flash state, so the state remembered from the
		// last capture is reapplied and the flash icon updated.
		if(mPrevCameraFlash > -1){
			mCameraPreview.setFlashValue(mPrevCameraFlash);
			updateFlashButtonImage();
		}
	}

	/**
	 * Same sizing as initCamera, but posted to the template view so it runs after pending layout
	 * work and picks up measured bounds. It keeps the current preview and calls startCamera on it
	 * again.
	 */
	private void resizeCamera(){
		mTemplateLayout.post(new Runnable() {
			public void run() {
				FrameLayout frame = (FrameLayout) mViewRoot.findViewById(R.id.layout_part_camera_view);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mTemplateLayout.getWidth(), mTemplateLayout.getHeight());
				params.leftMargin = mTemplateLayout.getLeft();
				params.topMargin = mTemplateLayout.getTop();
				frame.setLayoutParams(params);
				frame.setVisibility(VISIBLE);
		        mCameraPreview.startCamera();
		        
				if(mPrevCameraFlash > -1){
					mCameraPreview.setFlashValue(mPrevCameraFlash);
					updateFlashButtonImage();
				}
			}
		});
		    		
	}
	
	/**
	 * Drops the preview from its container but leaves the container visible; the next initCamera
	 * adds a new one.
	 */
	private void removeCamera(){
		FrameLayout frame = (FrameLayout) mViewRoot.findViewById(R.id.layout_part_camera_view);
		frame.setVisibility(VISIBLE);
		frame.removeAllViews();		
	}
	
	/**
	 * Public hook for the owning activity; skipped when no preview has been created yet.
	 */
	public void destroyCamera(){
		if(mCameraPreview != null){
			mCameraPreview.destroyCamera();	
		}
	}
	
	/**
	 * Wires every button of the take and edit bars to onClick; called from initLayout.
	 */
	private void initButtons(){
    	ImageView btnTopClose = (ImageView) mViewRoot.findViewById(R.id.imgbtn_top_close);
		btnTopClose.setOnClickListener(this);
        
    	ImageView btnTopCameraRotate = (ImageView)mViewRoot.findViewById(R.id.imgbtn_top_camera_rotate);
    	btnTopCameraRotate.setOnClickListener(this);
        
    	ImageView btnTopCameraFlash = (ImageView)mViewRoot.findViewById(R.id.imgbtn_top_camera_flash);
    	btnTopCameraFlash.setOnClickListener(this);
    	
    	ImageView btnTopCloseEdit = (ImageView) mViewRoot.findViewById(R.id.imgbtn_top_close_edit);
		btnTopCloseEdit.setOnClickListener(this);
		
    	RelativeLayout btnMidFrame2 = (RelativeLayout) mViewRoot.findViewById(R.id.imgbtn_mid_frame_2);
    	btnMidFrame2.setOnClickListener(this);
		
    	RelativeLayout btnMidFrame3 = (RelativeLayout) mViewRoot.findViewById(R.id.imgbtn_mid_frame_3);
    	btnMidFrame3.setOnClickListener(this);
		
    	RelativeLayout btnMidFrame4 = (RelativeLayout) mViewRoot.findViewById(R.id.imgbtn_mid_frame_4);
    	btnMidFrame4.setOnClickListener(this);

    	ImageView btnBottomAlbum = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_album);
    	btnBottomAlbum.setOnClickListener(this);
    	
    	ImageView btnBottomCenter = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_center);
    	btnBottomCenter.setOnClickListener(this);
    	
    	ImageView btnBottomDivision = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_division);
    	btnBottomDivision.setOnClickListener(this);
    	
    	RelativeLayout btnBottomFrame = (RelativeLayout) mViewRoot.findViewById(R.id.imgbtn_bottom_frame);
    	btnBottomFrame.setOnClickListener(this);
    	
    	RelativeLayout btnBottomFilter = (RelativeLayout) mViewRoot.findViewById(R.id.imgbtn_bottom_filter);
    	btnBottomFilter.setOnClickListener(this);
    	
    	RelativeLayout btnBottomSticker = (RelativeLayout) mViewRoot.findViewById(R.id.imgbtn_bottom_sticker);
    	btnBottomSticker.setOnClickListener(this);
    	
    	RelativeLayout btnBottomText = (RelativeLayout) mViewRoot.findViewById(R.id.imgbtn_bottom_text);
    	btnBottomText.setOnClickListener(this);
    	
    	ImageView btnBottomUpload = (ImageView) mViewRoot.findViewById(R.id.img_bottom_complete);
    	btnBottomUpload.setOnClickListener(this);
	}
	
	/**
	 * Builds the cancel and complete buttons for text input in code, with 14 sp black text and 10
	 * dp margins, pinned to the left and right edges, and hands both to the sticker view.
	 */
	private void initTextInputBtns(){
		RelativeLayout.LayoutParams btncancel_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	btncancel_lp.topMargin = (int)PhotoReviewUtils.convertDpToPixel(mContext, 10);
    	btncancel_lp.leftMargin = (int)PhotoReviewUtils.convertDpToPixel(mContext, 10);
		mBtnTextInputCancel = new Button(mContext);
		mBtnTextInputCancel.setText(R.string.photoreview_message_cancel);
		mBtnTextInputCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mBtnTextInputCancel.setTextColor(Color.BLACK);
		mBtnTextInputCancel.setBackgroundResource(R.drawable.photoreview_btn_title_select);
		btncancel_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mBtnTextInputCancel.setLayoutParams(btncancel_lp);
		
		RelativeLayout.LayoutParams btncompelte_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	btncompelte_lp.topMargin = (int)PhotoReviewUtils.convertDpToPixel(mContext, 10);
    	btncompelte_lp.rightMargin = (int)PhotoReviewUtils.convertDpToPixel(mContext, 10);
    	mBtnTextInputComplete = new Button(mContext);
    	mBtnTextInputComplete.setText(R.string.photoreview_message_complete);
    	mBtnTextInputComplete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    	mBtnTextInputComplete.setTextColor(Color.BLACK);
    	mBtnTextInputComplete.setBackgroundResource(R.drawable.photoreview_btn_title_select);
    	btncompelte_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	mBtnTextInputComplete.setLayoutParams(btncompelte_lp);
    	
    	mStickerLayout.setTextStickerButton(mBtnTextInputCancel, mBtnTextInputComplete);
	}
	
	/**
	 * Rebuilds one delete button per CAPTURE frame over the collage. mPrevDeleteBtnIndex is
	 * cleared at once, but the buttons are built in a posted runnable so the overlay matches the
	 * template's measured bounds and getFrameRect returns current values.
	 */
	private void initDeleteBtns(){
		mPrevDeleteBtnIndex = -1;
		// Inside the Runnable, this would refer to the Runnable itself, so the layer is captured
		// here for setOnClickListener.
		final PhotoReviewTakePartLayer layer = this;
		mTemplateLayout.post(new Runnable() {
			public void run() {
				android.widget.RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(mTemplateLayout.getWidth(), mTemplateLayout.getHeight());
				layoutparams.leftMargin = mTemplateLayout.getLeft();
				layoutparams.topMargin = mTemplateLayout.getTop();
				mLayoutTemplateDeleteBtns.setLayoutParams(layoutparams);
				mLayoutTemplateDeleteBtns.removeAllViews();
				 
				// Loops over getNumFrame(), so mListFrameState must already hold that many
				// entries, as initTemplate ensures.
				for(int i=0; i < PhotoReviewDataManager.getInstance().getNumFrame(); i++){
					if(mListFrameState.get(i) == FRAME_STATE_CAPTURE){
						Rect rect = mTemplateLayout.getFrameRect(i);
						int iBtnSize = (int)PhotoReviewUtils.convertDpToPixel(mContext, DEL_BUTTON_SIZE);
						android.widget.RelativeLayout.LayoutParams btnparams = new RelativeLayout.LayoutParams(iBtnSize, iBtnSize);
				        btnparams.leftMargin = rect.right-iBtnSize+DEL_BUTTON_MARGIN;
				        btnparams.topMargin = rect.top-DEL_BUTTON_MARGIN;
				        ImageView btnTemp = new ImageView(mContext);
				        btnTemp.setId(DEL_BUTTON_UNIQUE_ID);
				        // The tag is the frame index followed by FRAME_DEL_BTN, for example
				        // 2FRAME_DEL_BTN; processDelButton reads the index back from its first
				        // character.
				        btnTemp.setTag(i+"FRAME_DEL_BTN");
				        btnTemp.setOnClickListener(layer);
				        btnTemp.setImageResource(R.drawable.photoreview_btn_sticker_delete);
				        btnTemp.setLayoutParams(btnparams);
				        
				        mLayoutTemplateDeleteBtns.addView(btnTemp);
					}
				}
				mLayoutTemplateDeleteBtns.invalidate();  
			}
		});	
			
	}
	
	/**
	 * Clears the delete buttons at once, without posting.
	 */
	private void removeDeleteBtns(){
		mLayoutTemplateDeleteBtns.removeAllViews();  
		mLayoutTemplateDeleteBtns.invalidate();
	}
	
	/**
	 * Loads the templates for the current frame count, applies the first one, then resets the take
	 * stage. The centre button goes to shutter mode, every frame becomes EMPTY with no image,
	 * frame 0 becomes the CAMERA target, and a new template adapter is set. If no template list
	 * comes back, none of this happens.
	 */
	private void initTemplate(){
		ArrayList<TemplateInfo> arrayTemplate = PhotoReviewImageEffectManager.getInstance().getTemplateListByNum(PhotoReviewDataManager.getInstance().getNumFrame(), mContext);
		
		if(null != arrayTemplate){
			if(arrayTemplate.size() > 0){
				TemplateInfo info = PhotoReviewImageEffectManager.getInstance().getTemplateListByNum(PhotoReviewDataManager.getInstance().getNumFrame(), mContext).get(0);
				try {
					mTemplateLayout.setTemplateInfo(info);
				} catch (IOException e) {
					Trace.e(TAG, "Fail to initTemplate().", e);
				}
			}
			
			switchBtnCameraOrSave(true);
			
			// The list is refilled with zeros first, because initFrameRect updates entries with
			// set(), which needs them to exist.
			mListFrameState.clear();
			for(int i=0; i< PhotoReviewDataManager.getInstance().getNumFrame(); i++){
				mListFrameState.add(0);
			}
			
			initFrameRect();
	
			// Frame 0 becomes the first capture target and is made transparent.
			mListFrameState.set(0, 1);
			mTemplateLayout.requestTransparentFrame(0, true);
			mAdapterTemplate = new PhotoReviewListAdapterTemplate(mContext, R.layout.photoreview_layout_listview_row_img, PhotoReviewImageEffectManager.getInstance().getTemplateListByNum(PhotoReviewDataManager.getInstance().getNumFrame(), mContext));
			mListViewTemplate.setAdapter(mAdapterTemplate);
			// If the shared template flags already exist, only entry 0 is marked. Otherwise they
			// are created with entry 0 true and the rest false: 6 entries for two frames and 12
			// for more, so 3 frames gives true followed by 11 false.
			if(PhotoReviewImageEffectManager.getInstance().getTemplateStateList() != null && PhotoReviewImageEffectManager.getInstance().getTemplateStateList().size() > 0){
				PhotoReviewImageEffectManager.getInstance().getTemplateStateList().set(0, true);
			}else{
				int arraysize = 6;
				if(PhotoReviewDataManager.getInstance().getNumFrame() > 2){
					arraysize = 12;
				}
				PhotoReviewImageEffectManager.getInstance().setTemplateStateListInit();
				PhotoReviewImageEffectManager.getInstance().getTemplateStateList().add(true);
				for(int i = 1; i < arraysize; i++){
					PhotoReviewImageEffectManager.getInstance().getTemplateStateList().add(false);
				}
			}
		}
	}

	/**
	 * Opens or closes the frame-count picker with a slide animation and swaps the division
	 * button's background and icon to match.
	 */
	private void toggleMidLayoutFrameNum(){
		mToggleMidLayoutFrameNum = !mToggleMidLayoutFrameNum;
		ImageView btnBottomDivision = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_division);
		if(true == mToggleMidLayoutFrameNum){
			mLayoutMidFrameSelect.setVisibility(VISIBLE);
			mLayoutMidFrameSelect.setAnimation(PhotoReviewCustomAnimation.inFromBottomAnimation());
			btnBottomDivision.setBackgroundResource(R.drawable.photoreview_menubar_clickbtn_bg);
			btnBottomDivision.setImageResource(R.drawable.photoreview_division_on);
		}else if(false == mToggleMidLayoutFrameNum){
			mLayoutMidFrameSelect.setAnimation(PhotoReviewCustomAnimation.outToBottomAnimation());
			mLayoutMidFrameSelect.setVisibility(GONE);
			btnBottomDivision.setBackgroundColor(Color.parseColor("#00FFFFFF"));
			btnBottomDivision.setImageResource(R.drawable.photoreview_division_off);
		}
	}
	
    /**
     * Opens or closes the template panel. Opening first resets all four bottom edit buttons to
     * their off look and closes whichever other panel is open; closing resets only this button.
     */
    private void toggleMidListViewTemplate(){
    	mToggleTemplateListView = !mToggleTemplateListView;
    	
    	ImageView imgviewFrameIcon = (ImageView) mViewRoot.findViewById(R.id.img_bottom_frame);
    	TextView tvFrameTitle = (TextView) mViewRoot.findViewById(R.id.tv_bottom_frame);
    	if(true == mToggleTemplateListView){
    		clearBottomEditBtn();
    		if(true == mToggleFilterListView){
    			mToggleFilterListView = false;
    			mLayoutMidFilter.setVisibility(GONE);		
    		}
    		if(true == mToggleStickerListView){
    			mToggleStickerListView = false;
    			mLayoutMidSticker.setVisibility(GONE);
        	}
    		if(true == mToggleTextListView){
    			mToggleTextListView = false;
    			mLayoutMidText.setVisibility(GONE);		
    		}
    		mLayoutMidTemplate.setVisibility(VISIBLE);
    		mLayoutMidTemplate.startAnimation(PhotoReviewCustomAnimation.inFromBottomAnimation());
    		imgviewFrameIcon.setImageResource(R.drawable.photoreview_menubarbtn_division01_on);
    		tvFrameTitle.setTextColor(Color.parseColor("#26AAE0"));
    	}else if(false == mToggleTemplateListView){
    		mLayoutMidTemplate.startAnimation(PhotoReviewCustomAnimation.outToBottomAnimation());
    		mLayoutMidTemplate.setVisibility(GONE);		
    		imgviewFrameIcon.setImageResource(R.drawable.photoreview_menubarbtn_division01_off);
    		tvFrameTitle.setTextColor(Color.parseColor("#C1CFD9"));
    	}
    }
    
    /**
     * Same pattern as the template toggle, for the filter panel.
     */
    private void toggleMidListViewFilter(){
    	mToggleFilterListView = !mToggleFilterListView;
		ImageView imgviewFilterIcon = (ImageView) mViewRoot.findViewById(R.id.img_bottom_filter);
    	TextView tvFilterTitle = (TextView) mViewRoot.findViewById(R.id.tv_bottom_filter);
		if(true == mToggleFilterListView){
			clearBottomEditBtn();
			if(true == mToggleTemplateListView){
    			mToggleTemplateListView = false;
    			mLayoutMidTemplate.setVisibility(GONE);		
    		}
			if(true == mToggleStickerListView){
    			mToggleStickerListView = false;
    			mLayoutMidSticker.setVisibility(GONE);
        	}
			 if(true == mToggleTextListView){
    			mToggleTextListView = false;
    			mLayoutMidText.setVisibility(GONE);		
    		}
			 mLayoutMidFilter.setVisibility(VISIBLE);
			 mLayoutMidFilter.startAnimation(PhotoReviewCustomAnimation.inFromBottomAnimation());
			 imgviewFilterIcon.setImageResource(R.drawable.photoreview_menubarbtn_filter02_on);
			 tvFilterTitle.setTextColor(Color.parseColor("#26AAE0"));
		}else if(false == mToggleFilterListView){
			mLayoutMidFilter.startAnimation(PhotoReviewCustomAnimation.outToBottomAnimation());
			mLayoutMidFilter.setVisibility(GONE);		
			imgviewFilterIcon.setImageResource(R.drawable.photoreview_menubarbtn_filter02_off);
			tvFilterTitle.setTextColor(Color.parseColor("#C1CFD9"));
		}
    }
    
    /**
     * Same pattern for the sticker panel; any selected sticker is deselected whenever the panel is
     * toggled.
     */
    private void toggleMidListViewSticker(){
    	mToggleStickerListView = !mToggleStickerListView;
    	ImageView imgviewStickerIcon = (ImageView) mViewRoot.findViewById(R.id.img_bottom_sticker);
    	TextView tvStickerTitle = (TextView) mViewRoot.findViewById(R.id.tv_bottom_sticker);
    	if(mStickerLayout.getStickerCount() > 0){
    		mStickerLayout.deselectSticker();
    	}
    	if(true == mToggleStickerListView){
    		clearBottomEditBtn();
    		if(true == mToggleTemplateListView){
    			mToggleTemplateListView = false;
    			mLayoutMidTemplate.setVisibility(GONE);		
    		}
    		if(true == mToggleFilterListView){
    			mToggleFilterListView = false;
    			mLayoutMidFilter.setVisibility(GONE);		
    		}
    		if(true == mToggleTextListView){
    			mToggleTextListView = false;
    			mLayoutMidText.setVisibility(GONE);		
    		}
    		mLayoutMidSticker.setVisibility(VISIBLE);
    		mLayoutMidSticker.startAnimation(PhotoReviewCustomAnimation.inFromBottomAnimation());
    		imgviewStickerIcon.setImageResource(R.drawable.photoreview_menubarbtn_stamp03_on);
    		tvStickerTitle.setTextColor(Color.parseColor("#26AAE0"));
    	}else if(false == mToggleStickerListView){
    		mLayoutMidSticker.startAnimation(PhotoReviewCustomAnimation.outToBottomAnimation());
    		mLayoutMidSticker.setVisibility(GONE);		
    		imgviewStickerIcon.setImageResource(R.drawable.photoreview_menubarbtn_stamp03_off);
    		tvStickerTitle.setTextColor(Color.parseColor("#C1CFD9"));
    		if(mStickerLayout.getStickerCount() > 0){
    			mStickerLayout.deselectSticker();
    		}
    	}
    }
    
    /**
     * Same pattern for the text-color panel, also deselecting any sticker when toggled.
     */
    private void toggleMidListViewText(){
    	mToggleTextListView = !mToggleTextListView;
    	ImageView imgviewTextIcon = (ImageView) mViewRoot.findViewById(R.id.img_bottom_text);
    	TextView tvTextTitle = (TextView) mViewRoot.findViewById(R.id.tv_bottom_text);
    	if(mStickerLayout.getStickerCount() > 0){
    		mStickerLayout.deselectSticker();
    	}
    	if(true == mToggleTextListView){
    		clearBottomEditBtn();
    		if(true == mToggleTemplateListView){
    			mToggleTemplateListView = false;
    			mLayoutMidTemplate.setVisibility(GONE);		
    		}
    		if(true == mToggleFilterListView){
    			mToggleFilterListView = false;
    			mLayoutMidFilter.setVisibility(GONE);		
    		}
    		if(true == mToggleStickerListView){
    			mToggleStickerListView = false;
    			mLayoutMidSticker.setVisibility(GONE);
        	}
    		mLayoutMidText.setVisibility(VISIBLE);
    		mLayoutMidText.startAnimation(PhotoReviewCustomAnimation.inFromBottomAnimation());
    		imgviewTextIcon.setImageResource(R.drawable.photoreview_menubarbtn_text04_on);
    		tvTextTitle.setTextColor(Color.parseColor("#26AAE0"));
    	}else if(false == mToggleTextListView){
    		mLayoutMidText.startAnimation(PhotoReviewCustomAnimation.outToBottomAnimation());
    		mLayoutMidText.setVisibility(GONE);		
    		imgviewTextIcon.setImageResource(R.drawable.photoreview_menubarbtn_text04_off);
    		tvTextTitle.setTextColor(Color.parseColor("#C1CFD9"));
    		if(mStickerLayout.getStickerCount() > 0){
        		mStickerLayout.deselectSticker();
        	}
    	}
    }
    
    /**
     * Resets the icons and labels of all four bottom edit buttons to their off look.
     */
    private void clearBottomEditBtn(){
    	clearBottomEditBtnIcon();
    	clearBottomEditBtnTextColor();
    }
    
    private void clearBottomEditBtnTextColor(){
    	TextView tvFrameTitle = (TextView) mViewRoot.findViewById(R.id.tv_bottom_frame);
    	tvFrameTitle.setTextColor(Color.parseColor("#C1CFD9"));
    	TextView tvFilterTitle = (TextView) mViewRoot.findViewById(R.id.tv_bottom_filter);
    	tvFilterTitle.setTextColor(Color.parseColor("#C1CFD9"));
    	TextView tvStickerTitle = (TextView) mViewRoot.findViewById(R.id.tv_bottom_sticker);
    	tvStickerTitle.setTextColor(Color.parseColor("#C1CFD9"));
    	TextView tvTextTitle = (TextView) mViewRoot.findViewById(R.id.tv_bottom_text);
    	tvTextTitle.setTextColor(Color.parseColor("#C1CFD9"));
    }
    
    private void clearBottomEditBtnIcon(){
    	ImageView imgviewFrmaeIcon = (ImageView) mViewRoot.findViewById(R.id.img_bottom_frame);
    	imgviewFrmaeIcon.setImageResource(R.drawable.photoreview_menubarbtn_division01_off);
    	ImageView imgviewFilterIcon = (ImageView) mViewRoot.findViewById(R.id.img_bottom_filter);
    	imgviewFilterIcon.setImageResource(R.drawable.photoreview_menubarbtn_filter02_off);
    	ImageView imgviewStickerIcon = (ImageView) mViewRoot.findViewById(R.id.img_bottom_sticker);
    	imgviewStickerIcon.setImageResource(R.drawable.photoreview_menubarbtn_stamp03_off);
    	ImageView imgviewTextIcon = (ImageView) mViewRoot.findViewById(R.id.img_bottom_text);
    	imgviewTextIcon.setImageResource(R.drawable.photoreview_menubarbtn_text04_off);
    }
    
	/**
	 * VISIBLE rebuilds camera, template and camera icons on every call, so showing the layer again
	 * empties all frames. GONE stops and detaches the camera if a preview exists, and INVISIBLE
	 * does neither. The superclass call comes last in every case.
	 */
	@Override
	public void setVisibility(int visibility) {
		if(visibility == VISIBLE){
			initCamera();
			initTemplate();
			// resizeCamera repeats initCamera's sizing after layout, since the template may not be
			// measured yet on first show.
			resizeCamera();
			initCameraIcons();
		}else if(GONE == visibility){
			if(mCameraPreview != null) {
				mCameraPreview.stopCamera();
				removeCamera();
			}
		}
		super.setVisibility(visibility);
	}
	
	/**
	 * Clears collage and stickers, restores the first template with all frames empty and returns
	 * to the take stage, which restarts the camera.
	 */
	public void resetLayoutState(){
		mTemplateLayout.clear();
		mStickerLayout.clear();
		
		initTemplate();
		
		removeDeleteBtns();
		
		changeLayout(STATE_PHOTO_PART_TAKE);
		
		mStickerLayout.invalidate();
	}
	
	/**
	 * Switches stage and sets up its bars. Entering take restarts the camera, re-enables the
	 * collage and resets the last-picked list positions. Entering edit disables the collage,
	 * snapshots its images for filtering, stops the camera and prepares the filter previews.
	 */
	private void changeLayout(int iState){
		mStateLayout = iState;
		
		if(mStateLayout == STATE_PHOTO_PART_TAKE){
			mLayoutPartTake.setVisibility(VISIBLE);
        	mLayoutPartEdit.setVisibility(GONE);
		
        	if(mCameraPreview != null){
        		mCameraPreview.setVisibility(VISIBLE);
        	}
        	
        	if(mStickerLayout != null && mStickerLayout.getStickerCount() > 0){
        		mStickerLayout.deselectSticker();
        	}
        	
        	if(mTemplateLayout != null){
        		mTemplateLayout.setEnabled(true);
        	}
        	
        	initCamera();
        	resizeCamera();
        	
        	initPrevSelectedIndex();
        	
			initCameraIcons();
			
			// Delete buttons are rebuilt here only when every frame holds a picture.
			if(true == checkFulledFrame()){
				initDeleteBtns();
			}
		}else if(STATE_PHOTO_PART_EDIT == mStateLayout){		
			// The coach mark is shown on entering edit unless getPartEditCouchMarkState() returns
			// true.
			if(!PhotoReviewDataManager.getInstance().getPartEditCouchMarkState()){
				mLayoutCouchMarkPartEdit.setVisibility(View.VISIBLE);
				mIsEnableCouchMark = true;
			}
			
			removeDeleteBtns();
			
			removeCameraIcons();
			
			mTemplateLayout.deselectFrame();
			// Needs at least one template flag, which initTemplate creates; entry 0 is marked as
			// the template in use.
			PhotoReviewImageEffectManager.getInstance().getTemplateStateList().set(0, true);
			mAdapterTemplate.notifyDataSetChanged();
			mTemplateLayout.setEnabled(false);
			
			// Taken before the camera stops and before any filter runs, so filter runs start from
			// the captured pictures.
			mListOriImages = mTemplateLayout.getFrameImages();
			
			if(mCameraPreview != null){
				mCameraPreview.stopCamera();
				removeCamera();		
			}

			mLayoutPartTake.setVisibility(GONE);
        	mLayoutPartEdit.setVisibility(VISIBLE);
        	if(mCameraPreview != null){
        		mCameraPreview.setVisibility(GONE);
        	}
        	
        	// The frame-count picker is hidden without animation if it was open.
        	if(true == mToggleMidLayoutFrameNum){
        		mToggleMidLayoutFrameNum = false;
    			mLayoutMidFrameSelect.setVisibility(GONE);
        	}

        	// A collage render at size 96 (saveImage uses 640) is given to the filter adapter
        	// before it reloads.
        	mAdapterFilter.setFilteringImg(mTemplateLayout.getCollageImage(96));
        	mAdapterFilter.reloadData();
		}
	}

	/**
	 * Only records the flag; onItemClick reads it when a text color is picked.
	 */
	@Override
	public void onStickerSelected(boolean selected, int stickerType) {
		mIsStickerSelected = selected;
	}
	
	/**
	 * Frame drag and drop is disabled in the constructor, and this body is empty.
	 */
	@Override
	public void onFrameDragAndDrop(int from, int to) {
	}

	/**
	 * Acts only in the take stage. Selecting an EMPTY frame other than the previous one makes it
	 * the CAMERA target: other CAMERA frames drop back to EMPTY, its image is cleared and it turns
	 * transparent. Selecting the CAMERA frame only records it, and selecting a CAPTURE frame keeps
	 * the existing CAMERA frame as target. Deselecting while frames remain unfilled shoots into
	 * the previously selected frame if it was CAMERA, or otherwise empties it. It also empties a
	 * frame left pending by a delete button.
	 */
	@Override
	public void onFrameSelected(boolean selected) {
		 if (true == selected){
			 mIndexSelectedFrame = mTemplateLayout.getSelectedFrameIndex();
			 // The comparison with mPrevSelectedFrameIndex keeps a repeated selection of the same
			 // frame from resetting it again.
			 if(mListFrameState.get(mIndexSelectedFrame) == FRAME_STATE_EMPTY && mStateLayout == STATE_PHOTO_PART_TAKE && mIndexSelectedFrame != mPrevSelectedFrameIndex){
				 if(checkFulledFrame()){
					 switchBtnCameraOrSave();
				 }
				 
				 // Hands the collage its current images back before the target changes, the same
				 // step initFrameRectNowState performs.
				 mTemplateLayout.setFrameImages(mTemplateLayout.getFrameImages());
				 // Any earlier CAMERA frame goes back to EMPTY, so the newly selected frame is the
				 // capture target.
				 for(int i=0; i < mListFrameState.size(); i++){
					 if(FRAME_STATE_CAMERA == mListFrameState.get(i)){
						 mListFrameState.set(i, FRAME_STATE_EMPTY);
					 }
				 }
				 
				 mCameraPreview.startCamera();
				 mPrevSelectedFrameIndex = mTemplateLayout.getSelectedFrameIndex();
				 mTemplateLayout.setFrameImage(mIndexSelectedFrame, null);      
				 mTemplateLayout.requestTransparentFrame(mIndexSelectedFrame, true);
				 mTemplateLayout.invalidate();
				 
				 if(mIndexSelectedFrame > -1){
					 mListFrameState.set(mIndexSelectedFrame, FRAME_STATE_CAMERA);
				 }
				 
				 initCameraIcons();
				 initDeleteBtns();
			 }else if(FRAME_STATE_CAMERA == mListFrameState.get(mIndexSelectedFrame) && mStateLayout == STATE_PHOTO_PART_TAKE){
				 mPrevSelectedFrameIndex = mTemplateLayout.getSelectedFrameIndex();
			 }else if(FRAME_STATE_CAPTURE == mListFrameState.get(mIndexSelectedFrame) && mStateLayout == STATE_PHOTO_PART_TAKE){
				 // The CAMERA frame, if any, is made opaque and set transparent again 10 ms later
				 // via a Handler on this thread. mIndexSelectedFrame moves to that frame, so the
				 // shutter keeps shooting there.
				 if(-1 != getNextTemplateSelectIndex()){
					 mIndexSelectedFrame = getNextTemplateSelectIndex();
					 mTemplateLayout.requestTransparentFrame(mIndexSelectedFrame, false);
					 Handler handler = new Handler();
					 handler.postDelayed(new Runnable(){
						@Override
						public void run() {
							mTemplateLayout.requestTransparentFrame(mIndexSelectedFrame, true);		
						}
					 }, 10);
					
				 }
				 mPrevSelectedFrameIndex = mTemplateLayout.getSelectedFrameIndex();
			 }
		 }else{
			 if(mStateLayout == STATE_PHOTO_PART_TAKE){
				 // With every frame filled, deselection only clears the selection indexes.
				 if(true == checkFulledFrame()){
					 mPrevSelectedFrameIndex = -1;
					 mPrevDeleteBtnIndex = -1;
					 mIndexSelectedFrame = -1;
				 }else{
					 mIndexSelectedFrame = -1;
					 mTemplateLayout.setFrameImages(mTemplateLayout.getFrameImages());
					 
					 // No earlier selection: return before the overlays are rebuilt.
					 if(mPrevSelectedFrameIndex < 0){
						 return;
					 }
					 
					 // Deselecting the CAMERA frame takes the picture. The frame is marked CAPTURE
					 // up front and becomes mIndexSelectedFrame for pictureCallback, and a loading
					 // indicator shows until the callback hides it. For example, states [CAPTURE,
					 // CAMERA, EMPTY] with previous index 1 start a capture into frame 1.
					 if(FRAME_STATE_CAMERA == mListFrameState.get(mPrevSelectedFrameIndex) && mStateLayout == STATE_PHOTO_PART_TAKE){
						 mTemplateLayout.requestTransparentFrame(mPrevSelectedFrameIndex, true);
						 mListFrameState.set(mPrevSelectedFrameIndex, FRAME_STATE_CAPTURE);
						 mIndexSelectedFrame = mPrevSelectedFrameIndex;
		   				 mCameraPreview.Capture(pictureCallback);
		   				 PhotoReviewDataManager.getInstance().showLoading(mContext);
						 mPrevSelectedFrameIndex = -1;
					 }

					 // Reached only when the previous frame was not the CAMERA one; that frame is
					 // made opaque, emptied and set to EMPTY.
					 if(mPrevSelectedFrameIndex > -1){
						 mTemplateLayout.requestTransparentFrame(mPrevSelectedFrameIndex, false);
						 mTemplateLayout.setFrameImage(mPrevSelectedFrameIndex, null);  
						 mListFrameState.set(mPrevSelectedFrameIndex, FRAME_STATE_EMPTY);
						 mPrevSelectedFrameIndex = -1;
					 }

					 // A frame reopened by a delete button and left without a shot is emptied too.
					 if(mPrevDeleteBtnIndex > -1){
						 mTemplateLayout.requestTransparentFrame(mPrevDeleteBtnIndex, false);
						 mTemplateLayout.setFrameImage(mPrevDeleteBtnIndex, null);  
						 mListFrameState.set(mPrevDeleteBtnIndex, FRAME_STATE_EMPTY);
						 mPrevDeleteBtnIndex = -1;
					 }
				 }
				 
				 initDeleteBtns();
				 
				 initCameraIcons();
			 }
		 }
		
	}

	/**
	 * Forgets the last-picked positions, so the next pick in each list unmarks nothing.
	 */
	private void initPrevSelectedIndex(){
		mPrevSelectedFilterIndex = -1;
		mPrevSelectedFrameIndex = -1;
		mPrevSelectedStickerIndex = -1;
		mPrevSelectedTextColorIndex = -1;
	}
	
	/**
	 * Dispatches on which horizontal list was tapped. Each branch marks the tapped entry in the
	 * shared state list, unmarks the previously picked one, refreshes the adapter and remembers
	 * the position.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(parent.getId() == mListViewTemplate.getId()){	
        	// Template branch: position indexes the same list the template adapter was built from.
        	TemplateInfo info = PhotoReviewImageEffectManager.getInstance().getTemplateListByNum(PhotoReviewDataManager.getInstance().getNumFrame(), mContext).get(position);
			try {
				mTemplateLayout.setTemplateInfo(info);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Entry 0 is cleared explicitly because initTemplate and changeLayout mark it without
			// recording it as a previous pick.
			PhotoReviewImageEffectManager.getInstance().getTemplateStateList().set(0, false);
			PhotoReviewImageEffectManager.getInstance().getTemplateStateList().set(position, true);
			
			if(mPrevSelectedFrameIndex > -1){
				// mPrevSelectedFrameIndex serves as the previous template position here: picking 3
				// and then 5 leaves only 5 marked.
				PhotoReviewImageEffectManager.getInstance().getTemplateStateList().set(mPrevSelectedFrameIndex, false);
			}
			mPrevSelectedFrameIndex = position;
			mAdapterTemplate.notifyDataSetChanged();
		}else if(parent.getId() == mListViewFilter.getId()){
			// Filter branch: the loading indicator stays until the last image's success callback
			// or a failure callback hides it.
			PhotoReviewDataManager.getInstance().showLoading(mContext);
			
			final FilterInfo info = FilterManager.getInstance(mContext).getFilterArray().get(position);
			
			// Flags are updated only when the shared filter flag list has entries.
			if(PhotoReviewImageEffectManager.getInstance().getFilterStateList().size() > 0){
				PhotoReviewImageEffectManager.getInstance().getFilterStateList().set(position, true);
				if(mPrevSelectedFilterIndex > -1){
					PhotoReviewImageEffectManager.getInstance().getFilterStateList().set(mPrevSelectedFilterIndex, false);
				}
			}
			
			mAdapterFilter.notifyDataSetChanged();
			
			// Each run starts with an empty result list and filters every snapshot image
			// asynchronously.
			mListFilterAcceptImgs.clear();
			for(int i = 0; i < mListOriImages.size(); i++){
				// index is copied to a final local so the callback can tell whether it belongs to
				// the last snapshot image.
				final int index = i;
				FilterManager.getInstance(mContext).applyFilterImage(mListOriImages.valueAt(i), info.getFilterId(), new FilterManager.FilterProcessListener() {
					@Override
					public void onFailureFilterProcess(int filterId, Object userData) {
						PhotoReviewDataManager.getInstance().hideLoading();
					}
					
					@Override
					public void onCompleteFilterProcess(Bitmap resultImage, String orgImagePath, int filterId, Object userData) {
						if(resultImage != null){
							// Results are appended in the order callbacks arrive; when the
							// callback for the last snapshot index succeeds, the collected list
							// replaces the frame images.
							mListFilterAcceptImgs.add(resultImage);
							if(index == mListOriImages.size()-1){
								mTemplateLayout.changeFrameImages(mListFilterAcceptImgs);
								PhotoReviewDataManager.getInstance().hideLoading();
							}
						}
					}
				}, null);
			}
			
			mPrevSelectedFilterIndex = position;
		}else if(parent.getId() == mListViewSticker.getId()){		
			((PhotoReviewStickerData)PhotoReviewImageEffectManager.getInstance().getStickerList().get(position)).setState(!((PhotoReviewStickerData)PhotoReviewImageEffectManager.getInstance().getStickerList().get(position)).getState());
			// Sticker branch: after the tapped entry's flag is flipped, the previous pick is
			// unmarked.
			if(mPrevSelectedStickerIndex > -1){
				((PhotoReviewStickerData)PhotoReviewImageEffectManager.getInstance().getStickerList().get(mPrevSelectedStickerIndex)).setState(false);
			}
			
			mAdapterSticker.notifyDataSetChanged();
			
			// The entry's thumbnail is added as a new sticker, and the panel is then closed if
			// open.
			Bitmap bmpSticker = ((PhotoReviewStickerData)PhotoReviewImageEffectManager.getInstance().getStickerList().get(position)).getThumbnail();
			mStickerLayout.addSticker(bmpSticker);
			
			mPrevSelectedStickerIndex = position;
			
			if(true == mToggleStickerListView){
				toggleMidListViewSticker();
			}
		}else if(parent.getId() == mListViewTextColor.getId()){
			
			((PhotoReviewTextColorData)PhotoReviewImageEffectManager.getInstance().getTextColorList().get(position)).setState(!((PhotoReviewTextColorData)PhotoReviewImageEffectManager.getInstance().getTextColorList().get(position)).getState());
			// Text branch: after the tapped color's flag is flipped, the previous color is
			// unmarked.
			if(mPrevSelectedTextColorIndex > -1){
				((PhotoReviewTextColorData)PhotoReviewImageEffectManager.getInstance().getTextColorList().get(mPrevSelectedTextColorIndex)).setState(false);
			}
			
			mAdapterTextColor.notifyDataSetChanged();
			
			PhotoReviewTextColorData data = (PhotoReviewTextColorData)PhotoReviewImageEffectManager.getInstance().getTextColorList().get(position);
			// With no sticker selected, the color becomes the default and a new text sticker is
			// added; otherwise only the selected sticker's text color changes.
			if(!mIsStickerSelected){
				mStickerLayout.setTextStickerDefaultTextColor(Color.parseColor(data.getColor()));
				mStickerLayout.addTextSticker();
			}else if(true == mIsStickerSelected){
				mStickerLayout.setTextStickerTextColor(Color.parseColor(data.getColor()));
			}
			
			mPrevSelectedTextColorIndex = position;		
		}
	
	}
	
	@Override
	public void onClick(View v) {
		// Delete buttons all share DEL_BUTTON_UNIQUE_ID and are told apart by their tag.
		int vId = v.getId();
		
		// Both close buttons discard the collage, stickers, shared list flags and delete buttons,
		// then call the activity's setLayout with 0.
		if(vId == R.id.imgbtn_top_close){		
			mTemplateLayout.clear();
			mStickerLayout.clear();
			PhotoReviewImageEffectManager.getInstance().resetListState();
			removeDeleteBtns();

			mActivity.setLayout(0);
		}else if(vId == R.id.imgbtn_top_close_edit){		
			mTemplateLayout.clear();
			mStickerLayout.clear();
			PhotoReviewImageEffectManager.getInstance().resetListState();
			removeDeleteBtns();

			mActivity.setLayout(0);
		}else if(vId == R.id.imgbtn_top_camera_rotate){
        	// Rotation needs both cameras; the state flips between 0 and 1, and the preview is
        	// rebuilt and resized.
        	if(mActivity.getOnlyFrontCameraState() == false){       		       			
        		mCameraState = mCameraState == 0 ? 1 : 0;
		        initCamera();
		        resizeCamera();
        	}else{
    			Toast.makeText(mContext,  R.string.photoreview_no_rotate_camera, Toast.LENGTH_SHORT).show();
        	}
		}else if(vId == R.id.imgbtn_top_camera_flash){
			// Flash changes only on the back camera and only when the preview reports a usable
			// flash; the icon then follows the new state.
			if(true == mCameraPreview.isUsableFlash() && mCameraState != 1){
				mCameraPreview.changeFlashState();
				updateFlashButtonImage();
			}else{
				Toast.makeText(mContext, R.string.photoreview_no_flash_camera, Toast.LENGTH_SHORT).show();
			}
		}else if(vId == R.id.imgbtn_mid_frame_2){
			// The frame-count buttons store the new count, close the picker without toggling, and
			// rebuild the template, which empties every frame.
			PhotoReviewDataManager.getInstance().setNumFrame(2);
			if(true == mToggleMidLayoutFrameNum){
				mToggleMidLayoutFrameNum = false;
				
				ImageView btnBottomDivision = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_division);
				mLayoutMidFrameSelect.setAnimation(PhotoReviewCustomAnimation.outToBottomAnimation());
				mLayoutMidFrameSelect.setVisibility(GONE);
				btnBottomDivision.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				btnBottomDivision.setImageResource(R.drawable.photoreview_division_off);
			}
			
			initTemplate();
			initCameraIcons();

			initDeleteBtns();
		}else if(vId == R.id.imgbtn_mid_frame_3){
			PhotoReviewDataManager.getInstance().setNumFrame(3);
			if(true == mToggleMidLayoutFrameNum){
				mToggleMidLayoutFrameNum = false;
				
				ImageView btnBottomDivision = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_division);
				mLayoutMidFrameSelect.setAnimation(PhotoReviewCustomAnimation.outToBottomAnimation());
				mLayoutMidFrameSelect.setVisibility(GONE);
				btnBottomDivision.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				btnBottomDivision.setImageResource(R.drawable.photoreview_division_off);
			}
			
			initTemplate();
			initCameraIcons();

			initDeleteBtns();
		}else if(vId == R.id.imgbtn_mid_frame_4){
			PhotoReviewDataManager.getInstance().setNumFrame(4);
			if(true == mToggleMidLayoutFrameNum){
				mToggleMidLayoutFrameNum = false;
				
				ImageView btnBottomDivision = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_division);
				mLayoutMidFrameSelect.setAnimation(PhotoReviewCustomAnimation.outToBottomAnimation());
				mLayoutMidFrameSelect.setVisibility(GONE);
				btnBottomDivision.setBackgroundColor(Color.parseColor("#00FFFFFF"));
				btnBottomDivision.setImageResource(R.drawable.photoreview_division_off);
			}
			
			initTemplate();
			initCameraIcons();

			initDeleteBtns();
		}else if(vId == R.id.imgbtn_bottom_album){
			// PICK_NUM is checkEmptyFrame(), the number of frames not yet captured, so [CAPTURE,
			// CAMERA, EMPTY] allows 2 photos; the request code is 11.
			Intent intent_selector = new Intent(mContext, PhotoSelector.class);
			intent_selector.putExtra("PICK_NUM", checkEmptyFrame());
			mActivity.startActivityForResult(intent_selector, 11);
			
			if(true == mToggleMidLayoutFrameNum){
				toggleMidLayoutFrameNum();
			}
		}else if(vId == R.id.imgbtn_bottom_center){
			// Centre button: while frames remain unfilled and a frame is selected, it steps the
			// state of mIndexSelectedFrame, which is read here rather than the collage's selected
			// index. Once every frame is filled, it opens the edit stage.
			if(mTemplateLayout.getSelectedFrameIndex() > -1 && !checkFulledFrame()){
				switch(mListFrameState.get(mIndexSelectedFrame)){
				// EMPTY: becomes the only CAMERA frame after all other CAMERA frames are reset.
				case FRAME_STATE_EMPTY:		
					initFrameRectNowState();
					for(int i=0; i <mListFrameState.size(); i++){
						if(mListFrameState.get(i) == FRAME_STATE_CAMERA){
							mListFrameState.set(i, FRAME_STATE_EMPTY);
						}
					}		
					mTemplateLayout.requestTransparentFrame(mIndexSelectedFrame, true);
					mListFrameState.set(mIndexSelectedFrame, FRAME_STATE_CAMERA);
					initDeleteBtns();
					break;
				// CAMERA: shoot; the frame is marked CAPTURE before pictureCallback runs.
				case FRAME_STATE_CAMERA:
					mCameraPreview.Capture(pictureCallback);
					mListFrameState.set(mIndexSelectedFrame, FRAME_STATE_CAPTURE);
					PhotoReviewDataManager.getInstance().showLoading(mContext);
					break;
				// CAPTURE: the filled frame is reopened as the CAMERA target for a retake.
				case FRAME_STATE_CAPTURE:
					initFrameRectNowState();
		
					for(int i=0; i <mListFrameState.size(); i++){
						if(mListFrameState.get(i) == FRAME_STATE_CAMERA){
							mListFrameState.set(i, FRAME_STATE_EMPTY);
						}
					}
					mTemplateLayout.requestTransparentFrame(mIndexSelectedFrame, true);
					mListFrameState.set(mIndexSelectedFrame, FRAME_STATE_CAMERA);
					initDeleteBtns();
					break;
				}
				
				if(true == mToggleMidLayoutFrameNum){
					toggleMidLayoutFrameNum();
				}
				
				initCameraIcons();
			}else if(checkFulledFrame()){
				changeLayout(STATE_PHOTO_PART_EDIT);
			}
		}else if(vId == R.id.imgbtn_bottom_division){
			// Division button: closes an open picker. With any captured frame it first asks for
			// confirmation, and OK resets the template, emptying every frame, before opening the
			// picker. Otherwise it opens the picker directly.
			if(mToggleMidLayoutFrameNum){
				toggleMidLayoutFrameNum();
			}else if(checkFulledFrameNum() > 0){
				AlertDialog.Builder dlg_builder = new AlertDialog.Builder(mContext);
				dlg_builder.setMessage(R.string.photoreview_template_change_message).setCancelable(false).setPositiveButton(R.string.photoreview_message_ok, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					// When every frame was filled, the toggle form of switchBtnCameraOrSave had
					// stopped the camera, so it is restarted before the reset.
					if(true == checkFulledFrame()){
						mCameraPreview.startCamera();
					}
					initTemplate();
					initCameraIcons();
						initDeleteBtns();
							dialog.dismiss();
							
							toggleMidLayoutFrameNum();
						}
				}).setNegativeButton(R.string.photoreview_message_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which){
						dialog.cancel();
					}
				});
				
				AlertDialog dlg = dlg_builder.create();   
				dlg.show();
			}else{		
				toggleMidLayoutFrameNum();
			}
		}else if(vId == R.id.imgbtn_bottom_frame){
			toggleMidListViewTemplate();
		}else if(vId == R.id.imgbtn_bottom_filter){
			toggleMidListViewFilter();
		}else if(vId == R.id.imgbtn_bottom_sticker){
			toggleMidListViewSticker();
		}else if(vId == R.id.imgbtn_bottom_text){
			toggleMidListViewText();
		}else if(vId == R.id.img_bottom_complete){
			// Complete: renders and stores the collage, clears the shared list flags and closes
			// the activity.
			saveImage();
			PhotoReviewImageEffectManager.getInstance().resetListState();
			mActivity.finish();
		}else if(vId == DEL_BUTTON_UNIQUE_ID){
			// The tag has the form of an index followed by FRAME_DEL_BTN.
			processDelButton(v.getTag().toString());
		}else if(vId == R.id.photoreview_imgbtn_couch_part_edit_close) {
			// Tapping the overlay or its close image both go to the activity.
			mActivity.disableCouchMarkPartEdit();
		}else if(vId == R.id.photoreview_layout_couch_part_edit) {
			mActivity.disableCouchMarkPartEdit();
		}
	}
	
	/**
	 * Reopens the frame named by a delete button's tag as the CAMERA target. Its image is cleared,
	 * other CAMERA frames drop to EMPTY, the centre button returns to shutter mode, the overlays
	 * are rebuilt and the camera restarts. The index is kept so onFrameSelected can empty the
	 * frame if it is left without a shot. Null or empty tags are ignored.
	 */
	private void processDelButton(String btnTag){
		if(btnTag != null && btnTag.length() > 0){
			
			// Only the first character is parsed, so 2FRAME_DEL_BTN gives 2.
			int iIndex = Integer.parseInt(btnTag.substring(0, 1));
			
			mPrevDeleteBtnIndex = iIndex;
			
			mTemplateLayout.setFrameImages(mTemplateLayout.getFrameImages());
			
			for(int i=0; i <mListFrameState.size(); i++){
				if(mListFrameState.get(i) == FRAME_STATE_CAMERA){
					mListFrameState.set(i, FRAME_STATE_EMPTY);
				}
			}		
			
			mTemplateLayout.setFrameImage(iIndex, null);  
			mTemplateLayout.requestTransparentFrame(iIndex, true);
			mTemplateLayout.invalidate();
			mListFrameState.set(iIndex, FRAME_STATE_CAMERA);
			
			// Set directly rather than toggled, since the layer may be in OK mode after all frames
			// were filled.
			switchBtnCameraOrSave(true);
			
			initDeleteBtns();
			
			initCameraIcons();
			
			mCameraPreview.startCamera();
		}
	}
	
	/**
	 * Shows the icon for the preview's current flash state; any other value leaves the icon
	 * unchanged.
	 */
	private void updateFlashButtonImage(){
		ImageView btnTopCameraFlash = (ImageView)mViewRoot.findViewById(R.id.imgbtn_top_camera_flash);
		// 0: auto, 1: on, 2: off
		switch(mCameraPreview.getFlashState()){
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
     * Places the photos chosen in the gallery selector into the frames still open. Frames with no
     * image, or that are the CAMERA target, are collected in index order, and the i-th chosen path
     * fills the i-th collected frame, scaled to its rectangle and marked CAPTURE. Afterwards the
     * layer either switches modes when all frames are filled or makes the next EMPTY frame the
     * capture target. Running out of memory shows a toast instead.
     */
    public void requestFromPhotoSelector(){
    	try{
	    	SparseArray<Bitmap> listBmp = new SparseArray<Bitmap>();
	    	SparseArray<Integer> listIndex = new SparseArray<Integer>();
	
	    	if(PhotoReviewImageEffectManager.getInstance().getListPhotoSelectedPath().size() >= 1){
	    		// Open frames are collected only when the collage reports more than one frame
	    		// image.
	    		if(mTemplateLayout.getFrameImages().size() > 1){
		    		for(int i=0; i < mTemplateLayout.getFrameImages().size(); i++){
		    			if(mTemplateLayout.getFrameImages().valueAt(i) == null){
		    				listIndex.append(i, i);
		    			}else if(FRAME_STATE_CAMERA == mListFrameState.get(i)){
		    				listIndex.append(i, i);
		    			}
		    		}
	    		}
				
				// The number of paths must not exceed the frames collected above, since
				// listIndex.valueAt(i) is read for every path. For example, states [CAPTURE,
				// CAMERA, EMPTY] with two paths fill frames 1 and 2.
				if(PhotoReviewImageEffectManager.getInstance().getListPhotoSelectedPath().size() > 0){
					for(int i = 0; i < PhotoReviewImageEffectManager.getInstance().getListPhotoSelectedPath().size(); i++){
						int width = mTemplateLayout.getFrameRect(listIndex.valueAt(i)).width();
						int height = mTemplateLayout.getFrameRect(listIndex.valueAt(i)).height();
						
						String path = PhotoReviewImageEffectManager.getInstance().getListPhotoSelectedPath().get(i);
						
						Bitmap bmp = PhotoReviewUtils.scaleBitmap(mContext, path, width, height);
						Bitmap bmpThumb = PhotoReviewUtils.getThumbnailBitmap(mContext, path);
	
						// Each path's thumbnail is passed to the data manager in turn.
						PhotoReviewDataManager.getInstance().setBmpSelectedOneThumbnail(bmpThumb);
	
						listBmp.append(i, bmp);
					}
				}
				
	        	for(int i=0; i < listBmp.size(); i++){
	        		mTemplateLayout.setFrameImage(listIndex.valueAt(i), listBmp.valueAt(i));
	
	        		mListFrameState.set(listIndex.valueAt(i), FRAME_STATE_CAPTURE);
	        	}
	
				initCameraIcons();
						
				if(checkFulledFrame()){
					// The toggle form flips the centre button, to OK mode when it showed the
					// shutter, and stops the camera.
					switchBtnCameraOrSave();
					initDeleteBtns();
				}else{
					// With frames still open, getNextTemplateIndex picks the EMPTY frame that
					// becomes the capture target.
					if(-1 != getNextTemplateIndex()){
			    	mIndexSelectedFrame = getNextTemplateIndex();
			    		mTemplateLayout.requestTransparentFrame(mIndexSelectedFrame, true);		
			    		mListFrameState.set(mIndexSelectedFrame, FRAME_STATE_CAMERA);
			    	}
				}
	        }
    	}catch(OutOfMemoryError e){
    		Log.e(TAG, "Fail to onPictureTaken.", e);
    		Toast.makeText(mActivity, R.string.photoreview_out_of_memory, Toast.LENGTH_SHORT).show();
    	}
    }
	
	/**
	 * Handles the JPEG bytes from a capture. It turns the flash off in the camera parameters,
	 * remembers the flash state, rebuilds the preview, and scales and crops the shot into the
	 * selected frame. It then marks mIndexSelectedFrame CAPTURE and moves the CAMERA target to the
	 * next EMPTY frame, or switches modes when none is left and all are filled. Null data does
	 * nothing.
	 */
	Camera.PictureCallback pictureCallback=new Camera.PictureCallback() {  
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {  
			try{
				if(data != null){
					Camera.Parameters param = camera.getParameters();
	
					// The parameter change is pushed to the camera only when the device is not
					// front-only.
					param.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					if(mActivity.getOnlyFrontCameraState() == false){
						camera.setParameters(param);
					}
					
					mPrevCameraFlash = mCameraPreview.getFlashState();
					
					// The preview is rebuilt because Android's Camera stops its preview after
					// takePicture.
					removeCamera();
					initCamera();
					resizeCamera();

		        	// Scaled to the template's width and height, with mCameraState passed along to
		        	// scaleBitmap.
		        	Bitmap shotBmp = PhotoReviewUtils.scaleBitmap(mContext, data, mTemplateLayout.getWidth(), mTemplateLayout.getHeight(), mCameraState);

		        	Bitmap bmpThumb = PhotoReviewUtils.getThumbnailBitmap(mContext, data);

					PhotoReviewDataManager.getInstance().setBmpSelectedOneThumbnail(bmpThumb);
		
		        	// cropImage cuts the region of the collage's selected frame out of the shot.
		        	mTemplateLayout.setFrameImage(cropImage(shotBmp));
		
		        	PhotoReviewDataManager.getInstance().hideLoading();
		        	
		        	// mIndexSelectedFrame must still be the frame that was shooting; onClick and
		        	// onFrameSelected set it before calling Capture.
		        	mListFrameState.set(mIndexSelectedFrame, FRAME_STATE_CAPTURE);
					
					if(-1 != getNextTemplateIndex()){
		            	mIndexSelectedFrame = getNextTemplateIndex();
		        		mTemplateLayout.requestTransparentFrame(mIndexSelectedFrame, true);
		        		mListFrameState.set(mIndexSelectedFrame, FRAME_STATE_CAMERA);
		        		
		        	}else if(checkFulledFrame()){
		        		switchBtnCameraOrSave();
		        	}
					
		        	initDeleteBtns();
		        	initCameraIcons();
				}
    		}catch(OutOfMemoryError e){
        		Log.e(TAG, "Fail to onPictureTaken.", e);
        		Toast.makeText(mActivity, R.string.photoreview_out_of_memory, Toast.LENGTH_SHORT).show();
        	}
		}
	};                          
	
	/**
	 * Stretches the shot to the template's width and height, then cuts out the selected frame's
	 * rectangle in those coordinates. A 600x600 template with frame rect (300, 0, 600, 600) keeps
	 * x 300 to 600 at full height. Needs a selected frame, since getFrameRect is called with
	 * getSelectedFrameIndex().
	 */
	private Bitmap cropImage(Bitmap bmp){
    	Rect cropRect = mTemplateLayout.getFrameRect(mTemplateLayout.getSelectedFrameIndex());
    	Bitmap scaleBmp = Bitmap.createScaledBitmap(bmp, mTemplateLayout.getWidth(), mTemplateLayout.getHeight(), true);
		Bitmap bmpCrop = Bitmap.createBitmap(scaleBmp, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
		return bmpCrop;
	}
	
	/**
	 * Finds the next frame to shoot. If mIndexSelectedFrame is the last frame or beyond, it
	 * returns the first EMPTY frame; if the following frame is EMPTY, it returns that. Otherwise
	 * the scan keeps overwriting iIndex and returns the highest EMPTY index, and -1 means no frame
	 * is EMPTY. With 4 frames and states [EMPTY, CAPTURE, CAPTURE, EMPTY], selection 1 gives 3 and
	 * selection 3 gives 0.
	 */
	private int getNextTemplateIndex(){
		int iIndex = -1;
		
		if(mIndexSelectedFrame >= PhotoReviewDataManager.getInstance().getNumFrame()-1){
			for(int i=0; i < mListFrameState.size(); i++){
				if(mListFrameState.get(i) == FRAME_STATE_EMPTY){
					iIndex = i;
					break;
				}
			}
			return iIndex;
		}
		
		if(mListFrameState.get(mIndexSelectedFrame + 1) == FRAME_STATE_EMPTY){
			iIndex = mIndexSelectedFrame + 1;
		}else{
			for(int i=0; i < mListFrameState.size(); i++){
				int iTempIndex = i;
				
				if(iTempIndex > mListFrameState.size()-1){
					iTempIndex = iTempIndex - mListFrameState.size();
				}
				
				if(mListFrameState.get(iTempIndex) == FRAME_STATE_EMPTY){
					iIndex = iTempIndex;
				}
			}
		}
        return iIndex;
	}
	
	/**
	 * Returns the first CAMERA frame, or -1 if there is none.
	 */
	private int getNextTemplateSelectIndex(){
		int iIndex = -1;
		
		for(int i=0; i < mListFrameState.size(); i++){
			if(FRAME_STATE_CAMERA == mListFrameState.get(i)){
				iIndex = i;
				break;
			}
    	}
        return iIndex;
	}
	
	/**
	 * true when every frame is CAPTURE; an empty list also counts as filled.
	 */
	private boolean checkFulledFrame(){
		boolean bFulled = true;
		
		for(int i=0; i< mListFrameState.size(); i++){
			if(FRAME_STATE_CAPTURE != mListFrameState.get(i)){
				bFulled = false;
				break;
			}
		}
		return bFulled;
	}
	
	/**
	 * Counts frames that are not CAPTURE, so the CAMERA target counts as empty: [CAPTURE, CAMERA,
	 * EMPTY] gives 2.
	 */
	private int checkEmptyFrame(){
		int iNum = 0;
		
		for(int i=0; i < mListFrameState.size(); i++){
			if(FRAME_STATE_CAPTURE != mListFrameState.get(i)){
				iNum++;
			}
		}
		return iNum;
	}
	
	/**
	 * Counts CAPTURE frames; the division button uses it to decide whether to ask for
	 * confirmation.
	 */
	private int checkFulledFrameNum(){
		int iNum = 0;
		
		for(int i=0; i< mListFrameState.size(); i++){
			if(FRAME_STATE_CAPTURE == mListFrameState.get(i)){
				iNum++;
			}
		}
		return iNum;
	}
	
	/**
	 * Flips the centre button between shutter and OK modes and stops the camera on every call, in
	 * either direction.
	 */
	private void switchBtnCameraOrSave(){
		mToggleBtnBottomCenterCamera = !mToggleBtnBottomCenterCamera;
		mCameraPreview.stopCamera();
    	ImageView imgbtn_center = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_center);
    	ImageView imgbtn_gallery = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_album);
		if(true == mToggleBtnBottomCenterCamera){
			imgbtn_center.setImageResource(R.drawable.photoreview_btn_bottom_camera_shot);
			imgbtn_gallery.setVisibility(VISIBLE);
		}else if(false == mToggleBtnBottomCenterCamera){
			imgbtn_center.setImageResource(R.drawable.photoreview_btn_bottom_ok);
			imgbtn_gallery.setVisibility(GONE);
		}
	}
	
	/**
	 * Sets the mode directly and leaves the camera running.
	 */
	private void switchBtnCameraOrSave(boolean bCameraMode){
		mToggleBtnBottomCenterCamera = bCameraMode;
    	ImageView imgbtn_center = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_center);
    	ImageView imgbtn_gallery = (ImageView) mViewRoot.findViewById(R.id.imgbtn_bottom_album);
		if(true == mToggleBtnBottomCenterCamera){
			imgbtn_center.setImageResource(R.drawable.photoreview_btn_bottom_camera_shot);
			imgbtn_gallery.setVisibility(VISIBLE);
		}else if(false == mToggleBtnBottomCenterCamera){
			imgbtn_center.setImageResource(R.drawable.photoreview_btn_bottom_ok);
			imgbtn_gallery.setVisibility(GONE);
		}
	}
	
    /**
     * Gives every frame a null image and marks it EMPTY; mListFrameState must already hold
     * getNumFrame() entries.
     */
    private void initFrameRect(){
    	SparseArray<Bitmap> list = new SparseArray<Bitmap>();
		for(int i=0; i < PhotoReviewDataManager.getInstance().getNumFrame(); i++){
			list.append(i, null);
			mListFrameState.set(i, FRAME_STATE_EMPTY);
		} 
    	mTemplateLayout.setFrameImages(list);
	}
    
    /**
     * Hands the collage its current images back unchanged; called before a frame becomes the new
     * CAMERA target.
     */
    private void initFrameRectNowState(){
    	mTemplateLayout.setFrameImages(mTemplateLayout.getFrameImages());
	}

    /**
     * Renders the collage at size 640, overlays the stickers rendered at the same size, and scales
     * the result with changeScaleBitmap to 480. It then writes a JPEG into the cache directory,
     * adds the bitmap to the upload list, marks uploads ready and inserts it into the device's
     * media store. Memory and I/O failures show different toasts.
     */
    private void saveImage(){
    	try {
    		// The file name carries the current number of upload images, so two earlier saves give
    		// uploadimg2.jpg and successive saves get different names while the list grows.
    		String tmpPath = mContext.getCacheDir().getAbsolutePath() + "/uploadimg" + PhotoReviewDataManager.getInstance().getListUploadImage().size() + ".jpg";

        	int size = 640;
        	Bitmap takeImage = mTemplateLayout.getCollageImage(size);
        	
    		if(mStickerLayout.getStickerCount() > 0){
    			Bitmap stickerImage = mStickerLayout.getStickerImage(size);
    			takeImage = HBImageUtil.overlayBitmap(takeImage, stickerImage);
    		}
    		// If the collage render is null, nothing is saved and the upload list is unchanged.
    		if(takeImage != null){
    			Bitmap resultBitmap = HBImageUtil.changeScaleBitmap(takeImage, 480);
    			FileUtils.saveBitmap(resultBitmap, tmpPath, Bitmap.CompressFormat.JPEG);	
    			PhotoReviewDataManager.getInstance().getListUploadImage().add(resultBitmap);
    			PhotoReviewDataManager.getInstance().setUploadReady(true);
    			MediaStore.Images.Media.insertImage(mContext.getContentResolver(), resultBitmap, "11st", "photoreview");
    		}
    	} catch (OutOfMemoryError e) {
    		Log.e(TAG, "Fail to saveImage." + e.getMessage(), e);
    		Toast.makeText(mActivity, R.string.photoreview_fail_add_picture_memory, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Log.e(TAG, "Fail to saveImage." + e.getMessage(), e);
			Toast.makeText(mActivity, R.string.photoreview_fail_add_picture, Toast.LENGTH_SHORT).show();
		}	
    }
	
	/**
	 * Posted so the overlay takes the template's measured bounds. It rebuilds the icon layer with
	 * one camera icon centred in each EMPTY frame, skipping frames whose rect is null.
	 */
	private void initCameraIcons(){
		mTemplateLayout.post(new Runnable() {
			public void run() {
				android.widget.RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(mTemplateLayout.getWidth(), mTemplateLayout.getHeight());
				layoutparams.leftMargin = mTemplateLayout.getLeft();
				layoutparams.topMargin = mTemplateLayout.getTop();
				if(mLayoutTemplateRectCameraIcons != null){
					mLayoutTemplateRectCameraIcons.setLayoutParams(layoutparams);
					mLayoutTemplateRectCameraIcons.removeAllViews();
			
					for(int i=0; i < PhotoReviewDataManager.getInstance().getNumFrame(); i++){
				        int iRectState = mListFrameState.get(i);
				        
				        if(iRectState == FRAME_STATE_EMPTY){
				        	Rect rect = mTemplateLayout.getFrameRect(i);
				        	android.widget.RelativeLayout.LayoutParams btnparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				        	if(rect != null){
						        btnparams.leftMargin = rect.left + (rect.width()/2) - (ICON_CAMERA_WIDTH/2);
						        btnparams.topMargin = rect.top + (rect.height()/2) - (ICON_CAMERA_HEIGHT/2);
						        ImageView btnTemp = new ImageView(mContext);
						        btnTemp.setImageResource(R.drawable.photoreview_icon_image);
						        btnTemp.setLayoutParams(btnparams);
						        
						        mLayoutTemplateRectCameraIcons.addView(btnTemp);
				        	}
				        }
					}
					mLayoutTemplateRectCameraIcons.invalidate();  
				}
			}
		});
	}
	
	/**
	 * Clears the icon layer at once; used on entering the edit stage.
	 */
	private void removeCameraIcons(){
		if(mLayoutTemplateRectCameraIcons != null){
			mLayoutTemplateRectCameraIcons.removeAllViews();
			mLayoutTemplateRectCameraIcons.invalidate();
		}
	}

	/**
	 * Shows a toast when a text sticker exceeds the 50-character limit set in the constructor.
	 */
	@Override
	public void onStickerTextLengthExceed() {
		Toast.makeText(mContext, R.string.photoreview_sticker_text_limit_msg, Toast.LENGTH_SHORT).show();
	}
}
