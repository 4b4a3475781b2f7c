/*
 * Custom view that draws a lock-screen slider: a centre handle that is dragged sideways onto a
 * left action icon or a right unlock icon. initLayout must run first because it decodes the
 * bitmaps and computes every rectangle that onDraw and onTouchEvent read. Touch handling moves
 * pointPlusPos and sets state, onDraw picks which bitmaps to draw from state, and releasing the
 * handle reports the result to the registered callback. setAdInfo and clearAd change the point
 * labels and which icon set fills the left slot.
 */
package com.renvadex.lockscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.renvadex.R;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.lockscreen.ad.LockScreenAd;
import com.lannotra.pointplus.AdInfo;

public class LockScreenOpenner extends View {

	/**
	 * The left-slot bitmaps alias one of the browser, download or contents sets, and setAdInfo and
	 * clearAd switch them.
	 */
	private Bitmap leftIcon;
	private Bitmap leftIconFocused;
	private Bitmap leftIconSelected;
	
	private Bitmap downloadNormalIcon;
	private Bitmap downloadFocusedIcon;
	private Bitmap downloadSelectedIcon;
	
	private Bitmap contentsNormalIcon;
	private Bitmap contentsFocusedIcon;
	private Bitmap contentsSelectedIcon;
	private Bitmap browserNormalIcon;
	private Bitmap browserFocusedIcon;
	private Bitmap browserSelectedIcon;
	
	private Bitmap unlockNormalIcon;
	private Bitmap unlockFocusedIcon;
	private Bitmap unlockSelectedIcon;
	
	private Bitmap pointPlusIcon;
	private Bitmap pointPlusPressedIcon;
	
	private Bitmap arrowLeftIcon1;
	private Bitmap arrowRightIcon;
	private Bitmap arrowLeftIcon2;
	private Bitmap arrowLeftIcon3;
	private Bitmap arrowLeftIcon4;
	
	/**
	 * The *Bounds rects are source rects covering whole bitmaps; the *Pos rects are where they are
	 * drawn on the view.
	 */
	private Rect leftIconBounds;
	private Rect pointPlusBounds;
	private Rect unlockBounds;
	
	private Rect arrowLeftBounds;
	private Rect arrowRightBounds;
	
	private Rect leftTextBounds, rightTextBounds;
	private Rect unlockPos;
	private Rect leftIconPos;
	private Rect pointPlusPos;
	private Rect arrowLeftPos;
	private Rect arrowRightPos;
	/**
	 * Resting position of the handle, copied once from pointPlusPos; pointPlusPos moves while
	 * dragging and is restored from this rect.
	 */
	private Rect pointPlusHome;
	/**
	 * Built on the first touch, not in initLayout, and then kept.
	 */
	Rect leftHitArea, rightHitArea;
	private Paint bitmapPaint = null;
	private Paint textPaint = null;
	
	private String leftText = "";
	private String rightText = "";
	
	/**
	 * Set in initLayout to 40% of the handle width and used to enlarge the hit areas around both
	 * targets.
	 */
	int hitPadding;

