/*
 * Builds one tab cell in code: a rounded outline layer that holds a hidden row of edit graphics (a
 * left cap, a stretching dotted middle and a right cap), with a centered title and an optional NEW
 * badge drawn above it. An integer state, set by setActive, setEditingState, setInactive,
 * setDimmed or resetState, is combined with the view's selected flag. updateAppearance turns that
 * combination into colors, typeface, backgrounds and edit-row visibility, and each state setter
 * and setSelected call it last. The cell's place inside a FrameLayout parent is its left and top
 * margins, set at once by setMargins or animated by animateTo.
 */
package com.renvadex.subfragment.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.common.animation.MarginAnimator;

import java.util.concurrent.atomic.AtomicInteger;

public class TabOrderNewViewItem extends FrameLayout {

	/**
	 * Holds the title and badge; it is added after the border layer and then brought to front, so
	 * it paints on top.
	 */
	RelativeLayout itemLayout = null;
	TextView titleView = null;
	TextView newBadge = null;
	LinearLayout borderLayout = null;
	LinearLayout editButtons = null;
	/**
	 * 0 reset, 1 active, 2 editing, 3 inactive, 4 dimmed, as set by the matching methods;
	 * updateAppearance applies it after the selection styling.
	 */
	int state = 0;
	
	public TabOrderNewViewItem(Context context) {
		super(context);
		initView(context);
	}
	
