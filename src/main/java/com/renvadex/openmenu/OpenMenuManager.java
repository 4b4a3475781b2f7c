/*
 * Builds and drives two slide-in side menus over an activity. A full-size container view is added
 * once to the activity's openMenuContainer frame. Each menu panel is built on first use, sized
 * from dp constants converted to pixels, and parked off screen by its left margin. Opening and
 * hiding go through OpenMenuAnimation.move with a side flag (true left, false right) and a target
 * of 1 to open or 0 to close. The public open calls refuse while the other side is open, so at
 * most one side opens through them.
 */
package com.renvadex.openmenu;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.renvadex.R;
import com.renvadex.global.util.FlexScreen;

import skt.tmall.mobile.util.Trace;

public class OpenMenuManager {
	public static final String TAG = "OpenMenuManager";
	/**
	 * Lazily created singleton holding the view references for the whole app.
	 */
	static OpenMenuManager instance;
	/**
	 * 메뉴 폭(dp 단위)
	 */
	public static int LEFT_MENU_WIDTH_DP = 304;
	/**
	 * Read only when a panel is first built, so changing it afterwards does not resize an existing
	 * panel.
	 */
	public static int RIGHT_MENU_WIDTH_DP = 304;
	
	/**
	 * 메뉴 그림자 폭 (dp 단위)
	 */
	public static int SHADOW_WIDTH_DP = 4;
	
	/**
	 * 모체 화면(메인)에서 스와입 제스쳐를 열어줄때 최소 touch up/down 거리를 설정한다.
	 */
	public static int MOTHER_TOUCH_X_GAP_DP = 50;
	
	/**
	 * 모체 화면(메인)에서 스와입 제스쳐를 열어줄때 최소 touch move 거리를 설정한다.
	 */
	public static int MOTHER_TOUCH_MOVE_DISTANCE_DP = 250;
	
	
	/**
	 * 모체 화면(메인)에서 스와입 제스쳐를 열어줄때 최소 스크롤 속도(fling velocity)를 설정한다.
	 */
	public static int MOTHER_TOUCH_FLING_GAP_VELOCITY_DP = 40;
	
	public static OpenMenuManager getInstance() {
		if(instance == null) {
			instance = new OpenMenuManager();
		}
		return instance;
	}

	/**
	 * These stay null until built; the open checks and hide calls treat null as a panel that does
	 * not exist yet.
	 */
	OpenMenuMotherView motherView;
	OpenMenuView menuViewLeft;
	OpenMenuView menuViewRight;
	RightMenu menuRightContent;
	LeftMenu leftMenu;
	
	/**
	 * The activity's layout must contain openMenuContainer as a FrameLayout; only the first call
	 * adds the container.
	 */
	public void initMotherViewIfNotYet(Activity activity) {
		if(motherView == null) {
			motherView = new OpenMenuMotherView(activity.getApplicationContext());
			// Mother Container Layout에서 FrameLayout을 얻어온다. 
			FrameLayout mother = (FrameLayout)activity.findViewById(R.id.openMenuContainer);
			// motherView를 FrameLayout에 집어 넣는다. 크기는 MATCH_PARENT로 설정한다.
			FrameLayout.LayoutParams motherViewParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
			mother.addView(motherView, motherViewParam);
		}
	}
	
	public void initLeftMenuIfNotYet(Activity activity) {
		
		// The container must exist first because the panel is added into it.
		initMotherViewIfNotYet(activity);

		Resources r = activity.getResources();
		if(menuViewLeft == null) {
			// applyDimension converts dp to pixels: at density 2.0, 4 dp gives 8 px and 304 dp
			// gives 608 px, and the int cast truncates any fraction.
			int shadowWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SHADOW_WIDTH_DP, r.getDisplayMetrics());

			int menuViewLeftWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LEFT_MENU_WIDTH_DP, r.getDisplayMetrics());

			// 메인 메뉴를 만든다.
			// 메뉴의 콘텐트는 leftMenu가 구현한다.
			menuViewLeft = new OpenMenuView(activity.getApplicationContext());

