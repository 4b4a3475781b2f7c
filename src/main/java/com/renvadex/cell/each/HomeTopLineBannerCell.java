/*
 * Provides a home top line banner cell whose height shrinks and grows with list scrolling. All
 * state is static and so shared by every instance. createListCell records the expanded, collapsed
 * and range heights and replaces the shared TopLineHandler. updateListCell binds data and resets
 * the scroll offsets and the animating flag. onScroll feeds offsets to the handler, which animates
 * the banner layout between the collapsed and expanded heights. onScroll acts only while animating
 * is true, and it needs createListCell to have run so that the handler exists.
 */
package com.renvadex.cell.each;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.GlideImageView.OnCompleteListener;

import org.json.JSONObject;

public abstract class HomeTopLineBannerCell {

	/**
	 * Gate for onScroll; updateListCell resets it to false on every bind.
	 */
	public static boolean animating = false;
	public static TopLineHandler handler;
	public static int expandedHeight = 0;
	public static int scrollRange = 0;
	public static int collapsedHeight = 0;
	/**
	 * scrollOffset is the latest offset passed to onScroll. lastScrollOffset is the offset at the
	 * previous handled message, and their difference decides the direction of the next resize.
	 */
	public static int scrollOffset = 0;
	public static int lastScrollOffset = 0;
	
	public static int getScrollRange() {
		return scrollRange;
	}
	
	public static int getExpandedHeight() {
		return expandedHeight;
	}
	
	public static int getCollapsedHeight() {
		return collapsedHeight;
	}
	
