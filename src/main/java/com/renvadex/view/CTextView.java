package com.renvadex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renvadex.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**************** 
 * 
 * setMaxLines()를 대체 할 수 있도록 작성된 커스텀 텍스트뷰
 * 
 ****************/

public class CTextView extends TextView {
	
	public int availableWidth = 0;
	public List lines;
	public int maxLines = 1;
	public Paint paint;
	
	public CTextView(Context context) {
		super(context);
		lines = new ArrayList();
	}
	public CTextView(Context context, AttributeSet attrs){
		super(context, attrs);
		lines = new ArrayList();
	}
	/**
	 * do layouting and return height
	 * 
	 * @return int
	 */
	public final int layoutText(String text, int width, int height) {
		
		// getting paint
		paint = getPaint();
		paint.setColor(this.getTextColors().getDefaultColor());
		paint.setTextSize(getTextSize());
		
		// adjust desired width by padding
		int desiredWidth = width;
		// With zero width, as before the first layout, the previous lines are kept and only
		// padding is added to the height.
		if(desiredWidth > 0) {
			availableWidth = desiredWidth - this.getPaddingLeft()
					- this.getPaddingRight();
			
			// now create lines
			lines.clear();

			// without a given height, every created line adds one line height
			int totalHeight = height;
			int charactersLength;
			// Lines are cut where the pixel width runs out, not at word breaks. Once the text is
			// used up, breakText returns 0 and the remaining passes add nothing.
			for(int i = 0; i < maxLines; i++) {
				charactersLength = paint.breakText(text, true, availableWidth,
						null);

				if(charactersLength > 0) {
					String lineString = text.substring(0, charactersLength);
					text = text.substring(charactersLength);

					lines.add(lineString);

					// A nonzero height is kept as given; only a zero height grows by one line
					// height per created line.
					if(height == 0) {
						totalHeight += getLineHeight();
					}
				}
			}
			height = totalHeight;
		}

		// adjust desired height by padding
		int desiredHeight = height + this.getPaddingTop()
				+ this.getPaddingBottom();

		return desiredHeight;
	}

	/**
	 * override default draw
	 * 
	 * @param canvas
	 * @return void
	 */
	@Override
	public void onDraw(Canvas canvas) {

		float x = this.getPaddingLeft();
		// drawText takes a baseline, so the first line is drawn one line height below the top
		// padding.
		float y = this.getPaddingTop() + getLineHeight();

		for(Iterator i = lines.iterator(); i.hasNext();) {
			String line = (String)i.next();
			canvas.drawText(line, x, y, paint);
			y += getLineHeight();
		}
	}
	/**
	 * override onMeasure
	 * 
	 * @return void
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

		String text = this.getText().toString();
		int layoutHeight = layoutText(text, desiredWidth, desiredHeight);
		if(desiredHeight == 0) {
			desiredHeight = layoutHeight;
		}

		// skip oversized heights while the flag is set
		if (Logger.getEnabled()) {
			// The size already set by super.onMeasure then stays in effect.
			if (desiredHeight >1000) return;
		}

		setMeasuredDimension(desiredWidth, desiredHeight);
	}
	/**
	 * Lay out the text again when the width changes
	 * 
	 * @return void
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {

		if(w != oldw) {
			layoutText(this.getText().toString(), w, h);
		}
	}
	/**
	 * Lay out the text again when it changes
	 * 
	 * @return void
	 */
	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int after) {
		layoutText(text.toString(), this.getWidth(), this.getHeight());
	}
	/**
	 * Sets the maximum number of lines to display in the CTextView
	 * 
	 * @return void
	 */
	public void setCustomMaxLine(int max){
		// Takes effect only at the next layoutText call.
		this.maxLines = max;
	}
}