			// The panel is made wider by the shadow width so the shadow fits inside it, to the
			// right of the content.
			FrameLayout.LayoutParams menuViewLeftParam = new FrameLayout.LayoutParams(menuViewLeftWidth + shadowWidth, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
			motherView.addView(menuViewLeft, menuViewLeftParam);
			// 중요! 미리 왼쪽 끝으로 붙여놓는다.
			FrameLayout.LayoutParams  menuViewLeftLayoutParam = ((FrameLayout.LayoutParams)menuViewLeft.getLayoutParams());
			// With the example sizes the panel spans -608 to 8 px, so the content is off screen
			// and only the 8 px shadow shows at the left edge.
			menuViewLeftLayoutParam.leftMargin = -menuViewLeftWidth;


			// 메뉴의 오른쪽에 그림자를 붙임
			View shadowView = new View(activity);
			shadowView.setBackgroundResource(R.drawable.left_shadow);
			android.widget.FrameLayout.LayoutParams shadowParam = new FrameLayout.LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
			// The shadow starts where the content ends, at x = menu width inside the panel.
			shadowParam.leftMargin = menuViewLeftWidth;
			menuViewLeft.addView(shadowView, shadowParam);


			// 메인메뉴의 콘텐트(위치, 사이즈, 형태 등) 구현
			leftMenu = new LeftMenu(activity);
			leftMenu.setActivity(activity);

			// The content view is added without a margin, so it sits at x 0 inside the panel,
			// before the shadow.
			View menuLeftContent = leftMenu.onCreateView(LayoutInflater.from(activity), null, null);

			menuViewLeft.addView(menuLeftContent, new ViewGroup.LayoutParams(menuViewLeftWidth, ViewGroup.LayoutParams.MATCH_PARENT));
		}	
	}
	
	
	
	public void initRightMenuIfNotYet(Activity activity) {

		initMotherViewIfNotYet(activity);

		Resources r = activity.getResources();
		if(menuViewRight == null) {

			int shadowWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SHADOW_WIDTH_DP, r.getDisplayMetrics());
			int menuViewRightWidth = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RIGHT_MENU_WIDTH_DP, r.getDisplayMetrics());

			menuViewRight = new OpenMenuView(activity.getApplicationContext());
			FrameLayout.LayoutParams menuViewRightParam = new FrameLayout.LayoutParams(menuViewRightWidth + shadowWidth, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
			motherView.addView( menuViewRight, menuViewRightParam);
			// 중요! 미리 오른쪽 끝으로 붙여놓는다.
			FrameLayout.LayoutParams  menuViewRightLayoutParam = ((FrameLayout.LayoutParams)menuViewRight.getLayoutParams());
			// Starting at the screen width puts the whole panel, shadow included, just past the
			// right edge.
			menuViewRightLayoutParam.leftMargin = FlexScreen.getInstance().getScreenWidth(); 
			View shadowView = new View(activity);
			shadowView.setBackgroundResource(R.drawable.right_shadow);
			menuViewRight.addView( shadowView, new FrameLayout.LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT));
			
			FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(menuViewRightWidth, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT);
			// On the right side the shadow comes first, so the content is shifted right by the
			// shadow width.
			param.leftMargin = shadowWidth;
			menuRightContent = new RightMenu(activity.getApplicationContext());
			menuViewRight.addView( menuRightContent, param);
			
			// A clickable content view consumes touches, so they do not fall through to views
			// underneath.
			menuRightContent.setClickable(true);
		}
	}
	
	public void openLeftMenu(Activity activity) {
		// Does nothing while the right menu is open; otherwise it builds the panel if needed
		// before animating.
		if(!isOpenRight()) {
			initLeftMenuIfNotYet(activity);
			OpenMenuAnimation.setShadowWhite( false );
			OpenMenuAnimation.move(motherView, menuViewLeft, true, 1);
		}
	}
	
	public void hideLeftMenu() {
		// Does nothing if the panel was never built.
		if(menuViewLeft != null) 
			OpenMenuAnimation.move(motherView, menuViewLeft, true, 0);
	}
	
	public void openRightMenu(Activity activity) {
		if(!isOpenLeft()) {
			initRightMenuIfNotYet(activity);
			OpenMenuAnimation.setShadowWhite( false );
			OpenMenuAnimation.move(motherView, menuViewRight, false, 1);
			// The right menu's content is asked to refresh on every open.
			menuRightContent.requestUpdate();
		}
	}
	
	public void hideRightMenu() {
		if(menuViewRight != null) 
			OpenMenuAnimation.move(motherView, menuViewRight, false, 0);
	}
	
	public boolean isOpenLeft() {
		// A panel that was never built is reported as closed.
		return menuViewLeft != null && menuViewLeft.isOpen();
	}

	
	public boolean isOpenRight() {
		return menuViewRight != null && menuViewRight.isOpen();
	}
	
	/**
	 * Only clears the references, so the next init or open call builds a new container and new
	 * panels.
	 */
	public void destory() {
		motherView = null;
		menuViewLeft = null;
		menuViewRight = null;
		menuRightContent = null;
	}


	/**
	 * The left side is checked first; null means neither side is open.
	 */
	protected OpenMenuView getOpeningView()  {
		if(isOpenLeft())  return menuViewLeft;
		else if(isOpenRight())  return menuViewRight;
		return null;
	}
	
	/**
	 * Unlike the public version, this takes no activity, only reopens a panel that already exists
	 * and does not check the other side.
	 */
	protected void openLeftMenu(){
		if(menuViewLeft != null) {
			OpenMenuAnimation.setShadowWhite( false );
			OpenMenuAnimation.move(motherView, menuViewLeft, true, 1);
		}
	}
	

	/**
	 * Unlike the public version, this does not check the left side or refresh the right content.
	 */
	protected void openRightMenu(){
		if(menuViewRight != null) {
			OpenMenuAnimation.setShadowWhite( false );
			OpenMenuAnimation.move(motherView, menuViewRight, false, 1);
		}
	}
	
	/**
	 * Any exception from leftMenu.martOpen, including the one thrown when the left menu has not
	 * been built yet, is logged, not thrown.
	 */
	public void martOpen() {
		try{
			leftMenu.martOpen();
		}catch(Exception e){
			Trace.e(TAG,e) ;
		}
	}
}
