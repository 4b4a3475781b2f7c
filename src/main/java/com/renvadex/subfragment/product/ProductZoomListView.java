/*
 * Extends ListView with two features that share state with the adapter's image cell. Pinch
 * gestures scale the drawn content between 1x and 3x; after a pinch ends, horizontal drags and the
 * arrow buttons pan it, with translateX clamped in clampTranslateX. Over-scrolling at the top
 * stretches the image cell between minZoomHeight and maxZoomHeight. Scrolling past the top shrinks
 * the cell, and lifting the finger animates it back to the minimum. Reaching the maximum opens an
 * ImgViewerDialog. These height features need setAdapter with a ProductAdapter and
 * setZoomHeightRange first.
 */
package com.renvadex.subfragment.product;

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

import com.renvadex.ViewIds;
import com.renvadex.cell.PuiUtil;
import com.renvadex.Mobile11stApplication;
import com.renvadex.intro.Intro;
import com.renvadex.productDetail.view.ProductDetailImgViewer;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

/*
 * 상품화면 스크롤
 */
public class ProductZoomListView extends ListView {

	/**
	 * Converted to pixels once, at class load. onScrollChanged uses it as a second top offset at
	 * which the cell is restored to minZoomHeight.
	 */
	private static final int ZOOM_THRESHOLD_DP = PuiUtil.dpToPx(51);

	private float zoomScale = 1.0f;
	private float translateX = 0f;
	private float lastTouchX = 0f;
	/**
	 * Set true only in onScaleEnd and never cleared here, so after the first pinch every
	 * horizontal drag pans.
	 */
	private boolean dragEnabled = false;
	
