/*
 * A FrameLayout that watches touches in onInterceptTouchEvent and reshapes a separately supplied
 * content view. A drag that starts in the top fifth of the screen shrinks that view toward a
 * collapsed size pinned to the bottom-left or bottom-right corner. On release, the view either
 * collapses through the listener or expands back to full size. The start position and the
 * top-fifth flag are recorded on ACTION_DOWN and read on the events that follow. setContentView
 * must be called before any touch arrives, because contentView is used without a null check.
 * onInterceptTouchEvent always returns false, so children keep receiving every event.
 */
package com.renvadex.subfragment.cast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

import com.renvadex.ui.animation.ViewAnimations;
import com.renvadex.ui.screen.FlexScreen;

import lib.app.core.common.util.DensityUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

import com.renvadex.util.Logger;

public final class DraggableCollapsingView extends FrameLayout {

    private View contentView;
    private boolean dragEnabled;
    /**
     * This is 16dp in pixels, added to each collapsed dimension.
     */
    private final float basePadding;
    /**
     * The collapsed size is 16dp + 86dp = 102dp wide and 16dp + 152dp = 168dp tall, converted to
     * pixels at construction.
     */
    private float collapsedWidth;
    private float collapsedHeight;
    /**
     * The screen size is read once from FlexScreen in the constructor and is never refreshed by
     * this class.
     */
    private final int screenWidth;
    private final int screenHeight;
    private CollapseSide collapsePosition;
    private DraggableCollapsingListener collapseListener;
    private float touchStartY;
    private boolean dragStartedInTop;
    /**
     * Maps view ids to views and is created on first use by findCachedView.
     */
    private HashMap viewCache;

    public final void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    public boolean onInterceptTouchEvent(@NotNull MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Raw screen coordinates are used so that moving the content view during the drag does not
        // change the measured distance.
        float rawY = event.getRawY();
        // Dragging only starts within the top 20% of the screen
        if (event.getAction() == 0) {
            // For example, with screenHeight 2000, a touch at y 350 gives 17.5 and counts as the
            // top, while y 450 gives 22.5 and does not.
            this.dragStartedInTop = event.getY() * 100 / screenHeight <= 20;
        }
        if (!this.dragEnabled || !this.dragStartedInTop) {
            // When no drag is active, an ACTION_UP while the content is partly shrunk (narrower
            // than the screen but wider than collapsed) snaps it back to full size.
            if (this.contentView.getWidth() != this.screenWidth &&
                    this.contentView.getWidth() > this.collapsedWidth &&
                    event.getAction() == 1) {
                this.expandContent();
                return false;
            } else {
                // This runs for every non-drag event while the content is at or below the
                // collapsed width, so the listener can receive onCollapse many times.
                if (this.contentView.getWidth() <= this.collapsedWidth) {
                    DraggableCollapsingListener listener = this.collapseListener;
                    if (listener != null) {
                        listener.onCollapse();
                    }
                }

                return false;
            }
        } else {
            try {
                switch(event.getAction()) {
                    case 0:
                        touchStartY = rawY;
                        break;
                    case 1:
                        // Only downward travel counts. It is expressed as a percentage of a third
                        // of the screen height, which uses integer division, and capped at 100.
                        // With screenHeight 1800 the third is 600: a 360px drag gives 60 and
                        // collapses, while a 240px drag gives 40 and expands.
                        float dist = RangesKt.coerceAtLeast(0f, rawY - this.touchStartY);
                        int pct = (int) RangesKt.coerceAtMost(100f, dist / (this.screenHeight / 3) * 100);
                        if (pct > 50) {
                            DraggableCollapsingListener listener = this.collapseListener;
                            if (listener != null) {
                                listener.onCollapse();
                            }

                            // The content is left at its dragged size, and the listener decides
                            // what happens next.
                            return false;
                        }

                        this.expandContent();
                        break;
                    case 2:
                        float diff = RangesKt.coerceAtLeast(0f, rawY - this.touchStartY);
                        // Downward travel under 20px is ignored so small finger movements do not
                        // resize anything.
                        if (diff < 20f) {
                            break;
                        }

                        DraggableCollapsingListener listener = this.collapseListener;
                        if (listener != null) {
                            listener.onDrag(diff);
                        }

                        // Height shrinks by the full drag distance and width by half of it, each
                        // floored at the collapsed size. On a 1080x1920 screen, a 400px drag gives
                        // h 1520 and w 880.
                        int h = (int) RangesKt.coerceAtLeast(this.collapsedHeight, (float)this.screenHeight - diff);
                        int w = (int) RangesKt.coerceAtLeast(this.collapsedWidth, (float)this.screenWidth - diff / 2);
                        this.contentView.getLayoutParams().width = w;
                        this.contentView.getLayoutParams().height = h;
                        this.contentView.requestLayout();
                        // The shrunk view stays on the bottom edge, so top is screenHeight - h.
                        // With RIGHT it also stays on the right edge, so in the example above x is
                        // 200 and y is 400.
                        int offsetX = this.collapsePosition == CollapseSide.RIGHT ? this.screenWidth - w : 0;
                        float left = (float)offsetX;
                        float top = (float)(this.screenHeight - h);
                        // A zero duration makes the view follow the finger with no delay.
                        this.contentView.animate().translationX(left).translationY(top).setDuration(0L).start();
                }
            } catch (Exception e) {
                Logger.error((Throwable) e);
            }

            return false;
        }
    }