	public TabOrderNewViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}	
	
	/**
	 * Static, so every instance in the process draws ids from one shared sequence.
	 */
	private static final AtomicInteger viewIdCounter = new AtomicInteger(1);
	/**
	 * Lock-free: reads the counter, computes the next value and retries until compareAndSet wins,
	 * so two threads never get the same id between rollovers. It returns the value read, so a
	 * counter at 0xFFFFFF returns 0xFFFFFF and stores 1.
	 */
	public static int generateViewId() {
	    for (;;) {
	        final int viewId = viewIdCounter.get();
	        int newValue = viewId + 1;
	        if (newValue > 0xFFFFFF) { newValue = 1; } // Roll over to 1, not 0.
	        if (viewIdCounter.compareAndSet(viewId, newValue)) {
	            return viewId;
	        }
	    }
	}	
	
	/**
	 * Both constructors call this. The border layer is added first and the item layout second, so
	 * the title paints over the outline and the edit row.
	 */
	public void initView(Context context) {
		itemLayout = new RelativeLayout(context);
		titleView = new TextView(context);
		newBadge = new TextView(context);
		borderLayout = new LinearLayout(context);
		editButtons = new LinearLayout(context);
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Mobile11stApplication.tabItemHeight, Gravity.TOP|Gravity.LEFT);
		this.addView(borderLayout, layoutParams);
		
		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Mobile11stApplication.tabItemHeight);
		borderLayout.addView(editButtons, layoutParams2);
		
		editButtons.setOrientation(LinearLayout.HORIZONTAL);
		View leftButton = new View(context);
		leftButton.setBackgroundResource(R.drawable.linebutton_edit_left);
		View rightButton = new View(context);
		rightButton.setBackgroundResource(R.drawable.linebutton_edit_right);
		View bgButton = new View(context);
		bgButton.setBackgroundResource(R.drawable.linebutton_edit_bg_dot);
		// Weight 1 lets the dotted middle take whatever width the two fixed-width caps leave.
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Mobile11stApplication.tabItemHeight);
		lp2.weight = 1f; 
		editButtons.addView(leftButton, new LinearLayout.LayoutParams(Mobile11stApplication.editButtonWidth, Mobile11stApplication.tabItemHeight));
		editButtons.addView(bgButton, lp2);
		editButtons.addView(rightButton, new LinearLayout.LayoutParams(Mobile11stApplication.editButtonWidth, Mobile11stApplication.tabItemHeight));
		editButtons.setVisibility(GONE);
		
		itemLayout.addView(titleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		
		// The badge's RIGHT_OF rule needs a real id on the title, so the id is assigned before the
		// rule is added.
		titleView.setId(generateViewId());
		RelativeLayout.LayoutParams newBadgeLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		newBadgeLp.addRule(RelativeLayout.RIGHT_OF, titleView.getId());
		newBadgeLp.setMargins(Mobile11stApplication.dividerSize, Mobile11stApplication.badgeTopMargin, 0, 0);
		newBadge.setLayoutParams(newBadgeLp);
		itemLayout.addView(newBadge);
		newBadge.setText("NEW");
		newBadge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
		newBadge.setTextColor(Color.parseColor("#f43142"));
		newBadge.setVisibility(GONE);
		
		this.addView(itemLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Mobile11stApplication.tabItemHeight));
		itemLayout.setGravity(Gravity.CENTER);
		// States 1 to 4 clear this background; state 0 in updateAppearance leaves it as it is.
		itemLayout.setBackgroundResource(R.drawable.border_color_e7e7e7_r100);
		itemLayout.bringToFront();
		
		this.resetState();
	}
	
	/**
	 * Unlike resetState and setInactive, this leaves the edit row visible, and state 4 in
	 * updateAppearance never hides it.
	 */
	public void setDimmed() {
		this.state = 4;
		
		editButtons.setVisibility(View.VISIBLE);
		
		updateAppearance();
	}
	
	public void setActive() {
		this.state = 1;
		
		updateAppearance();
	}
	
	public void resetState() {
		this.state = 0;
		borderLayout.setBackgroundResource(0);
		editButtons.setVisibility(GONE);
		
		updateAppearance();
	}

	/**
	 * Shows the edit row and drops the item outline; updateAppearance then clears the border layer
	 * too, so only the edit graphics remain.
	 */
	public void setEditingState() {
		this.state = 2;
		editButtons.setVisibility(View.VISIBLE);
		itemLayout.setBackgroundResource(0);
		
		updateAppearance();
	}

	/**
	 * Expects the view to sit in a FrameLayout so its params cast to FrameLayout.LayoutParams; the
	 * same holds for getMarginY and setMargins.
	 */
	public int getMarginX() {
		return ((FrameLayout.LayoutParams)this.getLayoutParams()).leftMargin;
	}

	public int getMarginY() {
		return ((FrameLayout.LayoutParams)this.getLayoutParams()).topMargin;
	}

	public void setNewVisibility(boolean visible) {
		this.newBadge.setVisibility(visible ? View.VISIBLE : GONE);
	}

	/**
	 * Re-runs updateAppearance so colors and border follow the framework's selected flag without a
	 * separate call.
	 */
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		
		updateAppearance();
	}

	/**
	 * Two passes: the selected flag first sets text color, typeface and border, then the state
	 * overrides part of that, and state 0 overrides nothing. For example, a selected item in state
	 * 1 ends with the default color and typeface and the state 1 border, while in state 3 it keeps
	 * the bold typeface and gets the state 3 text color.
	 */
	private void updateAppearance() {
		if (this.isSelected()) {
			titleView.setTextColor(Color.parseColor("#f43142"));
			titleView.setTypeface(null, Typeface.BOLD);
			newBadge.setTextColor(Color.parseColor("#f43142"));
			borderLayout.setBackgroundResource(R.drawable.border_color_f43142_r100);
		} else {
			titleView.setTextColor(Color.parseColor("#111111"));
			titleView.setTypeface(Typeface.DEFAULT);
			newBadge.setTextColor(Color.parseColor("#f43142"));
			borderLayout.setBackgroundResource(R.drawable.border_color_e7e7e7_r100);
		}
		
		if (state==1) {
			titleView.setTextColor(Color.parseColor("#111111"));
			titleView.setTypeface(Typeface.DEFAULT);
			newBadge.setTextColor(Color.parseColor("#111111"));
			itemLayout.setBackgroundResource(0);
			editButtons.setVisibility(GONE);
			borderLayout.setBackgroundResource(R.drawable.border_color_333333_f2ffffff_r100);
		} else if (state==2) {
			titleView.setTextColor(Color.parseColor("#111111"));
			titleView.setTypeface(Typeface.DEFAULT);
			newBadge.setTextColor(Color.parseColor("#111111"));
			itemLayout.setBackgroundResource(0);
			borderLayout.setBackgroundResource(0);
		} else if (state==3) {
			titleView.setTextColor(Color.parseColor("#cccccc"));
			newBadge.setTextColor(Color.parseColor("#111111"));
			itemLayout.setBackgroundResource(0);
			borderLayout.setBackgroundResource(R.drawable.border_color_e7e7e7_r100);
		} else if (state==4) {
			titleView.setTextColor(Color.parseColor("#cccccc"));
			newBadge.setTextColor(Color.parseColor("#111111"));
			itemLayout.setBackgroundResource(0);
			borderLayout.setBackgroundResource(0);
		}
	}
	
	public void setText(String text){
		titleView.setText(text);
	}
	
	/**
	 * Changing the params in place does not trigger a layout by itself; requestLayout applies the
	 * new margins on the next pass.
	 */
	public void setMargins(int x, int y) {
		((FrameLayout.LayoutParams)this.getLayoutParams()).leftMargin = x;
		((FrameLayout.LayoutParams)this.getLayoutParams()).topMargin = y;
		requestLayout();
	}

	public void setInactive() {
		this.state = 3;
		
		titleView.setTypeface(Typeface.DEFAULT);
		borderLayout.setBackgroundResource(0);
		editButtons.setVisibility(GONE);
		
		updateAppearance();
	}

	/**
	 * Hands the target margins to MarginAnimator instead of jumping there as setMargins does.
	 */
	public void animateTo(int x, int y) {
		MarginAnimator.animateTo(this, x, y);
	}
}
