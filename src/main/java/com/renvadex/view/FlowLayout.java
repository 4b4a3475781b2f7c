/*
 * A ViewGroup that places children left to right and starts a new row when the next child, margins
 * included, would pass the width inside the padding. onMeasure measures each child with specs
 * built from its params and adds up row heights to size the layout and set lineCount. onLayout
 * repeats the same row breaking from the measured sizes and stores each row's views, height and
 * left offset in three parallel lists before placing them. The layout's gravity shifts each row
 * horizontally and the whole block vertically, and each child's layout_gravity shifts it inside
 * its row. A positive maxLines caps the row count in both passes, and only then does
 * verticalDivider add a gap between rows.
 */
package com.renvadex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.renvadex.StyleableAttributes;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {
    /**
     * Rebuilt on every onLayout. Index i of rows, rowHeights and rowOffsets describes the same
     * row, and a gap row holds one blank view.
     */
    public final List<List<View>> rows;
    public final List<Integer> rowHeights;
    public final List<Integer> rowOffsets;
    /**
     * -1, or any value not above zero, means no limit.
     */
    public int maxLines;
    /**
     * Set by onMeasure; stays -1 until the first measure.
     */
    public int lineCount;
    public int gravity;
    /**
     * Gap in pixels between rows, used only while maxLines is positive.
     */
    public int verticalDivider;
    public FlowLayout(Context context) {
        this(context, null);
    }
    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public FlowLayout(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        gravity = Gravity.START|Gravity.TOP;
        rows = new ArrayList();
        rowHeights = new ArrayList();
        rowOffsets = new ArrayList();
        maxLines = -1;
        lineCount = -1;
        verticalDivider = 0;
        TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableAttributes.FlowLayout, defStyle, 0);
        try {
            // -1 when the attribute is missing; only a positive value replaces the START|TOP
            // default.
            int gravity = array.getInt(StyleableAttributes.FlowLayout_android_gravity, -1);
            if(gravity > 0) {
                setGravity(gravity);
            }
        } finally {
            array.recycle();
        }
    }

    @Override
    public FlowLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get MATCH_PARENT in both directions.
        return new FlowLayout.LayoutParams(-1, -1);
    }
    @Override
    public FlowLayout.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        return new FlowLayout.LayoutParams(this.getContext(), attributeSet);
    }
    @Override
    public FlowLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        return new FlowLayout.LayoutParams(layoutParams);
    }
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Requiring FlowLayout.LayoutParams keeps the casts in onMeasure and onLayout valid.
        return super.checkLayoutParams(layoutParams) && layoutParams instanceof FlowLayout.LayoutParams;
    }
    public int getGravity() {
        return this.gravity;
    }
    public int getLineCount() {
        return this.lineCount;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        this.rows.clear();
        this.rowHeights.clear();
        this.rowOffsets.clear();
        // Rows break on the width inside the padding, but vertical gravity uses the full height.
        int width = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int height = this.getHeight();
        int top = this.getPaddingTop();
        List row = new ArrayList();
        float alignment = 0.0F;
        // The low three bits pick the fraction of the leftover row width placed before the row. 1
        // (center) gives 0.5 and falls through to break, 3 (left, also START's low bits) gives 0,
        // and 5 (right, also END's) gives 1. With width 300 and a row 200 wide, center places the
        // row at 50 plus the left padding.
        switch(this.gravity & 7) {
            case 1:
                alignment = 0.5F;
            case 2:
            default:
                break;
            case 3:
                alignment = 0.0F;
                break;
            case 5:
                alignment = 1.0F;
        }

        int childCount = this.getChildCount();
        int rowWidth = 0;
        int rowHeight = 0;
        // Local count of rows placed so far; it shadows the field, which only onMeasure sets.
        int lineCount = 1;

        for(int left = 0; left < childCount; ++left) {
            View child = this.getChildAt(left);
            // 8 is View.GONE; gone children take no room.
            if(child.getVisibility() != 8) {
                FlowLayout.LayoutParams params = (FlowLayout.LayoutParams)child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                int childHeight = child.getMeasuredHeight() + params.bottomMargin + params.topMargin;
                // A child only breaks a row that already holds something, so a child wider than
                // the whole width still gets a row of its own.
                if(rowWidth + childWidth > width && !row.isEmpty()) {
                    if(this.maxLines > 0) {
                        // At the cap the loop stops. This child and any after it join no row and
                        // get no layout call, while the current row is still added below.
                        if(lineCount >= this.maxLines) {
                            break;
                        }

                        ++lineCount;
                        this.rowHeights.add(Integer.valueOf(rowHeight));
                        this.rows.add(row);
                        int rowOffset = (int)(alignment * (float)(width - rowWidth)) + this.getPaddingLeft();
                        this.rowOffsets.add(Integer.valueOf(rowOffset));
                        // The gap is a blank view that is not added to this layout. It is laid out
                        // as its own row with the gap as its height, and since it is never
                        // measured it takes no space beyond that row height. rowHeight grows by
                        // the gap so top counts it too.
                        if(this.verticalDivider > 0) {
                            // 분리선 설정
                            View divider = new View(this.getContext());
                            FlowLayout.LayoutParams dp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this.verticalDivider);
                            divider.setLayoutParams(dp);
                            List<View> dr = new ArrayList();
                            dr.add(divider);
                            this.rowHeights.add(Integer.valueOf(this.verticalDivider));
                            this.rows.add(dr);
                            this.rowOffsets.add(Integer.valueOf(rowOffset));
                            rowHeight += this.verticalDivider;
                        }
                    } else {
                        this.rowHeights.add(Integer.valueOf(rowHeight));
                        this.rows.add(row);
                        this.rowOffsets.add(Integer.valueOf((int)(alignment * (float)(width - rowWidth)) + this.getPaddingLeft()));
                    }

                    // top tracks the bottom of the rows so far, starting at the top padding, and
                    // ends as the content height used for vertical gravity.
                    top += rowHeight;
                    row = new ArrayList();
                    rowWidth = 0;
                    rowHeight = 0;
                }

                rowWidth += childWidth;
                rowHeight = Math.max(rowHeight, childHeight);
                row.add(child);
            }
        }

        // The last row is always added, even when it holds no visible child, in which case its
        // height is 0.
        this.rowHeights.add(Integer.valueOf(rowHeight));
        this.rows.add(row);
        this.rowOffsets.add(Integer.valueOf((int)(alignment * (float)(width - rowWidth)) + this.getPaddingLeft()));
        top += rowHeight;
        int verticalOffset = 0;
        // Vertical gravity moves all rows together: 16 (center) takes half the leftover height, 80
        // (bottom) all of it, and 48 (top) or any other value none. With height 400 and top 250,
        // center shifts the rows down by 75; when the content is taller, the shift is negative.
        switch(this.gravity & 112) {
            case 16:
                verticalOffset = (height - top) / 2;
                break;
            case 48:
            default:
                verticalOffset = 0;
                break;
            case 80:
                verticalOffset = height - top;
        }

        int rowCountTotal = this.rows.size();
        // Holds the top edge of the current row, starting at the top padding and growing by each
        // row's height.
        int paddingLeft = this.getPaddingTop();

        for(int child = 0; child < rowCountTotal; ++child) {
            int childOffset = this.rowHeights.get(child).intValue();
            List dp = (List)this.rows.get(child);
            // rp is the running left edge, starting at the row's aligned offset.
            int rp = this.rowOffsets.get(child).intValue();
            int horizontalOffset1;
            int childCountDiv = dp.size();

            for(int ch = 0; ch < childCountDiv; ++ch) {
                View cw = (View)dp.get(ch);
                if(cw.getVisibility() != 8) {
                    FlowLayout.LayoutParams gravity1 = (FlowLayout.LayoutParams)cw.getLayoutParams();
                    // A MATCH_PARENT height (-1) is measured again with EXACTLY the row height
                    // minus vertical margins, so the child stretches to the tallest item in its
                    // row; 1073741824 is MeasureSpec.EXACTLY and -2147483648 is AT_MOST. Its width
                    // keeps its own rule: match_parent takes the inner width minus margins, a
                    // fixed width stays exact, and wrap_content is measured AT_MOST.
                    if(gravity1.height == -1) {
                        int measureWidth = 1073741824;
                        int heightSpecMode1 = width;
                        if(gravity1.width == -1) {
                            heightSpecMode1 = width - gravity1.leftMargin - gravity1.rightMargin;
                            measureWidth = 1073741824;
                        } else if(gravity1.width >= 0) {
                            heightSpecMode1 = gravity1.width;
                            measureWidth = 1073741824;
                        } else {
                            heightSpecMode1 = rowWidth;
                            measureWidth = -2147483648;
                        }

                        int childWidthSpec = MeasureSpec.makeMeasureSpec(heightSpecMode1, measureWidth);
                        int childHeightSpec = MeasureSpec.makeMeasureSpec(childOffset - gravity1.topMargin - gravity1.bottomMargin, 1073741824);
                        cw.measure(childWidthSpec, childHeightSpec);
                    }

                    int cw1 = cw.getMeasuredWidth();
                    int ch1 = cw.getMeasuredHeight();
                    horizontalOffset1 = 0;
                    // Only a vertical layout_gravity moves the child down inside its row, and the
                    // switch matches the whole value. BOTTOM alone gives row height minus child
                    // height and margins, CENTER_VERTICAL or CENTER gives half of that, and a
                    // combined value such as BOTTOM|LEFT or the -1 default gives 0. With row 60
                    // and child 40, bottom gives 20 and center gives 10.
                    if(Gravity.isVertical(gravity1.gravity)) {
                        switch(gravity1.gravity) {
                            case Gravity.TOP:
                                horizontalOffset1 = 0;
                            case Gravity.START:
                            case Gravity.LEFT:
                            default:
                                break;
                            case Gravity.BOTTOM:
                                horizontalOffset1 = childOffset - ch1 - gravity1.topMargin - gravity1.bottomMargin;
                                break;
                            case Gravity.CENTER_VERTICAL:
                            case Gravity.CENTER:
                                horizontalOffset1 = (childOffset - ch1 - gravity1.topMargin - gravity1.bottomMargin) / 2;
                        }
                    }

                    // The child sits at the running left edge plus its left margin. Vertically it
                    // sits below the row top by its top margin, its shift in the row and the
                    // block's vertical offset.
                    cw.layout(rp + gravity1.leftMargin, paddingLeft + gravity1.topMargin + horizontalOffset1 + verticalOffset, rp + cw1 + gravity1.leftMargin, ch1 + paddingLeft + gravity1.topMargin + horizontalOffset1 + verticalOffset);
                    // Advances by the child's width and both margins, the same amount counted when
                    // breaking rows.
                    rp += cw1 + gravity1.leftMargin + gravity1.rightMargin;
                }
            }

            paddingLeft += childOffset;
        }

    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets a provisional size, which setMeasuredDimension at the end replaces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // widthSize is the width inside the padding, the limit a row may reach.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - this.getPaddingLeft() - this.getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = this.getPaddingTop() + this.getPaddingBottom();
        int childCount = this.getChildCount();
        // Reset on each measure. It grows by one per wrap only while maxLines is positive, so
        // without a cap it stays 1.
        this.lineCount = 1;
        int rowWidth = 0;
        int rowHeight = 0;
        int maxWidth = 0;
        boolean rowEmpty = true;
        for(int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            boolean isLast = i == childCount - 1;
            // A gone child is skipped unless it is last; then it closes the current row, whose
            // height is added by height += rowHeight below.
            if(child.getVisibility() == 8) {
                if(!isLast) {
                    continue;
                }

                maxWidth = Math.max(maxWidth, rowWidth);
            } else {
                // The measure from measureChildWithMargins is replaced by the child.measure call
                // below, which uses specs built from the params.
                this.measureChildWithMargins(child, widthMeasureSpec, rowWidth, heightMeasureSpec, height);
                FlowLayout.LayoutParams params = (FlowLayout.LayoutParams)child.getLayoutParams();
                int childWidthSpecMode = 1073741824;
                int childWidth = widthSize;
                // Width spec: match_parent gets EXACTLY the inner width minus margins, a fixed
                // width gets EXACTLY itself, and wrap_content gets AT_MOST the inner width.
                if(params.width == -1) {
                    childWidthSpecMode = 1073741824;
                    childWidth = widthSize - (params.leftMargin + params.rightMargin);
                } else if(params.width >= 0) {
                    childWidth = params.width;
                    childWidthSpecMode = 1073741824;
                } else {
                    childWidth = widthSize;
                    childWidthSpecMode = -2147483648;
                }

                int heightSpecMode = 1073741824;
                int childHeight = heightSize;
                // Height spec: a fixed height is EXACTLY, an UNSPECIFIED parent (mode 0) passes
                // UNSPECIFIED, and otherwise the child gets AT_MOST the parent's height.
                // match_parent thus measures like wrap_content here and is stretched only in
                // onLayout.
                if(params.height >= 0) {
                    childHeight = params.height;
                    heightSpecMode = 1073741824;
                } else if(heightMode == 0) {
                    childHeight = 0;
                    heightSpecMode = 0;
                } else {
                    childHeight = heightSize;
                    heightSpecMode = -2147483648;
                }

                int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, childWidthSpecMode);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, heightSpecMode);
                child.measure(childWidthSpec, childHeightSpec);
                int measuredChildWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                int newRowWidth = rowWidth + measuredChildWidth;
                // Same break rule as onLayout. With widthSize 300 and three children 120 wide and
                // 40 tall, the third gives 360 > 300, so the first row adds 40 and the third
                // starts a new row 120 wide. Being last, it adds another 40, for 80 plus padding
                // and a maxWidth of 240.
                if(newRowWidth > widthSize && !rowEmpty) {
                    if(this.maxLines > 0) {
                        // At the cap the current row's height is added and measuring stops, so
                        // later children keep their old measure and are not counted.
                        if(this.lineCount >= this.maxLines) {
                            height += rowHeight;
                            maxWidth = Math.max(maxWidth, rowWidth);
                            break;
                        }
                        ++this.lineCount;
                    }
                    maxWidth = Math.max(maxWidth, rowWidth);
                    // The finished row's height goes into the total, plus the gap when maxLines is
                    // positive, matching the gap rows onLayout adds.
                    height += (rowHeight + (this.maxLines > 0 ? this.verticalDivider : 0));
                    rowHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
                    rowWidth = measuredChildWidth;
                } else {
                    rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
                    rowWidth = newRowWidth;
                }
                rowEmpty = false;

                // Only the last child adds the open row's height; earlier rows are added when they
                // wrap.
                if(!isLast) {
                    continue;
                }

                maxWidth = Math.max(maxWidth, rowWidth);
            }

            height += rowHeight;
        }

        int contentWidth = maxWidth + (this.getPaddingLeft() + this.getPaddingRight());
        // Only EXACTLY mode uses the spec size. AT_MOST and UNSPECIFIED report the content size
        // with padding, without clamping to the AT_MOST limit. With no children the size is the
        // padding alone.
        this.setMeasuredDimension(widthMode == 1073741824?widthSize:contentWidth, heightMode == 1073741824?heightSize:height);
    }
    public void setGravity(int gravity) {
        // An unchanged value skips the relayout. Missing axes are filled in: 8388615 is the
        // relative horizontal mask, filled with START (8388611), and 112 is the vertical mask,
        // filled with TOP (48). CENTER_VERTICAL alone therefore becomes START|CENTER_VERTICAL.
        if(this.gravity != gravity) {
            if((gravity & 8388615) == 0) {
                gravity |= 8388611;
            }
            if((gravity & 112) == 0) {
                gravity |= 48;
            }
            this.gravity = gravity;
            this.requestLayout();
        }
    }
    public void setMaxLines(int maxLines) {
        // No relayout is requested; the cap applies from the next measure and layout.
        this.maxLines = maxLines;
    }

    public void setVerticalDivider(int pxCount) {
        // Zero or negative values are ignored, so the gap can't be cleared through this setter.
        if(pxCount > 0) {
            this.verticalDivider = pxCount;
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        /**
         * Vertical placement inside the row, read from android:layout_gravity; -1 when not set.
         */
        public int gravity;

        public LayoutParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            this.gravity = -1;
            TypedArray array = context.obtainStyledAttributes(attributeSet, StyleableAttributes.FlowLayout_Layout);
            try {
                this.gravity = array.getInt(StyleableAttributes.FlowLayout_Layout_android_layout_gravity, -1);
            } finally {
                array.recycle();
            }
        }
        public LayoutParams(int width, int height) {
            super(width, height);
            this.gravity = -1;
        }
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            this.gravity = -1;
        }
    }

}
