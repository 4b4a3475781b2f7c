/*
 * Draws divider lines and grey padding bands around the contents of a grid row. The setters only
 * record state, and onDraw and dispatchDraw read that state to paint the same shapes, the second
 * pass landing on top of the child views. initPaints creates the paints on the first draw pass and
 * later passes reuse them. Any exception while drawing is logged rather than thrown.
 */
package com.renvadex.gird;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.renvadex.Mobile11stApplication;
import com.renvadex.pui.PuiFrameLayout;

import com.renvadex.util.Logger;

public class GridViewRow extends FrameLayout {
	
	/**
	 * Inset in raw pixels from both the left and right edges. It moves the bottom line and the
	 * side lines, but not the padding bands.
	 */
	int horizontalInset = 0;
	
	boolean showBottomLine = true;
	/**
	 * When true, the bottom line is drawn with hlPaint, and this takes precedence over
	 * showBottomLine.
	 */
	boolean highlighted = false;
	boolean selectedState = false;

	boolean showSideLines = true;
	
	/**
	 * Top and bottom band heights in dp, converted to pixels with PuiFrameLayout.dpToPx at draw
	 * time.
	 */
	int topPadding = 0;
	int bottomPadding = 0;
	
	Rect clipRect = null;

	Paint divPaint = null;
	Paint hlPaint = null;
	
	Paint topPaddingPaint = null;

	public GridViewRow(Context context) {
		super(context);
	}

	public GridViewRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Sets all three flags together; nothing here requests a redraw, so the change shows on the
	 * next draw pass.
	 */
	public void setRowState(boolean showBottomLine, boolean highlighted, boolean selectedState) {
		this.selectedState = selectedState;
		this.showBottomLine = showBottomLine;
		this.highlighted = highlighted;
	}
	
	public void setBottomLineVisible(boolean bottomLineVisible) {
		showBottomLine = bottomLineVisible;
		// Clearing the highlight means the plain divider paint is used for the bottom line.
		highlighted = false;
		selectedState = false;
	}
	
	public void setSideLinesVisible(boolean visible) {
		showSideLines = visible;
	}
		
	/**
	 * Only changes the drawing inset; unlike View.setPadding(int, int, int, int), it does not
	 * affect where children are laid out.
	 */
	public void setPadding(int padding) {
		horizontalInset = padding;
	}
	
	public void setVerticalPadding(int top, int bottom) {
		topPadding = top;
		bottomPadding = bottom;
	}

	private void initPaints() {
		if (divPaint == null) {
			divPaint = new Paint();
			divPaint.setColor(Color.parseColor("#f4f4f4"));
		}
		
		if (hlPaint == null) {
			hlPaint = new Paint();
			hlPaint.setColor(Color.parseColor("#d1d1d6"));
		}

		if (topPaddingPaint == null) {
			topPaddingPaint = new Paint();
			topPaddingPaint.setColor(Color.parseColor("#eeeeee"));
		}

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		try {
			initPaints();
			
			// The bottom line sits just above the bottom band. For a 100 px row where
			// dpToPx(bottomPadding) returns 20, BottomLineY is 80 and the line covers 80 -
			// dividerHeight up to 80.
			int BottomLineY = getHeight() - PuiFrameLayout.dpToPx(bottomPadding);

			if (highlighted) {
				canvas.drawRect(0+horizontalInset,
						BottomLineY- Mobile11stApplication.dividerHeight,
						getWidth()-horizontalInset,
						BottomLineY,
						hlPaint);	
			} else if (showBottomLine) {
				canvas.drawRect(0+horizontalInset,
						BottomLineY- Mobile11stApplication.dividerHeight,
						getWidth()-horizontalInset,
						BottomLineY,
						divPaint);	
			}
			
			// Each side line is dividerHeight wide, placed inside the inset and run the full
			// height, so the bands drawn next paint over its ends.
			if (showSideLines) {
			canvas.drawRect(horizontalInset+0,
					0,
					horizontalInset+ Mobile11stApplication.dividerHeight,
					getHeight(),
					divPaint);
			
			canvas.drawRect(getWidth()-Mobile11stApplication.dividerHeight-horizontalInset,
					0,
					getWidth()-horizontalInset,
					getHeight(),
					divPaint);			
			}
			
			// Bands span the full width and ignore horizontalInset.
			if (topPadding > 0) {
				canvas.drawRect(0,0,getWidth(), PuiFrameLayout.dpToPx(topPadding), topPaddingPaint);
			}
			
			if (bottomPadding > 0) {
				canvas.drawRect(0,getHeight() - PuiFrameLayout.dpToPx(bottomPadding),getWidth(), getHeight(), topPaddingPaint);
			}
			
		} catch (Exception ex) {
			Logger.logException(ex);
		}
	}
	
	// The same lines are drawn again on top of the child views.
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		try {
			initPaints();
			
			int BottomLineY = getHeight() - PuiFrameLayout.dpToPx(bottomPadding);

			if (highlighted) {
				canvas.drawRect(0+horizontalInset,
						BottomLineY- Mobile11stApplication.dividerHeight,
						getWidth()-horizontalInset,
						BottomLineY,
						hlPaint);	
			} else if (showBottomLine) {
				canvas.drawRect(0+horizontalInset,
						BottomLineY- Mobile11stApplication.dividerHeight,
						getWidth()-horizontalInset,
						BottomLineY,
						divPaint);	
			}
			
			if (showSideLines) {
			canvas.drawRect(horizontalInset+0,
					0,
					horizontalInset+ Mobile11stApplication.dividerHeight,
					getHeight(),
					divPaint);
			
			canvas.drawRect(getWidth()-Mobile11stApplication.dividerHeight-horizontalInset,
					0,
					getWidth()-horizontalInset,
					getHeight(),
					divPaint);			
			}
			
			if (topPadding > 0) {
				canvas.drawRect(0,0,getWidth(), PuiFrameLayout.dpToPx(topPadding), topPaddingPaint);
			}
			
			if (bottomPadding > 0) {
				canvas.drawRect(0,getHeight() - PuiFrameLayout.dpToPx(bottomPadding),getWidth(), getHeight(), topPaddingPaint);
			}
			
		} catch (Exception ex) {
			Logger.logException(ex);
		}
	}
}