    /**
     * Notifies the listener first, then sets both layout dimensions to MATCH_PARENT (-1) and
     * animates the view back to the origin over 200ms.
     */
    private void expandContent() {
        DraggableCollapsingListener listener = this.collapseListener;
        if (listener != null) {
            listener.onExpand();
        }

        this.contentView.getLayoutParams().width = -1;
        this.contentView.getLayoutParams().height = -1;
        this.contentView.requestLayout();
        ViewPropertyAnimator animator =
                this.contentView.animate().setInterpolator(new AccelerateDecelerateInterpolator())
                .translationX(0.0f).translationY(0.0f).x(0.0f).y(0.0f);
        animator.setDuration(200);
        ViewAnimations.animateTo(contentView, 0, 200);
    }

    public final void setCollapsePosition(@NotNull CollapseSide collapsePosition) {
        Intrinsics.checkNotNullParameter(collapsePosition, "collapsePosition");
        this.collapsePosition = collapsePosition;
    }

    public final void setContentView(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        this.contentView = v;
    }

    public final void setOnDraggableCollapsingListener(@NotNull DraggableCollapsingListener draggableCollapsingListener) {
        Intrinsics.checkNotNullParameter(draggableCollapsingListener, "draggableCollapsingListener");
        this.collapseListener = draggableCollapsingListener;
    }

    public DraggableCollapsingView(@NotNull Context context,
                                    @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.basePadding = DensityUtils.dpToPx(16f, context);
        this.collapsedWidth = this.basePadding + DensityUtils.dpToPx(86f, context);
        this.collapsedHeight = this.basePadding + DensityUtils.dpToPx(152f, context);
        this.screenWidth = FlexScreen.getInstance().getWidth();
        this.screenHeight = FlexScreen.getInstance().getHeight();
        this.collapsePosition = CollapseSide.LEFT;
    }

    public DraggableCollapsingView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces attrs with null, and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? (AttributeSet)null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public DraggableCollapsingView(@NotNull Context context, @Nullable AttributeSet attrs) {
        // A mask of 4 makes defStyleAttr 0 and keeps the given attrs.
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    /**
     * On a miss it calls findViewById and stores the result. A null result is also stored, but get
     * returns null for it, so an id that cannot be found is searched for again on each call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View result = (View) viewCache.get(id);
        if (result == null) {
            result = this.findViewById(id);
            viewCache.put(id, result);
        }

        return result;
    }

    /**
     * Chooses which bottom corner the shrinking content is pinned to. LEFT is the default set in
     * the constructor.
     */
    public enum CollapseSide {
        LEFT,
        RIGHT
    }
}
