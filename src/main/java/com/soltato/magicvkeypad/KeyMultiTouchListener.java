package com.soltato.magicvkeypad;

import android.view.MotionEvent;
import android.view.View;

/**
 * A number key of DSNumActivity with multi-touch: the key types on release, unless the finger was
 * dragged off the key before (isDragOutside).
 */
class KeyMultiTouchListener implements View.OnTouchListener {
	private final DSNumActivity activity;

	KeyMultiTouchListener(DSNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				activity.isDragOutside = false;
				v.setPressed(true);
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight()) {
					activity.isDragOutside = true;
					v.setPressed(false);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				v.setPressed(false);
				if (!activity.isDragOutside) {
					new KeyClickListener(activity).onClick(v);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				v.setPressed(false);
				break;
			default:
				break;
		}
		return true;
	}
}
