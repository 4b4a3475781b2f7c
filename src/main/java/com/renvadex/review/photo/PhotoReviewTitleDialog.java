/*
 * Shows a list of strings in a dialog and reports the tapped entry's position and text through
 * OnTitleCallback, then dismisses itself. The list is bound in onCreate, so its contents are read
 * when the dialog is first created.
 */
package com.renvadex.review.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvadex.photoreviewlibrary.R;

import java.util.List;

public class PhotoReviewTitleDialog extends Dialog implements AdapterView.OnItemClickListener, DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
	private static final String TAG = "11st-PhotoReviewTitleDialog";

	private ArrayAdapter<String> mListAdapter;

	private List<String> list;
	private ListView mListViewTitle;
	private Context mContext;
	private OnTitleCallback mTitleCallback;

	public interface OnTitleCallback {
		void onSelectedTitle(int position, String title);
	}

	public PhotoReviewTitleDialog(Context context, List<String> list) {

		super(context);
		mContext = context;
		this.list = list;
	}

	/**
	 * This must be set before the user can tap an item, because onItemClick calls it without a
	 * null check.
	 */
	public void setOnTitleCallback(OnTitleCallback callback) {
		mTitleCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photoreview_dialog_review_title);
		mListViewTitle = (ListView) findViewById(R.id.listview_review_title);
		mListViewTitle.setOnItemClickListener(this);
		mListAdapter = new ArrayAdapter<String>(mContext,R.layout.photoreview_listview_text_row, list);
		mListViewTitle.setAdapter(mListAdapter);
		mListViewTitle.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter wraps this same list, so a row position indexes straight into list.
		if(position > -1) {
			mTitleCallback.onSelectedTitle(position, list.get(position));
			dismiss();
		}
	}

	/**
	 * These two listeners do nothing and are not registered on the dialog anywhere in this class.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
	}
}
