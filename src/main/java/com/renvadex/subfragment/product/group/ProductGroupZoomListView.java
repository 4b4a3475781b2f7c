/*
 * Turns a list into a view whose top pager row stretches and shrinks with scrolling, and which can
 * also be pinch-zoomed. Pulling down past the top of the list stretches the pager. Scrolling back,
 * scrolling the list or lifting the finger shrinks it back to minHeight. Once it reaches
 * maxHeight, a full-screen image dialog opens. Every height change goes through resizeZoomView,
 * which sizes the frame and the page images and records zoomHeight so that repeat sizes are
 * skipped. Pinch gestures set scale and scrollX, onDraw applies them as a canvas transform, and
 * after the first pinch ends, horizontal drags pan within the bounds that clampScrollX keeps.
 */
package com.renvadex.subfragment.product.group;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.renvadex.IdRes;
import com.renvadex.global.util.DisplayUtil;
import com.renvadex.intro.Intro;
import com.renvadex.productDetail.view.ProductDetailImgViewer;
import com.renvadex.subfragment.product.ZoomImageDialog;
import com.renvadex.util.Logger;
import com.renvadex.view.GlideImageView;

public class ProductGroupZoomListView extends ListView {

	/**
	 * Zoom factor applied in onDraw; onScale keeps it between 1 and MAX_ZOOM_SCALE.
	 */
	public float scale = 1.0f;
	/**
	 * Horizontal canvas offset in unscaled pixels, kept between width - width*scale and 0.
	 */
	public float scrollX = 0.0f;
	/**
	 * X of the last applied pan point; it is not advanced when a move gets clamped, so the next
	 * move is measured from the older point.
	 */
	public float lastTouchX = 0;
	public ScaleGestureDetector scaleDetector;
	/**
	 * Set when the first pinch ends; from then on, move events pan the zoomed canvas.
	 */
	public boolean dragging = false;

	public boolean zoomed = false;
	public ZoomPageAdapter zoomAdapter = null;
	public ZoomImageDialog zoomDialog;

	/**
	 * Pixel bounds for the pager height; both stay -1 until setHeightLimits is called, and
	 * onScrollChanged does nothing while minHeight is not positive.
	 */
	public int maxHeight = -1;
	public int minHeight = -1;
	/**
	 * Last height applied by the collapsing branch of onScrollChanged; -1 lets the next collapse
	 * through.
	 */
	public int lastLayoutHeight = -1;
	/**
	 * Last height passed through resizeZoomView; the large negative start value means the first
	 * call never matches it.
	 */
	public int zoomHeight = -100000;
	public boolean zoomEnabled = false;

	public void setZoomEnabled(boolean zoomEnabled)
	{
		this.zoomEnabled = zoomEnabled;
	}

	public final void initScaleDetector(Context context)
	{
		scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}

	public ProductGroupZoomListView(Context context) {
		super(context);

		initScaleDetector(context);
	}

