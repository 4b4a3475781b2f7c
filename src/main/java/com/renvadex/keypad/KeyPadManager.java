/*
 * Runs a shared in-app input panel that copies a caller's field text into its own edit box and
 * shows the soft keyboard for it. showKeypad picks the input type and length cap from the mode,
 * shows the panel layout and forces the keyboard. Cancel, the back key and hideKeypad hide the
 * panel and the keyboard. When the system reports the keyboard hidden, a result receiver posts a
 * delayed message to onDelayedHide. A single instance, looked up from the Intro activity's views,
 * is shared until release is called.
 */
package com.renvadex.keypad;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.tracker.Tracker;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import skt.tmall.mobile.view.CustomEditText;

/**
 * KeyPad Layout의 Input Manager
 */
public class KeyPadManager implements TextView.OnEditorActionListener, CustomEditText.BackKeyListener {

	/**
	 * Chooses the rules showKeypad applies: the three count modes allow up to 3 digits, CAL_OPTION
	 * up to 10 digits, and OPTION and ADD_PRODUCT up to 50 characters of text.
	 */
	public enum MODE_INPUT {
		OPTION, EMPTY_OPTION_COUNT, SELECTED_OPTION_COUNT, SELECTED_ADD_PRODUCT_COUNT, ADD_PRODUCT, CAL_OPTION
	};

	/**
	 * Created lazily by getInstance and cleared by release, so the next getInstance call builds a
	 * new manager from the current views.
	 */
	public static KeyPadManager instance;
	private ViewGroup keypadLayout = null;
	private CustomEditText editText = null;
	private ImageButton clearButton = null;
	private Button cancelButton = null;
	private Button confirmButton = null;
	/**
	 * Length caps used by showKeypad: 50 for text modes, 3 for count modes, 10 for CAL_OPTION.
	 */
	private InputFilter longLengthFilter = new InputFilter.LengthFilter(50);
	private InputFilter shortLengthFilter = new InputFilter.LengthFilter(3);
	private InputFilter midLengthFilter = new InputFilter.LengthFilter(10);
	private InputFilter symbolFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			// Rejects an inserted chunk only when every character in it is one of < > / !. Typing
			// "!" is dropped because returning "" inserts nothing. Pasting "a!" is kept whole
			// because returning null accepts the source unchanged.
			Pattern ps = Pattern.compile("^[<>/!]+$");
			Matcher ms = ps.matcher(source);
			if (ms.matches()) {
				return "";
			}

