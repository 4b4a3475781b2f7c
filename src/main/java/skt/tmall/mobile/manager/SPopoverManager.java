package skt.tmall.mobile.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import org.json.JSONObject;

import skt.tmall.mobile.hybrid.components.impl.HBPopover;

/**
 * 팝오버를 관리하는 매니저 클래스
 * 팝오버를 열거나 닫는 기능 제공
 * 
 */
public class SPopoverManager {
	
	/**
	 * 로그 태그
	 */
	private static String TAG = "SPopoverManager";
	/**
	 * Singleton instance
	 */
	private static SPopoverManager instance = null;
	/**
	 * 팝오버 객체
	 */
	private HBPopover mPopover = null;
	/**
	 * 팝오버를 포함한 액티비티
	 */
	private Activity mActivity = null;
	/**
	 * 팝오버를 호출한 뷰
	 */
	private View mSender = null;
	/**
	 * 팝오버가 열릴 때 실행할 리스너 (콜백)
	 */
	private OnOpenListener mOnOpenListener = null;
	/**
	 * 팝오버가 닫힐 때 실행할 리스너 (콜백)
	 */
	private OnCloseListener mOnCloseListener = null;
	
	/**
	 * 생성자
	 */
	private SPopoverManager() {
	}
	/**
	 * Singleton instance 반환
	 * @return SPopoverManager instance
	 */
	public static SPopoverManager getInstance() { 
		// Created on the first call and returned on every later call, so all callers share one
		// popover state held in a static field.
		if(instance == null) {
			instance = new SPopoverManager();
		}
		
		return instance;
	}
	/**
	 * 팝오버 객체 반환
	 * @return HBPopover 객체
	 */
	public HBPopover getPopover() {
		return mPopover;
	}
	/**
	 * 팝오버 객체 설정
	 * @param popover 팝오버 객체
	 */
	public void setPopover(HBPopover popover) {
		mPopover = popover;
	}
	/**
	 * 팝오버 열림 이벤트 Listener를 반환
	 * @return OnOpenListener 객체
	 */
	public OnOpenListener getOnOpenListener() {
		return mOnOpenListener;
	}
	/**
	 * 팝오버 열림 이벤트 Listener를 설정
	 * @param onOpenListener 팝오버 열림 이벤트 Listener
	 */
	public void setOnOpenListener(OnOpenListener onOpenListener) {
		mOnOpenListener = onOpenListener;
	}
	/**
	 * 팝오버 닫힘 이벤트 Listener를 반환
	 * @return OnCloseListener 객체
	 */
	public OnCloseListener getOnCloseListener() {
		return mOnCloseListener;
	}
	/**
	 * 팝오버 닫힘 이벤트 Listener를 설정
	 * @param onCloseListener 팝오버 닫힘 이벤트 Listener
	 */
	public void setOnCloseListener(OnCloseListener onCloseListener) {
		mOnCloseListener = onCloseListener;
	}
	/**
	 * 팝오버 뷰가 보여지는 visible 상태인지를 반환
	 * @return visible 상태면 true, 아닐 경우에는 false
	 */
	public boolean isOpen() {
		if(mPopover != null) {
			View view = mPopover.getView();
			
			// isShown is true only if this view and all its ancestors are visible and it is
			// attached to a window.
			if(view != null && view.isShown()) {
				return true;
			}
		}
		
		return false;
	}
	/**
	 * 팝오버의 크기 조절
	 */
	public void resizePopover() {
		if(mPopover != null) {
			// Uses the activity saved by addPopover. After clearPopover both fields are null, so
			// this does nothing.
			mPopover.resizeComponent(mActivity);
		}
	}
	/**
	 * Activity에 팝오버를 추가한다.
	 * 전달 받은 데이터인 JSONObject로 팝오버를 구성한 후에 Activity에 추가한다.
	 * @param activity Activity 객체
	 * @param sender sender로써 사용될 뷰
	 * @param jsonObject 팝오버를 구성하는데 필요한 JSONObject
	 */
	public void addPopover(Activity activity, View sender, JSONObject jsonObject) {
		// parameter 확인
		if(activity == null) {
			// These checks only log. None of them stops the method, so a null argument still
			// reaches the HBPopover constructor.
			Log.e(TAG, "Activity is null.");
		}
		if(sender == null) {
			Log.e(TAG, "sender is null.");
		}
		if(jsonObject == null) {
			Log.e(TAG, "JSONObject is null.");
		}
		
		// 이전에 사용한 데이터를 초기화
		clearPopover();
		
		// Activity에 추가
		mActivity = activity;
		// These assignments must come after clearPopover, which resets all three fields and fires
		// the close listener for any earlier popover.
		mSender = sender;
		mPopover = new HBPopover(activity, jsonObject);
		mPopover.setSender(sender);
		mPopover.createView(activity);
		
		// 팝오버 열림 이벤트 처리
		if(mOnOpenListener != null) {
			// The open listener runs after createView. When one popover replaces another, onClose
			// from clearPopover fires before this onOpen.
			mOnOpenListener.onOpen();
		}
	}
	/**
	 * 보여지고 있는 팝오버를 지우고 데이터 초기화
	 */
	public void clearPopover() {
		// With no popover set this does nothing, so onClose fires only when a popover was actually
		// present.
		if(mPopover != null) {
			// Activity에서 팝오버 제거
			ViewGroup viewGroup = mPopover.getViewGroup();
			if(viewGroup != null) {
				ViewParent viewParent = viewGroup.getParent();
				// The view is removed only while it still has a parent, which keeps repeated
				// clears harmless.
				if(viewParent != null) {
					((ViewGroup)viewParent).removeView(viewGroup);
				}
			}
			
			// sender가 선택된 모양 해제
			if(mSender != null) {
				mSender.setSelected(false);
			}
			
			// 데이터 초기화
			mPopover = null;
			mSender = null;
			mActivity = null;
			
			// 팝오버 닫힘 이벤트 처리
			if(mOnCloseListener != null) {
				// The fields are cleared before onClose runs, so inside the listener isOpen() is
				// false and getPopover() returns null.
				mOnCloseListener.onClose();
			}
		}
	}
	/**
	 * 팝오버 템플릿 이름을 전달 받아 그에 해당하는 템플릿 정보를 JSONObject로 만들어 반환
	 * 잘못된 이름의 템플릿에 대해서는 null을 반환
	 * @param activity Activity 객체
	 * @param popoverName 팝오버 템플릿 이름
	 * @return 팝오버를 구성하기 위한 템플릿 데이터
	 * @throws Exception
	 */
	public JSONObject getStaticJsonData(Activity activity, String popoverName) throws Exception {
		// Names are matched case-sensitively. Any other name, null included, returns null.
		if("popoverSub".equals(popoverName)) {
			return SPopoverManagerStaticData.getJsonPopoverSub(activity);
		} 
		else if("popoverMain".equals(popoverName)) {
			return SPopoverManagerStaticData.getJsonPopoverMain(activity);
		} 
		else if("popoverCapture".equals(popoverName)) {
			return SPopoverManagerStaticData.getJsonPopoverCapture(activity);
		} 
		else {
			return null;
		}
	}
	/**
	 * 팝오버 열림 이벤트 Listener interface
	 */
	public interface OnOpenListener {
		void onOpen();
	}
	/**
	 * 팝오버 닫힘 이벤트 Listener interface
	 */
	public interface OnCloseListener {
		void onClose();
	}
}
