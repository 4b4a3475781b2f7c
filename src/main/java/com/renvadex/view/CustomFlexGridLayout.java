/*
 * Arranges its children left to right in rows of width cellWidth, starting a new row when the next
 * child plus the right margin and padding would pass that width. onMeasure measures each child
 * with UNSPECIFIED specs sized from cellWidth and cellHeight, then adds up the row heights to
 * report a size of cellWidth by that total. onLayout repeats the same wrapping walk to place the
 * children, then writes the content bottom into cellHeight and into the layout params height.
 * currentX, currentY and cellHeight are public state that onLayout overwrites on every pass.
 */
package com.renvadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CustomFlexGridLayout extends FrameLayout {
	    /**
	     * cellWidth is both the wrap limit and the reported measured width. cellHeight starts at
	     * 80 dp, is the height hint in the child measure specs, and is replaced by onLayout with
	     * the content height.
	     */
	    public int cellWidth = 0;
	    public int cellHeight = 0;

	    /**
	     * Placement cursor for onLayout, reset at the start of each pass.
	     */
	    public int currentX = 0;
	    public int currentY = 0;
	    
	    /**
	     * innerLeftMargin indents the first child of every row, and together with innerRightMargin
	     * it forms the gap between neighbours. innerTopMargin is added between rows but not above
	     * the first row.
	     */
	    public int innerLeftMargin = 0;
	    public int innerRightMargin = 0;
	    public int innerTopMargin = 0;
	    
	    public CustomFlexGridLayout(Context context) {
	        super(context);
	        // On a density of 2.0 the row width is 720
	        // px and the height 160 px.
	        cellWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics());  
	        cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
	    }
	    /**
	     * Uses the same 360 by 80 dp defaults; the attributes and style go only to FrameLayout.
	     */
	    public CustomFlexGridLayout(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        cellWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics());  
	        cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
	    }
	    public CustomFlexGridLayout(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        cellWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics());  
	        cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, context.getResources().getDisplayMetrics());
	    }

	    @Override
	    public void onLayout(boolean changed, int l, int t, int r, int b) {
	    	// Rows wrap at cellWidth, not at the r - l bounds the parent passed in.
	    	final int width = cellWidth;

	        int paddingLeft = getPaddingLeft();
	        int paddingRight = getPaddingRight();
	        int paddingTop = getPaddingTop();
	        int paddingBottom = getPaddingBottom();

	        currentY = paddingTop;
	        currentX = paddingLeft + innerLeftMargin;

	        final int count = getChildCount();
	        int rowHeight = 0;
	        for (int i = 0; i < count; i++) {
	            final View child = getChildAt(i);
	            final int w = child.getMeasuredWidth();
	            final int h = child.getMeasuredHeight();

	            // With cellWidth 720, no padding, margins of 10 and children 300 wide: the first
	            // child goes at x 10 and the cursor moves to 330, the second fits (330+300+10=640)
	            // and the cursor moves to 650, and the third (960 > 720) wraps to x 10. A child
	            // too wide for any row still wraps, even as the first child, leaving a zero-height
	            // row plus innerTopMargin above it.
	            if (currentX + w + innerRightMargin + paddingRight > width) {
	                currentX = paddingLeft + innerLeftMargin;
	                // The new row starts below the tallest child of the previous row.
	                currentY += rowHeight;
	                rowHeight = 0;
	                currentY += innerTopMargin;
	            }

	            child.layout(currentX, currentY, currentX + w, currentY + h);
	            rowHeight = Math.max(rowHeight, h);
	            currentX += w;
	            currentX += innerLeftMargin;
	            currentX += innerRightMargin;

	            // After the loop this holds the last child's bottom plus bottom padding; with no
	            // children, cellHeight keeps its earlier value.
	            cellHeight = currentY + h + paddingBottom;
	        }
	        
	        // The params object is changed in place so the parent sizes this view to the content
	        // height.
	        ViewGroup.LayoutParams lparam = this.getLayoutParams();
	        lparam.height = cellHeight;
	        
	        requestLayout();
	    }

	    @Override
	    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        int width = this.cellWidth;
	        int height = this.cellHeight;

	        // Children may take any size, because UNSPECIFIED makes cellWidth and cellHeight only
	        // hints.
	        width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.UNSPECIFIED);
	        height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.UNSPECIFIED);
	        
	        // be default takes all the width
	        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
	        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);

	        // This parent-spec size is replaced by the call at the end of the method.
	        setMeasuredDimension(measureWidth, measureHeight);
	        int count = getChildCount();

	        int paddingLeft = getPaddingLeft();
	        int paddingTop = getPaddingTop();
	        int currentWidth = paddingLeft;
	        int currentHeight = paddingTop;

	        for (int i = 0; i < count; i++) 
	        {
	            View child = getChildAt(i);
	            child.measure(width, height);
	            // Both inner margins are counted, matching how onLayout advances currentX.
	            int measuredWidth = child.getMeasuredWidth() + innerLeftMargin + innerRightMargin;
	            int measuredHeight = child.getMeasuredHeight();

	            currentWidth += measuredWidth;
	            // The first row contributes only the height of the first child, added while
	            // currentHeight still equals the top padding.
	            if (currentHeight ==  getPaddingTop())
	            {
	            	currentHeight += measuredHeight;
	            }
	          
	            // currentWidth already starts at paddingLeft, so the left padding is counted twice
	            // here. Each wrap adds the wrapping child's height plus innerTopMargin.
	            if ( currentWidth + getPaddingLeft() + getPaddingRight() > this.cellWidth )
	            {
	            	currentWidth = getPaddingLeft() + measuredWidth;
	            	currentHeight += measuredHeight;
	            	currentHeight += innerTopMargin;	            	
	            }
	        }
	        
	        int height1 = currentHeight + getPaddingBottom();
	        // The width is always cellWidth, whatever spec the parent gave.
	        setMeasuredDimension(this.cellWidth, height1);
	    }

	    /**
	     * Each setter stores its value and requests a new measure and layout pass so the change
	     * takes effect.
	     */
	    public void setCellHeight(int cellHeight) {
	        this.cellHeight = cellHeight;
	        requestLayout();
	    }

	    public void setCellWidth(int cellWidth) {
	        this.cellWidth = cellWidth;
	        requestLayout();
	    }
	    
	    public void setInnerLeftMargin(int margin) {
	    	this.innerLeftMargin = margin;
	    	requestLayout();
	    }
	    public void setInnerRightMargin(int margin) {
	    	this.innerRightMargin = margin;
	    	requestLayout();
	    }
	    public void setInnerTopMargin(int margin) {
	    	this.innerTopMargin = margin;
	    	requestLayout();
	    }	    
	}