	public ProductGroupZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initScaleDetector(context);
	}

	public ProductGroupZoomListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		initScaleDetector(context);
	}

	public class ScaleListener extends
	ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			try
			{
				if (zoomed)
				{
					// Example: a scale of 1.5 with a factor of 1.2 gives 1.8; a factor of 0.5
					// gives 0.75, which is raised to 1.
					scale *= detector.getScaleFactor();

					// Don't let the object get too small or too large.
					scale = Math.max(1.f, Math.min(scale, MAX_ZOOM_SCALE));

					// Centers the enlarged content: a width of 1000 at scale 2 gives -500, half of
					// the extra 1000 px.
					scrollX = -(getWidth() * scale - getWidth()) / 2;

					invalidate();
				}
			}
			catch(Exception e)
			{
				Logger.logException(e);
			}
			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {


			return super.onScaleBegin(detector);
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {

			// Nothing in this class sets dragging back to false.
			dragging= true;

			super.onScaleEnd(detector);
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
	}

	public void markZoomed()
	{
		zoomed = true;
	}

	public void resetZoom()
	{
		zoomed = false;

		// At scale 1 the offset is already 0, so no redraw is needed.
		if (scale > 1.f)
		{
			scale = 1.0f;
			scrollX = 0.f;
			invalidate();
		}
	}

	/**
	 * Stretches the pager on a downward pull (deltaY < 0) and shrinks it otherwise. It returns
	 * true only when it shrinks, which consumes the scroll; a stretch returns false so the list's
	 * normal over-scroll still runs.
	 */
	public boolean handleOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

		try
		{
			View pager = getZoomView();

			if (pager != null && zoomAdapter != null && zoomAdapter.getData() != null){

				if (pager.getHeight() < maxHeight && isTouchEvent) //  height 가 원래사이즈들 유지
				{


					if(deltaY < 0 ) {  // 스크롤이 아래 방향
						// Only 75% of the drag is applied: deltaY -40 gives dy -30, so a 600 px
						// pager grows to 630, capped at maxHeight.
						int dy = (int) (deltaY * 0.75f);

						if(pager.getHeight()-dy >=  minHeight) {
							int height = pager.getHeight()-dy < maxHeight ? pager.getHeight()-dy : maxHeight;
							resizeZoomView(pager, height, "getOverScrollBy");
						}

					}
					else { //  스크롤이 원래상태로 돌아가는 위쪽

						if(pager.getHeight() > minHeight) {
							// Example: height 700, minHeight 600 and deltaY 50 give 650; deltaY
							// 150 gives 600.
							int height = pager.getHeight()-deltaY > minHeight ? pager.getHeight()-deltaY : minHeight;
							resizeZoomView(pager, height, "getOverScrollBy");
												// 새로 touch  이벤트를 가져감 (해당 view 가 내리고 올리고 스크롤 됨)
							return true;

						}

					}

				}
				else
				{
					// A non-touch over-scroll also lands here, but nothing happens unless the
					// pager has already reached maxHeight.
					if (pager.getHeight() >= maxHeight && !"Y".equals(zoomAdapter.getData().optString("isLiteVersion")))
					{

						if (zoomDialog != null && zoomDialog.isShowing())
						{
							// dialog 가 이미 떠 있으면 새로 띄우지 않음
						}
						else
						{
							// Page changes in the dialog are mirrored onto the inline ViewPager,
							// and onClose clears the field so that the next full stretch can open
							// a new dialog.
							zoomDialog = new ZoomImageDialog(Intro.instance, new ProductDetailImgViewer.ImgViewerListener() {

								@Override
								public void onPageSelected(int nCurrentIndex) {
									try
									{
										View pager = getZoomView();

										if (pager != null)
										{
											ViewPager vpPager = (ViewPager)pager.findViewById(IdRes.pager);
											vpPager.setCurrentItem(nCurrentIndex);
										}
									}
									catch(Exception e)
									{
										Logger.logException(e);
									}
								}

								@Override
								public void onClose()
								{
									zoomDialog = null;
								}

							});

							zoomDialog.setData(zoomAdapter.getData());
							zoomDialog.show();
						}
					}
				}
			}

		}
		catch(Exception e)
		{
			Logger.logException(e);
		}

		return false;
	}

	private View getZoomView()
	{
		if (zoomAdapter != null)
		{
			return zoomAdapter.getZoomView();
		}

		return null;
	}

	public void setHeightLimits(int minHeight, int maxHeight)
	{
		this.minHeight = minHeight;
		this.maxHeight = maxHeight;
	}

	/**
	 * Returns at once when height equals zoomHeight, which avoids a layout pass on every animation
	 * frame with the same value. Only pages that are currently attached as ViewPager children get
	 * resized.
	 */
	public void resizeZoomView(View pager, int height, String fromFunc)
	{
		try
		{
			if (pager instanceof ViewGroup)
			{

				if(zoomHeight == height ) return;

				ViewGroup pagerGroup = (ViewGroup)pager;
				// Looked up from the list itself, not from the pager; only its height field is
				// changed, and the requestLayout below applies it.
				View frame = findViewById(IdRes.frame);
				if (frame != null)
				{
					ViewGroup.LayoutParams lp1 = frame.getLayoutParams();
					lp1.height = height;
				}

				View pagerViewPager = pagerGroup.findViewById(IdRes.pager);
				if (pagerViewPager != null && pagerViewPager instanceof ViewPager)
				{
					ViewPager vpView = (ViewPager)pagerViewPager;
					View	imgItem;
					View	imgInner;
					for (int idx = 0; idx < vpView.getChildCount(); ++idx)
					{
						imgItem = vpView.getChildAt(idx);
						imgInner = imgItem.findViewById(IdRes.img);
						if (imgInner != null && imgInner instanceof  GlideImageView)
						{
							// Example: with minHeight 1080 and a screen width of 1080, a height of
							// 1300 gives 1300x1300 images, and 1080 or less gives screen-width
							// squares.
							if (minHeight >= height ) {
								imgInner.getLayoutParams().width = DisplayUtil.getInstance().getScreenWidth();
								imgInner.getLayoutParams().height = DisplayUtil.getInstance().getScreenWidth();
							}
							else
							{
								imgInner.getLayoutParams().width = height;
								imgInner.getLayoutParams().height = height;
							}
						}
					}
				}

				// Recorded even when the frame or the ViewPager was not found.
				zoomHeight = height;
				pagerGroup.requestLayout();
			}
			else
			{
				Logger.logDebug("ProductGroupZoomListView", "Can't resize because view is not ViewGroup");
			}
		}
		catch(Exception e)
		{
			Logger.logException(e);
		}

	}

	/**
	 * A non-ZoomPageAdapter throws in the cast, which is logged; zoomAdapter keeps its previous
	 * value, while the list still gets the adapter.
	 */
	public void setAdapter(ListAdapter adapter)
	{
		try
		{
			zoomAdapter = (ZoomPageAdapter)adapter;
		}
		catch(Exception e)
		{
			Logger.logException(e);
		}
		super.setAdapter(adapter);
	}


	private static final float MAX_ZOOM_SCALE = 3.0f;
	/**
	 * Translates before scaling, so scrollX is in screen pixels. Example for the pivot: height
	 * 1000, first visible 0 and count 4 give dY 500 and pivotY (500 - 250) / 4 = 62.5.
	 */
	public void onDraw(Canvas canvas) {
		canvas.translate(scrollX, 0);
		float dY = getHeight() / 2.0f;
		float pivotY = (dY * (getFirstVisiblePosition() + 1) - dY / 2.0f)
				/ getCount();
		canvas.scale(scale, scale, 0, pivotY);
		super.onDraw(canvas);
	}

	public void onLayout(boolean changed, int l, int t, int r, int b)	{
		try
		{
			super.onLayout(changed, l, t, r, b);
		}
		catch(Exception e)
		{
			Logger.logException(e);
		}
	}

	/**
	 * Two cases. While the pager is partly above the top padding and taller than minHeight, it
	 * shrinks by the hidden amount and is moved back to the top. While it is at or under
	 * minHeight, it is cut down to minHeight + top.
	 */
	public void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		try
		{
			View pager = getZoomView();

			if (pager != null && minHeight > 0) //  height 가 원래사이즈들 유지
			{
				// 축소중 일때.. (touch pop to top)
				if( pager.getTop() < getPaddingTop() && pager.getHeight() > minHeight) {
					int paddingHeight = pager.getTop();
					int listViewPaddingTop = getPaddingTop();
					// Example: padding 0, top -50 and height 700 give 650, but never less than
					// minHeight.
					int transHeight = listViewPaddingTop - paddingHeight;
					transHeight = pager.getHeight() - transHeight;
					transHeight = Math.max(transHeight, minHeight);

					// 아래방향으로 redraw 전에 pager 위치를 상단으로 올림
					pager.layout(pager.getLeft(), 0, pager.getRight(), pager.getHeight());
					resizeZoomView(pager, transHeight, "onScrollChanged");

					lastLayoutHeight = -1;
				}
				else if (pager.getTop() <= 0 && (pager.getHeight() <= minHeight))
				{
					// Example: minHeight 600 and top -100 give 500; lastLayoutHeight stops the
					// same height from being applied again on each scroll event.
					int paddingHeight = minHeight + pager.getTop();

					if( (lastLayoutHeight != paddingHeight && paddingHeight < minHeight && pager.getTop() < 0) || (pager.getTop() == getPaddingTop() && getPaddingTop() == 0 && paddingHeight == minHeight && lastLayoutHeight != paddingHeight))
					{
						pager.layout(pager.getLeft(), pager.getTop(), pager.getRight(), paddingHeight);
						resizeZoomView(pager, paddingHeight, "onScrollChanged");

						lastLayoutHeight = paddingHeight;
					}
				}
			}
		}
		catch(Exception e)
		{
			Logger.logException(e);
		}
	}


	/**
	 * Returns true when the offset hit an edge. Example: width 1000 at scale 2 allows -1000 to 0.
	 */
	public boolean clampScrollX()
	{
		boolean clamped = false;
		if (scrollX >= 0)
		{
			scrollX = 0;
			clamped = true;
		}
		else
		{
			float rightEdge = getWidth() - getWidth() * scale;
			if (scrollX <= rightEdge)
			{
				scrollX = rightEdge;
				clamped = true;
			}
		}
		return clamped;
	}

	public boolean onTouchEvent(MotionEvent ev) {

		float curX = ev.getX();

		try
		{
			if (zoomEnabled)
			{
				// The release animation runs only while the first visible row is the adapter's
				// zoom row.
				if(getFirstVisiblePosition() == zoomAdapter.getZoomPosition())
				{
					int action = ev.getAction();
					switch(action)
					{
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:

							View pager = getZoomView();

							// Animates from the current height back to minHeight over 100 ms
							// through ZoomAnimation frames.
							if(pager != null && minHeight < pager.getHeight()) {
								Animation a = new ZoomAnimation(pager, minHeight);
								a.setDuration(100);
								pager.startAnimation(a);
							}
					}
				}
			}
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}

		try
		{
			// The scale detector sees every event before panning is handled.
			scaleDetector.onTouchEvent(ev);

			if (dragging)
			{
				switch (ev.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
						lastTouchX = curX;
						break;
					}
					case MotionEvent.ACTION_MOVE:
					{
						final float dx = curX - lastTouchX;

						scrollX += dx;
						if (!clampScrollX())
						{
							// An unclamped pan keeps parents from taking over the horizontal move.
							requestDisallowInterceptTouchEvent(true);
							invalidate();
							lastTouchX = curX;
						}
						break;
					}
				}
			}

			return super.onTouchEvent(ev);
		}
		catch(Exception e)
		{
			Logger.logException(e);
		}

		return false;
	}

	/**
	 * The default over-scroll is skipped only when handleOverScroll consumed the scroll by
	 * shrinking the pager.
	 */
	@Override
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX,
								   int scrollY, int scrollRangeX, int scrollRangeY,
								   int maxOverScrollX, int maxOverScrollY,
								   boolean isTouchEvent) {
		try
		{
			if ( zoomEnabled && zoomAdapter != null && zoomAdapter.getZoomView() != null)
			{
				if (handleOverScroll(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent))
				{
					return true;
				}

			}
		}
		catch(Exception e)
		{
			Logger.logException(e);
		}


		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
				scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}


	/**
	 * Resizes the pager linearly from its height at creation to targetHeight through
	 * resizeZoomView.
	 */
	public class ZoomAnimation extends Animation {
		public View zoomView;
		public int targetHeight;
		public int startHeight;
		public int heightDelta;

		public ZoomAnimation(View pager, int height)
		{
			this.zoomView = pager;
			this.targetHeight = height;
			startHeight = pager.getHeight();
			heightDelta = height - startHeight;
		}

		@Override
		public void applyTransformation(float interpolatedTime, Transformation transformation) {

			try
			{
				// Example: start 800 and target 600 give a delta of -200; at t = 0.5 the height is
				// 600 + 100 = 700.
				int currentHeight = (int)(targetHeight - (heightDelta*(1f-interpolatedTime))  );
				resizeZoomView(zoomView, currentHeight, "applyTransformation");
			}
			catch (Exception e)
			{
				Logger.logException(e);
			}
		}

	}
}
