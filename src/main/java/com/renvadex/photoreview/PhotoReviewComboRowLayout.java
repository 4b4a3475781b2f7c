/*
 * Shows one labelled spinner row bound to a PhotoReviewComboBoxData. initLayout copies the data's
 * item titles, adds the hint text as an extra last entry and selects that entry, so the row first
 * shows the hint. The adapter reports one fewer entry than the list holds, which keeps the hint
 * out of the drop-down choices. Each selection is written straight back into the data object as a
 * raw position, and the data translates the hint position when it is read. initLayout must be
 * called before the spinner can report a selection, since onItemSelected writes to mData.
 */
package com.renvadex.photoreview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvadex.R;

import java.util.ArrayList;


public class PhotoReviewComboRowLayout extends LinearLayout implements AdapterView.OnItemSelectedListener{
	
	private static final String TAG = "11st-PhotoReviewComboRowLayout";
	
	private Context mContext;
	
	private View mViewRoot;
	private TextView mTextViewTitle;
	private Spinner mSpinner;
	
	private ArrayList<String> mListSpinnerItem;
	private SpinnerAdapter mSpinnerAdapter;
	
	private PhotoReviewComboBoxData mData;
		
	private int mSelectIndexSpinner = -1; 

	public int getSelectedIndexSpinner(){
		return mSelectIndexSpinner;
	}
	
	public PhotoReviewComboRowLayout(Context context) {
		super(context);
		mContext = context;
		
		// With this layout given as root, the row's views are attached as children of this
		// LinearLayout.
		mViewRoot = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.photoreview_layout_photoreview_combo_row_item, this);
		
		LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Sets a 10dp gap below each row, converted to pixels for the screen's density.
        linearLayoutParam.bottomMargin = (int) PhotoReviewUtils.convertDpToPixel(mContext, 10);
        
		setLayoutParams(linearLayoutParam);
		
		mListSpinnerItem = new ArrayList<String>();
		
        mTextViewTitle = (TextView) mViewRoot.findViewById(R.id.tv_comboitem_title);
        mSpinner = (Spinner) mViewRoot.findViewById(R.id.spinner_comboitem);
		mSpinner.setOnItemSelectedListener(this);		
		mSpinner.setOnTouchListener(typeSpinnerTouchListener);
	}
	
	public void setTitle(String title) {
		mTextViewTitle.setText(title);
	}

	private void setSpinner(ArrayList<String> listItem, String lastTitle) {
		mListSpinnerItem = listItem;
		// The hint is appended directly to the list passed in, which initLayout takes from the
		// data's reused title list.
		mListSpinnerItem.add(lastTitle);
		mSpinnerAdapter = new SpinnerAdapter();
		mSpinner.setAdapter(mSpinnerAdapter);
	}

	public void initLayout(PhotoReviewComboBoxData data) {
		mData = data;
		// Clears any earlier choice before the spinner is rebound.
		mData.setSelectedIndex(-1);
		mTextViewTitle.setText(mData.getTitle());
		setSpinner(mData.getItemTitleList(), data.getHintText());
		// Selects the hint entry. With 3 items, the list holds 4 entries, so this is position 3,
		// which the data reads back as -1.
		mSpinner.setSelection(mListSpinnerItem.size() - 1);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Stores the position unchanged, including the hint position.
		mData.setSelectedIndex(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	// Spinner Adapter
	private class SpinnerAdapter extends BaseAdapter {
		
		private LayoutInflater mInflater;
		private TextView mTextView;
		
		// the last entry is the hint text, which is left out of the list
		@Override
		public int getCount() {
			return mListSpinnerItem.size() - 1;
		}

		@Override
		public Object getItem(int position) {
			return mListSpinnerItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
						
			// The inflater stored here is reused by getDropDownView.
			if (convertView == null) {		
				mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = mInflater.inflate(R.layout.photoreview_row_spinner, null);
			}
			
			mTextView = (TextView) convertView.findViewById(R.id.tv_photoreview_spinnerTarget);
			// Reads from the full list, so the hint position, which is past getCount, can still be
			// shown as the selected text.
			mTextView.setText(mListSpinnerItem.get(position));
			
			return convertView;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			
			if (convertView == null) {
				convertView = mInflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
			}
			
			mTextView = (TextView) convertView.findViewById(android.R.id.text1);
			mTextView.setText(mListSpinnerItem.get(position));

			return convertView;
		}
				
	}
	
	private OnTouchListener typeSpinnerTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			// Returning false leaves the touch to the spinner's own handling.
			return false;
		}
	};
}