	public static View createListCell(Context context, final JSONObject data, CellClickListener l) {

		final View v = LayoutInflater.from(context).inflate(LayoutIds.cell_home_top_linebanner, null, false);

		View layout = v.findViewById(ViewIds.layout);

		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				ClickTracker.sendClickLog(view);
				
				// The link comes from the CellTag that updateListCell sets on this layout. A
				// missing tag or banner object throws and is logged instead of opening anything.
				try {
					CellTag tag = (CellTag)view.getTag();
					String linkUrl = tag.data.optJSONObject("homeTopLineBanner").optString("dispObjLnkUrl");
					
					HbComponentManager.getInstance().openAppLink(linkUrl);
				} catch (Exception e) {
					AppLog.logException("CellHomeTopLineBanner", e);
				}
			}
		});

		GlideImageView img = (GlideImageView)v.findViewById(ViewIds.img);
		img.setDefaultImageResId(DrawableIds.thum_default);
		img.setOnCompleteListener(new OnCompleteListener() {

			@Override
			public void onComplete(GlideImageView view, int width, int height) {
				// When the image finishes loading, the layout background is set from the banner's
				// extraText if it contains '#', for example "#ff0000". Any other text, or a value
				// Color.parseColor rejects, falls back to white.
				try {
					String extraText = ((CellTag) v.findViewById(ViewIds.layout).getTag()).data.optJSONObject("homeTopLineBanner").optString("extraText");
					
					if(extraText == null) {
						v.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
						return;
					}
					
					if(extraText.contains("#")) {
						v.findViewById(ViewIds.layout).setBackgroundColor(Color.parseColor(extraText));
					} else {
						v.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
					}
					
				} catch(Exception e) {
					AppLog.logThrowable(e);
					v.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
				}
			}
		});
		
		handler = new TopLineHandler();

		// Heights are read from the inflated layout params before any bind. With an image height
		// of 180 and a layout height of 60, scrollRange is 120 and collapsedHeight is 180 - 120 =
		// 60, which is just the layout's own height.
		expandedHeight = img.getLayoutParams().height;
		scrollRange = expandedHeight - layout.getLayoutParams().height;
		collapsedHeight = expandedHeight-scrollRange;

		return v;
	}
	
	public static int getLastScrollOffset() {
		return lastScrollOffset;
	}
	
	public static int getScrollOffset() {
		return scrollOffset;
	}
	
	public static void setLastScrollOffset(int scrollOffset) {
		lastScrollOffset = scrollOffset;
	}
	
	public static void onScroll(final Context context, final View itemView, int scrollOffset) {
		
		// Negative offsets are ignored, and at most one message is pending at a time. A scroll
		// that arrives while one is queued only updates scrollOffset, so the handler, firing 30ms
		// later, reads the newest value.
		if(animating && scrollOffset >= 0 && handler != null) {

			HomeTopLineBannerCell.scrollOffset = scrollOffset;
			
			if(!handler.hasMessages(1)) {
				Message msg = handler.obtainMessage(1, itemView);
				
				handler.sendMessageDelayed(msg, 30);
			}
		}		
	}
	
	public static class TopLineHandler extends Handler {

	    /**
	     * Runs a ValueAnimator from the view's current height to targetHeight, writing each
	     * animated value into the layout params and requesting layout. It returns at once when the
	     * height already matches, and makes the view visible before animating.
	     */
	    public final void animateHeight(final View view, int duration, final int targetHeight) {
            final int currentHeight = view.getHeight();
            
            if(currentHeight == targetHeight) {
            	return;
            } else {
            	view.setVisibility(View.VISIBLE);
            	ValueAnimator anim = ValueAnimator.ofInt(currentHeight, targetHeight);
            	anim.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        int targetHeight = (Integer) valueAnimator.getAnimatedValue();
                        view.getLayoutParams().height = targetHeight;
                        view.requestLayout();
                    }
                });

                anim.setDuration(duration);

                anim.start();
            }
	    }

		@Override
		public void handleMessage(Message message) {
			
			switch(message.what) {
			case 1:
				if(message.obj instanceof View == false) return;
				
				View layout = ((View)message.obj).findViewById(ViewIds.layout);
				
				if(layout == null) return;
				
				// Skips the step while a view Animation is attached and unfinished.
				// lastScrollOffset is then left unchanged, so the movement is measured again on
				// the next message.
				if(layout.getAnimation() == null || layout.getAnimation().hasEnded()) {
					
					// Fraction of the screen height scrolled. A resize needs a change of more than
					// 20px either way; smaller moves only update lastScrollOffset.
					float pixelRatio = (float)getScrollOffset() / (float)ScreenInfo.shared().getHeightPx();
					
					if(getScrollOffset() - getLastScrollOffset() > 20) {
						//collapse
						int targetHeight = layout.getHeight() - (int)(layout.getHeight() * pixelRatio);
						
						// Collapsing removes the scrolled fraction of the current height. On a
						// 2000px screen at offset 200 the ratio is 0.1, so a 300px layout targets
						// 270px; a result below collapsedHeight is clamped to it.
						if(targetHeight >= getCollapsedHeight()) {
							animateHeight(layout, 30, targetHeight);
						} else {
							animateHeight(layout, 30, getCollapsedHeight());
						}
					} else if(getScrollOffset() - getLastScrollOffset() < -20) {
						// expand
						int targetHeight = layout.getHeight() + (int)(getScrollRange() * (1.0 - pixelRatio) / 2.0);
						
						// Expanding adds half of scrollRange scaled by the unscrolled fraction.
						// With scrollRange 120 and ratio 0.1, the layout gains (int)(120 * 0.9 /
						// 2) = 54px, clamped at expandedHeight.
						if(targetHeight <= getExpandedHeight()) {
							animateHeight(layout, 30, targetHeight);
						} else {
							animateHeight(layout, 30, getExpandedHeight());
						}
					}
					
					setLastScrollOffset(getScrollOffset());		
				}
				break;
			}
		}
	}
	
	public static void updateListCell(Context context, JSONObject data, View view, int position) {
		
		// Every bind restarts scroll tracking from zero and, further down, clears animating, so a
		// fresh bind does not inherit earlier offsets.
		scrollOffset = 0;
		lastScrollOffset = 0;
		
		View layout = view.findViewById(ViewIds.layout);
		
		// A new CellTag is made on each bind and set on the inner layout, where the click listener
		// and the image callback read the banner data.
		CellTag tag = new CellTag(view, data, position, -1, -1, -1, -1);

		layout.setTag(tag);
		
		try {
			GlideImageView img = (GlideImageView)view.findViewById(ViewIds.img);
			
			int height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
			TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, context.getResources().getDisplayMetrics());
			
			img.setImageUrl(data.optJSONObject("homeTopLineBanner").optString("lnkBnnrImgUrl"));
			// The image gets a fixed 60dp height on bind, independent of the heights recorded at
			// creation.
			img.getLayoutParams().height = height;
			
			animating = false;
			
			String extraText = data.optJSONObject("homeTopLineBanner").optString("extraText");
			
			if(extraText == null) {
				view.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
				return;
			}
			
			// Uses the same colour rule as the image callback: text containing '#' goes through
			// Color.parseColor, and anything else or a parse error gives white.
			if(extraText.contains("#")) {
				view.findViewById(ViewIds.layout).setBackgroundColor(Color.parseColor(extraText));
			} else {
				view.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
			}
		} catch (Exception e) {
			AppLog.logThrowable(e);
			view.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
		}		
	}
	
}
