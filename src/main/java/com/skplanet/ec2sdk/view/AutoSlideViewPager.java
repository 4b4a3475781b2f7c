/*
 * Adds timed auto-advance and touch gating to an InfiniteViewPager. A SlideHandler posts message 0
 * on a delay. Each time the message fires, the handler moves one page forward through
 * setCurrentItem if the pager is on screen, then reschedules itself while autoScrolling stays
 * true. Touches push the next slide back, and while a finger is down the two-argument
 * setCurrentItem returns without moving. Attach restarts the cycle and detach stops it, and a
 * page-change listener tracks virtualPosition and reports whether each selection came from a drag.
 * When a LoopPagerAdapter holds a single real page, scheduling and touch handling are both
 * switched off.
 */
package com.skplanet.ec2sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import com.renvadex.view.pager.InfiniteViewPager;
import com.renvadex.view.pager.LoopPagerAdapter;
import com.skplanet.ec2sdk.util.ErrorLogger;

public class AutoSlideViewPager extends InfiniteViewPager {

    /**
     * Static, so the interval is shared by every instance: setScrollTime on one pager changes the
     * delay for all of them. It is in milliseconds, since it is passed to sendEmptyMessageDelayed.
     */
    private static int slide_interval = 3000;
    private SlideHandler slideHandler = null;

    /**
     * Master switch that SlideHandler reads on each tick; when it is false the handler stops
     * instead of rescheduling.
     */
    private boolean autoScrolling = true;

    /**
     * True from the start of a drag until the page is selected or scrolling goes idle, so
     * onPageSelected can tell a swipe from a timed slide.
     */
    private boolean userDragging = false;
    /**
     * Factor handed to customScroller before programmatic moves; with 0, setCurrentItem leaves the
     * scroller's factor as it is.
     */
    private int scrollDuration = 0;
    private CustomScroller customScroller = null;
    private PageChangeCallback pageChangeCallback = null;

    SwipeOutListener swipeOutListener;

    /**
     * Set on ACTION_DOWN or ACTION_MOVE and cleared on any other action; while true,
     * setCurrentItem drops its calls.
     */
    boolean touching = false;

    /**
     * Read only in onAttachedToWindow, so it must be set before the view is attached to affect
     * that attach.
     */
    private boolean shouldAutoSlide = true;

    /**
     * Absolute position passed to ViewPager. setCurrentItem adds its argument to it, and
     * onPageSelected re-derives it from the selected position minus getOffsetAmount().
     */
    int virtualPosition = 0;