	public ProductZoomListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initScaleDetector(context);
	}

	public ProductZoomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScaleDetector(context);
	}

	public ProductZoomListView(Context context) {
		super(context);
		initScaleDetector(context);
	}
	
	/**
	 * Exceptions thrown while drawing children are logged rather than propagated.
	 */
	@Override
	public void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}
	
	
	private boolean zoomActive = false;

	public void activateZoom() {
		zoomActive = true;
	}

	/**
	 * Turns pinch handling off and, if zoomed, restores scale 1 and offset 0. dragEnabled is left
	 * as it is.
	 */
	public void resetZoom() {
		zoomActive = false;
		if(zoomScale > 1.0f) {
			translateX = 0;
			zoomScale = 1.0f;
			invalidate();
		}
	}

	private ScaleGestureDetector scaleDetector;

	class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			
			return super.onScaleBegin(detector);
		}
		
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			try {
				if (zoomActive) {
						// The factor is relative to the previous event because onScale returns
						// true, so multiplying accumulates the total. The view is then re-centred:
						// at width 1000 and scale 2, maxTranslate is 1000 and translateX becomes
						// -500, which overwrites any earlier pan.
						zoomScale *= detector.getScaleFactor();
						zoomScale = Math.max(1.0f, Math.min(zoomScale, 3.0f));

						float maxTranslate = getWidth() * zoomScale - getWidth();
						translateX = -(maxTranslate / 2);

						invalidate();
				}
			} catch (Exception e) {
				AppLog.logThrowable(e);
			}
			return true;
			
		}


		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			dragEnabled = true;
			super.onScaleEnd(detector);
		}

	}
	
	public final void initScaleDetector(Context context) {
		scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener());
	}
	


	/**
	 * Pins translateX into [getWidth()-getWidth()*zoomScale, 0] and returns true when it had to
	 * pin. At width 1000 and scale 2: 50 becomes 0 (true), -1200 becomes -1000 (true), -300 stays
	 * (false). At scale 1 the range collapses to 0.
	 */
	public boolean clampTranslateX() {
		
		if(translateX >= 0) {
			translateX = 0;
			return true;
		} else {
			float minTranslate = getWidth() - getWidth()*zoomScale;
			if(translateX <= minTranslate) {
				translateX = minTranslate;
				return true;
			}
		}
		
		return false;
	}
	
	
	@Override
	public void onDraw(Canvas canvas) {
		
		// The translation is applied before the scale, so the pan offset is in unscaled pixels.
		// The pivot Y is (h/2·(first+1) − h/4)/count; for h=800, first=0 and count=4 this gives
		// (400−200)/4 = 50.
		canvas.translate(translateX, 0);
		float overs = getHeight() / 2.0f;
		int firstItemIndex = getFirstVisiblePosition(); 
		float touched = overs * (firstItemIndex + 1);
		float adjusted = touched - (overs / 2.0f);
		float scaleTargetY = adjusted / getCount();
		
		
		canvas.scale(zoomScale, zoomScale, 0 , scaleTargetY);
		super.onDraw(canvas);
	}

    /**
     * lastScrollOffset records the last height set by the shrink branch of onScrollChanged, with
     * -1 meaning none. appliedZoomHeight starts at a value no real height matches, so the first
     * resize always runs.
     */
    private int lastScrollOffset = -1;
    private int appliedZoomHeight = -100000;

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		try {
			View zoomView = getZoomView();
			// A minZoomHeight of -1 or 0 (range not set) turns scroll shrinking off.
			if(zoomView != null && minZoomHeight > 0) {
				if(zoomView.getTop() < getPaddingTop() && zoomView.getHeight() > minZoomHeight) {
					// The cell shrinks by the distance its top has moved past the padding, but not
					// below the minimum. With padding 0, top -30 and height 600, the target is
					// 570.
					int targetHeight = zoomView.getHeight() - (getPaddingTop() - zoomView.getTop());
					targetHeight = Math.max(targetHeight, minZoomHeight); 
					zoomView.layout(zoomView.getLeft(), 0,  zoomView.getRight(), zoomView.getHeight());
					resizeZoomView(zoomView, targetHeight, "onScrollChanged");
					lastScrollOffset = -1;
				}else if (zoomView.getTop() <= 0 && zoomView.getHeight() <= minZoomHeight) {
					
					// The cell sits at or below the minimum, so its height follows the top offset.
					// With minimum 500 and top -40, the target is 460. lastScrollOffset skips
					// repeating the same height.
					int targetHeight = minZoomHeight + zoomView.getTop();
					
					if((lastScrollOffset != targetHeight && targetHeight < minZoomHeight && zoomView.getTop() < 0) ||
							(zoomView.getTop() == getPaddingTop() && getPaddingTop() == 0 && targetHeight == minZoomHeight && lastScrollOffset != targetHeight)) {
						zoomView.layout(zoomView.getLeft(), zoomView.getTop(), zoomView.getRight(), targetHeight);
						resizeZoomView(zoomView, targetHeight, "onScrollChanged");
						lastScrollOffset = targetHeight;
					}
				}else if((zoomView.getTop() -  getPaddingTop() == 0 && lastScrollOffset != -1) || (zoomView.getTop()-  getPaddingTop() == ZOOM_THRESHOLD_DP && lastScrollOffset != -1)) {
					int top = getPaddingTop() ; 
					int targetHeight = minZoomHeight + top;
					zoomView.layout(zoomView.getLeft(), top, zoomView.getRight(), targetHeight);
					resizeZoomView(zoomView, minZoomHeight, "onScrollChanged");
					lastScrollOffset = -1; 
				}
			}
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}

	/**
	 * Gates both the over-scroll stretch and the snap-back animation on touch-up; it is set
	 * through setZoomEnabled.
	 */
	private boolean zoomEnabled = false;

	@Override
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		try {
		   if(zoomEnabled && zoomAdapter != null && zoomAdapter.getImageCellView() != null) {
		       // A true result returns true without calling super, so a shrink consumes the scroll
		       // instead of moving the list.
		       boolean zoomScroll = handleZoomOverScroll(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
		       if(!zoomScroll) {
		           return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

		       }else{
		           return true; //Touch Event processed
		       }
		   }

		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}
	
	private ImgViewerDialog zoomDialog;
	
	//returning true mean event should not propagate to parent
	public boolean handleZoomOverScroll(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		try {
		    View zoomView = getZoomView();
		    if (zoomView != null) {
		    	ProductAdapter productAdapter = zoomAdapter;		    		
		    	if(productAdapter != null && productAdapter.getProductJson() != null) {
		    		if(zoomView.getHeight() < maxZoomHeight && isTouchEvent ) {
						//Tune zoom size
		    			if(deltaY < 0) {
		    				// For example, height 500 and deltaY -40 give -30, so the target is
		    				// 530. The cast truncates toward zero.
		    				int sizeAdjustableDelta = (int)(deltaY * 0.75f);
		    				if(zoomView.getHeight() - sizeAdjustableDelta >= minZoomHeight) {
		    					resizeZoomView(zoomView, (zoomView.getHeight() - sizeAdjustableDelta < maxZoomHeight) ? zoomView.getHeight() - sizeAdjustableDelta : maxZoomHeight, "getOverScrollBy");
		    				}
		    				
		    				return false;
		    			}else{
		    				if(zoomView.getHeight() > minZoomHeight) {
		    					resizeZoomView(zoomView, (zoomView.getHeight() - deltaY > minZoomHeight) ? zoomView.getHeight() - deltaY : minZoomHeight,  "getOverScrollBy");
		    					return true;
		    				}

		    				return false;
		    			}
				    } else {
				    	if(zoomView.getHeight() >= maxZoomHeight && !("Y".equals(productAdapter.getProductJson().optString("isLiteVersion"))) && productAdapter.getImagePageCount() > productAdapter.getImagePageIndex()) {
				    		// The held reference keeps a second dialog from opening while one is
				    		// showing; onClose clears it.
				    		if(zoomDialog == null || !zoomDialog.isShowing()) {
				    			zoomDialog = new ImgViewerDialog(Intro.instance, new ProductDetailImgViewer.ImgViewerListener() {

									@Override
									public void onPageSelected(int position) {
										try {
										    // Keeps the list's own pager on the page the dialog
										    // has moved to.
										    View view = zoomViewOf(ProductZoomListView.this);
											if(view != null) {
												ViewPager imgViewer =  (ViewPager)view.findViewById(ViewIds.pager);
												imgViewer.setCurrentItem(position);
											}
										} catch (Exception e) {
											AppLog.logThrowable(e);
										}
										
									}

									@Override
									public void onClose() {
										zoomDialog = null;
									}
								});
				    			zoomDialog.setData(productAdapter.getProductJson());
				    			zoomDialog.show();
				    		}
				    	}
				    }
		    	}
		    }
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	    return false;
	}

	private View getZoomView() {
		ProductAdapter adapter = this.zoomAdapter;
		if(adapter!=null) {
			return adapter.getImageCellView();
		}
		return null;
	}
	
    private int minZoomHeight = -1; //min size of zoom
    private int maxZoomHeight = -1 ; //max size of zoom
    private ProductAdapter zoomAdapter = null;
	
	public void setZoomHeightRange(int min, int max) {
	    this.minZoomHeight = min;
	    this.maxZoomHeight = max;
	}
	
	/**
	 * Interpolates from the height at construction to the target. It drives resizeZoomView each
	 * frame and leaves the Transformation untouched. From 700 to 500, heightDelta is -200, so at
	 * t=0.5 the height is 500+100=600.
	 */
	private class ZoomHeightAnimation extends Animation {

		View zoomView;
		int startHeight;
		int targetHeight;
		int heightDelta;

		public ZoomHeightAnimation(View zoomView, int targetHeight) {
			this.zoomView = zoomView;
			this.targetHeight = targetHeight;
			this.startHeight = zoomView.getHeight();
			this.heightDelta = this.targetHeight - this.startHeight;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation transformation) {
			try {
				int resizeHeight = (int)(targetHeight - (heightDelta*(1-interpolatedTime))); //size resize
				resizeZoomView(zoomView, resizeHeight, "applyTransformation"); //resize use case
			} catch (Exception e) {
				AppLog.logThrowable(e);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float currentX = ev.getX();
		try {
			if(zoomEnabled) {
				// The snap-back applies only while the adapter's start row is the first visible
				// row. If zoomAdapter is null, this throws and the catch logs it.
				if(getFirstVisiblePosition() == zoomAdapter.getStartIndex()) {
					int action = ev.getAction();
					if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
						View zoomView = getZoomView();
						if(zoomView != null && minZoomHeight < zoomView.getHeight()) { // Zoom 일 때만 동작한다. 
							Animation zoomAnimation = new ZoomHeightAnimation(zoomView, minZoomHeight);
							zoomAnimation.setDuration(100);
							zoomView.startAnimation(zoomAnimation);
						}
					}
				}
			}

		} catch (Exception e) {
			AppLog.logThrowable(e);
		}

		try {
			// The scale detector sees every event, whether or not dragging is enabled.
			scaleDetector.onTouchEvent(ev);
			if (dragEnabled) {
				switch (ev.getAction()) {
					case MotionEvent.ACTION_DOWN:
						lastTouchX = currentX;
						break;

					case MotionEvent.ACTION_MOVE:
						float dx = currentX - lastTouchX;
						translateX += dx;
						// lastTouchX advances only when no bound was hit. While pinned, the parent
						// is not asked to stop intercepting, so it can take over the gesture at an
						// edge.
						boolean hitBoundary = clampTranslateX();
						if(!hitBoundary) {
							requestDisallowInterceptTouchEvent(true);
							invalidate();
							lastTouchX = currentX;
						}
						break;
					}
			}
			
			return super.onTouchEvent(ev);
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
		// Reached only when handling threw.
		return false;
	}
	
	private static View zoomViewOf(ProductZoomListView zoomListView) {
	    return zoomListView.getZoomView();
	}
	
	/**
	 * Skips heights equal to appliedZoomHeight, which removes duplicates between scroll,
	 * over-scroll and animation calls. It sets the frame view (found in this list) to the target
	 * height. Each pager image becomes a targetHeight square, or the default size when the target
	 * is at or below the minimum. A non-ViewGroup is logged and leaves appliedZoomHeight
	 * unchanged.
	 */
	public void resizeZoomView(View zoomView, int targetHeight, String from) {
		try {
			if (zoomView instanceof ViewGroup) {
				if(appliedZoomHeight == targetHeight) {
					return;
				}
				
				ViewGroup vg = (ViewGroup) zoomView;
				View frameView = findViewById(ViewIds.frame);
				if(frameView != null) {
					frameView.getLayoutParams().height = targetHeight;
				}
				View pagerView = vg.findViewById(ViewIds.pager);
				if(pagerView != null && pagerView instanceof ViewPager) {
					ViewPager pager = (ViewPager)pagerView;
					for(int i=0; i<pager.getChildCount(); i++) {
						View pageView = pager.getChildAt(i).findViewById(ViewIds.img);
						if (pageView != null && pageView instanceof GlideImageView) {
							GlideImageView imageView = (GlideImageView) pageView;
							if(minZoomHeight >= targetHeight) {
								imageView.getLayoutParams().width = Mobile11stApplication.defaultImageSize ;
								imageView.getLayoutParams().height =  Mobile11stApplication.defaultImageSize;
								
								
							}else{
								imageView.getLayoutParams().width = targetHeight;
								imageView.getLayoutParams().height = targetHeight;
							}
						}
					}
				}
				
				appliedZoomHeight = targetHeight;
				zoomView.requestLayout();
			}else{
				AppLog.logError("ProductZoomListView", "Can't resize because view is not ViewGroup");
			}
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}
	

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		
		try {
			super.onLayout(changed, l, t, r, b);
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}
	public void setZoomEnabled(boolean zoomEnabled) {
		this.zoomEnabled = zoomEnabled;
	}

	public void showArrowButtons() {
		// The arrows show only while zoomed beyond 1x.
		setArrowButtons(zoomScale > 1.0f ? View.VISIBLE : View.GONE);
	}

	public void hideArrowButtons() {
		setArrowButtons(View.GONE);
	}

	/**
	 * Arrows are looked up in the parent, and the click listeners are set again on every call.
	 * Left pans by +width/2 and right by −width/2. At width 1000, scale 2 and translateX -500, one
	 * left click reaches 0, and further clicks stay at 0.
	 */
	private void setArrowButtons(int visibility) {
		View parent = (View) getParent();
		if (parent == null) return;
		View left = parent.findViewById(ViewIds.left_arrow);
		View right = parent.findViewById(ViewIds.right_arrow);
		if (left == null || right == null) return;
		left.setVisibility(visibility);
		right.setVisibility(visibility);
		left.setOnClickListener(v -> panBy(getWidth() / 2f));
		right.setOnClickListener(v -> panBy(-getWidth() / 2f));
	}

	private void panBy(float dx) {
		translateX += dx;
		clampTranslateX();
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
	    try {
	        // An adapter that is not a ProductAdapter throws here, so zoomAdapter keeps its
	        // previous value while the list still receives the adapter.
	        this.zoomAdapter = (ProductAdapter)adapter;
	    } catch (Exception e) {
			AppLog.logThrowable(e);
	    }
		super.setAdapter(adapter);
	}
	
}
