/*
 * A header bar view that inflates a fixed layout with a left image button, a center title (text or
 * image), a right area holding either an image button or a text button, and a bottom divider line.
 * The constructor reads optional XML attributes and passes each one to the same public setters
 * callers use later, so XML and code change the header in the same way. Clicks from the child
 * views all arrive at this view's onClick, which uses the clicked view's id to pick the left or
 * right listener. Both listeners are plain fields and can be set or replaced at any time after
 * construction.
 */
package com.skplanet.ec2sdk.view;

import com.renvadex.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


/**
 * Serves as the click listener for its own child views and registers itself as a global layout
 * listener when constructed.
 */
public class ViewHeader extends LinearLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

	public interface OnHeaderLeftClickListener {
		public void onLeftClick(View v);
	}

	public interface OnHeaderRightClickListener {
		public void onRightClick(View v);
	}

	public static enum ButtonType {
		text, image
	}

	private ImageButton leftButton;
	private ImageButton rightButton;
	private Button rightTextButton;
	private TextView titleText;
	private RelativeLayout centerTextLayout;
	private FrameLayout leftLayout;
	private FrameLayout rightLayout;

	private RelativeLayout rootLayout;

	private OnHeaderLeftClickListener leftClickListener;
	private OnHeaderRightClickListener rightClickListener;

	private ImageView centerImage;
	private View bottomLine;

	public ViewHeader(Context context) {
		this(context, null);
	}

	public ViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as the root attaches the layout's views directly under this
		// LinearLayout, so the findViewById lookups that follow search the inflated tree.
		View root = inflater.inflate(R.layout.layout_view_header, this);
		leftButton = (ImageButton) root
				.findViewById(R.id.button_left_image);
		rightButton = (ImageButton) root
				.findViewById(R.id.button_right_image);
		rightTextButton = (Button) root.findViewById(R.id.button_right_text);
		titleText = (TextView) root.findViewById(R.id.centerText);
		centerTextLayout = (RelativeLayout) root.findViewById(R.id.centerTextLayout);
		leftLayout = (FrameLayout) root.findViewById(R.id.leftLayout);
		rightLayout = (FrameLayout) root.findViewById(R.id.rightLayout);
		rootLayout = (RelativeLayout) root.findViewById(R.id.layout_root);
		centerImage = (ImageView) findViewById(R.id.centerImage);
		bottomLine = findViewById(R.id.bottom_line);

		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.headerAttribute);
		// Only attributes actually set in XML are visited, so unset attributes leave the layout's
		// defaults untouched, and setters run in the order the TypedArray reports the indices.
		for (int i = 0; i < ta.getIndexCount(); i++) {
			int attr = ta.getIndex(i);
			if (attr == R.styleable.headerAttribute_left_button) {
				int id = ta
						.getResourceId(R.styleable.headerAttribute_left_button, 0);
				if (id != 0)
					setLeftButton(id);
			}
			if (attr == R.styleable.headerAttribute_left_button_src) {
				int id = ta
						.getResourceId(R.styleable.headerAttribute_left_button_src, 0);
				if (id != 0)
					setLeftButtonSrc(id);
			}
			if (attr == R.styleable.headerAttribute_right_button) {
				int id = ta
						.getResourceId(R.styleable.headerAttribute_right_button, 0);
				if (id != 0)
					setRightButton(id);
			}
			if (attr == R.styleable.headerAttribute_right_button_src) {
				int id = ta
						.getResourceId(R.styleable.headerAttribute_right_button_src, 0);
				if (id != 0)
					setRightButtonSrc(id);
			}
			if (attr == R.styleable.headerAttribute_title_text) {
				String txt = ta.getString(R.styleable.headerAttribute_title_text);
				if (!TextUtils.isEmpty(txt))
					setTitleText(txt);

			}
			// Unlike the other color attributes, a value of 0 is still applied here, which makes
			// the title text fully transparent.
			if (attr == R.styleable.headerAttribute_title_text_color) {
				int color = ta.getColor(R.styleable.headerAttribute_title_text_color,
						0);
				setTitleTextColor(color);
			}
			if (attr == R.styleable.headerAttribute_right_text) {
				final String str = ta.getString(R.styleable.headerAttribute_right_text);
				// Width and height default to -1 when absent, and setRightText treats -1 as not
				// given.
				if (!TextUtils.isEmpty(str)) {
					final int resId = ta
							.getResourceId(R.styleable.headerAttribute_right_button_src, -1);
				final int text_width = ta
						.getDimensionPixelSize(R.styleable.headerAttribute_right_width, -1);
				final int text_height = ta
						.getDimensionPixelSize(R.styleable.headerAttribute_right_height, -1);
					setRightText(str, resId, text_width, text_height);
				}
			}
			if (attr == R.styleable.headerAttribute_right_text_color) {
				final int color = ta
						.getColor(R.styleable.headerAttribute_right_text_color, 0);
				if (color != 0)
					setRightTextColor(color);
			}
			if (attr == R.styleable.headerAttribute_right_text_size) {
				// The integer goes to setTextSize, which reads a plain float as scaled pixels; 14
				// is only the fallback if the value cannot be read.
				int size = ta.getInt(R.styleable.headerAttribute_right_text_size, 14);
				setRightTextSize(size);
			}
			if (attr == R.styleable.headerAttribute_title_image_src) {
				int id = ta
						.getResourceId(R.styleable.headerAttribute_title_image_src, 0);
				if (id != 0)
					setCenterImage(id);
			}
			if (attr == R.styleable.headerAttribute_bottom_line_color) {
				int color = ta.getColor(R.styleable.headerAttribute_bottom_line_color,
						0);
				if (color != 0)
					bottomLine.setBackgroundColor(color);
			}
		}
		ta.recycle();
		leftLayout.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightLayout.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		rightTextButton.setOnClickListener(this);
		// The center and root layouts also send clicks here, but their ids match neither branch of
		// onClick, so those clicks end without calling any listener.
		centerTextLayout.setOnClickListener(this);
		rootLayout.setOnClickListener(this);

		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	/**
	 * Switches the center to image mode by hiding the title text and showing the center image;
	 * setVisibleCenterImage(false) switches back.
	 */
	public void setCenterImage(int resId) {
		titleText.setVisibility(View.GONE);
		centerTextLayout.setVisibility(View.VISIBLE);
		centerImage.setImageResource(resId);
		centerImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Changes only the inner root layout's height, in pixels; it relies on that layout already
	 * having LayoutParams, which it gets when inflated.
	 */
	public void setHeight(int height) {
		ViewGroup.LayoutParams param = rootLayout.getLayoutParams();
		param.height = height;
		rootLayout.setLayoutParams(param);
	}

	public void setVisibleCenterImage(boolean visible) {
		if (visible) {
			titleText.setVisibility(View.GONE);
			centerImage.setVisibility(View.VISIBLE);
		} else {
			titleText.setVisibility(View.VISIBLE);
			centerImage.setVisibility(View.GONE);
		}

	}

	/**
	 * A resId of 0 hides the left side with INVISIBLE, so it keeps its space, while the right-side
	 * setters use GONE and collapse it. The background is replaced only for a non-zero id, so
	 * passing 0 keeps the old drawable for when the button is shown again.
	 */
	public void setLeftButton(int resId) {
		if (resId != 0)
			leftButton.setBackgroundResource(resId);

		leftLayout.setVisibility(resId != 0 ? View.VISIBLE : View.INVISIBLE);
		leftButton.setVisibility(resId != 0 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * Same visibility rule as setLeftButton, but sets the image content instead of the background.
	 */
	public void setLeftButtonSrc(int resId) {
		if (resId != 0)
			leftButton.setImageResource(resId);

		leftLayout.setVisibility(resId != 0 ? View.VISIBLE : View.INVISIBLE);
		leftButton.setVisibility(resId != 0 ? View.VISIBLE : View.INVISIBLE);
	}

	public void setOnHeaderLeftClickListener(OnHeaderLeftClickListener l) {
		leftClickListener = l;
	}

	public void setOnHeaderRightClickListener(OnHeaderRightClickListener l) {
		rightClickListener = l;
	}

	/**
	 * A resId of 0 removes the whole right area with GONE, not INVISIBLE.
	 */
	public void setRightButton(int resId) {
		if (resId != 0)
			rightButton.setBackgroundResource(resId);

		rightLayout.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
		rightButton.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
	}

	public void setRightButtonEnable(boolean enabled) {
		rightButton.setEnabled(enabled);
	}

	public void setRightButtonSrc(int resId) {
		if (resId != 0)
			rightButton.setImageResource(resId);
		rightLayout.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
		rightButton.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
	}

	public void setRightButtonText(int resId) {
		if (rightTextButton == null)
			return;
		rightTextButton.setText(resId);
	}

	/**
	 * Toggles only the two buttons inside the right area and leaves rightLayout's own visibility
	 * alone, so a hidden right area stays hidden.
	 */
	public void setRightButtonType(ButtonType type) {
		if (type == ButtonType.image) {
			rightButton.setVisibility(View.VISIBLE);
			rightTextButton.setVisibility(View.GONE);
		} else {
			rightTextButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.GONE);
		}
	}

	/**
	 * onClick ignores clicks from a disabled view, so this blocks the right image button and its
	 * container; the text button is not changed here.
	 */
	public void setRightEnabled(boolean enabled) {
		rightButton.setEnabled(enabled);
		rightLayout.setEnabled(enabled);
	}

	/**
	 * Shows the right area in text mode and hides the image button. Example: setRightText("Done",
	 * bg, 120, 60) sets the background and a 120x60 pixel size; with width -1 the background is
	 * set but the size is left to the layout; with resId -1 neither background nor size changes.
	 * An empty string returns before anything changes.
	 */
	public void setRightText(String format, int resId, int width, int height) {
		if (rightTextButton == null)
			return;
		if (TextUtils.isEmpty(format))
			return;
		rightLayout.setVisibility(View.VISIBLE);
		if (resId != -1) {
			rightTextButton.setBackgroundResource(resId);
			if (width > -1 && height > -1) {
				rightTextButton.setWidth(width);
				rightTextButton.setHeight(height);
			}
		}
		rightTextButton.setVisibility(View.VISIBLE);
		rightTextButton.setText(format);
		rightButton.setVisibility(View.GONE);
	}

	public void setRightTextBold(boolean bold) {
		if (rightTextButton == null)
			return;
		// Keeps the current typeface family and changes only its style.
		rightTextButton.setTypeface(rightTextButton.getTypeface(), bold ? Typeface.BOLD
				: Typeface.NORMAL);
	}

	public void setRightTextColor(int color) {
		rightTextButton.setTextColor(color);
	}

	public void setRightTextSize(float size) {
		if (rightTextButton == null)
			return;
		rightTextButton.setTextSize(size);
	}

	public void setRightTextbuttonVisibility(int visibility) {

		rightTextButton.setVisibility(visibility);
	}

	public void setRightVisibility(int visibility) {
		rightLayout.setVisibility(visibility);
	}

	public void setTitleText(String title) {
		if (titleText == null)
			return;

		boolean empty = TextUtils.isEmpty(title);

		// An empty or null title hides both the text and its container with INVISIBLE, so the
		// header keeps its height and side positions, and old text is cleared.
		centerTextLayout.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
		titleText.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
		titleText.setText(empty ? "" : title);
		// Bold is reapplied on every call, with the default family.
		titleText.setTypeface(null, Typeface.BOLD);
	}

	public void setTitleTextColor(int color) {
		titleText.setTextColor(color);
	}

	public void setTitleTextSize(float size) {
		if (titleText == null)
			return;
		titleText.setTextSize(size);
	}

	@Override
	public void onClick(View v) {
		// Left and right are told apart only by id; since both a layout and the button inside it
		// are registered, the listener receives whichever view got the touch. The enabled check
		// only runs when a listener is set, and a disabled view reports nothing.
		int id = v.getId();
		if (id == R.id.leftLayout || id == R.id.button_left_image) {
			if (leftClickListener != null) {
				if (!v.isEnabled())
					return;
				leftClickListener.onLeftClick(v);
			}
		} else if (id == R.id.rightLayout || id == R.id.button_right_image
				|| id == R.id.button_right_text) {
			if (rightClickListener != null) {
				if (!v.isEnabled())
					return;
				rightClickListener.onRightClick(v);
			}
		}
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		getWindowVisibleDisplayFrame(r);
	}

}
