/*
 * A tab cell that shows a centered touch-effect label over an inset background view, and styles
 * both from an integer state code plus the view's selected flag. Each state setter stores the
 * code, swaps the background drawable, and then calls updateStyle to recolor the label. The cell's
 * position is its left and top margin, which is either set directly or animated through
 * MarginAnimator.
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

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.common.animation.MarginAnimator;
import com.renvadex.toucheffect.TouchEffectTextView;

public class TabOrderViewItem extends FrameLayout {
	TouchEffectTextView textView = null;
	View backgroundView = null;
	
	/**
	 * The codes are 0 for reset, 1 for moving, 2 for dot, 3 for disabled and 4 for dimmed, and
	 * only the setters below assign them.
	 */
	int state = 0;
	
	public TabOrderViewItem(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * Applies the selection style first, then lets a nonzero state override it. States 3 and 4
	 * change only the color, so a selected disabled cell stays bold but turns gray.
	 */
	private void updateStyle() {
		if(isSelected())
		{
			textView.setTextColor(Color.parseColor("#f43142"));
			textView.setTypeface(null, Typeface.BOLD);
		}
		else
		{
			textView.setTextColor(Color.parseColor("#111111"));
			textView.setTypeface(Typeface.DEFAULT);
		}

		// the explicit state overrides the selection style
		if(this.state == 1)
		{
			textView.setTextColor(Color.parseColor("#f43142"));
			textView.setTypeface(null, Typeface.BOLD);
		}
		else if(this.state == 2)
		{
			textView.setTextColor(Color.parseColor("#111111"));
			textView.setTypeface(Typeface.DEFAULT);
		}
		else if(this.state == 3)
		{
			textView.setTextColor(Color.parseColor("#cccccc"));
		}
		else if(this.state == 4)
		{
			textView.setTextColor(Color.parseColor("#cccccc"));
		}
	}
	
	public void initViews(Context context) {
		textView = new TouchEffectTextView(context);
		
		backgroundView = new View(context);
		addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP|Gravity.LEFT));
		FrameLayout.LayoutParams bgvlp = (FrameLayout.LayoutParams) backgroundView.getLayoutParams();
		// The background view is inset by the same margin on every side, so the translucent cell
		// color shows as a border around the drawable.
		bgvlp.setMargins(Mobile11stApplication.k, Mobile11stApplication.k, Mobile11stApplication.k, Mobile11stApplication.k);
		
		// The label is added after the background view so that it draws on top.
		addView(textView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textView.setGravity(Gravity.CENTER);
		
		setBackgroundColor(Color.parseColor("#50ffffff"));
		
		// This must run last, because it touches both child views.
		resetState();
	}
	
	public TabOrderViewItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public void setDimmed() {		
		this.state = 4;
		backgroundView.setBackgroundResource(R.drawable.bg_home_dot);
		updateStyle();
	}

	public void setMovingState() {
		this.state = 1;
		backgroundView.setBackgroundResource(R.drawable.bg_home_move);
		updateStyle();
	}
	
	public void resetState() {
		this.state = 0;
		backgroundView.setBackgroundDrawable(null);
		updateStyle();
	}
	
	public void setDotState() {
		this.state = 2;
		backgroundView.setBackgroundResource(R.drawable.bg_home_dot);
		updateStyle();
	}
	
	public void setDisabledState() {
		this.state = 3;
		// If the cell is selected, the selection branch in updateStyle sets this typeface back to
		// bold.
		textView.setTypeface(Typeface.DEFAULT);
		backgroundView.setBackgroundDrawable(null);
		updateStyle();
	}
	
	public void moveTo(int x, int y) {
        MarginAnimator.animateTo(this, x, y);
	}
	
	public int getMarginX() {
		// The parent must give this view FrameLayout.LayoutParams, or this cast throws.
		return ((LayoutParams)getLayoutParams()).leftMargin;
	}
	
	public int getMarginY() {
		return ((LayoutParams)getLayoutParams()).topMargin;
	}
	
	@Override
	public void setSelected(boolean selected) {
		// The superclass is updated first so that isSelected inside updateStyle sees the new
		// value.
		super.setSelected(selected);
		updateStyle();
	}
	
	public void setText(String text) {
		textView.setText(text);
	}

	public void setMargins(int x, int y) {
		((LayoutParams)getLayoutParams()).leftMargin = x;
		((LayoutParams)getLayoutParams()).topMargin = y;
		// Changing the margins in place has no effect until the next layout pass, so one is
		// requested here.
		requestLayout();
	}
}
