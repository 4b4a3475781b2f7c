/*
 * Builds a cancellable dialog with no title bar that lists one selectable row per item string,
 * with a radio drawable marking the row at the default index. Each constructor inflates a row
 * layout per item into the item container and hides the first row's divider. Each row's click logs
 * a click, dismisses the dialog, then passes the row's index to the ItemSelectListener. The first
 * constructor also shows per-row new marks and optional description panels, and builds tracking
 * IDs from infoArray. The second picks a layout and drawable set by SelectorDialogType and
 * attaches prebuilt TrackingLog data to rows.
 */
package com.renvadex.subfragment.product;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingData;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectorDialog extends Dialog {
	
	/**
	 * Both constructors set this, but row clicks call the constructor's listener parameter, not
	 * this field: the parameter shadows the field inside the anonymous class, and the second
	 * constructor passes it to onItemClicked. Reassigning the field later does not change which
	 * listener fires.
	 */
	public ItemSelectListener listener;
	
	/**
	 * Receives the zero-based position of the clicked row in the items array, called only after
	 * dismiss() has been called.
	 */
	public interface ItemSelectListener{
		void onSelected(int index);
	}
	
	/**
	 * items must be non-null, and newMarks and infos, when non-null, need at least items.length
	 * entries because they are indexed by the same loop position.
	 */
	public SelectorDialog(Context context, String title, String[] items, int defaultSelectIndex, String[] newMarks, JSONObject[] infos, String sortCode, JSONArray infoArray, ItemSelectListener listener ) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        setContentView(LayoutIds.spinner_dialog);
        setCancelable(true);
        
        findViewById(ViewIds.close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Logs the close click with sortCode before dismissing.
				ClickTracker.sendClickLog(view, new TrackingLog(sortCode));
				try {
					dismiss();
				} catch (Exception e) {
					Logger.logThrowable(e);
				}
				
			}
		});
        
        ((TextView)findViewById(ViewIds.title)).setText(title);
        
        this.listener = listener;
        
        LinearLayout scrollLayout = (LinearLayout)findViewById(ViewIds.item_container);
        for (int i=0; i<items.length; i++) {
        	// With a null root the attach flag has no effect, so the row is returned unattached
        	// and addView below supplies its layout params.
        	View child = LayoutInflater.from(getContext()).inflate(LayoutIds.selector_view_popup_item, null, true);
        	TextView text = (TextView) child.findViewById(ViewIds.popupselect1);
        	text.setText(items[i]);
        	
        	scrollLayout.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        	if (i == 0) {
        		child.findViewById(ViewIds.divider).setVisibility(View.GONE);
        	}
        	
        	// Any letter case of "Y" shows the new mark; any other value, including a null entry,
        	// hides it.
        	if( newMarks != null && "Y".equalsIgnoreCase(newMarks[i]) ) {
        		child.findViewById(ViewIds.popupselect1new).setVisibility(View.VISIBLE);
        	}else {
        		child.findViewById(ViewIds.popupselect1new).setVisibility(View.GONE);
        	}
        	
			// set selection state
        	if (defaultSelectIndex == i) {
        		// Only the row whose index equals defaultSelectIndex gets the on drawable; an
        		// out-of-range value such as -1 leaves every row showing the off drawable.
        		child.setSelected(true);
        		text.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.radio_on, 0, 0, 0);
        	}else {
        		child.setSelected(false);
        		text.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.radio_off, 0, 0, 0);
        	}
        	
        	// The click listener needs an effectively final copy of the loop position.
        	final int index = i;
        	child.findViewById(ViewIds.popupselect1_layout).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					try {
						
						// optJSONObject returns null when the index is out of range or the entry
						// is not an object.
						JSONObject jsonOptionInfo = infoArray.optJSONObject(index);
						
						// Only the two title literals produce a click log; any other title goes
						// straight to dismiss and the callback.
						if ("상품".equals(title)) {
							String trackingId = "click.prdtypefilter.option";
							if (jsonOptionInfo.has("logData")) {
								try {
									String area = jsonOptionInfo.optJSONObject("logData").optString("area", "unknown");
									String label = jsonOptionInfo.optJSONObject("logData").optString("label", "unknown");
									// For logData {area:"a", label:"b"} this gives "click.a.b"; a
									// missing key contributes "unknown".
									trackingId = "click." + area+ "." +label;
								} catch (Exception e) {
									Logger.logThrowable(e);
								}
							}
							String item = items[index];
							// Cuts the text at the first '(' so a suffix cannot affect the prefix
							// match, e.g. "X(12)" becomes "X".
							int pos = item.indexOf('(');
							if (pos >= 0) {
								item = item.substring(0, pos);
							}
							
							// An item matching none of the four prefixes is logged with an empty
							// button name.
							String buttonName = "";
							if (item.startsWith("전체")) {
								buttonName = "ALL";
							}else if (item.startsWith("백화점")) {
								buttonName = "DEPT";
							}else if (item.startsWith("브랜드")) {
								buttonName = "BRAND";
							}else if (item.startsWith("쇼킹딜")) {
								buttonName = "DEAL";
							}
							ClickTracker.sendClickLog(view, new TrackingLog(trackingId, Log20BodyField.BTN_NAME, buttonName));
						}else if ("정렬".equals(title)) {
							String trackingId = "click.sort.option";

							if(jsonOptionInfo.has("logData")){
								try{
									JSONObject jsonLogData = jsonOptionInfo.optJSONObject("logData");
									if(jsonLogData != null){
										String area = jsonLogData.optString("area", "unknown");
										String label = jsonLogData.optString("label", "unknown");
										trackingId = "click." + area+ "." +label;
									}
								}catch (Exception e) {
									Logger.logThrowable(e);
								}
							}
							// optString returns "" when sortCd is absent, so the sort type field
							// is then empty.
							ClickTracker.sendClickLog(view, new TrackingLog(trackingId, Log20BodyField.BTN_NAME, items[index], Log20BodyField.SEARCH_SORT_TYPE, jsonOptionInfo.optString("sortCd")));
						}
					} catch (Exception e) {
						Logger.logThrowable(e);
					}
					
					// Dismiss runs before the callback, so the listener sees the dialog already
					// closed; an exception from either is logged.
					try {
						dismiss();
						listener.onSelected(index);
					} catch (Exception e) {
						Logger.logThrowable(e);
					}

				}
			});
        	
        	
        	if (infos != null && infos[i] != null) {
        		
        		
        		LinearLayout layDesc = (LinearLayout)child.findViewById(ViewIds.popupselect2desc);
        		View btnLayDesc = child.findViewById(ViewIds.popupselect1descbtn);
        		
        		String type = infos[i].optString("type");
        		// optString gives "" for a missing type, which falls to the else branch. For
        		// "question" and "info" the panel keeps whatever visibility the layout gives it
        		// until the button toggles it.
        		if (type.equals("alwaysShow")) {
        			btnLayDesc.setVisibility(View.GONE);
        			layDesc.setVisibility(View.VISIBLE);
        		}else if (type.equals("question")) {
        			btnLayDesc.setVisibility(View.VISIBLE);
        			btnLayDesc.findViewById(ViewIds.question).setVisibility(View.VISIBLE);
        			btnLayDesc.findViewById(ViewIds.info).setVisibility(View.GONE);
        		}else if (type.equals("info")) {
        			btnLayDesc.setVisibility(View.VISIBLE);
        			btnLayDesc.findViewById(ViewIds.question).setVisibility(View.GONE);
        			btnLayDesc.findViewById(ViewIds.info).setVisibility(View.VISIBLE);
        		}else {
        			btnLayDesc.setVisibility(View.GONE);
        			layDesc.setVisibility(View.GONE);
        		}
        		
            	TextView tvDesc = (TextView)layDesc.findViewById(ViewIds.text);
            	tvDesc.setText(infos[i].optString("text"));
            	
            	// The button toggles the description panel between VISIBLE and GONE.
            	child.findViewById(ViewIds.popupselect1descbtn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (layDesc.getVisibility() != View.VISIBLE) {
							layDesc.setVisibility(View.VISIBLE);
						}else {
							layDesc.setVisibility(View.GONE);
						}
					}
				});
        		
        	}
        	
        }
		
	}
	
	public enum SelectorDialogType {
		NONE,
		VERSION_THREE
	}
	
	/**
	 * items may be null, leaving an empty list; the row click logs via the view itself rather than
	 * a TrackingLog built here.
	 */
	public SelectorDialog(Context context, String title, String[] items, TrackingLog[] itemTrackingLog,
						  int defaultSelectIndex, SelectorDialogType type, ItemSelectListener listener ) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        int spinnerDialogId = LayoutIds.spinner_dialog;
        int radioOnId = DrawableIds.radio_on;
        int radioOffId = DrawableIds.radio_off;
        // A null type or NONE keeps the default layout and radio drawables.
        if (type == SelectorDialogType.VERSION_THREE) {
			spinnerDialogId = LayoutIds.spinner_dialog_v3;
			radioOnId = DrawableIds.radio_selected;
			radioOffId = DrawableIds.radio_unselected;
        }
        setContentView(spinnerDialogId);
        // The chosen layout may lack a close view, so the listener is only set when one is found.
        if (findViewById(ViewIds.close) != null) {
			findViewById(ViewIds.close).setOnClickListener(this::onCloseClicked);
        }
        setCancelable(true);

        // Mismatched lengths drop all tracking logs rather than attaching them to the wrong rows.
        if (itemTrackingLog != null && items != null && itemTrackingLog.length != items.length) {
        	itemTrackingLog = null;
		}
        
        ((TextView)findViewById(ViewIds.title)).setText(title);
        
        this.listener = listener;
        
        LinearLayout scrollLayout = (LinearLayout)findViewById(ViewIds.item_container);
		if (items != null) {
			for (int i=0; i<items.length; i++) {
				View child = LayoutInflater.from(getContext()).inflate(LayoutIds.selector_view_popup_item, null, true);
				scrollLayout.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				TextView text = (TextView) child.findViewById(ViewIds.popupselect1);
				text.setText(items[i]);

				if (i == 0) {
					child.findViewById(ViewIds.divider).setVisibility(View.GONE);
				}

				// set selection state
				if (defaultSelectIndex == i) {
					child.setSelected(true);
					text.setCompoundDrawablesWithIntrinsicBounds(radioOnId, 0, 0, 0);
				} else {
					child.setSelected(false);
					text.setCompoundDrawablesWithIntrinsicBounds(radioOffId, 0, 0, 0);
				}

				if (itemTrackingLog != null) {
					TrackingLog itemTrackinglog = itemTrackingLog[i];
					if (itemTrackinglog != null) {
						// Null entries are skipped, so only some rows can carry tracking data.
						TrackingData.ofSource(itemTrackinglog).attachTo(child.findViewById(ViewIds.popupselect1_layout));
					}
				}

				final int index = i;
				child.findViewById(ViewIds.popupselect1_layout).setOnClickListener(view -> onItemClicked(listener, index, view));
			}
		}
	}
	
	/////////////// event handlers ///////////////
	public final void onCloseClicked(View view) {
		// Dismiss is wrapped so a failure is logged instead of escaping the click handler.
		ClickTracker.sendViewClickLog(view);
		try {
			dismiss();
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
	}
	
	public final void onItemClicked(ItemSelectListener listener, int index, View view) {
		ClickTracker.sendViewClickLog(view);

		try {
			dismiss();
			// The listener is called only if dismiss() did not throw.
			listener.onSelected(index);
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
	}

}
