/*
 * Lays out the adapter's views in a single horizontal row. The row is rebuilt in full whenever the
 * adapter is set or reports a change.
 */
package skt.tmall.mobile.photoreview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows the views of its adapter side by side in one row, and shows them again when the data changes.
 */
public class PhotoReviewHorizontalListView extends LinearLayout {
	private ListAdapter mAdapter;
	/**
	 * Rebuilds the whole row on each change the adapter reports.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public PhotoReviewHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the old adapter first, so its changes no longer rebuild this row.
		if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (adapter != null) adapter.registerDataSetObserver(mObserver);
		fill();
	}

	private void fill() {
		removeAllViews();
		for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
			// Each view is built fresh with no convertView. Width 0 with weight 1 splits the width
			// equally: four items get a quarter each.
			addView(mAdapter.getView(i, null, this), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}
}