			return null;
		}
	};
	private SoftInputResultReceiver resultReceiver = null;
	/**
	 * Holds the manager through a weak reference, so a pending delayed message does not keep the
	 * manager reachable.
	 */
	private static final class KeyPadHandler extends Handler {
		WeakReference managerRef;
		
		public KeyPadHandler(KeyPadManager manager) {
			super();
			this.managerRef = new WeakReference(manager);
		}

		@Override
		public void handleMessage(Message msg) {
			final KeyPadManager manager = (KeyPadManager) this.managerRef.get();
			if (null == manager) {
				return;
			}
			
			// Message 1000 is the delayed-hide signal posted by SoftInputResultReceiver.
			if (msg.what == 1000) {
				manager.onDelayedHide();
			}
		}
	};
	private final KeyPadHandler handler = new KeyPadHandler(this);

	/**
	 * Needs Intro.instance to already hold the keypad views, because every view here is found
	 * through it. The text watcher reads clearButton only when the text changes, so assigning
	 * clearButton after the watcher is added works as long as no text is set before then.
	 */
	public KeyPadManager() {
		this.keypadLayout = (ViewGroup) Intro.instance.findViewById(ViewIds.option_keypad_layout);
		this.editText = (CustomEditText) Intro.instance
				.findViewById(ViewIds.option_keypad_edit);
		this.resultReceiver = new SoftInputResultReceiver(editText);
		this.editText.setOnEditorActionListener(this);
		this.editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// INVISIBLE, not GONE, keeps the clear button's space in the layout, so the edit
				// box does not shift as text appears and disappears.
				if (s.length() > 0) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.INVISIBLE);
				}

			}
		});
		this.editText.setListener(this);

		this.clearButton = (ImageButton) Intro.instance
				.findViewById(ViewIds.option_keypad_clear);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.trackClick(v);
				editText.setText("");
			}
		});

		this.cancelButton = (Button) Intro.instance
				.findViewById(ViewIds.option_keypad_btn_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.trackClick(v);
				KeyPadManager.this.hideKeypad();
			}
		});

		this.confirmButton = (Button) Intro.instance
				.findViewById(ViewIds.option_keypad_btn_confirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.trackClick(v);

			}
		});
	}

	public static KeyPadManager getInstance() {
		if (instance == null) {
			instance = new KeyPadManager();
		}
		return instance;
	}

	public static void release() {
		instance = null;
	}

	public void onDelayedHide() {

	}

	/**
	 * Hides the panel and then the keyboard. hideSoftInputFrom switches the window to pan mode
	 * while the keyboard closes.
	 */
	public void hideKeypad() {
		this.keypadLayout.setVisibility(View.INVISIBLE);
		this.keypadLayout.invalidate();

		hideSoftInputFrom(Intro.instance, this.editText);
	}

	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) Intro.instance
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
	}

	protected void hideSoftInputFrom(Activity activity, EditText editText) {
		Window window = activity.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0,
				resultReceiver);
	}

	/**
	 * The caller's field is only read for its text. The result stays in this manager's edit box.
	 */
	public void showKeypad(EditText et, MODE_INPUT mode, int flag) {

		String etText = et.getText().toString();
		if ((MODE_INPUT.EMPTY_OPTION_COUNT == mode)
				|| (MODE_INPUT.SELECTED_OPTION_COUNT == mode)
				|| (MODE_INPUT.SELECTED_ADD_PRODUCT_COUNT == mode)) {
			// Sets the filters before the text, so the copied text goes in under the new mode's
			// rules. The cursor is then placed at the end.
			this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			this.editText.setFilters(new InputFilter[] { symbolFilter,
					shortLengthFilter });
		} else if (MODE_INPUT.CAL_OPTION == mode) {
			this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			this.editText.setFilters(new InputFilter[] { symbolFilter,
					midLengthFilter });
		} else {
			this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
			this.editText.setFilters(new InputFilter[] { symbolFilter,
					longLengthFilter });
		}

		this.editText.setText(etText);
		this.editText.setSelection(etText.length());

		final Window window = Intro.instance.getWindow();
		// ALWAYS_HIDDEN stops the window from showing the keyboard on its own. ADJUST_RESIZE
		// shrinks the content so the panel stays above the keyboard once it is forced open.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		this.keypadLayout.setVisibility(View.VISIBLE);
		this.keypadLayout.invalidate();
		this.editText.requestFocus();

		this.showSoftInput2(Intro.instance, this.editText);

	}

	protected void showSoftInput2(Activity activity, EditText editText) {
		Window window = activity.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard even without a user tap. Passing resultReceiver lets a
		// later result from the input method service reach onReceiveResult.
		mgr.showSoftInput(editText, InputMethodManager.SHOW_FORCED, resultReceiver);
		editText.requestFocus();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true for Done consumes the action, so TextView's own handling of Done is
		// skipped.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			return true;
		}
		return false;
	}

	protected class SoftInputResultReceiver extends ResultReceiver {

		public SoftInputResultReceiver(EditText editText) {
			super(editText.getHandler());
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			super.onReceiveResult(resultCode, resultData);
			// Only a hidden result schedules the callback. Removing queued 1000 messages first
			// means several hides in a row give one onDelayedHide call, 200 ms after the last one.
			if (resultCode == InputMethodManager.RESULT_HIDDEN) {
				handler.removeMessages(1000);
				handler.sendMessageDelayed(
						handler.obtainMessage(1000), 200);
			}
		}

	}

	@Override
	public void onBackKeyPressed(CustomEditText editText) {
		// The back key while editing closes the panel in the same way as the cancel button.
		this.hideKeypad();
		return;
	}

}
