/*
 * Shows the shared gallery image list in a grid, lets the user pick up to a limit, and returns the
 * picks to the caller. onCreate reads the limit from the launch extras and resets the selection
 * state held by PhotoReviewDataManager. Each tap flips an item's state on that shared list and
 * records picked items in tap order. GridAdapter redraws from the same shared list. The complete
 * button copies the picked paths into PhotoReviewImageEffectManager's path list before returning
 * RESULT_OK, while the camera button clears that list and returns RESULT_CANCELED.
 */
package skt.tmall.mobile.photoreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

/**
 * 갤러리 사진 선택 Activity
 */
public class PhotoSelector extends Activity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	private final static String TAG = "11st-PhotoSelector";
	private static final String SELECTED_FRAME_COLOR = "#FF26AAE0"; //선택한 사진 테두리 색
	private static final String RESULT_SELECTED_OK = "photo_selector_ok";
	private static final String RESULT_SELECTED_CANCEL = "photo_selector_cancel";

	private ImageLoader mImageLoader; //이미지 로더 객체
	/**
	 * Picked items in the order they were tapped; its size always equals mNumSelectedPicture
	 * because both change together in onItemClick.
	 */
	private LinkedList<PhotoReviewGalleryImgData> mListSelectedGridObject;
	private GridAdapter mGridAdapter; //그리드 어댑터 객체
	private GridView mGridView; // 그리드 뷰 객체 
	private TextView mTextViewSelectPicNum;
	private int mNumSelectedPicture = 0;
	private int mNumSelect = 4; //사진 선택 제한 수

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photoreview_photoselector);

		//이미지 로더 
		mImageLoader = ImageLoader.getInstance();
		//선택된 그리드리스트 
		mListSelectedGridObject = new LinkedList<PhotoReviewGalleryImgData>();
		//그리드 
		mGridView = (GridView) findViewById(R.id.gridview_gallery);
		mGridAdapter = new GridAdapter();
		mGridView.setAdapter(mGridAdapter);
		mGridView.setOnItemClickListener(this);

		//선택한 사진 넘버 
		mTextViewSelectPicNum = (TextView)findViewById(R.id.photoreview_tv_selected_pic_num);

		Intent intent = getIntent();
		// A PICK_NUM of -1 means no limit was given, so the limit falls back to 4.
		mNumSelect = intent.getExtras().getInt("PICK_NUM");
		if( -1 == mNumSelect){
			mNumSelect = 4; //제한하지 않으면 4개로 고정
		}

		this.initButton();

		//포토리뷰 이미지 선택 상태 초기화 
		PhotoReviewDataManager.getInstance().resetGalleryDataState();

		//선택한 사진 수 Print
		this.setTextView();
	}

	//상단 버튼 구성
	private void initButton(){

		ImageView btnTopCamera = (ImageView) this.findViewById(R.id.imgbtn_gallerypick_camera); //사진 촬영
		btnTopCamera.setOnClickListener(this);

		ImageView btnComplete = (ImageView) this.findViewById(R.id.imgbtn_gallerypick_complete_select); //완료 
		btnComplete.setOnClickListener(this);

	}

	private void setTextView(){
		if( null != mTextViewSelectPicNum ){
			// The counter line joins the current count and the limit, each formatted from its own
			// string resource.
			String strSelected = String.format(getResources().getString(R.string.photoreview_selected_pic_num), mNumSelectedPicture);
			String strNowSelect = String.format(getResources().getString(R.string.photoreview_select_limit_pic_num), mNumSelect);
			mTextViewSelectPicNum.setText(strSelected + " " + strNowSelect);
		}
	}

	// 그리드 클릭 이벤트 
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LinkedList<PhotoReviewGalleryImgData> tmpList = 
				PhotoReviewDataManager.getInstance().getListGalleryData();

		// Below the limit a tap toggles the item; at the limit only deselecting is possible. With
		// a limit of 4 and 4 picked, tapping an unpicked item changes nothing, while tapping a
		// picked one drops the count to 3.
		if( mNumSelectedPicture < mNumSelect){ 
			//선택 사진 수 추가 Check
			tmpList.get(position).setState(!(tmpList.get(position).getState())); //이미지 선택 상태값 변경

			if(true == tmpList.get(position).getState()){
				mNumSelectedPicture++; //선택 사진 수 증가 
				mListSelectedGridObject.add(tmpList.get(position));
			}else{
				mNumSelectedPicture--; //선택 사진 수 감소 
				// Removes the same object that was added, so the tap order of the remaining picks
				// is kept.
				mListSelectedGridObject.remove(tmpList.get(position));
			}
		}else{
			//제한 수에 도달하면 선택 해제만 가능
			if( true == tmpList.get(position).getState()){
				mNumSelectedPicture--;
				tmpList.get(position).setState(false);
				mListSelectedGridObject.remove(tmpList.get(position));
			} 
		}

		this.setTextView();
		// Redraws the grid so getView repaints the selection frame from the new state.
		mGridAdapter.notifyDataSetChanged(); //이미지 갱신 
	}

	private class GridAdapter extends BaseAdapter {

		public int getCount() {
			return (int) (PhotoReviewDataManager.getInstance().getListGalleryData().size());
		}

		public Object getItem(int position) {
			return (Object) PhotoReviewDataManager.getInstance().getListGalleryData().get(
					position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View retView = convertView;
			if (retView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				retView = vi.inflate(R.layout.photoreview_girdview_row, null); //이미지 뷰 처리 
			}

			PhotoReviewGalleryImgData objGrid = 
					(PhotoReviewGalleryImgData)PhotoReviewDataManager.getInstance().getListGalleryData().get(position);

			ImageView img = (ImageView) retView.findViewById(R.id.img_gridview);
			// The 4dp padding lets the row background show around the thumbnail as the selection
			// frame.
			int padding = (int) PhotoReviewUtils.convertDpToPixel(
					PhotoSelector.this.getApplicationContext(), 4); //그리드 뷰 padding 설정

			img.setPadding(padding, padding, padding, padding);
			img.setScaleType(ScaleType.FIT_XY);

			mImageLoader.displayImage(objGrid.getmThumbnainPath(), img);

			if(objGrid.getState()){
				retView.setBackgroundColor(Color.parseColor(SELECTED_FRAME_COLOR));
			}else{
				// Recycled rows keep their previous background, so unpicked items must be reset to
				// transparent explicitly.
				retView.setBackgroundColor(Color.parseColor("#00000000"));
			}

			return retView;
		}// end of getView
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imgbtn_gallerypick_camera: //카메라 버튼: 선택 취소 결과 반환

			// Returns the launching intent with a flag added, so the caller also gets back its own
			// extras such as PICK_NUM.
			Intent intent_cancel = getIntent();
			intent_cancel.putExtra(RESULT_SELECTED_CANCEL, true);
			setResult(RESULT_CANCELED, intent_cancel);

			//선택한 사진 경로 초기화
			PhotoReviewImageEffectManager.getInstance().getListPhotoSelectedPath().clear();
			finish();

			break;
		case R.id.imgbtn_gallerypick_complete_select: //선택 완료 
			//선택한 사진이 1개 이상 되어야 한다.
			if( mNumSelectedPicture > 0 ){ 
				//선택한 사진 경로 설정 
				PhotoReviewImageEffectManager.getInstance().getListPhotoSelectedPath().clear();

				// Stores the actual pick count as the limit for the next screen.
				PhotoReviewDataManager.getInstance().setNumSelectLimit(mNumSelectedPicture);

				// Copies paths in tap order. For example, picking A, B and C and then dropping B
				// leaves count 2, so the copied paths are A and C.
				for( int i = 0 ; i < mNumSelectedPicture ; ++i) {
					PhotoReviewImageEffectManager.getInstance().getListPhotoSelectedPath().add(
							mListSelectedGridObject.get(i).getPath()
							);
				}

				Intent intent_ok = getIntent();
				intent_ok.putExtra(RESULT_SELECTED_OK, true);
				setResult(RESULT_OK, intent_ok);

				finish();
			} else {
				Toast.makeText(getApplicationContext(),R.string.photoreview_selector_request_select, Toast.LENGTH_SHORT).show();
			}
			break;
		}

	}

}// end of class