    public AutoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Creates the handler, installs the page listener, then starts or stops auto-slide. Any
     * exception is logged rather than thrown, so construction does not fail here.
     */
    private void init(Context context) {
        try {
            if (slideHandler == null) {
                slideHandler = new SlideHandler(this, context);
            }
            userDragging = false;
            setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The callback gets getCurrentItem() and the drag flag, and the flag is then
                    // cleared, so the next selection counts as automatic unless another drag
                    // starts.
                    virtualPosition = position - getOffsetAmount();
                    if (null != pageChangeCallback) {
                        pageChangeCallback.onPageChanged(getCurrentItem(), userDragging);
                    }
                    userDragging = false;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // SETTLING leaves userDragging untouched, so a swipe that settles onto a new
                    // page is still reported as user-driven in onPageSelected.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        userDragging = true;
                    } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                        userDragging = false;
                    }
                }
            });
            if (null != getAdapter()) {
                PagerAdapter adapter = getAdapter();
                // Counts real pages for a LoopPagerAdapter and uses getCount() otherwise; 0 or 1
                // pages turns auto-slide off.
                int count = adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter)adapter).getRealCount() : adapter.getCount();
                if (count <= 1) {
                    autoScrolling = false;
                }
            }
            setAutoScrolling(autoScrolling);
        } catch (Exception e) {
            ErrorLogger.log("AutoSlideViewPager", e);
        }
    }

    /**
     * Cancels any pending tick before posting a new one, so at most one message 0 is queued. A
     * single-page LoopPagerAdapter posts nothing.
     */
    private void scheduleSlide(long time) {
        if (null != getAdapter() && getAdapter() instanceof LoopPagerAdapter && ((LoopPagerAdapter) getAdapter()).getRealCount() == 1) {
            return;
        }
        if (null != slideHandler) {
            slideHandler.removeMessages(0);
            slideHandler.sendEmptyMessageDelayed(0, time);
        }
    }

    public void startAutoSlide(int time) {
        scheduleSlide(time);
    }

    /**
     * Clears autoScrolling and every pending message; when slideHandler is null, neither happens.
     */
    public void stopAutoSlide() {
        if (null != slideHandler) {
            autoScrolling = false;
            slideHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * stopAutoSlide on detach cleared autoScrolling, so the cycle resumes on reattach only when
     * shouldAutoSlide is set. Reassigning the same adapter makes ViewPager rebuild its pages.
     */
    @Override
    protected void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
            if (shouldAutoSlide) {
                autoScrolling = true;
                scheduleSlide(slide_interval);
                setAdapter(getAdapter());
            }
        } catch (Exception e) {
            ErrorLogger.log("AutoSlideViewPager", e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            stopAutoSlide();
            super.onDetachedFromWindow();
        } catch (Exception e) {
            ErrorLogger.log("AutoSlideViewPager", e);
        }
    }

    /**
     * Declines to intercept with a single real page, so parent views get the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != getAdapter() && getAdapter() instanceof LoopPagerAdapter && ((LoopPagerAdapter) getAdapter()).getRealCount() == 1) {
            return false;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Resets the scroll factor to 1, so finger-driven settling does not use the factor that
     * setCurrentItem applies for timed slides. Every event reaches super.onTouchEvent except with
     * a single real page, where false is returned.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            if (null != customScroller) {
                customScroller.setScrollFactor(1);
            }
            if (null != getAdapter() && getAdapter() instanceof LoopPagerAdapter && ((LoopPagerAdapter) getAdapter()).getRealCount() == 1) {
                return false;
            }

            // Each DOWN or MOVE restarts the countdown, and UP does not reschedule. With 3000 ms,
            // a last move at t=5000 means the next slide fires at t=8000.
            if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_MOVE) {
                touching = true;
                // 터치 중에는 자동 슬라이드를 다시 예약한다
                if (autoScrolling) {
                    if (null != slideHandler) {
                        slideHandler.removeMessages(0);
                        slideHandler.sendEmptyMessageDelayed(0, slide_interval);
                    }
                }
            } else {
                touching = false;
            }

            // swipeOutListener hears DOWN and MOVE as onTouchDown, possibly many times per
            // gesture, and UP or CANCEL as onTouchUp.
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (null != swipeOutListener) {
                        swipeOutListener.onTouchDown();
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (null != swipeOutListener) {
                        swipeOutListener.onTouchUp();
                    }
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log("AutoSlideViewPager", e);
        }
        return super.onTouchEvent(ev);
    }

    public interface SwipeOutListener {
        void onTouchDown();
        void onTouchUp();
    }

    public void setAutoScrolling(boolean autoScrolling) {
        this.autoScrolling = autoScrolling;
        if (!autoScrolling) {
            stopAutoSlide();
        } else {
            startAutoSlide(slide_interval);
        }
    }

    /**
     * The argument is a step, not an index: with virtualPosition 5 and item 1, super receives 6.
     * Once virtualPosition reaches 2000 it wraps to 0 before the step is added. Calls made during
     * a touch are dropped.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {

        if (touching) { // 터치 중에는 이동하지 않음
            return;
        }
        if (virtualPosition == 2000) { //max value
            virtualPosition = 0;
        }
        virtualPosition += item;
        if (customScroller != null && scrollDuration != 0) {
            customScroller.setScrollFactor(scrollDuration);
        }

        super.setCurrentItem(virtualPosition, smoothScroll);
    }

    public void setOnPageChangeCb(PageChangeCallback callback) {
        pageChangeCallback = callback;
    }

    public void setOnSwipeOutListener(SwipeOutListener listener) {
        this.swipeOutListener = listener;
    }

    public interface PageChangeCallback {
        void onPageChanged(int currentPage, boolean isUserClicked);
    }

    /**
     * Uses reflection to swap ViewPager's private mScroller for a CustomScroller built on
     * ViewPager's static sInterpolator. If reflection throws, the error is logged and interval is
     * still stored.
     */
    public void setScrollDurationFactor(int interval) {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            customScroller = new CustomScroller(getContext(),
                    (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, customScroller);

        } catch (Exception e) {
            ErrorLogger.log("AutoSlideViewPager", e);
        }
        scrollDuration = interval;
    }

    public void setScrollTime(int time) {
        AutoSlideViewPager.slide_interval = time;
    }

    public void setShouldAutoSlide(boolean shouldAutoSlide) {
        this.shouldAutoSlide = shouldAutoSlide;
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that built the pager. It keeps the Context weakly and the pager strongly.
     */
    private static class SlideHandler extends Handler {

        private final WeakReference<Context> context;

        private final AutoSlideViewPager pager;

        SlideHandler(AutoSlideViewPager pager, Context context) {
            this.context = new WeakReference<>(context);
            this.pager = pager;
        }

        @Override
        public void handleMessage(Message msg) {

            try {
                // A cleared Context reference ends the cycle.
                if (context.get() == null) {
                    if (pager != null) {
                        pager.stopAutoSlide();
                    }
                } else if (pager != null) {
                    boolean popupStatus = false;
                    int[] location = new int[2];

                    pager.getLocationInWindow(location);

                    // The pager counts as visible when its window position is no more than 10 px
                    // left of or above the window origin and isShown() is true; x = -8 passes and
                    // x = -11 does not. The page advances only when visible, but the next tick is
                    // scheduled either way.
                    if (location[0] + 10 >= 0 && location[1] + 10 >= 0 && pager.isShown()) {
                        popupStatus = true;
                    }

                    if (pager.autoScrolling) {
                        if (popupStatus) {
                            pager.setCurrentItem(1, true);
                        }
                        pager.scheduleSlide(slide_interval);
                    } else {
                        pager.stopAutoSlide();
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log("AutoSlideViewPager", e);
            }
        }
    }

}
