/*
 * Shows a single-choice list in a dialog with a title, a wrapped description and one radio-style
 * row per string. Tapping a row only moves the selection and its icon. The listener learns the
 * chosen index only when the close button is pressed, after the dialog is dismissed. Optional
 * per-row tracking logs are attached to the rows when their count matches the number of items.
 */
package com.renvadex.subfragment.product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingData;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;

public class SpinnerDialog extends Dialog
{
	/**
	 * Set to currentIdx in the constructor and changed by onItemClick when a row is tapped.
	 */
	public int selectedIndex = 0;
	public ItemSelectListener listener;

	/**
	 * These icons are read while the constructor builds the rows and again by updateSelection, so
	 * changing them after construction affects only later selection updates.
	 */
	public int selectedIconRes = DrawableIds.radio_selected;
	public int unselectedIconRes = DrawableIds.radio_unselected;

	public SpinnerDialog(Context context, String title, String description, String[] items, int currentIdx, final ItemSelectListener itemSelectListener)
	{
		// Delegates with no tracking logs.
		this(context, title, description, items, null, currentIdx, itemSelectListener);
	}

	public SpinnerDialog(Context context, String title, String description, String[] items, TrackingLog[] trackingLogs, int currentIdx, final ItemSelectListener itemSelectListener)
	{
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);


		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setContentView(LayoutIds.spinner_dialog_v4);
		setCancelable(true);

		// item 길이가 개수와 같지 않을 경우 잘못된 추적태그 OR 태그가 않붙어야 하는 형태이다.
		if (trackingLogs != null && items != null && trackingLogs.length != items.length) {
			trackingLogs = null;
		}

		TextView titleView = (TextView) findViewById((ViewIds.title));
		titleView.setText(title);
		TextView descriptionView = (TextView) findViewById(ViewIds.description);
		descriptionView.setText(description);
		// The wrap width is 248dip converted to pixels, for example 496 at a density of 2.0.
		DisplayUtil.wrapText(descriptionView, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 248, context.getResources().getDisplayMetrics()));

		listener = itemSelectListener;
		selectedIndex = currentIdx;

		LinearLayout itemContainer = (LinearLayout) findViewById(ViewIds.item_container);
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				final int idx = i;
				View item = LayoutInflater.from(getContext()).inflate(LayoutIds.selector_view_popup_item, null, true);
				item.findViewById(ViewIds.divider).setVisibility(View.GONE);
				itemContainer.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				TextView itemView = (TextView) item.findViewById(ViewIds.popupselect1);

				itemView.setText(items[i]);
				itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				itemView.setTextColor(Color.parseColor("#666666"));
				itemView.setCompoundDrawablePadding(0);

				// A currentIdx outside 0 to length-1 leaves every row unselected, while
				// selectedIndex still holds that value.
				if (currentIdx == i) {
					item.setSelected(true);
					itemView.setCompoundDrawablesWithIntrinsicBounds(selectedIconRes, 0, 0, 0);
				} else {
					item.setSelected(false);
					itemView.setCompoundDrawablesWithIntrinsicBounds(unselectedIconRes, 0, 0,0 );
				}

				if (trackingLogs != null) {
					TrackingLog trackingLog = trackingLogs[i];
					if (trackingLog != null) {
						TrackingData.ofSource(trackingLog).attachTo(item.findViewById(ViewIds.popupselect1_layout));
					}
				}

				item.findViewById(ViewIds.popupselect1_layout).setOnClickListener(v -> onItemClick(idx, itemContainer, v));

				// The same handler is set once per row, so the last assignment wins. With null or
				// empty items, no close handler is set here.
				findViewById(ViewIds.close).setOnClickListener(v -> onCloseClick(itemSelectListener, v));
			}
		}
	}

	public final void onItemClick(final int idx, LinearLayout itemContainer, View v) {
		ClickTracker.onClick(v);
		try {
			// The listener is not called here; the choice is reported on close.
			selectedIndex = idx;
			updateSelection(itemContainer, idx);
		}
		catch (Exception ex) {
			AppLog.logThrowable(ex);
		}
	}

	public final void onCloseClick(final ItemSelectListener itemSelectListener, View v) {
		ClickTracker.onClick(v);
		try {
			// Dismiss runs first, so an exception from the listener is logged after the dialog is
			// already gone.
			SpinnerDialog.this.dismiss();
			itemSelectListener.onItemSelected(selectedIndex);
		}
		catch (Exception ex) {
			AppLog.logThrowable(ex);
		}
	}

	public void updateSelection(ViewGroup itemContainer, int selectedIndex) {
		// Child i is treated as row i. This holds when the container's children are exactly the
		// rows the constructor added, in order; children without popupselect1 are skipped.
		for (int i = 0, size = itemContainer.getChildCount(); i < size; i++) {
			TextView itemView = itemContainer.getChildAt(i).findViewById(ViewIds.popupselect1);
			if (itemView == null)
				continue;

			if (i == selectedIndex) {
				itemView.setSelected(true);
				itemView.setCompoundDrawablesWithIntrinsicBounds(selectedIconRes, 0, 0,0 );
			} else {
				itemView.setSelected(false);
				itemView.setCompoundDrawablesWithIntrinsicBounds(unselectedIconRes, 0, 0,0 );
			}
		}
	}


	public interface ItemSelectListener
	{
		void onItemSelected(int index);
	}
}
