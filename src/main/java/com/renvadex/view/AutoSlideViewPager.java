/*
 * Extends InfiniteViewPager so that it advances one page on a timer, driven by delayed
 * SlideHandler messages with what 0. Each tick checks that the pager sits on screen horizontally,
 * shows at least 20% of its height and has no adapter or more than one real page. It can also
 * require that the pager lies inside the current screen's fragment. It then calls
 * setCurrentItem(1), which adds to currentPosition, and schedules the next tick. Touch pushes the
 * timer back, counts moves toward a swipe-out and blocks programmatic moves while a finger is
 * down. Attaching to a window starts the timer and detaching stops it.
 */
package com.renvadex.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvadex.global.util.DisplayUtil;
import com.renvadex.intro.Intro;
import com.renvadex.manager.AppManager;
import com.renvadex.tracker.TrackerUtil;
import com.renvadex.util.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class AutoSlideViewPager  extends InfiniteViewPager {

    /**
     * Milliseconds between slides; setScrollTime passes changes on to the handler.
     */
    public int timeLong = 3000;
    public SlideHandler handler = null;
    public boolean autoSlide = true;
    /**
     * Because this defaults to true, onAttachedToWindow turns auto-slide back on after
     * stopAutoSlide unless it has been set to false.
     */
    public boolean shouldAutoSlide = true;
    /**
     * True from drag start until idle or page selection; passed to PageChangeCallback.
     */
    public boolean userScrolling = false;
    public boolean parentVisibleCheck = true;
    public SwipeOutListener swipeOutListener;
    public PageChangeCallback pageChangeCallback = null;
    /**
     * Logical position; setCurrentItem treats its argument as an offset added to it, and
     * onPageSelected overwrites it with the selected index minus getOffsetAmount().
     */
    public int currentPosition = 0;
    // 추가로 터치다운일때는 자동슬라이딩을 실행하지 않음
    public boolean touchDown = false;
    /**
     * Move events in the current gesture; more than 4 before ACTION_UP count as a swipe-out.
     */
    public int swipeCount = 0; //다음 swipe action을 위한 카운트

    /**
     * A value of 0 leaves the scroller factor unchanged for programmatic moves.
     */
    public int scrollDurationFactor=0;
    public SlideScroller mySlideScroller=null;
    public interface SwipeOutListener {
        public void onSwipeOut();
    }

    public interface PageChangeCallback {
        public void onPageChanged(int position, boolean userTouched);
    }

    public void setOnSwipeOutListener(final SwipeOutListener listener) {
        this.swipeOutListener = listener;
    }

    public void setOnPageChangeCb(PageChangeCallback pageChangeCallback) {
        this.pageChangeCallback = pageChangeCallback;
    }

    /**
     * Replaces ViewPager's private mScroller with a SlideScroller built on its sInterpolator, so
     * that programmatic slides can use a different duration factor. On a reflection error the
     * failure is logged and the factor is still stored, but it is only applied while
     * mySlideScroller exists.
     */
    public void setScrollDurationFactor(int factor)
    {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            mySlideScroller = new SlideScroller(getContext(),
                    (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, mySlideScroller);
        } catch(Exception e) {;
            Logger.logError("AutoSlideViewPager",e);
        };

        scrollDurationFactor = factor;
    }



	public AutoSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

        initSlideViewPager(context);
    }

    public AutoSlideViewPager(Context context) {
        super(context);

        initSlideViewPager(context);
    }


    public static class SlideHandler extends Handler {
        public int intervalMs = 3000;
        public final WeakReference<Context> contextRef;
        public final AutoSlideViewPager pager;
        /**
         * Set when a tick finds the pager hidden or blocked, so the next visible tick reschedules
         * instead of sliding.
         */
        public boolean skipNext = false;

        public SlideHandler(AutoSlideViewPager pager, Context context) {
            this.contextRef = new WeakReference<Context>(context);
            this.pager = pager;
        }

        /**
         * Returns false on three tracked screen names, two matched exactly and one by substring.
         * With page info that has a fragment, the pager must lie inside that fragment's view.
         * Without page info, an open WebView blocks sliding, and otherwise the current fragment is
         * checked. All other cases allow sliding.
         */
        public boolean canAutoSlide() {
			AppManager.PageInfo pi = AppManager.getInstance().getCurrentPageInfo();
			WebView webView = AppManager.getInstance().getCurrentWebView();
			Fragment fragment = Intro.instance.getCurrentFragment();

			TrackerUtil.getInstance();
			if ("\ud3ec\uc778\ud2b8\ud50c\ub7ec\uc2a4>\ub300\uae30\ud654\uba74".equals(TrackerUtil.getCurrentScreenName())) {
				return false;
			}
			TrackerUtil.getInstance();
			if ("\ud3ec\uc778\ud2b8\ud50c\ub7ec\uc2a4>\ucda9\uc804\uc18c".equals(TrackerUtil.getCurrentScreenName())) {
				return false;
			}
			TrackerUtil.getInstance();
			if (TrackerUtil.getCurrentScreenName().contains("\uac80\uc0c9\uc785\ub825>\uae30\ubcf8")) {
				return false;
			}

			if (pi != null) {
				if (pi.fragment != null)
					return isViewInParent(pi.fragment.getView());
			} else {
				if (webView != null)
					return false;
				if (fragment != null)
					return isViewInParent(fragment.getView());
			}

            return true;
        }

        /**
         * The first ancestor compared is the pager's parent. The walk ends at the first
         * parent that is not a ViewGroup.
         */
        public boolean isViewInParent(View targetParent) {
            try
            {
                // A null target never matches, because every ancestor compared is a non-null
                // ViewGroup.
                ViewParent view = pager.getParent();

                while (view instanceof ViewGroup) {
                    if (targetParent == view)
                    {
                        return true;
                    }

                    view = view.getParent();
                }
            }
            catch(Exception e)
            {
                Logger.logError("AutoSlideViewPager",e);
            }

            return false;
        }

        public void setIntervalMs(int ms) {
            this.intervalMs = ms;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                final Context context = contextRef.get();

                // A collected context ends the timer for good.
                if (context == null) {
                    if (pager == null)
                        return;

                    pager.stopAutoSlide();
                    return;
                }

                if (pager == null)
                    return;

                // 화면에 충분히 보이지 않거나 페이지가 하나뿐이면 슬라이드하지 않음
                Rect rect = new Rect();
                pager.getLocalVisibleRect(rect);

                int[] location = new int[2];
                pager.getLocationInWindow(location);

                // The 10 px tolerance lets a pager sit slightly off screen. Example: screen width
                // 1080, pager width 1080 at x 0 gives 10 >= 0 and 1070 <= 1080. A 500 px pager
                // with 90 px visible fails the 20% check, which needs 100 px.
                boolean	visible = (location[0] + 10 >= 0) && (location[0] + pager.getWidth() - 10 <= DisplayUtil.getInstance().getScreenWidth()) && !((rect.bottom - rect.top) < (pager.getHeight() * 0.2f))
                        && (pager.getAdapter() == null || (pager.getAdapter() instanceof ItemCountAdapter
                                ? ((ItemCountAdapter) pager.getAdapter()).getRealCount() : pager.getAdapter().getCount()) > 1);

                if (visible && pager.parentVisibleCheck) {
                    visible = visible && canAutoSlide();
                }

                if (pager.autoSlide) {
                    if (visible && !Intro.instance.autoSlideBlocked) {
                        if (skipNext) {
                            skipNext = false;
                            pager.scheduleNextSlide(intervalMs * 2L / 3L);
                        } else {
                            // Advances one page from currentPosition; it is ignored while
                            // touchDown is set.
                            pager.setCurrentItem(1, true);
                        }
                    } else {
                        skipNext = true;
                    }
                    pager.scheduleNextSlide(intervalMs);
                } else {
                    // Turning auto-slide off clears every pending message instead of scheduling.
                    pager.stopAutoSlide();
                }
            } catch (Exception e) {
                Logger.logError("AutoSlideViewPager",e);
            }
        }
    }

    public boolean getAutoScrolling()
    {
        return autoSlide;
    }

    public void resetToFirstPage() {
        currentPosition = 0;

        // With currentPosition at 0, the offset of 0 lands on item 0; while a finger is down, no
        // move happens.
        setCurrentItem(0, false);
    }

    private void initSlideViewPager(Context context) {
        try
        {
            // The handler is created once, and timeLong's current value becomes its interval.
            if (handler == null) {
                handler = new SlideHandler(this, context);
                handler.setIntervalMs(timeLong);
            }
            userScrolling = false;

            addOnPageChangeListener(new OnPageChangeListener() {

                @Override
                public void onPageSelected(int nCurrentIdx) {
                    currentPosition = nCurrentIdx - getOffsetAmount();

                    // Reports whether the change came from a drag, then clears the flag for the
                    // next selection.
                    if(pageChangeCallback != null) pageChangeCallback.onPageChanged(getCurrentItem(), userScrolling);
                    userScrolling = false;
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int nState) {
                    if (nState == ViewPager.SCROLL_STATE_DRAGGING) {
                        userScrolling = true;
                    } else if (nState == ViewPager.SCROLL_STATE_IDLE) {
                        userScrolling = false;
                    }
                }
            });

            if (getAdapter() != null) {
            	PagerAdapter adapter = getAdapter();
                // A single real page disables auto-slide.
                int nCount = (adapter instanceof ItemCountAdapter) ? ((ItemCountAdapter) adapter).getRealCount(): adapter.getCount();

                if(nCount <= 1) {
                    autoSlide = false;
                }
            }
        }
        catch(Exception e)
        {
            Logger.logError("AutoSlideViewPager",e);
        }
    }

    public final void scheduleNextSlide(long delayTimeMs) {
        // Returns at once for a single-page ItemCountAdapter. Removing pending what-0 messages
        // first keeps at most one tick queued.
        if (getAdapter() != null && getAdapter() instanceof ItemCountAdapter == true
                && ((ItemCountAdapter) getAdapter()).getRealCount() == 1) {
            return;
        }

        if (handler != null) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, delayTimeMs);
        }
    }

    public void scheduleNextSlideDelayed(int delayTimeMs) {
        scheduleNextSlide(delayTimeMs);
    }

    public void stopAutoSlide() {
        if (handler != null) {
            // autoSlide is cleared only when a handler exists; the constructors create one.
            autoSlide = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onAttachedToWindow() {
        try
        {
            super.onAttachedToWindow();

            if (shouldAutoSlide == true || autoSlide == true) {
                autoSlide = true;
                scheduleNextSlide(timeLong);
            }
        }
        catch(Exception e)
        {
            Logger.logError("AutoSlideViewPager",e);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            stopAutoSlide();

            super.onDetachedFromWindow();
        } catch (Exception e) {
            Logger.logError("AutoSlideViewPager",e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With a single real page the pager never intercepts, so children keep their touches.
        if (getAdapter() != null && getAdapter() instanceof ItemCountAdapter == true
                && ((ItemCountAdapter) getAdapter()).getRealCount() == 1) {
            return false;
        }

        return super.onInterceptTouchEvent(event);
    }

	@Override
	public boolean onTouchEvent(MotionEvent e) {
        try {
            // Finger-driven settling uses factor 1, while programmatic slides can use
            // scrollDurationFactor.
            if(mySlideScroller !=null )
                mySlideScroller.setScrollFactor(1);
			if (getAdapter() != null
					&& getAdapter() instanceof ItemCountAdapter == true
					&& ((ItemCountAdapter) getAdapter()).getRealCount() == 1) {
				// With a single real page, the pager skips its own touch handling and returns
				// false.
				return false;
			}

            if(e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE){
                touchDown = true;
                if (autoSlide == true) {
                    if (handler != null) {
                        handler.removeMessages(0);
                        // Each down or move restarts the full interval, so no slide fires until
                        // timeLong after the last touch.
                        handler.sendEmptyMessageDelayed(0, timeLong);
                    }
                }
            }else{
                touchDown = false;
            }

            switch(e.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    swipeCount =0;
                    break;
                case MotionEvent.ACTION_UP:
                    if(swipeCount > 4 && swipeOutListener != null)
                    {
                        swipeOutListener.onSwipeOut();  // 스와이프 아웃됨
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    swipeCount ++;
            }

		} catch (Exception e1) {
            Logger.logException(e1);
		}
		return super.onTouchEvent(e);
	}

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {

        // Programmatic moves are dropped entirely while a finger is down.
        if(touchDown) return ; // 사용자에 의한 스크롤중일때는 스킵

        // Example: at 2000 the position restarts at 0, so the next advance of 1 goes to item 1;
        // otherwise 5 + 1 gives 6.
        if(currentPosition == 2000 ) { // 2000에 도달하면 리셋
            currentPosition = 0;
        }

        currentPosition = currentPosition + item;

        if(mySlideScroller !=null && scrollDurationFactor != 0)
        {   mySlideScroller.setScrollFactor(scrollDurationFactor);
        }
        super.setCurrentItem(currentPosition, smoothScroll);
    }


    public void setAutoScrolling(boolean flag)
    {
        autoSlide = flag;
        if(autoSlide == false) this.stopAutoSlide();
        else this.scheduleNextSlideDelayed(timeLong);
    }


    public void setScrollTime(int timeLong) {
        this.timeLong = timeLong;
        // The handler is created in the constructors, so it exists here.
        handler.setIntervalMs(timeLong);
    }

    public void setParentVisibleCheck(boolean visibleCheck) {
        this.parentVisibleCheck = visibleCheck;
    }

    public void setShouldAutoSlide(boolean shouldAutoSlide) {
        this.shouldAutoSlide = shouldAutoSlide;
    }
}
