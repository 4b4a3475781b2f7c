/*
 * A FrameLayout row that draws grid decorations around its children: a bottom line or highlight,
 * side lines, inner vertical dividers, and optional top and bottom borders. Public fields and
 * setters hold these settings, and initPaints creates the paints lazily. dispatchDraw and onDraw
 * both paint the same decorations from that state. setAdInfoView adds or removes a tagged ad badge
 * child.
 */
package com.renvadex.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvadex.DrawableIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StringResources2;
import com.renvadex.cell.CellPopupDialogAd;
import com.renvadex.pui.PuiFrameLayout;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public class
GridViewRow extends FrameLayout {

	/**
	 * Horizontal inset in pixels for the bottom line and the side lines; the vertical dividers and
	 * the custom borders ignore it.
	 */
	public int horizontalInset = 0;

	public boolean showBottomLine = true;
	public boolean highlighted = false;
	public boolean dimmed = false;
	public boolean showVerticalLines = false;
	public boolean showSideLines = true;
	public int topBorderDp = 0;
	public int bottomBorderDp = 0;
	public Rect clipRect = null;
	public Paint linePaint = null;
	public Paint highlightPaint = null;
	public Paint borderPaint = null;


	public GridViewRow(Context context) {
		super(context);
	}


	public GridViewRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * Expected children per row: 4 when Mobile11stApplication.debugEnabled is set, 2 otherwise;
	 * also the divisor for divider positions.
	 */
	private int
	getStandardItemCount() {
		return Mobile11stApplication.debugEnabled ? 4 : 2;
	}


	private int
	getInnerVerticalLineCount() {
		final int itemCount = getChildCount();

		// A full row returns the standard count, so 2 children with a standard of 2 draw one
		// divider; a single child gives 1 + 1 = 2, also one divider.
		return itemCount == getStandardItemCount() ? getStandardItemCount() : itemCount + 1;
	}


	public final void
	initPaints() {
		// A paint is created only when its field is null, so a paint assigned to the field
		// beforehand is kept, and later draws allocate nothing.
		if(linePaint == null) {
			linePaint = new Paint();
			linePaint.setColor(Color.parseColor("#f4f4f4"));
			linePaint.setStrokeWidth(Mobile11stApplication.dp1);
		}

		if(highlightPaint == null) {
			highlightPaint = new Paint();
			highlightPaint.setColor(Color.parseColor("#f4f4f4"));
		}

		if (borderPaint == null) {
			borderPaint = new Paint();
			borderPaint.setColor(Color.parseColor("#eeeeee"));
		}
	}


	/**
	 * Both values are dp amounts converted at draw time; 0 or less draws no border. No invalidate
	 * is called, so the change shows at the next redraw.
	 */
	public void setBorderHeights(int topBorderDp, int bottomBorderDp) {
		this.topBorderDp = topBorderDp;
		this.bottomBorderDp = bottomBorderDp;
	}

	public void setVerticalLinesVisible(boolean visible) {
		showVerticalLines = visible;
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		try {
			initPaints();

			// With a bottom border, bottomLineY moves up by the converted bottomBorderDp, so the 1
			// dp line ends where the border begins.
			final int bottomLineY = getHeight() - PuiFrameLayout.toDp(bottomBorderDp);

			if(highlighted) {
				canvas.drawRect(horizontalInset, bottomLineY - Mobile11stApplication.dp1, getWidth() - horizontalInset,
						bottomLineY, highlightPaint);
			} else {
				if(showBottomLine) {
					canvas.drawRect(horizontalInset, bottomLineY - Mobile11stApplication.dp1, getWidth() - horizontalInset,
							bottomLineY, linePaint);
				}
			}

			if(showSideLines) {
				canvas.drawRect(horizontalInset, 0, horizontalInset + Mobile11stApplication.dp1, getHeight(), linePaint);
				canvas.drawRect(getWidth() - Mobile11stApplication.dp1 - horizontalInset, 0, getWidth() - horizontalInset,
						getHeight(), linePaint);
			}

			if(showVerticalLines) {
				for(int i = 1; i < getInnerVerticalLineCount(); i++) {
					// Integer division sets the spacing: a width of 1081 with a standard count of
					// 2 puts the divider at x = 540.
					canvas.drawLine(getWidth()/getStandardItemCount() * i, 0, getWidth()/getStandardItemCount() * i, getHeight(), linePaint);
				}
			}

			// Custom bordering
			if (topBorderDp > 0) {
				canvas.drawRect(0, 0, getWidth(), PuiFrameLayout.toDp(topBorderDp), borderPaint);
			}

			if (bottomBorderDp > 0) {
				canvas.drawRect(0, getHeight() - PuiFrameLayout.toDp(bottomBorderDp), getWidth(), getHeight(), borderPaint);
			}
		}
		catch(Exception e) {
			// Drawing errors are logged rather than thrown, so the children stay drawn and the
			// remaining decorations are skipped.
			AppLog.logThrowable(e);
		}
	}


	public void
	setBottomLineVisible(boolean isVisible) {
		showBottomLine = isVisible;
		highlighted    = false;
		dimmed         = false;
	}


	public void
	setLineStyle(boolean showBottomLine, boolean highlighted, boolean dimmed) {
		this.dimmed = dimmed;
		this.showBottomLine = showBottomLine;
		this.highlighted = highlighted;
	}

	public void
	setSideLinesVisible(boolean isVisible) {
		showSideLines = isVisible;
	}

	@Override
	public void
	onDraw(Canvas canvas) {
		// Repeats the dispatchDraw decorations, but these run before the children are drawn, so
		// the children can cover them.
		super.onDraw(canvas);

		try {
			initPaints();

			final int bottomLineY = getHeight() - PuiFrameLayout.toDp(bottomBorderDp);

			if(highlighted) {
				canvas.drawRect(horizontalInset, bottomLineY - Mobile11stApplication.dp1, getWidth() - horizontalInset,
						bottomLineY, highlightPaint);
			} else {

				if(showBottomLine) {
					canvas.drawRect(horizontalInset, bottomLineY - Mobile11stApplication.dp1, getWidth() - horizontalInset,
							bottomLineY, linePaint);
				}
			}

			if(showSideLines) {
				canvas.drawRect(horizontalInset, 0, horizontalInset + Mobile11stApplication.dp1, getHeight(), linePaint);
				canvas.drawRect(getWidth() - Mobile11stApplication.dp1 - horizontalInset, 0, getWidth() - horizontalInset,
						getHeight(), linePaint);
			}

			if(showVerticalLines) {
				for(int i = 1; i < getInnerVerticalLineCount(); i++) {
					canvas.drawLine(getWidth()/getStandardItemCount() * i, 0, getWidth()/getStandardItemCount() * i, getHeight(), linePaint);
				}
			}

			// Custom bordering
			if (topBorderDp > 0) {
				canvas.drawRect(0, 0, getWidth(), PuiFrameLayout.toDp(topBorderDp), borderPaint);
			}

			if (bottomBorderDp > 0) {
				canvas.drawRect(0, getHeight() - PuiFrameLayout.toDp(bottomBorderDp), getWidth(), getHeight(), borderPaint);
			}
		}
		catch(Exception e) {
			AppLog.logThrowable(e);
		}
	}


	public void setAdInfoView(JSONObject adInfo) {

		// The badge is found by its tag, so repeated calls reuse one ImageView instead of adding
		// duplicates.
		ImageView adImageView = (ImageView)findViewWithTag("grid_row_ad_icon");
		if(adInfo != null && adInfo.optBoolean("useBadge")) {
			if(adImageView==null) {
				adImageView = new ImageView(getContext());
				adImageView.setTag("grid_row_ad_icon");
				LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				layoutParams.rightMargin = Mobile11stApplication.dp10;
				layoutParams.bottomMargin = Mobile11stApplication.dp5;
				adImageView.setLayoutParams(layoutParams);
				adImageView.setImageResource(DrawableIds.ad_text_info_round_a);
				adImageView.setContentDescription(getContext().getString(StringResources2.ad_info_contentDescription));
				// The listener keeps the adInfo from the call that created the badge; later calls
				// with useBadge true leave it unchanged.
				adImageView.setOnClickListener(view -> new CellPopupDialogAd(adInfo.optString("layerTitle"),
						adInfo.optString("layerDesc")));
				addView(adImageView);
			}
		}
		else {
			if(adImageView!=null) {
				removeView(adImageView);
			}
		}
	}


	/**
	 * Takes one argument, so it adds an overload rather than replacing View's four-argument
	 * setPadding; real padding and layout stay as they are.
	 */
	public void
	setPadding(int inset) {
		horizontalInset = inset;
	}
}