	public LockScreenOpenner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Places the icons horizontally at 20%, 50% and 80% of the screen width, with their bottoms on
	 * one line bottomOffset above a 250dp height. Example: screen width 1080 and left icon width
	 * 120 give leftIconX = 216 - 60 = 156, and a 120-wide unlock icon gives unlockX = 864 - 60 =
	 * 804.
	 */
	public void initLayout() {
		leftIcon = browserNormalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_browser_nor);
		leftIconFocused = browserFocusedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_browser_focused);
		leftIconSelected = browserSelectedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_browser_selected);
		
		downloadNormalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_download_nor);
		downloadFocusedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_download_focused);
		downloadSelectedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_download_selected);
		
		contentsNormalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_contents_nor);
		contentsFocusedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_contents_focused);
		contentsSelectedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_contents_selected);
		
		pointPlusIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pointplus_nor);
		pointPlusPressedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pointplus_press);
		
		unlockNormalIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_unlock_nor);
		unlockFocusedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_unlock_focused);
		unlockSelectedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_unlock_selected);

		// Source rects come from the browser and normal icons, and the other variants in each set
		// are drawn into the same rects.
		leftIconBounds = new Rect(0, 0, leftIcon.getWidth(), leftIcon.getHeight());
		pointPlusBounds = new Rect(0, 0, pointPlusIcon.getWidth(), pointPlusIcon.getHeight());
		unlockBounds = new Rect(0, 0, unlockNormalIcon.getWidth(), unlockNormalIcon.getHeight());

		arrowLeftIcon1 = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left_1);
		arrowLeftIcon2 = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left_2);
		arrowLeftIcon3 = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left_3);
		arrowLeftIcon4 = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_left_4);
		arrowRightIcon = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_right);
		arrowLeftBounds = new Rect(0, 0, arrowLeftIcon1.getWidth(), arrowLeftIcon1.getHeight());
		arrowRightBounds = new Rect(0, 0, arrowRightIcon.getWidth(), arrowRightIcon.getHeight());

		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);

		textPaint = new Paint();
		float textSize = getResources().getDimensionPixelSize(R.dimen.f_13);
		textPaint.setTextSize(textSize);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		int screenWidth = ScreenInfo.getInstance().getScreenWidth();
		// Despite its name, this is 250dp in pixels, the height the layout is computed for, not
		// the real screen height.
		int screenHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,250,getContext().getResources().getDisplayMetrics());
		int leftIconX = (int) (screenWidth * 0.2f) - leftIcon.getWidth() / 2;
		// Lifts the icon row by the ads view's gap plus half the left icon's height.
		bottomOffset = LockScreenAdsView.bottomGap+(int)(leftIcon.getHeight()/2f);
		int leftIconY = screenHeight - bottomOffset- leftIcon.getHeight();
		int unlockX = (int) (screenWidth * 0.8f) - unlockNormalIcon.getWidth() / 2;
		int unlockY = screenHeight - bottomOffset - unlockNormalIcon.getHeight();

		int pointPlusX = screenWidth / 2 - pointPlusIcon.getWidth() / 2;
		int pointPlusY = screenHeight - bottomOffset -  pointPlusIcon.getHeight();

		leftIconPos = new Rect(leftIconX, leftIconY, leftIconX + leftIcon.getWidth(), leftIconY + leftIcon.getHeight());
		pointPlusPos = new Rect(pointPlusX, pointPlusY, pointPlusX + pointPlusIcon.getWidth(), pointPlusY + pointPlusIcon.getHeight());
		pointPlusHome = new Rect();
		pointPlusHome.set(pointPlusPos);
		unlockPos = new Rect(unlockX, unlockY, unlockX + unlockNormalIcon.getWidth(), unlockY + unlockNormalIcon.getHeight());
		
		int textWidth = leftIcon.getWidth();
		int textHeight = leftIcon.getHeight() / 4;
		// The two rects have zero height; their top is used as the text baseline a quarter of an
		// icon height below the icon row, and with CENTER alignment the label centres under its
		// icon.
		leftTextBounds = new Rect(leftIconX, screenHeight - bottomOffset+ textHeight, leftIconX + textWidth, screenHeight - bottomOffset + textHeight);
		rightTextBounds = new Rect(unlockX, screenHeight - bottomOffset + textHeight, unlockX + textWidth, screenHeight - bottomOffset + textHeight);

		// The animated left arrow sits one gap to the right of the left icon and the right arrow
		// one gap to the left of the unlock icon. Both share a y that centres the arrow on the
		// left icon.
		int arrowGap = (int)(pointPlusIcon.getWidth() * 0.1f);
		int arrowPosX = leftIconX + leftIcon.getWidth()+ arrowGap;
		int arrowPosY = leftIconY + ((leftIcon.getHeight()/2) - (arrowLeftIcon1.getHeight()/2));
		arrowLeftPos = new Rect(arrowPosX, arrowPosY, arrowPosX + arrowLeftIcon1.getWidth(), arrowPosY + arrowLeftIcon1.getHeight());

		arrowPosX = unlockX - arrowRightIcon.getWidth()- arrowGap;
		arrowRightPos = new Rect(arrowPosX, arrowPosY, arrowPosX + arrowRightIcon.getWidth(), arrowPosY + arrowRightIcon.getHeight());
		hitPadding = (int)(pointPlusIcon.getWidth() * 0.4f);
	}

	/**
	 * Moves the handle's top-left to (cx, cy) while keeping the handle bitmap's size.
	 */
	public void setSliderPosition(int cx, int cy){
		pointPlusPos.left = cx;
		pointPlusPos.top = cy;
		pointPlusPos.right = cx + pointPlusIcon.getWidth();
		pointPlusPos.bottom = cy + pointPlusIcon.getHeight();
	}
	
	/**
	 * Centre coordinates of the handle's current draw position.
	 */
	public int getCX(){
		return (pointPlusPos.left + pointPlusPos.right)/2;
	}

	public int getCY(){
		return (pointPlusPos.top + pointPlusPos.bottom)/2;
	}

	/**
	 * Returns the handle to its resting place and the idle state, then redraws.
	 */
	public void resetSlider(){
		pointPlusPos.set(pointPlusHome);
		state = 1;
		invalidate();
	}
	
	/**
	 * 1 idle, 2 dragging, 13 or 14 hovering over the left or right target, 3 or 4 released on the
	 * left or right target; onDraw chooses its bitmaps from this value.
	 */
	int state = 1;
	
	
	boolean finished = false;
	/**
	 * Called on release: left action, unlock action, or cancel when the finger lifts outside both
	 * targets.
	 */
	public static interface LockScreenOpennerCallback {
		public void onLeftAction();
		public void onRightAction();
		public void onSlideCancel();
	}
	LockScreenOpennerCallback callback;
	/**
	 * Handle position and finger position captured at ACTION_DOWN; moves are applied as offsets
	 * from these.
	 */
	int dragStartLeft, dragStartTop;
	int touchStartX,touchStartY ;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int touchX = (int) event.getX();
		int touchY = (int) event.getY();
		if(leftHitArea == null) {
			// The left area reaches two paddings left of and above the icon and one padding right
			// and below. The right area runs from one padding left of the unlock icon to the
			// screen's right edge, three paddings above and two below.
			leftHitArea = new Rect(leftIconPos.left - hitPadding - hitPadding, leftIconPos.top - hitPadding - hitPadding,  leftIconPos.right + hitPadding, leftIconPos.bottom + hitPadding	);
			rightHitArea = new Rect(unlockPos.left - hitPadding, unlockPos.top - hitPadding  - hitPadding - hitPadding,  ScreenInfo.getInstance().getScreenWidth(), unlockPos.bottom + hitPadding + hitPadding	);
		}
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			// Returning false for a press outside the handle's resting rect tells Android this
			// view does not want the rest of that gesture, so no MOVE or UP follows.
			if(!(new Rect(pointPlusHome.left, pointPlusHome.top, pointPlusHome.right, pointPlusHome.bottom).contains(touchX, touchY)))
			{
				return false;
			}
			state = 2;
			dragStartLeft = pointPlusPos.left;
			dragStartTop = pointPlusPos.top;
			touchStartX = touchX;
			touchStartY = touchY;
			invalidate();
		}else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			state = 2;
			// The handle follows the finger by its offset from the press point, e.g. a finger
			// moved from x 400 to 460 gives diffX -60 and destLeft = dragStartLeft + 60.
			int diffX = touchStartX - (int)event.getX();
			int diffY = touchStartY - (int)event.getY();
			int destLeft = dragStartLeft - diffX;
			int destTop = dragStartTop - diffY;
			// Keeps the handle's left edge between the left icon's left and the unlock icon's
			// left.
			if(leftIconPos.left > destLeft)
				destLeft = leftIconPos.left;
			else if( destLeft > unlockPos.left)
				destLeft = unlockPos.left;
			// A mostly vertical drag snaps the handle back to its resting x. E.g. home left 300,
			// destLeft 320 and destTop 60 px below home: 60 > 20, so destLeft becomes 300.
			if(Math.abs(destTop - pointPlusHome.top) > Math.abs(destLeft - pointPlusHome.left))
				destLeft = pointPlusHome.left;
			// The vertical position is reset unconditionally, so the handle only slides sideways
			// unless it snaps onto a target below.
			destTop = pointPlusHome.top;
			
			// Inside a target's hit area, the handle jumps onto that icon and state marks the
			// hover, which onDraw shows with the selected icon.
			if(leftHitArea.contains(touchX, touchY)) {
				destLeft = leftIconPos.left;
				destTop = leftIconPos.top;				
				state = 13;
			} else if(rightHitArea.contains(touchX, touchY)) {
				destLeft = unlockPos.left;
				destTop = unlockPos.top;	
				state = 14;
			}
			
			setSliderPosition(destLeft, destTop);
			invalidate();
		}else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// The release point, not the handle position, decides the result. ACTION_CANCEL is
			// treated like a release, so a cancelled gesture over a target still triggers its
			// action.
			if(leftHitArea.contains(touchX, touchY)) {
				state = 3;
				callback.onLeftAction();
			} else if(rightHitArea.contains(touchX, touchY)) {
				state = 4;
				callback.onRightAction();
			} else {
				state = 1;
				pointPlusPos.set(pointPlusHome);
				callback.onSlideCancel();
			}
			invalidate();
		}
		return true;
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// bitmapPaint is set only in initLayout, so this skips drawing until the bitmaps and rects
		// exist.
		if (bitmapPaint == null)
			return;
		// The text rects' top serves as the baseline for centred text.
		canvas.drawText(leftText, leftTextBounds.centerX(), leftTextBounds.top, textPaint);
		canvas.drawText(rightText, rightTextBounds.centerX(), rightTextBounds.top, textPaint);
		
		if (state == 1) {
			canvas.drawBitmap(leftIcon, leftIconBounds, leftIconPos, bitmapPaint);
			canvas.drawBitmap(unlockNormalIcon, unlockBounds, unlockPos, bitmapPaint);
			canvas.drawBitmap(pointPlusIcon, pointPlusBounds, pointPlusPos, bitmapPaint);
		} else if (state == 2) {
				Bitmap arrowLeft = arrowLeftIcon1;
				// Picks one of four arrow frames, changing every 200 ms. E.g. time 1000 ms gives
				// 1000/200 = 5, and 5 % 4 = 1, so frame 2 is drawn.
				int index = (int) (System.currentTimeMillis() / 200 % 4);
				if (index == 1) arrowLeft = arrowLeftIcon2;
				else if (index == 2) arrowLeft = arrowLeftIcon3;
				else if (index == 3) arrowLeft = arrowLeftIcon4;
				
				canvas.drawBitmap(arrowRightIcon, arrowRightBounds, arrowRightPos, bitmapPaint);
				canvas.drawBitmap(arrowLeft, arrowLeftBounds, arrowLeftPos, bitmapPaint);
				canvas.drawBitmap(leftIconFocused, leftIconBounds, leftIconPos, bitmapPaint);
				canvas.drawBitmap(unlockFocusedIcon, unlockBounds, unlockPos, bitmapPaint);
				canvas.drawBitmap(pointPlusPressedIcon, pointPlusBounds, pointPlusPos, bitmapPaint);
				// Requesting another draw from inside onDraw keeps the arrow animating for as long
				// as the drag lasts.
				invalidate();
		} else if (state == 3 || state == 13) {
			canvas.drawBitmap(arrowRightIcon, arrowRightBounds, arrowRightPos, bitmapPaint);
			canvas.drawBitmap(arrowLeftIcon1, arrowLeftBounds, arrowLeftPos, bitmapPaint);
			canvas.drawBitmap(unlockFocusedIcon, unlockBounds, unlockPos, bitmapPaint);
			canvas.drawBitmap(leftIconSelected, leftIconBounds, leftIconPos, bitmapPaint);
		} else if (state == 4 || state == 14) {
			canvas.drawBitmap(arrowRightIcon, arrowRightBounds, arrowRightPos, bitmapPaint);
			canvas.drawBitmap(arrowLeftIcon1, arrowLeftBounds, arrowLeftPos, bitmapPaint);
			canvas.drawBitmap(leftIconFocused, leftIconBounds, leftIconPos, bitmapPaint);
			canvas.drawBitmap(unlockSelectedIcon, unlockBounds, unlockPos, bitmapPaint);
		} else if (state == 5 || state == 15) {
			canvas.drawBitmap(arrowRightIcon, arrowRightBounds, arrowRightPos, bitmapPaint);
			canvas.drawBitmap(arrowLeftIcon1, arrowLeftBounds, arrowLeftPos, bitmapPaint);
			canvas.drawBitmap(leftIconFocused, leftIconBounds, leftIconPos, bitmapPaint);
			canvas.drawBitmap(unlockFocusedIcon, unlockBounds, unlockPos, bitmapPaint);
		} else if (state == 7) {
		}
		
	}

	int bottomOffset;
	public void setLeftText(String leftText) {
		this.leftText = leftText;
	}

	public void setRightText(String rightText) {
		this.rightText = rightText;
	}

	public void setLockScreenOpennerCallback(LockScreenOpennerCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * The left label shows the ad's points when positive. The right label shows bonus points only
	 * when the manager is enabled and the bonus is positive; otherwise each label is empty.
	 */
	public void setAdInfo(LockScreenAd ad) {
		if (ad.getPoint() > 0) 
			leftText = "+ " + String.valueOf( ad.getPoint() )+" P";
		else
			leftText = "";
		
		if(LockScreenManager.getInstance().isEnabled() && ad.getBonusPoint() > 0)
			rightText = "+ " + String.valueOf( ad.getBonusPoint() )+" P";
		else
			rightText = "";
		
		// Source "syr" uses the browser set. Source "our" picks by icon type (web browser, app
		// download, news contents). Other sources pick by ad type (CPI or CPE download, CPA
		// browser). A case that matches nothing leaves the previous icon set in place.
		if("syr".equals(ad.adSource)){
			leftIcon = browserNormalIcon;
			leftIconFocused = browserFocusedIcon;
			leftIconSelected = browserSelectedIcon;
		}else if("our".equals(ad.adSource)){
			if(AdInfo.IconType.WEB == ad.getIconType()) {
				leftIcon = browserNormalIcon;
				leftIconFocused = browserFocusedIcon;
				leftIconSelected = browserSelectedIcon;
			}
			else if(AdInfo.IconType.APP == ad.getIconType()) {
				leftIcon = downloadNormalIcon;
				leftIconFocused = downloadFocusedIcon;
				leftIconSelected = downloadSelectedIcon;
				
			}
			else if(AdInfo.IconType.NEWS == ad.getIconType()) {
				leftIcon = contentsNormalIcon;
				leftIconFocused = contentsFocusedIcon;
				leftIconSelected = contentsSelectedIcon;
			}
		}else if("CPI".equals(ad.adType) || "CPE".equals(ad.adType)){
			leftIcon = downloadNormalIcon;
			leftIconFocused = downloadFocusedIcon;
			leftIconSelected = downloadSelectedIcon;
		}else if("CPA".equals(ad.adType)){
			leftIcon = browserNormalIcon;
			leftIconFocused = browserFocusedIcon;
			leftIconSelected = browserSelectedIcon;
		}
		
		invalidate();
	}
	
	/**
	 * Clears both labels, sets finished and restores the browser set in the left slot.
	 */
	public void clearAd() {
		leftText = "";
		rightText = "";
		finished = true;
		leftIcon = browserNormalIcon;
		leftIconFocused = browserFocusedIcon;
		leftIconSelected = browserSelectedIcon;
		invalidate();
	}
}
