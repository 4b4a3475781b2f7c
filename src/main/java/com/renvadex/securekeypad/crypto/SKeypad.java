/*
 * Connects a keypad view to DataCreator. init creates the creator and labels the buttons, skipping
 * the blank cell. Each touch down on the keypad area becomes an encrypted position until the
 * setKeyCount limit is reached; at that point the finished payload goes to the callback's
 * onResult. A click removes the last position. Touches read the size stored by setScreenSize, and
 * maxInputLength starts at 0, so every touch is ignored until setKeyCount is called.
 */
package com.renvadex.securekeypad.crypto;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SKeypad implements View.OnTouchListener, View.OnClickListener {

	private int width;
	private int height;
	private DataCreator dataCreator;
	private int maxInputLength;
	private OnDataNativeCallback onDataNativeCallback;

	public SKeypad(){

	}

	public void clearPositions(){
		dataCreator.clearPositions();
		onState(dataCreator.getPositionSize());
	}

	public void init(String publicKey, TextView[] numberButtons, boolean
			isShuffle) {
		dataCreator = new DataCreator();
		dataCreator.init(publicKey, isShuffle);

		int[] numberOrder = dataCreator.getNumberOrder();
		int index = 0;
		// index advances only for buttons that are not hidden, so labels take numberOrder entries
		// in sequence: with emptyIndex 3, buttons 0-2 get entries 0-2, button 3 is hidden, and
		// button 4 gets entry 3.
		for (int i = 0; i< numberButtons.length; i++) {
			if (dataCreator.getEmptyIndex() == i) {
				numberButtons[i].setVisibility(View.INVISIBLE);
			} else {
				if(numberButtons[i] != null){
					numberButtons[i].setText(String.valueOf((numberOrder[index])));
				}
				index++;
			}
		}
	}

	public String make(){
		return dataCreator.getResult();
	}

	@Override
	public void onClick(View v) {
		dataCreator.removePosition();
		onState(dataCreator.getPositionSize());
	}

	public void onResult(String result) { if (onDataNativeCallback != null) onDataNativeCallback.onResult(result); }

	public void onState(int count) {if (onDataNativeCallback != null) onDataNativeCallback.onInputLength(count);}

	public boolean onTouch(View v, int width, int height, MotionEvent e) {

		// Only the first press is handled; move and release events are consumed without effect.
		if(e.getAction() == MotionEvent.ACTION_DOWN) {

			// The limit check comes before the blank-cell test, so a full input ignores every
			// touch.
			if (dataCreator.getPositionSize() >= maxInputLength) return true;

			if (dataCreator.isEmptyScope(width, height, e.getX(), e.getY())) {
				return true;
			}

			dataCreator.addPosition(
					width,
					height,
					e.getX(),
					e.getY()
			);

			onState(dataCreator.getPositionSize());

			// Sends the whole payload as soon as the last allowed digit is recorded.
			if (dataCreator.getPositionSize() >= maxInputLength) {
				onResult(dataCreator.getResult());
			}
		}

		// Always true, so the view never passes the touch to other handlers.
		return true;
	}

	public void setKeyCount(int count) {
		maxInputLength = count;
	}

	public void setOnCallback(OnDataNativeCallback onDataNativeCallback) {
		this.onDataNativeCallback = onDataNativeCallback;
	}

	public void setScreenSize(int width, int height){
		this.width = width;
		this.height = height;
	}

	public void terminate(){

	}

	//interface onTouch()

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Uses the width and height stored by setScreenSize, not the view's measured size.
		return onTouch(v, width, height, event);
	}

	public static interface OnDataNativeCallback{
		void onResult(String data);
		void onInputLength(int count);
	}
}
