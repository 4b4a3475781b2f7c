/*
 * Draws a divider below each product-detail row and reserves the space it needs. The divider can
 * be an inset line, a full-width line or a taller blank band. The divider type comes from the
 * adapter: either the RecyclerView's adapter itself implements DividerTypeProvider, or
 * ConcatAdapter maps the row to a wrapped adapter that does. getItemOffsets reserves the same
 * heights that onDraw paints, so the offsets and the drawing cases must stay in step. Rows whose
 * type cannot be resolved get no offset and no drawing.
 */
package com.renvadex.productDetail.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.productDetail.Item;
import com.renvadex.util.AppLog;

public final class ProductDividerDecoration extends DividerItemDecoration {

    public final String tag;
    public final Context context;
    /**
     * Used only for LINE; both drawables stay null when the context is null, and then nothing is
     * painted although offsets are still reserved.
     */
    public Drawable lineDrawable;
    /**
     * Used for both FULL_LINE (dp1 tall) and BLANK (dp10 tall); its bounds are reset before every
     * draw because one instance is shared across all rows.
     */
    public Drawable blankDrawable;

    public ProductDividerDecoration(Context context) {
        super(context, VERTICAL);

        this.context = context;
        tag = ProductDividerDecoration.class.getSimpleName();
        if (context != null) {
            lineDrawable = ContextCompat.getDrawable(context, R.drawable.product_detail_divider_line);
            blankDrawable = ContextCompat.getDrawable(context, R.drawable.product_detail_divider_blank);
        }
    }

    /**
     * Paints dp1 of line directly under the child's bottom margin, inset by dp16 on both sides,
     * matching the dp1 reserved in getItemOffsets.
     */
    public final void drawLine(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull View child) {
        if (context == null) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + layoutParams.bottomMargin;
        int bottom = top + Mobile11stApplication.dp1;

        int left = Mobile11stApplication.dp16;
        int right = parent.getWidth() - Mobile11stApplication.dp16;

        if (lineDrawable != null) {
            lineDrawable.setBounds(left, top, right, bottom);
        }
        Drawable draw = lineDrawable;
        if (draw != null) {
            draw.draw(c);
        }
    }

    /**
     * Same dp1 height as drawLine but spans the full parent width and paints the blank drawable
     * rather than the line drawable.
     */
    public final void drawFullLine(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull View child) {
        if (context == null) {
            return;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + layoutParams.bottomMargin;
        int left = 0;
        int right = parent.getWidth();
        int bottom = top + Mobile11stApplication.dp1;

        if (blankDrawable != null) {
            blankDrawable.setBounds(left, top, right, bottom);
        }
        Drawable draw = blankDrawable;
        if (draw != null) {
            draw.draw(c);
        }
    }

    /**
     * Fills the dp10 band that getItemOffsets reserves for BLANK rows across the full parent
     * width.
     */
    public final void drawBlank(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull View child) {
        if (context == null) {
            return;
        }

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
        int top = child.getBottom() + layoutParams.bottomMargin;
        int left = 0;
        int right = parent.getWidth();
        int bottom = top + Mobile11stApplication.dp10;

        if (blankDrawable != null) {
            blankDrawable.setBounds(left, top, right, bottom);
        }

        Drawable draw = blankDrawable;
        if (draw != null) {
            draw.draw(c);
        }
    }

    /**
     * Position is the global adapter position; under a ConcatAdapter it is translated to the
     * wrapped adapter's local position. For example, with a first adapter of 3 items, global
     * position 4 becomes local position 1 of the second adapter. Any adapter that is neither kind
     * yields NONE.
     */
    public final Item.DividerType getDividerType(@NonNull RecyclerView parent, int position) {
        RecyclerView.Adapter<?> parentAdapter = parent.getAdapter();
        if (parentAdapter instanceof DividerTypeProvider) {
            return ((DividerTypeProvider) parentAdapter).getDividerType(position);
        }
        if (parentAdapter instanceof ConcatAdapter) {
            Pair<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>, Integer> pair = ((ConcatAdapter) parentAdapter).getWrappedAdapterAndPosition(position);
            // A wrapped adapter that does not implement DividerTypeProvider gets no divider
            // instead of failing.
            DividerTypeProvider adapter = pair.first instanceof DividerTypeProvider ? (DividerTypeProvider) pair.first : null;
            if (adapter == null) {
                return Item.DividerType.NONE;
            }
            return adapter.getDividerType(pair.second);
        }
        return Item.DividerType.NONE;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The base offset is kept only when the position is unknown or an exception occurs;
        // otherwise each case below replaces it.
        super.getItemOffsets(outRect, view, parent, state);
        int i = parent.getChildAdapterPosition(view);
        // Children being removed or not yet bound report NO_POSITION (-1) and are skipped.
        if (i >= 0) {
            try {
                switch (getDividerType(parent, i)) {
                    case LINE:
                    case FULL_LINE:
                        // Both line variants reserve dp1 at the bottom so the line drawn in onDraw
                        // does not overlap the next row.
                        outRect.set(0, 0, 0, Mobile11stApplication.dp1);
                        break;
                    case BLANK:
                        outRect.set(0, 0, 0, Mobile11stApplication.dp10);
                        break;
                    case NONE:
                    default:
                        outRect.setEmpty();
                        break;
                }

            } catch (Exception e) {
                // A failure is logged and leaves whatever outRect held, so layout continues.
                AppLog.logger.logException(tag, e);
            }

        }
    }

    /**
     * Does not call super, so the base class's own divider is never drawn; only the three variants
     * here are painted.
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        try {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                int adapterPosition = parent.getChildAdapterPosition(childAt);
                if (adapterPosition >= 0) {
                    switch (getDividerType(parent, adapterPosition)) {
                        case NONE:
                            break;
                        case LINE:
                            drawLine(c, parent, childAt);
                            break;
                        case FULL_LINE:
                            drawFullLine(c, parent, childAt);
                            break;
                        case BLANK:
                            drawBlank(c, parent, childAt);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // One exception stops the loop, so later children in this pass get no divider.
            AppLog.logger.logException(tag, e);
        }
    }
}
