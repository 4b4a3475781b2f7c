/*
 * Image button for keypad keys that handles its own accessibility events. Entering hover requests
 * accessibility focus, and the default event initialization is skipped. Hover-enter content is
 * filled in only when SpeakerHelper reports accessibility active or the speaker enabled. Gaining
 * accessibility focus sends a hover-enter event, which comes back through
 * onPopulateAccessibilityEvent under the same checks.
 */
package com.soltato.magicvkeypad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;

/**
 * 접근성 이벤트를 직접 처리하는 입력기 버튼
 */
public class MagicVKeypadButton extends ImageButton {

	public MagicVKeypadButton(Context context) {
		super(context);
	}

	public MagicVKeypadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onHoverEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
			performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
		}
		return super.onHoverEvent(event);
	}

	@Override
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
	}

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		// 기본 접근성 이벤트 초기화를 하지 않음
	}

	@Override
	public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_HOVER_ENTER) {
			if (SpeakerHelper.isAccessibilityActive()) {
				super.onPopulateAccessibilityEvent(event);
			} else {
				if (SpeakerHelper.isSpeakerEnabled())
				{
					super.onPopulateAccessibilityEvent(event);
				}
			}
		} else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
			// Turns focus into a hover-enter event so focus and hover reach the listener the same
			// way.
			sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
		}
	}
}
