/*
 * Shows the screen captures held by ScreenCaptureManager as rows with a thumbnail, title and URL,
 * and lets the user open, reuse or delete them. onCreate has the manager load its capture list
 * file and keeps the list it returns in mListCaptureData, which the adapter indexes by row
 * position. Deleting a row removes the entry from the manager's list and deletes its image file in
 * the cache directory. onDestroy has the manager save the list file again. Thumbnails are decoded
 * from the cache directory and kept in mBitmapCaches, keyed by file name, until destroy or low
 * memory. The navigation bar's right button toggles edit mode, which shows a delete button on each
 * row.
 */
package com.renvadex.capture;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.activity.BaseActivity;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import com.renvadex.review.photo.HBImageUtil;
import skt.tmall.mobile.hybrid.util.HBLayoutUtil;
import com.renvadex.manager.HbComponentManager;
import skt.tmall.mobile.manager.ScreenCaptureManager;

public class CaptureListActivity extends BaseActivity {
	/**
	 * Rows read from this list by position; it is replaced with an empty list when the manager
	 * returns null, so the adapter always gets a non-null list.
	 */
	private LinkedList<CaptureData> mListCaptureData;
	private TextView mTxtHeader;
	private ListView mListView;
	private CaptureListCustomAdapter mAdapterCaptureList;
	/**
	 * Decoded thumbnails keyed by capture file name; entries are not evicted one by one, and the
	 * whole map is cleared in onDestroy and onLowMemory.
	 */
	private Map<String, Bitmap> mBitmapCaches = new HashMap<String, Bitmap>();
	/**
	 * Result code sent with the chosen URL when this screen was started for a result.
	 */
	private static final int REQUEST_FINISH = 222;

