/*
 * Shows a modal progress window listing step names with the current step in bold, plus a progress
 * bar and a count text. construct builds one TextView per step from a PhotoReviewProgressData.
 * nextStep then advances that same data object and re-bolds the matching label, while
 * updateProgres sets the bar and the text. The cancel button is hidden when no cancel listener is
 * given; otherwise it cancels the dialog.
 */
package com.renvadex.review.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvadex.photoreviewlibrary.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoReviewProgressDialog extends Dialog {
	List<TextView> progressNameTextView = new ArrayList<TextView>();
	PhotoReviewProgressData data;
	public PhotoReviewProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		// The dialog is built non-cancelable whatever cancelable says, so the back key does not
		// cancel it; only the button below calls cancel.
		super(context, false, cancelListener);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photoreview_progress_dialog);
		
		if(cancelListener == null) {
			this.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		}
		
		this.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PhotoReviewProgressDialog.this.cancel();
			}
		});
	}
	
	public void construct(PhotoReviewProgressData data){
		LinearLayout textContainer = (LinearLayout)this.findViewById(R.id.textContainer);
		progressNameTextView.clear();
		this.data = data;
		for ( int i=0; i<data.progressName.size(); i++) {
			TextView tv = new TextView(getContext());
			tv.setText(data.progressName.get(i));
			tv.setTextColor(Color.parseColor("#000000"));
			// The first label starts bold, matching the index 0 of fresh data.
			if(i==0){
				tv.setTypeface(null,Typeface.BOLD);
			}
			tv.setMaxLines(2);
			textContainer.addView(tv,new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.MATCH_PARENT,
	                LinearLayout.LayoutParams.WRAP_CONTENT));
			progressNameTextView.add(tv);
		}
	}
	
	public void nextStep(){
		if(data != null) {
			// For example, with three steps at index 0, one call sets index 1 and bolds the second
			// label. Past the last step no label is bold.
			data.selectedProgressIndex++;
			data.selectedProgressPercent = 0;
			
			for ( int i=0; i<progressNameTextView.size(); i++) {
				if(data.selectedProgressIndex == i) {
					progressNameTextView.get(i).setTypeface(null, Typeface.BOLD);
				} else {
					progressNameTextView.get(i).setTypeface(null, Typeface.NORMAL);
				}
			}
		}
	}
	
	/**
	 * Both views are looked up on every call, so this works any time after the constructor has set
	 * the content view.
	 */
	public void updateProgres(int progress, String textCount){
		ProgressBar progressBar = (ProgressBar)this.findViewById(R.id.progress);
		progressBar.setProgress(progress);
		TextView progressTextCount = (TextView)this.findViewById(R.id.progressTextCount);
		progressTextCount.setText(textCount);
	}
	
	public void setData(PhotoReviewProgressData data){
		this.data = data;
	}
	
	public PhotoReviewProgressData getData(){
		return this.data;
	}
}
