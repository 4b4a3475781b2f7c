/*
 * Shows a list of selectable tour flight schedules inside a frame, built from the JSON passed to
 * setData. Each entry of the selected tour list becomes an inflated row showing airline, dates,
 * seats, prices and discount. Taps on a row or on the close button are reported to the callback
 * set with setDialogCallback, and they do nothing while it is null. A missing or empty list shows
 * a no-data cell instead.
 */
package com.renvadex.subfragment.product.tour;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.view.GlideImageView;

import com.renvadex.util.Logger;

import m1.PriceFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

import com.renvadex.tracker.ClickTracker;

import y7.StatusIconBinder;

public class TourScheduleView extends FrameLayout implements TourScheduleDialog.ScheduleViewListener {
	/**
	 * Receives close and selection events; it may be null, in which case taps are ignored.
	 */
	TourScheduleDialog.ScheduleCallback dialogCallback;
	
	public TourScheduleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TourScheduleView(Context context) {
		super(context);
		initView(context);
	}

	public void setDialogCallback(TourScheduleDialog.ScheduleCallback callback) {
		this.dialogCallback = callback;
	}

	public void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.tour_schedule, null);
		this.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public void setData(JSONObject result30part) {
		bindTourList(result30part);
	}
	
	private void bindTourList(JSONObject result30part) {
		findViewById(R.id.btn_title_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				if (dialogCallback!=null) {
					dialogCallback.onClose();
				}
			}
		});
		
		LinearLayout step2Part30Container = (LinearLayout) findViewById(R.id.Step2Part30Container);
		// The container is cleared first, so calling setData again replaces the rows instead of
		// appending to them.
		step2Part30Container.removeAllViews();
		JSONArray selectedStep2TourJsonList = result30part.optJSONArray("SELECTED_STEP2_TOUR_JSON_LIST");
		if(selectedStep2TourJsonList != null && selectedStep2TourJsonList.length() != 0) {
			for(int i = 0; i < selectedStep2TourJsonList.length(); i++) {
				JSONObject tourItemParent = selectedStep2TourJsonList.optJSONObject(i);
				final JSONObject tourItem = tourItemParent.optJSONObject("tourItem");

				LayoutInflater inflater = LayoutInflater.from(getContext());
				View tourListItem = inflater.inflate(R.layout.tour_step_step2_air, null);

				StatusIconBinder.bindStatusIcons(tourItem.optJSONArray("rsvStatIcon"), tourListItem);

				String title = tourItem.optString("dprtAirlineNmText");
				((TextView) tourListItem.findViewById(R.id.title)).setText(title);
				GlideImageView imageView = (GlideImageView) tourListItem.findViewById(R.id.airlineIcon);
				imageView.setNoneDefaultImage(true);
				// The icon URL is applied and the view shown only when the key exists with
				// non-empty text; otherwise the image view keeps its layout visibility.
				if(tourItem.has("dprtAirlineIcon") && !"".equals(tourItem.optString("dprtAirlineIcon"))) {
					imageView.setImageUrl(tourItem.optString("dprtAirlineIcon"));
					imageView.setVisibility(VISIBLE);
				}
				((TextView) tourListItem.findViewById(R.id.tourDays)).setText(tourItem.optString("tourDays", ""));
				((TextView) tourListItem.findViewById(R.id.start)).setText("출발 " + tourItem.optString("dprtBgnDy") + " " + tourItem.optString("dprtBgnTime"));
				((TextView) tourListItem.findViewById(R.id.end)).setText("도착 " + tourItem.optString("arrvEndDy") + " " + tourItem.optString("arrvEndTime"));
				((TextView) tourListItem.findViewById(R.id.seat)).setText(tourItem.optString("remainSeatqty") + "석");

				long selPrc = tourItem.optLong("selPrc", 0L);
				long finalPrc = tourItem.optLong("finalPrc", 0L);

				// The sale price column appears only when it differs from the final price: selPrc
				// 120000 and finalPrc 99000 show both, while equal values hide it, including when
				// both keys are missing and default to 0.
				if(selPrc != finalPrc) {
					tourListItem.findViewById(R.id.price).setVisibility(VISIBLE);
					tourListItem.findViewById(R.id.price_won).setVisibility(VISIBLE);
					if(selPrc > 0) {
						// 판매가격
						((TextView) tourListItem.findViewById(R.id.price)).setText(PriceFormatter.format(String.valueOf(selPrc)));
					}
					else{
						((TextView) tourListItem.findViewById(R.id.price)).setText(" - ");
					}

				} else {
					tourListItem.findViewById(R.id.price).setVisibility(GONE);
					tourListItem.findViewById(R.id.price_won).setVisibility(GONE);
					// 판매가격
					((TextView) tourListItem.findViewById(R.id.price)).setText(" - ");
				}
				// The final price is always written; zero or a negative value prints a dash
				// instead of a formatted amount.
				if(finalPrc > 0) {
					((TextView) tourListItem.findViewById(R.id.dscPrice)).setText(PriceFormatter.format(String.valueOf(finalPrc)));
				}
				else{
					((TextView) tourListItem.findViewById(R.id.dscPrice)).setText(" - ");
				}

				TextView couponDscRtText = (TextView) tourListItem.findViewById(R.id.couponDscRt);
				int discountRate = tourItem.optInt("discountRate", 0);
				// The discount wrapper appears only for a positive rate, whose number is shown
				// unformatted; a rate of 0 or a missing key hides it.
				if(discountRate > 0) {
					tourListItem.findViewById(R.id.couponDscWrap).setVisibility(VISIBLE);
					couponDscRtText.setText(""+discountRate);
				} else {
					tourListItem.findViewById(R.id.couponDscWrap).setVisibility(GONE);
					couponDscRtText.setText("");
				}

				// tourItem is final, so the listener captures this row's own data; selection
				// passes it with true, and callback exceptions are logged rather than propagated.
				tourListItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						ClickTracker.trackClick(view);

						try {
							if(dialogCallback!=null) {
								dialogCallback.onItemSelected(tourItem, true);
							}
						} catch (Exception ex) {
							Logger.logException("TourScheduleView", ex);
						}
					}
				});

				step2Part30Container.addView(tourListItem);
			}
		}
		else{
			// The placeholder cell takes the place of the rows when the array is absent or empty.
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View cell = inflater.inflate(R.layout.cell_no_data, null);
			step2Part30Container.addView(cell);
		}
	}

	/**
	 * Called through the dialog listener interface; it has the same effect as the close button,
	 * minus the click tracking.
	 */
	@Override
	public void close() {
		if(dialogCallback!=null) {
			dialogCallback.onClose();
		}
	}
}
