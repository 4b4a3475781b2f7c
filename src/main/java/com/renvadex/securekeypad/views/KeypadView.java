/*
 * Keypad screen built on BaseView. initViews looks up the keypad area, eleven number labels, six
 * PIN indicator dots, and the delete, done, exit and option controls, then applies the number
 * fonts. Number touches go to one listener on the whole keypad area rather than to each button,
 * which matches SKeypad finding keys by coordinates. setMaxLength decides how many dots show,
 * highlightPinIndicators colors the first n of them, and resetPinIndicators returns every dot to
 * the plain background.
 */
package com.renvadex.securekeypad.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skplanet.securitykeypad.R;

public class KeypadView extends BaseView {

	public View keypadView;

	public TextView[] numberButtons;

	public TextView optionText;

	public View exitButton;
	public View[] pinIndexViews;
	public LinearLayout pinLayout;
	public LinearLayout deleteButton;
	public Button doneButton;

	public int maxLength;

	public KeypadView(Context context) {
		// initViews runs right after super(context), so its lookups depend on getMainLayout
		// already being usable.
		super(context);
		initViews();
	}

	public int getHeaderHeight(){
		// Returns the layout-params height, which is the negative MATCH_PARENT or WRAP_CONTENT
		// constant rather than pixels when the layout uses one of those.
		return getMainLayout().findViewById(R.id.header).getLayoutParams().height;
	}

	public void initViews() {
		keypadView = getMainLayout().findViewById(R.id.keypad);
		pinLayout = (LinearLayout) getMainLayout().findViewById(R.id.pin);
		pinIndexViews = new View[6];
		pinIndexViews[0] = getMainLayout().findViewById(R.id.pin_index_0);
		pinIndexViews[1] = getMainLayout().findViewById(R.id.pin_index_1);
		pinIndexViews[2] = getMainLayout().findViewById(R.id.pin_index_2);
		pinIndexViews[3] = getMainLayout().findViewById(R.id.pin_index_3);
		pinIndexViews[4] = getMainLayout().findViewById(R.id.pin_index_4);
		pinIndexViews[5] = getMainLayout().findViewById(R.id.pin_index_5);

		// All six dots start hidden; setMaxLength later shows the first few.
		for(int i=0;i<6;i++){
			pinIndexViews[i].setVisibility(View.GONE);
		}

		// Eleven labels, matching the indices SKeypad.init walks when it assigns digits and hides
		// the blank cell.
		numberButtons = new TextView[11];
		numberButtons[0] = (TextView) getMainLayout().findViewById(R.id.skeypad_index_0);
		numberButtons[1] = (TextView) getMainLayout().findViewById(R.id.skeypad_index_1);
		numberButtons[2] = (TextView) getMainLayout().findViewById(R.id.skeypad_index_2);
		numberButtons[3] = (TextView) getMainLayout().findViewById(R.id.skeypad_index_3);
		numberButtons[4] = (TextView) getMainLayout().findViewById(R.id.skeypad_index_4);
		numberButtons[5] = (TextView) getMainLayout().findViewById(R.id.skeypad_index_5);
		numberButtons[6] = (TextView) getMainLayout().findViewById(R.id.skeypad_index_6);
		numberButtons[7] = (TextView) getMainLayout().findViewById(R.id.skeypad_index_7);
		numberButtons[8] = (TextView) getMainLayout().findViewById(R.id.skeypad_index_8);
		numberButtons[9] = (TextView) getMainLayout().findViewById(R.id.skeypad_index_9);
		numberButtons[10] = (TextView) getMainLayout().findViewById(R.id.skeypad_index_10);

		deleteButton = (LinearLayout) getMainLayout().findViewById(R.id.skeypad_delete);
		doneButton = (Button) getMainLayout().findViewById(R.id.skeypad_done);

		exitButton = getMainLayout().findViewById(R.id.iv_exit);
		optionText = (TextView) getMainLayout().findViewById(R.id.tv_option);

		Typeface tfBold = null;
		Typeface tf = null;
		// Asset paths are case-sensitive, so a failure with "Fonts/" falls back to "fonts/". If
		// the fallback also fails, its exception propagates out of the constructor.
		try {
			tfBold = Typeface.createFromAsset(getContext().getAssets(), "Fonts/eleven_street_only_bold_number.otf");
			tf = Typeface.createFromAsset(getContext().getAssets(), "Fonts/eleven_street_only_number.otf");
		}catch (Exception e){
			tfBold = Typeface.createFromAsset(getContext().getAssets(), "fonts/eleven_street_only_bold_number.otf");
			tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/eleven_street_only_number.otf");
		}
		
		// Each entry is dereferenced, so all eleven ids must exist in the layout.
		for (TextView number : numberButtons) {
			number.setTypeface(tfBold);
			number.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
		}

		TextView notifyText = (TextView) getMainLayout().findViewById(R.id.tv_notify);
		notifyText.setTypeface(tf);
		optionText.setTypeface(tf);
	}