	private boolean mIsEditMode = false;
	/**
	 * True when nothing is waiting for a result; a row tap then loads the URL itself instead of
	 * returning it.
	 */
	private boolean mIsFromMainActivity = false;
	/**
	 * Thumbnail edge in pixels used for sampled decoding; onCreate overwrites the 90 with 60dp
	 * converted to pixels.
	 */
	private int mThumbnailSize = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.capture_list_activity);

        mThumbnailSize = (int)HBLayoutUtil.convertDpToPixel(60, this);

        // The file is loaded before the list is fetched, so the rows reflect the saved captures.
        ScreenCaptureManager.getInstance().loadCaptureListFile(getApplicationContext());
        mListCaptureData = ScreenCaptureManager.getInstance().getCaptureDataList();
        
        if(mListCaptureData == null) 
        	mListCaptureData = new LinkedList<CaptureData>();
        
        // getCallingActivity is null unless the activity was started with startActivityForResult.
        if(getCallingActivity() == null)
        	mIsFromMainActivity = true;
        else
        	mIsFromMainActivity = false; 
        
        initLayout();
    }

    public void initLayout(){
    	mTxtHeader = (TextView)findViewById(R.id.capture_list_header);
    	mListView = (ListView)findViewById(R.id.capture_listview);
        mAdapterCaptureList = new CaptureListCustomAdapter(getApplicationContext(), R.layout.capture_list_row, mListCaptureData);
		mListView.setAdapter(mAdapterCaptureList);
		
    	/*** 액션바 설정 ***/
		getNaviBarTitle().setText(R.string.capture_list);
		getNaviIcon().setVisibility(View.VISIBLE);
		getNaviIcon().setImageResource(R.drawable.icon_title_bookmark);
		getNaviBarLeft().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		getNaviBarRight().setVisibility(View.VISIBLE);
		getNaviBarRight().setText(R.string.capture_titlebar_edit);
		getNaviBarRight().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Flipping the flag only redraws the rows; getView reads mIsEditMode to show or
				// hide each delete button.
				mIsEditMode = !mIsEditMode;
				mAdapterCaptureList.notifyDataSetChanged();
				if(mIsEditMode){
					getNaviBarRight().setText(R.string.capture_titlebar_complete);
			        getNaviBarTitle().setText(R.string.capture_list_edit);
					mTxtHeader.setText(R.string.capture_list);
				}
				else{
					getNaviBarRight().setText(R.string.capture_titlebar_edit);
			        getNaviBarTitle().setText(R.string.capture_list);
					// Deletions made while editing may have emptied the list, so the header and
					// edit button are re-evaluated on leaving edit mode.
					enableEditModeIfNeeded();
				}
			}
		});
		
		enableEditModeIfNeeded();
    }

    /**
     * Acts only outside edit mode, so the complete button stays visible while editing even after
     * the last row is deleted. With no captures it hides the edit button and shows the empty-list
     * header.
     */
    public void enableEditModeIfNeeded() {
		if(!mIsEditMode){
			if(mListCaptureData == null || mListCaptureData.size() == 0){
				getNaviBarRight().setVisibility(View.INVISIBLE);
				mTxtHeader.setText(R.string.capture_list_empty);
			}
			else{
				getNaviBarRight().setVisibility(View.VISIBLE);
				mTxtHeader.setText(R.string.capture_list);
			}
		}
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        // Redraws the rows each time the activity returns to the front.
        mAdapterCaptureList.notifyDataSetChanged();
    }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Writes the list back, including rows deleted on this screen.
        ScreenCaptureManager.getInstance().saveCaptureListFile(getApplicationContext());
        
        if(mBitmapCaches != null)
        	mBitmapCaches.clear();
    }
    
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
		if(mBitmapCaches != null)
			mBitmapCaches.clear();
	}
    
    /**
     * Serves a cached thumbnail when present. Otherwise it decodes the cache-dir file, sampled to
     * mThumbnailSize in RGB_565, and caches it only when decoding succeeds. Returns null for a
     * null entry or a missing file.
     */
    private Bitmap getThumnailBitmap(int iIndex){    
    	CaptureData tmpData = mListCaptureData.get(iIndex);
    	if(tmpData != null){
    		String fileName = tmpData.getFileName();
    		if(mBitmapCaches.containsKey(fileName))
    			return mBitmapCaches.get(fileName);

    		String strFilePath = getCacheDir() + "/" + fileName;    		
    		
            File pFile = new File(strFilePath);
            if(pFile.exists()){
            	Bitmap retBitmap = HBImageUtil.readImageWithSampling(strFilePath,  mThumbnailSize, mThumbnailSize, Bitmap.Config.RGB_565);
            	if(retBitmap != null)
            		mBitmapCaches.put(fileName, retBitmap);
            	return retBitmap;
            }
    	}
        
    	return null;
    	
    }
    
    /**
     * Removes the capture's image from the cache directory; a missing file is skipped and the
     * delete result is not checked.
     */
    private void deleteCaptureImage(String fileName){
        String path = getCacheDir() + "/" + fileName;
        File pFile = new File(path);
        if(pFile.exists())
        {
            pFile.delete();
        }
    }
    
    // adapter
    private class CaptureListCustomAdapter extends ArrayAdapter<CaptureData>{

    	public CaptureListCustomAdapter(Context context, int listViewResourceId, LinkedList<CaptureData>items) {
			super(context, listViewResourceId, items);
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;

			if (v == null) {
				LayoutInflater vi = getLayoutInflater();
				v = vi.inflate(R.layout.capture_list_row, null);
			}
	
			final CaptureData tmpData = mListCaptureData.get(position);
			
			ImageView img_Capture = (ImageView)v.findViewById(R.id.capture_img_list_row);
			if (img_Capture != null) {
				img_Capture.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent_detail = new Intent(getApplicationContext(), CaptureImgDetailActivity.class);
						// The detail screen receives the absolute path of the image in the cache
						// directory.
						intent_detail.putExtra("FILE_PATH", getCacheDir().getAbsolutePath() + "/" + tmpData.getFileName());							
						CaptureListActivity.this.startActivity(intent_detail);
					}
				});
				
				Bitmap bmpThumnail = getThumnailBitmap(position);
				if(bmpThumnail != null){
					img_Capture.setImageBitmap(bmpThumnail);
				}
			}

			TextView tv_Title = (TextView)v.findViewById(R.id.capture_tv_list_row_title);
			if (tv_Title != null) {
				tv_Title.setText(tmpData.getTitle());
			}
			
			TextView tv_Url = (TextView)v.findViewById(R.id.capture_tv_list_row_url);
			if (tv_Url != null) {
				tv_Url.setText(tmpData.getUrl());
			}
			
			ViewGroup layoutRow = (ViewGroup)v.findViewById(R.id.capture_layout_capture_list);
			layoutRow.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
		        	// When started for a result, the URL is returned under CAPTURE_URL with
		        	// REQUEST_FINISH; otherwise HbComponentManager loads it. Both paths close this
		        	// screen.
		        	if(!mIsFromMainActivity){
						Intent intent_msg = new Intent();
						intent_msg.putExtra("CAPTURE_URL", tmpData.getUrl());
						setResult(REQUEST_FINISH, intent_msg);
		        	}
		        	else{
		        		HbComponentManager.getInstance().loadUrl(tmpData.getUrl());
		        	}
					finish();
				}
			});

			ImageButton btnDelete = (ImageButton)v.findViewById(R.id.capture_btn_list_row_del);
			// The row's capture travels on the button tag so the click handler can find its file
			// name.
			btnDelete.setTag(tmpData);
			btnDelete.setOnClickListener(new View.OnClickListener()	{
				@Override
				public void onClick(View v){
					Object obj = v.getTag();
					if(obj != null && obj instanceof CaptureData){
						CaptureData selectedData = (CaptureData) obj;
						if(selectedData != null){
				        	LinkedList<CaptureData> list = ScreenCaptureManager.getInstance().getCaptureDataList();
							// Removal uses the position captured when the row was bound,
							// bounds-checked against the manager's current list before removing.
							if(list != null && position >= 0 && position < list.size()){
								ScreenCaptureManager.getInstance().getCaptureDataList().remove(position);
								deleteCaptureImage(selectedData.getFileName());
							}
						}
					}

					// Redraws whether or not anything was removed, so positions re-bind against
					// the shortened list.
					notifyDataSetChanged();
				}
			});
			
			if(mIsEditMode){
				btnDelete.setVisibility(View.VISIBLE);
			}
			else{
				btnDelete.setVisibility(View.GONE);
			}

			return v;
		}
	}
}
