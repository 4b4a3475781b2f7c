/*
 * Provides a numeric counter field with minus and plus buttons and a shared keypad for direct
 * entry. The value is held in count and mirrored into the option_count text after every change.
 * Button taps step the value by one and ignore steps outside minCount to maxCount. Touching the
 * field opens the keypad from KeyPadManager, and on confirm the typed number is clamped into range
 * before being stored. The keypad's confirm button and edit field live in Intro.instance, so a
 * touch rebinds their listeners to this counter.
 */
package com.renvadex.subfragment.product.tour;

import com.renvadex.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvadex.util.Logger;
import com.renvadex.util.AlertHelper;

import com.renvadex.intro.Intro;
import com.renvadex.keypad.KeyPadManager;


import skt.tmall.mobile.view.CustomEditText;

import com.renvadex.tracker.ClickTracker;

public class CounterView extends FrameLayout {

	public interface CounterViewCallback {
    }

	/**
	 * Starts at 0, below minCount, until setCount or a button tap changes it.
	 */
	int count = 0;
	int minCount = 1;
	int maxCount = 999;
	String maxBoundaryMessage = null;

	public CounterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public void initViews(final Context context){
		// All later findViewById lookups for option_count, option_minus and option_plus depend on
		// this layout being attached first.
		addView(LayoutInflater.from(context).inflate(R.layout.view_counter, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		findViewById(R.id.option_minus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
                    // From count 1 with minCount 1 the step gives 0, which is below 1, so the
                    // value stays at 1.
                    if(count - 1 >= minCount && count - 1 <= maxCount){
                        count--;
                        ((EditText)findViewById(R.id.option_count)).setText(String.valueOf(count));
                    }
				} catch (Exception e){
					Logger.e(e);
				}
			}
		});
        ((EditText)findViewById(R.id.option_count)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                try{
                    // Only the finger lift opens the keypad, so one tap gives one keypad request.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        KeyPadManager.getInstance().showKeypad((EditText)findViewById(R.id.option_count), KeyPadManager.MODE_INPUT.SELECTED_OPTION_COUNT, 0);
                        final Button confirmButton = (Button)Intro.instance.findViewById(R.id.option_keypad_btn_confirm);
                        final OnClickListener btn = new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ClickTracker.track(view);
                                try {
                                    KeyPadManager.getInstance().hideKeypad();
                                    String edit = ((EditText)Intro.instance.findViewById(R.id.option_keypad_edit)).getText().toString();
                                    // Empty input becomes 0 and is then raised to minCount.
                                    // Non-numeric or too-large text makes parseInt throw, which is
                                    // logged while the keypad stays hidden.
                                    int resultCount = "".equals(edit) ? 0: Integer.parseInt(edit);
                                    // With bounds 1 to 999, input 1500 becomes 999 and 0 becomes
                                    // 1.
                                    resultCount = Math.max(Math.min(resultCount, maxCount), minCount);
                                    count = resultCount;
                                    ((EditText)findViewById(R.id.option_count)).setText(String.valueOf(resultCount));
                                    ((EditText) v).setText(String.valueOf(resultCount));
                                } catch (Exception e) {
                                    Logger.e(e);
                                }
                            }
                        };
                        // This replaces any listener left by an earlier touch, so confirm always
                        // updates the counter touched last.
                        confirmButton.setOnClickListener(btn);
                        ((CustomEditText)Intro.instance.findViewById(R.id.option_keypad_edit)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                // Pressing Done on the soft keyboard runs the same handler as
                                // tapping confirm.
                                if(actionId == EditorInfo.IME_ACTION_DONE){
                                    btn.onClick(confirmButton);
                                    return true;
                                }
                                return false;
                            }
                        });
                    }
                } catch (Exception e){
                    Logger.e(e);
                }
                // Consuming every touch event keeps the field's own touch handling from running.
                return true;
            }
        });
		findViewById(R.id.option_plus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try{
					// The alert appears once the next value would reach maxCount, so it shows on
					// the step to the maximum as well as on every tap after it.
					if((count + 1 >= maxCount) && (maxBoundaryMessage != null)){
						AlertHelper alert = new AlertHelper(Intro.instance, maxBoundaryMessage);
						alert.setCancelable2(true);
						alert.show(Intro.instance);
					}
					if(count + 1 >= minCount && count + 1 <= maxCount){
                        count++;
                        ((EditText)findViewById(R.id.option_count)).setText(String.valueOf(count));
					}
				} catch (Exception e){
					Logger.e(e);
				}
			}
		});
	}

	public int getCount() {
		return count;
	}

	/**
	 * The value is not clamped here, so a caller can set a count outside minCount to maxCount.
	 */
	public void setCount(int count) {
		this.count = count;
		((EditText)findViewById(R.id.option_count)).setText(String.valueOf(count));
	}

	public void setMaxBoundaryMessage(String msg) {
		this.maxBoundaryMessage = msg;
	}

	public void setCounterViewCallback(CounterViewCallback counterViewCallback){
	}
}
