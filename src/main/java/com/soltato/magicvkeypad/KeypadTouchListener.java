package com.soltato.magicvkeypad;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * A key of DSCharActivity: while pressed, an enlarged preview of the key shows above the finger;
 * the key types on release if the finger is still on it.
 */
class KeypadTouchListener implements View.OnTouchListener {
	private final DSCharActivity activity;

	KeypadTouchListener(DSCharActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		DSCharActivity a = activity;
		ImageButton key = (ImageButton) v;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				a.isFirstTouch = false;
				key.setPressed(true);
				a.setBigButton(event.getRawX(), event.getRawY(), key, false, KeypadClickListener.indexOf(a, key));
				a.bigButton.setVisibility(View.VISIBLE);
				break;
			case MotionEvent.ACTION_UP:
				key.setPressed(false);
				a.bigButton.setVisibility(View.GONE);
				if (event.getX() >= 0 && event.getY() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight()) {
					KeypadClickListener.type(a, key);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				key.setPressed(false);
				a.bigButton.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		return true;
	}
}
