/*
 * Renders a ListView that can be pinch-zoomed and then panned sideways. A ScaleGestureDetector fed
 * from onTouchEvent updates scaleFactor and recenters translateX. onDraw shifts the canvas by
 * translateX and scales it about a pivot taken from the first visible row. Zoom reacts only after
 * enableZoom, and panning starts once a scale gesture has ended. clampTranslation keeps the
 * shifted content inside the view width, and resetZoom turns zoom off and restores the unscaled
 * drawing.
 */
package com.renvadex.subfragment.catalog;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ListView;

import com.renvadex.util.Logger;

public class CatalogDetailZoomListView extends ListView {
	private ScaleGestureDetector scaleDetector;
	/**
	 * Kept between 1 and 3 by onScale; 1 means unzoomed.
	 */
	private float scaleFactor = 1.f;
	/**
	 * Horizontal canvas offset. After clamping it is never positive, and more negative values show
	 * content further to the right.
	 */
	private float translateX = 0.0f;
	private float lastTouchX = 0f;
	/**
	 * Set true when a scale gesture ends; no code in this class sets it back to false.
	 */
	private boolean panEnabled = false;
	private boolean zoomEnabled = false;
 
	public CatalogDetailZoomListView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initDetector(context);
	}
 
	public CatalogDetailZoomListView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    initDetector(context);
	}
 
	private void initDetector(Context context) {
	    scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
	}
	
	public void enableZoom(){
		zoomEnabled = true;
	}
	
	public boolean clampTranslation(){
	    // clamp translateX between [-max, 0]
	    if (translateX >= 0) {
	    	translateX = 0;
	    	return true;
	    } else {
			// The leftmost allowed offset is the extra width that scaling adds: width 400 at scale
			// 2 gives max -400. At scale 1 max is 0, so any negative offset snaps back to 0. The
			// method returns true whenever a limit was hit.
			final float max = -(getWidth() * scaleFactor - getWidth());
			if (translateX <= max) {
				translateX = max;
				return true;
			}
	    }
	    return false;
	}
	
	public void resetZoom() {
		zoomEnabled = false;
		// Only redraws when zoomed, since onScale never lets the scale fall below 1.
		if(scaleFactor > 1){

			translateX = 0;
			scaleFactor = 1;
			invalidate();
		}
	}
	
	 private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		 @Override
		 public boolean onScale(ScaleGestureDetector detector) {
		     // do nothing if zoom is not enabled yet
			 try {
				if(zoomEnabled){
					// The detector's per-event factor is multiplied in, so steps accumulate. Each
					// step recenters: width 400 at scale 1.5 gives a 600 span and translateX -100,
					// dropping any earlier pan.
					scaleFactor = scaleFactor * detector.getScaleFactor();
				 
					// Don't let the object get too small or too large.
					scaleFactor = Math.max(1, Math.min(scaleFactor, 3.0f));
				 
					// Calculate the projected scaled width.
					float yspan = getWidth() * scaleFactor;
				     
					// center the translated X
					translateX = -((yspan - getWidth()) / 2);
				     
					invalidate();
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
			 // Returning true marks the factor as consumed, so the next factor is relative to this
			 // event.
			 return true;   
		 }
		 
		
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			return super.onScaleBegin(detector);
		}
		 
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			panEnabled = true;
			super.onScaleEnd(detector);
		}
	 }
	 
	@Override
	protected void onDraw(Canvas canvas) {
	    // translate horizontally, then scale around the computed pivot
	    canvas.translate(translateX, 0.0f);
	    
	    // Pivot example: height 800, first visible position 3, count 10 gives popupHeight 400,
	    // currHeight 1600, and pivotY (1600 - 200) / 10 = 140.
	    float popupHeight = getHeight() / 2f;
  		float currHeight = (getFirstVisiblePosition() + 1) * popupHeight;
  		float pivotY = (currHeight - popupHeight / 2f) / getCount();
  		
	    // Scaling about x = 0 keeps the left edge fixed, which is why clampTranslation allows the
	    // range from minus the extra scaled width up to 0.
	    canvas.scale(scaleFactor, scaleFactor, 0f, pivotY);
	    super.onDraw(canvas);
	}
	 
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
	    // save event x position
	    final float currentX = ev.getX();
	    try {
	    	// Let the ScaleGestureDetector inspect all events.
		    scaleDetector.onTouchEvent(ev);
		     
		    if (panEnabled) {
			    switch (ev.getAction()) {
			        case MotionEvent.ACTION_DOWN: {
			            lastTouchX = currentX;
			            break;
			        }
			         
			        case MotionEvent.ACTION_MOVE: {
			            // dx is measured from the last accepted position; lastTouchX is not
			            // updated while the offset is clamped.
			            final float dx = currentX - lastTouchX;
			            translateX += dx;
			             
			            // At an edge the view neither redraws nor blocks parent interception, so
			            // the parent can take over the gesture.
			            if (clampTranslation()) {
			            	//already gone too far, pass the touch to super, to perform scrolling
			            	break;
			            }
			             
			            requestDisallowInterceptTouchEvent(true);
			             
			            invalidate();
			 
			            lastTouchX = currentX;
			            break;
			        } 
			    }
		     }
		    // Every event also goes to ListView, so vertical scrolling keeps working alongside
		    // zoom and pan.
		    return super.onTouchEvent(ev);
		} catch (Exception e) {
			Logger.logException(e);
			return false;
		}
	}
}