	public TextView[] getNumberButtons() {
		return numberButtons;
	}

	@Override
	public int getResourceLayout() {
		return R.layout.view_keypad_skpay;
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * The "back" listener and tag are set on the delete button.
	 */
	public void setBackButtonOnClickListener(View.OnClickListener listener) {
		deleteButton.setOnClickListener(listener);
	}

	public void setBackButtonTag(Object tag) {
		deleteButton.setTag(tag);
	}

	public void setDoneButtonEnable(boolean enable) {
		doneButton.setEnabled(enable);
	}

	public void setDoneButtonOnClickListener(View.OnClickListener listener) {
		doneButton.setOnClickListener(listener);
	}

	public void setDoneButtonTag(Object tag) {
		doneButton.setTag(tag);
	}

	public void setDoneButtonText(String text) {
		doneButton.setText(text);
	}

	public void setDoneButtonVisibility(int visibility) {
		doneButton.setVisibility(visibility);
	}

	public void setEnablePinLayout(boolean visibility){
		// false uses GONE rather than INVISIBLE, so the PIN row also gives up its space.
		int v = visibility ? View.VISIBLE : View.GONE;
		pinLayout.setVisibility(v);
	}

	public void setExitButtonOnClickListener(View.OnClickListener listener) {
		exitButton.setOnClickListener(listener);
	}

	public void setExitButtonTag(Object tag) {
		exitButton.setTag(tag);
	}

	/**
	 * length must be at most 6, the number of dots; a larger value indexes past the array. All
	 * dots are hidden first so that shrinking the length also hides the extra dots.
	 */
	public void setMaxLength(int length){
		for(int i=0;i<pinIndexViews.length;i++){
			pinIndexViews[i].setVisibility(View.GONE);
		}

		for(int i=0;i<length;i++){
			pinIndexViews[i].setVisibility(View.VISIBLE);
		}

		this.maxLength = length;
	}

	public void setNumberButtonColor(int color) {
		// Colors all eleven labels, including the one SKeypad hides.
		for (TextView key : this.numberButtons) {
			key.setBackgroundColor(color);
		}
	}

	public void setNumberKeyOnTouchListener(OnTouchListener listener) {
		// The one listener receives touches for the whole keypad area.
		keypadView.setOnTouchListener(listener);
	}

	public void setOptionButtonOnClickListener(View.OnClickListener listener) {
		optionText.setOnClickListener(listener);
	}

	public void setOptionButtonText(String text) {
		// A null or empty text hides the option control entirely.
		optionText.setVisibility(!TextUtils.isEmpty(text)? View.VISIBLE : View.GONE);
		optionText.setText(text);
	}

	public void resetPinIndicators() {
		for(int i=0;i< pinIndexViews.length;i++){
			pinIndexViews[i].setBackgroundResource(R.drawable.round_bg_shape);
		}
	}

	/**
	 * Only the first maxLength dots are updated. With maxLength 6 and length 2, dots 0-1 turn red
	 * and 2-5 turn plain. Before setMaxLength runs, maxLength is 0 and nothing changes.
	 */
	public void highlightPinIndicators(int length) {
		for(int i=0;i<maxLength;i++){
			if(i<length){
				pinIndexViews[i].setBackgroundResource(R.drawable.round_red_bg_shape);
			}else{
				pinIndexViews[i].setBackgroundResource(R.drawable.round_bg_shape);
			}
		}
	}
}
