/*
 * Applies a set of attribute key/value pairs to an Android view, turning each key into a change to
 * layout params, text, colors, backgrounds, images or click behavior. applyProperties is the entry
 * point: it first trims the "comp" value, then walks the keys and sends each one to a matching
 * apply helper. Most layout helpers share createLayoutParams, which edits the view's existing
 * params in place or makes new wrap_content ones. The shared touch, click and long-click listener
 * fields are installed on views, and they read back the tags that the helpers stored earlier.
 * Per-view scroll positions and expandable flags live in static maps in the base class, which
 * clear and init empty.
 */
package com.skplanet.ec2sdk.cux;

import com.renvadex.R;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.skplanet.ec2sdk.view.imageview.TalkPlusImageView;
import com.skplanet.ec2sdk.view.smt.CouponView;
import com.skplanet.ec2sdk.view.smt.InputAction;
import com.skplanet.ec2sdk.view.smt.TalkPlusButton;
import com.skplanet.ec2sdk.view.smt.TalkPlusHorizontalScrollView;
import com.skplanet.ec2sdk.view.smt.TalkPlusLayerView;

import com.skplanet.ec2sdk.manager.EventManager;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;


import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.ChatLog;
import com.skplanet.ec2sdk.util.ErrorLogger;
import com.skplanet.ec2sdk.util.UrlHelper;
import com.skplanet.ec2sdk.util.ViewUtils;

import ti.AttributeList;
import ti.AttributeSource;
import ti.AttributeValue;

import vh.BubbleDrawables;
import vh.ImageSender;

public class CuxStructuredViewProperty extends CuxStructuredViewPropertyBase {
	private static final String TAG = "CuxStructuredViewProperty";

	public int mCurItem;

	/**
	 * Reassigned from the target view's context on each applyImage call.
	 */
	private RequestManager requestManager;
	/**
	 * Class.forName loads and initializes the named class, so a true result can have side effects
	 * from static initializers.
	 */
	public static boolean classExists(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * Both maps are static in the base class, so this resets saved scroll values and expandable
	 * flags for every instance at once.
	 */
	public static void clear() {
		ConcurrentHashMap<String, Object> mSavedValues = CuxStructuredViewPropertyBase.mSavedValues;
		if (mSavedValues != null) {
			mSavedValues.clear();
		}
		ConcurrentHashMap<String, Boolean> mExpandableValues = CuxStructuredViewPropertyBase.mExpandableValues;
		if (mExpandableValues != null) {
			mExpandableValues.clear();
		}
	}

	/**
	 * Splits on "|" and ORs each known token into the gravity, e.g. "center|left" gives
	 * CENTER|START. Gravity stays -1 only when there are no tokens, which makes applyGravity do
	 * nothing. Once any token is seen it starts from 0, so an unknown token such as "top" alone
	 * yields gravity 0, and that value is applied.
	 */
	private void applyAlign(View view, String align) {
		int gravity = -1;

		StringTokenizer st = new StringTokenizer(align, "|");
		while (st.hasMoreTokens()) {
			if (gravity == -1) {
				gravity = 0;
			}

			String token = String.valueOf(st.nextToken());
			switch (token) {
				case "center":
					gravity = (gravity | Gravity.CENTER);
					break;
				case "left":
					gravity = (gravity | Gravity.START);
					break;
				case "right":
					gravity = (gravity | Gravity.END);
					break;
			}
		}

		applyGravity(view, gravity);
	}

	/**
	 * A non-zero radius builds a rounded GradientDrawable from the value parsed as a color. A
	 * parse failure here is not caught and reaches applyProperties. Radius 0 uses the two-argument
	 * form, which also accepts resource numbers.
	 */
	private void applyBackground(View view, AttributeValue value, int radius) {
		if (view == null) {
			return;
		}

		if (radius == 0) {
			applyBackground(view, value);
		} else {
			GradientDrawable d = makeBackgroundDrawable(BundleUtils.parseColor(value.asString()), radius);
			view.setBackground(d);
		}
	}

	private void applyBackground(View view, AttributeValue value) {
		if (view == null) {
			return;
		}

		// Numbers are treated as drawable indices and strings as colors. A bad color string is
		// logged and the background is left unchanged.
		if (value.isNumber()) {
			applyBackgroundImage(view, value.asInt());
		} else if (value.isString()) {
			try {
				applyBackgroundColor(view, BundleUtils.parseColor(value.asString()));
			} catch (NumberFormatException e) {
				ChatLog.log(e);
			}
		}
	}

	private void applyBackgroundColor(View view, int color) {
		if (view == null) {
			return;
		}

		try {
			view.setBackgroundColor(color);
		} catch (NumberFormatException e) {
			ChatLog.log(e);
		}
	}

	private void applyBackgroundImage(View view, int bgImageId) {
		if (view == null) {
			return;
		}

		// The drawable chosen for the same index depends on mViewType from the base class.
		bgImageId = BubbleDrawables.getDrawableId(mViewType, bgImageId);

		ViewUtils.setBackgroundResource(view, bgImageId);
	}

	private void applyBold(View view, String bold) {
		if (view == null) {
			return;
		}

		// Only "Y", in any case, turns bold on; null, empty or any other value sets a normal
		// typeface.
		Boolean b = !TextUtils.isEmpty(bold) && bold.equalsIgnoreCase("Y");

		if (view instanceof TextView) {
			((TextView) view).setTypeface(null, b ? Typeface.BOLD : Typeface.NORMAL);
		} else if (view instanceof TalkPlusButton) {
			((TalkPlusButton) view).setTypeface(null, b ? Typeface.BOLD : Typeface.NORMAL);
		}
	}

	/**
	 * Builds an "action" list and, when it is non-empty, stores the whole source as the view's
	 * tag, which mOnClickListener later sends. For viewId "a-value", the nested object under that
	 * key is wrapped as a one-element action list, with its "input" copied to "type" when present.
	 * applyProperties calls this with "action", so the tag there is the full property set.
	 */
	private void applyClickable(View view, String viewId, AttributeSource value) throws Exception {
		if (view == null) {
			return;
		}

		switch (viewId) {
			case "a-value":
				AttributeList action = new AttributeList();
				AttributeSource newValue = value.getObject(viewId, new AttributeSource());
				String input = newValue.getString("input");
				if (!TextUtils.isEmpty(input)) {
					newValue.put("type", input);
				}
				action.add(newValue);
				value = new AttributeSource();
				value.putList("action", action);
				break;
		}

		AttributeList action = value.getList("action");

		if (action.size() > 0) {
			view.setTag(value);

			view.setOnClickListener(null);
			view.setOnClickListener(mOnClickListener);

			// Only LinearLayouts whose actions mention smt_more_clicked get the press-dimming
			// touch listener.
			if (action.toString().contains("smt_more_clicked") && view instanceof LinearLayout) {
				view.setOnTouchListener(null);
				view.setOnTouchListener(mOnTouchListener);
			}
		}
	}

	/**
	 * The string passed in is the clipboard text; mOnLongClickListener reads it back from the same
	 * tag id.
	 */
	private void applyClipBoard(View view, String viewId) {
		if (view == null) {
			return;
		}

		view.setTag(R.id.clip_board_value, viewId);
		view.setOnLongClickListener(mOnLongClickListener);
	}

	/**
	 * Parses the raw "value" element as text, so a coupon's "value" key is consumed here rather
	 * than by the "value" case in applyProperties.
	 */
	private void applyCouponVal(View view, AttributeSource value) throws Exception {
		if (view instanceof CouponView && value.has("value")) {
			((CouponView) view).parse(value.getElement("value").toString());
		}
	}

	private void applyDivider(View view, String value) {
		if (view instanceof TalkPlusButton) {
			((TalkPlusButton) view).setDivider(value);
		}
	}

	private void applyDrawableLeft(View view, String drawableLeft) {
		if (view == null) {
			return;
		}

		if (view instanceof TalkPlusButton) {
			((TalkPlusButton)view).setCompoundDrawables(drawableLeft);
		}
	}

	private void applyDrawableRight(View view, String drawableRight) {
		if (view instanceof TalkPlusButton) {
			((TalkPlusButton)view).setCompoundIndicatorDrawables();
		}
	}

	@SuppressLint("RtlHardcoded")
	private void applyGravity(View view, int gravity) {
		// A gravity of -1 comes from applyAlign when there were no tokens, and means there is
		// nothing to apply.
		if (view == null) {
			return;
		}
		if (-1 == gravity) {
			return;
		}

		// For text views whose width is not -1 (MATCH_PARENT) inside a LinearLayout, the gravity
		// positions the view in its parent as layout_gravity. A full-width view has no room to
		// move, so its own text gravity is set instead.
		int width;
		if (view instanceof TextView) {
			ViewGroup.LayoutParams params = createLayoutParams(view);
			width = params.width;
			if (width != -1 && params instanceof LinearLayout.LayoutParams) {
				((LinearLayout.LayoutParams) params).gravity = gravity;
				view.setLayoutParams(params);
			} else {
				((TextView) view).setGravity(gravity);
			}
		} else if (view instanceof TalkPlusButton) {
			ViewGroup.LayoutParams params = createLayoutParams(view);
			width = params.width;
			if (width != -1 && params instanceof LinearLayout.LayoutParams) {
				((LinearLayout.LayoutParams) params).gravity = gravity;
				view.setLayoutParams(params);
			} else {
				((TalkPlusButton) view).setGravity(gravity);
			}
		} else {
			// Other views only support layout gravity, and only for LinearLayout or FrameLayout
			// params.
			ViewGroup.LayoutParams params = createLayoutParams(view);
			if (params instanceof LinearLayout.LayoutParams) {
				((LinearLayout.LayoutParams) params).gravity = gravity;
				view.setLayoutParams(params);
			} else if (params instanceof FrameLayout.LayoutParams) {
				((FrameLayout.LayoutParams) params).gravity = gravity;
				view.setLayoutParams(params);
			}
		}
	}

	private void applyHeight(View view, String height) {
		if (view == null) {
			return;
		}

		// On image views a bare non-negative integer is read as dp, e.g. "40" becomes "40dp".
		// Other strings, and other view types, go to ViewUtils.toPixels unchanged.
		if (view instanceof ImageView) {
			try {
				if (Integer.parseInt(height) >= 0) {
					height += "dp";
				}
			} catch (NumberFormatException ignored) {
			}
		}

		int p = (int) ViewUtils.toPixels(height);
		// A conversion result of -3 or below is replaced by the size of one pixel.
		if (-3 >= p) {
			p = (int) ViewUtils.toPixels("1px");
		}

		ViewGroup.LayoutParams params = createLayoutParams(view);
		params.height = p;
		if (-3 >= p) {
			return;
		}
		view.setLayoutParams(params);
	}

	/**
	 * Loads the URL through Glide into TalkPlusImageView targets only, using a transparent
	 * placeholder and no animation. When UrlHelper.shouldSkipLoad says to skip, clear cancels any
	 * pending load and empties the view. Failures are logged and not rethrown.
	 */
	private void applyImage(View view, String imageUrl) {
		if (TextUtils.isEmpty(imageUrl)) {
			return;
		}
		try {
			if (view instanceof TalkPlusImageView) {
				requestManager = Glide.with(view.getContext());
				if (UrlHelper.shouldSkipLoad(imageUrl)) {
					requestManager.clear(view);
				} else {
					requestManager.load(imageUrl)
							.placeholder(R.drawable.no_img_transparent)
							.dontAnimate()
							.into((TalkPlusImageView) view);
				}
			}
		} catch (Exception e) {
			ErrorLogger.log(TAG, e);
		}
	}

	private void applyLayer(View view, AttributeSource jsonData) throws Exception {
		if (view instanceof TalkPlusLayerView) {
			AttributeList newData = null;
			// Without a "data" key the layer is still parsed, using an empty list.
			if (jsonData.has("data")) {
				newData = jsonData.getList("data");
			} else {
				newData = new AttributeList();
			}
			((TalkPlusLayerView) view).parse(newData);
		}
	}

	/**
	 * Draws a one-pixel rule. The color defaults to gray, and the finally block applies the color
	 * and height even when color parsing throws.
	 */
	private void applyLine(View view, AttributeSource json) {
		if (view == null || json == null) {
			return;
		}

		int color = Color.GRAY;
		try {
			String colorString = (json.has("color") ? json.getString("color") : "");
			if (!TextUtils.isEmpty(colorString)) {
				color = BundleUtils.parseColor(colorString);
			}
		} catch (Exception ignored) {

		} finally {
			applyBackgroundColor(view, color);
			applyHeight(view, "1px");
		}
	}

	/**
	 * Expects four semicolon-separated sizes in setMargins order (left, top, right, bottom), e.g.
	 * "4dp;0;4dp;0". Any other count leaves the margins unchanged.
	 */
	private void applyMargin(View view, String margin) {
		if (view == null) {
			return;
		}

		ViewGroup.LayoutParams params = createLayoutParams(view);
		if (params instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) params;
			String[] margins = margin.split(";");
			if (margins.length == 4) {
				linearLayoutParams.setMargins(
					(int) ViewUtils.toPixels(margins[0]),
					(int) ViewUtils.toPixels(margins[1]),
					(int) ViewUtils.toPixels(margins[2]),
					(int) ViewUtils.toPixels(margins[3])
				);
				view.setLayoutParams(params);
			}
		} else if (params instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
			String[] margins = margin.split(";");
			if (margins.length == 4) {
				frameLayoutParams.setMargins(
					(int) ViewUtils.toPixels(margins[0]),
					(int) ViewUtils.toPixels(margins[1]),
					(int) ViewUtils.toPixels(margins[2]),
					(int) ViewUtils.toPixels(margins[3])
				);
				view.setLayoutParams(params);
			}
		}
	}

	/**
	 * Keeps the left, top and right margins and replaces only the bottom one.
	 */
	private void applyMarginBottom(View view, String margin_bottom) {
		if (view == null) {
			return;
		}

		ViewGroup.LayoutParams params = createLayoutParams(view);
		if (params instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) params).setMargins(
				((LinearLayout.LayoutParams) params).leftMargin,
				((LinearLayout.LayoutParams) params).topMargin,
				((LinearLayout.LayoutParams) params).rightMargin,
				(int) ViewUtils.toPixels(margin_bottom));
			view.setLayoutParams(params);
		} else if (params instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) params).setMargins(
				((FrameLayout.LayoutParams) params).leftMargin,
				((FrameLayout.LayoutParams) params).topMargin,
				((FrameLayout.LayoutParams) params).rightMargin,
				(int) ViewUtils.toPixels(margin_bottom));
			view.setLayoutParams(params);
		}
	}

	private void applyMarginLeft(View view, String margin_left) {
		if (view == null) {
			return;
		}

		// When toPixels returns -3, the left margin is left unchanged.
		int left = (int) ViewUtils.toPixels(margin_left);

		if (left != -3) {
			ViewGroup.LayoutParams params = createLayoutParams(view);
			if (params instanceof LinearLayout.LayoutParams) {
				((LinearLayout.LayoutParams) params).leftMargin = left;
				view.setLayoutParams(params);
			} else if (params instanceof FrameLayout.LayoutParams) {
				((FrameLayout.LayoutParams) params).leftMargin = left;
				view.setLayoutParams(params);
			}
		}
	}

	private void applyMarginRight(View view, String margin_right) {
		if (view == null) {
			return;
		}

		// As with the left margin, a -3 conversion result skips the update.
		int right = (int) ViewUtils.toPixels(margin_right);

		if (right != -3) {
			ViewGroup.LayoutParams params = createLayoutParams(view);
			if (params instanceof LinearLayout.LayoutParams) {
				((LinearLayout.LayoutParams) params).rightMargin = right;
				view.setLayoutParams(params);
			} else if (params instanceof FrameLayout.LayoutParams) {
				((FrameLayout.LayoutParams) params).rightMargin = right;
				view.setLayoutParams(params);
			}
		}
	}

	/**
	 * A non-numeric length makes parseInt throw, and the exception reaches applyProperties, which
	 * then stops applying further keys.
	 */
	private void applyMaxLength(View view, String maxlength) {
		if (view instanceof EditText) {
			InputFilter[] FilterArray = new InputFilter[] {
				new InputFilter.LengthFilter(Integer.parseInt(maxlength))
			};
			((EditText) view).setFilters(FilterArray);
		}
	}

	private void applyMaxLine(View view, String maxLine) {
		if (view == null) {
			return;
		}

		// An empty or non-numeric value leaves the current max line count unchanged; a parse
		// failure is only logged.
		if (TextUtils.isEmpty(maxLine)) {
			return;
		}

		int line;
		try {
			line = Integer.parseInt(maxLine);
		} catch (NumberFormatException e) {
			ChatLog.log(e);
			return;
		}

		if (view instanceof TextView) {
			((TextView) view).setMaxLines(line);
		} else if (view instanceof TalkPlusButton) {
			((TalkPlusButton) view).setMaxLines(line);
		}
	}

	private void applyMaxWidth(View view, String maxWidth) {
		if (view == null) {
			return;
		}

		TextUtils.isEmpty(maxWidth);
	}

	private void applyMinHeight(View view, String minHeight) {
		if (view == null) {
			return;
		}

		// An empty value falls back to one pixel.
		int p = (int) ViewUtils.toPixels(!TextUtils.isEmpty(minHeight) ? minHeight : "1px");
		view.setMinimumHeight(p);
	}

	private void applyMinWidth(View view, String minWidth) {
		if (view == null) {
			return;
		}

		// An empty value falls back to one pixel.
		int p = (int) ViewUtils.toPixels(!TextUtils.isEmpty(minWidth) ? minWidth : "1px");
		view.setMinimumWidth(p);
	}

	private void applyOrientation(View target, AttributeValue orientation) {
		if (target instanceof LinearLayout) {
			// Numbers go straight to setOrientation (LinearLayout.HORIZONTAL is 0, VERTICAL is 1).
			// Strings accept "vertical", "horizon" or "horizontal", and anything else is ignored.
			if (orientation.isNumber()) {
				((LinearLayout) target).setOrientation(orientation.asInt());
			} else if (orientation.isString()) {
				switch (orientation.asString()) {
					case "vertical":
						((LinearLayout) target).setOrientation(LinearLayout.VERTICAL);
						break;
					case "horizon":
					case "horizontal":
						((LinearLayout) target).setOrientation(LinearLayout.HORIZONTAL);
						break;
				}
			}
		}
	}

	private void applyPadding(View view, String padding) {
		if (view == null) {
			return;
		}

		// Uses the same four-part "left;top;right;bottom" format as margins. A number format
		// failure is logged and leaves the padding unchanged.
		String[] paddings = padding.split(";");
		if (paddings.length == 4) {
			try {
				view.setPadding(
					(int) ViewUtils.toPixels(paddings[0]),
					(int) ViewUtils.toPixels(paddings[1]),
					(int) ViewUtils.toPixels(paddings[2]),
					(int) ViewUtils.toPixels(paddings[3])
				);
			} catch (NumberFormatException e) {
				ChatLog.log(e);
			}
		}
	}

	private void applyPlaceholder(View view, String hint) {
		if (view instanceof EditText) {
			((EditText)view).setHint(hint);
		}
	}

	/**
	 * Keeps a horizontal list's scroll offset in the per-view-id store. A layout change scrolls
	 * back to the saved x, and each scroll saves the new x. When the end is reached while
	 * expandable is enabled, the expandable flags are set and a progress item is shown.
	 */
	private void applyScrollChanged(View view) {
		if (view instanceof TalkPlusHorizontalScrollView) {
			final TalkPlusHorizontalScrollView scrollView = ((TalkPlusHorizontalScrollView)view);
			scrollView.setSmoothScrollingEnabled(true);
			scrollView.setFillViewport(true);
			// Clearing first stops listeners from piling up when the same scroll view is bound
			// again.
			scrollView.clearOnScrollChangedListeners();
			scrollView.setOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				@Override
				public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
					scrollView.scrollTo(getValueById(view.getId(), Integer.class), 0);
				}
			});
			scrollView.addOnScrollChangedListener(new TalkPlusHorizontalScrollView.OnScrollChangedListener() {
				@Override
				public void onScrollChanged(int nowX, boolean isEnd) {
					setValueById(view.getId(), nowX);
					if (isEnd && mExpandableEnabled) {
						setExpandableLoad(true);
						setExpandableEnabled(true);

						scrollView.addProgress(new Runnable() {
							@Override
							public void run() {
								// Moves the saved offset 20dp further before event 12 is posted
								// with this instance's UUID, so the next restore lands past the
								// old end.
								setValueById(view.getId(), getValueById(view.getId(), Integer.class) + ViewUtils.dpToPx(20));
								EventManager.getInstance().post(12, getUUID());
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Any non-null value adds the strike-through flag; the text of the value is not inspected.
	 */
	private void applyStrike(View view, String strike) {
		if (strike == null) {
			return;
		}

		if (view instanceof TextView) {
			((TextView) view).setPaintFlags(((TextView) view).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}

	/**
	 * Cuts "comp" at its first "/", e.g. "layout/card" becomes "layout", and writes it back so the
	 * comp switch in applyProperties sees the base name. After one pass no "/" remains, so the
	 * loop body runs at most once.
	 */
	private void applyStyles(AttributeSource value) throws Exception {
		String comp = value.getString("comp");
		while (comp.contains("/")) {
			comp = comp.substring(0, comp.indexOf("/"));
			value.put("comp", comp);
		}
	}

	/**
	 * Returns the tag so applyProperties can pass it back to its caller.
	 */
	private String applyTagId(View view, String tagId) {
		if (view != null) {
			view.setTag(R.id.view_tag_id, tagId);
		}

		return tagId;
	}

	private void applyText(View view, String text) {
		if (view == null) {
			return;
		}

		if (view instanceof TextView) {
			((TextView) view).setText(BundleUtils.formatText(text));
		} else if (view instanceof TalkPlusButton) {
			((TalkPlusButton) view).setText(BundleUtils.formatText(text));
		}
	}

	private void applyTextColor(View view, String textColorStr) {
		if (view == null) {
			return;
		}

		// An unparseable color is logged and leaves the current text color unchanged.
		int color;
		try {
			color = BundleUtils.parseColor(textColorStr);
		} catch (Exception e) {
			ChatLog.log(e);
			return;
		}

		if (view instanceof TextView) {
			((TextView) view).setTextColor(color);
		} else if (view instanceof TalkPlusButton) {
			((TalkPlusButton) view).setTextColor(color);
		}
	}

	private void applyTextSize(View view, String textSize) {
		if (view == null) {
			return;
		}

		// Only bare integers are applied. A non-negative one becomes dp, e.g. "14" becomes "14dp".
		// A negative one goes to toPixels as it is. A suffixed value such as "14sp" fails parseInt
		// and returns with no change.
		try {
			if (Integer.parseInt(textSize) >= 0) {
				textSize += "dp";
			}
		} catch (NumberFormatException e) {
			ChatLog.log("check!!!!!" + e);
			return;
		}

		// The size is already in pixels, so COMPLEX_UNIT_PX stops the view from scaling it again.
		if (view instanceof TextView) {
			((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.toPixels(textSize));
		} else if (view instanceof TalkPlusButton) {
			((TalkPlusButton) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.toPixels(textSize));
		}
	}

	private void applyTrans(View view, String visibility) {
		if (view == null) {
			return;
		}

		applyBackgroundColor(view, 0);
	}

	/**
	 * Hides the view when expandable is enabled and returns that flag, so applyProperties can stop
	 * early.
	 */
	private Boolean applyVisibility(View view, Boolean expandableEnabled) throws Exception {
		if (view == null) {
			return false;
		}

		if (expandableEnabled) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}

		return expandableEnabled;
	}

	private void applyWeight(View view, AttributeValue weight) {
		if (view == null) {
			return;
		}

		float w = 0;
		ViewGroup.LayoutParams params = createLayoutParams(view);
		// Weight applies only under LinearLayout params. A non-numeric string makes parseFloat
		// throw up to applyProperties.
		if (params instanceof LinearLayout.LayoutParams) {
			if (weight.isNumber()) {
				w = weight.asFloat();
			} else {
				w = Float.parseFloat(weight.asString());
			}

			((LinearLayout.LayoutParams) params).weight = w;
			view.setLayoutParams(params);
		}
	}

	private void applyWidth(View view, String widthStr) {
		if (view == null) {
			return;
		}

		// On image views a bare non-negative integer is read as dp; other values go to toPixels
		// unchanged.
		if (view instanceof ImageView) {
			try {
				if (Integer.parseInt(widthStr) >= 0) {
					widthStr += "dp";
				}
			} catch (NumberFormatException ignored) {
			}
		}

		ViewGroup.LayoutParams params = createLayoutParams(view);
		params.width = (int) ViewUtils.toPixels(widthStr);
		view.setLayoutParams(params);
	}

	/**
	 * Returns the "tag_id" value if one was applied, otherwise "". Keys are applied in keySet
	 * order, so a helper that needs another key, such as "bgcolor" with "radius", reads it
	 * directly from properties.
	 */
	public String applyProperties(View view, AttributeSource properties, String check) throws Exception {
		Iterator it = null;
		String v = "";
		// key of the property being applied, logged when applying fails
		Object lastKey = "";

		try {
			// Must run before the loop so the comp switch compares the trimmed name.
			applyStyles(properties);

			it = properties.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				AttributeValue value = properties.getValue(key);
				lastKey = key;

				switch (key) {
					case "comp":
						// Both the comp value and the check string go to appendHash, in that
						// order.
						appendHash(value);
						appendHash(check);
						String comp = value.asString();
						switch (comp) {
							case "horizon":
								applyScrollChanged(view);
								break;
							case "coupon":
								applyCouponVal(view, properties);
								break;
							case "layer":
								applyLayer(view, properties);
								break;
							case "layout":
								// When a hidden layout returns early, later keys are skipped and
								// any tag_id already read is dropped.
								if (applyVisibility(view, mExpandableEnabled)) {
									return "";
								}
								break;
						}
						break;
					case "orientation":
						applyOrientation(view, value);
						break;
					case "action":
						applyClickable(view, key, properties);
						break;
					case "txt":
					case "title":
						applyText(view, value.asString());
						break;
					case "text_size":
					case "size":
						applyTextSize(view, value.asString());
						break;
					case "text_color":
					case "color":
						applyTextColor(view, value.asString());
						break;
					case "bgcolor":
						// A non-numeric "radius" throws here and ends processing of the remaining
						// keys.
						applyBackground(view, value, Integer.parseInt(properties.optString("radius", "0")));
						break;
					case "background_image":
					case "background":
						applyBackground(view, value);
						break;
					case "minWidth":
					case "width_min":
						applyMinWidth(view, value.asString());
						break;
					case "minHeight":
						applyMinHeight(view, value.asString());
						break;
					case "maxWidth":
						applyMaxWidth(view, value.asString());
						break;
					case "width":
						applyWidth(view, value.asString());
						break;
					case "height":
						applyHeight(view, value.asString());
						break;
					case "gravity":
						applyAlign(view, value.asString());
						break;
					case "weight":
						applyWeight(view, value);
						break;
					case "icon":
					case "image":
						applyDrawableLeft(view, value.asString());
						break;
					case "right_image":
						applyDrawableRight(view, value.asString());
						break;
					case "padding":
						applyPadding(view, value.asString());
						break;
					case "url":
						applyImage(view, value.asString());
						break;
					case "margin":
						applyMargin(view, value.asString());
						break;
					case "margin_left":
						applyMarginLeft(view, value.asString());
						break;
					case "margin_right":
						applyMarginRight(view, value.asString());
						break;
					case "margin_bottom":
						applyMarginBottom(view, value.asString());
						break;
					case "bold":
						applyBold(view, value.asString());
						break;
					case "align":
					case "horizon-align":
					case "vertical-align":
						applyAlign(view, value.asString());
						break;
					case "line":
						applyMaxLine(view, value.asString());
						break;
					case "tag_id":
						v = applyTagId(view, value.asString());
						break;
					case "maxlength":
						applyMaxLength(view, value.asString());
						break;
					// Handled by the coupon branch of "comp", so nothing is done for it here.
					case "value":
						break;
					case "strike":
						applyStrike(view, value.asString());
						break;
					case "divider":
						applyDivider(view, value.asString());
						break;
					case "clipboard":
						applyClipBoard(view, value.asString());
						break;
					case "fill_parent":
						applyFillParent(view, value.asString());
						break;
				}
			}
		} catch (Exception e) {
			ChatLog.log(lastKey);
			ChatLog.log(e);
		}

		return v;
	}

	/**
	 * Reuses the view's params if they are FrameLayout params, or makes wrap_content ones. Params
	 * of another type make the cast throw.
	 */
	private FrameLayout.LayoutParams createFrameLayoutParams(View v) {
		if (v == null) {
			return null;
		}

		FrameLayout.LayoutParams params = null;
		params = (FrameLayout.LayoutParams) v.getLayoutParams();
		if (params == null) {
			params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT
					, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		return params;
	}

	/**
	 * Returns the view's own params object, so callers change it in place and call setLayoutParams
	 * to apply the change. New wrap_content params are made only when the view has none. A failed
	 * LinearLayout cast falls back to a FrameLayout cast. Params of any third type make that
	 * second cast throw to the caller.
	 */
	private ViewGroup.LayoutParams createLayoutParams(View view) {
		if (view == null) {
			return null;
		}

		ViewGroup.LayoutParams lparams = null;
		try {
			lparams = (LinearLayout.LayoutParams) view.getLayoutParams();
			if (lparams == null) {
				lparams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT
						, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		} catch (Exception e) {
			lparams = (FrameLayout.LayoutParams) view.getLayoutParams();
			if (lparams == null) {
				lparams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT
						, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}

		return lparams;
	}

	/**
	 * The radius is in dp and is converted to pixels for the corner radius.
	 */
	private GradientDrawable makeBackgroundDrawable(int color, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(ViewUtils.dpToPx(radius));
		drawable.setColor(color);
		return drawable;
	}

	public static void init() {
		clear();
	}

	/**
	 * Dims the view to 70% opacity while pressed and restores it on release or cancel. Returning
	 * false lets the normal click still be delivered.
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
				case MotionEvent.ACTION_DOWN:
					view.setAlpha(0.7f);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					view.setAlpha(1f);
					break;
			}
			return false;
		}
	};

	/**
	 * Sends a "clip_board" action whose parameter carries the stored text. Returning true consumes
	 * the long press, so no click follows it.
	 */
	private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View view) {
			AttributeSource json = new AttributeSource();
			String value = (String)view.getTag(R.id.clip_board_value);
			if (!TextUtils.isEmpty(value)) {
				try {
					AttributeSource param = new AttributeSource();
					param.put("clipboard", value);
					json.put("type", "clip_board");
					ImageSender.sendAction(json, mCallback, getUUID(), param.toString(), null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}
	};

	/**
	 * Sends the view's tag through ImageSender with mCallback and this instance's UUID.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Buttons fill in a missing "txt" from their label, either at the top level or in each
			// action entry. This changes the stored tag in place, so later clicks already have it.
			// Buttons then fall through to the generic send along with getEditValues.
			if (view instanceof TalkPlusButton) {
				if (view.getTag() instanceof AttributeSource) {
					try {
						AttributeSource json = (AttributeSource) view.getTag();
						if (!json.has("action")) {
							if (!json.has("txt")) {
								String btn_text = ((TalkPlusButton)view).getText().toString();
								json.put("txt", btn_text);
							}
						} else {
							AttributeList action_array = json.getList("action");
							for (int i = 0; i < action_array.size(); i++) {
								AttributeSource button_json = action_array.get(i).asObject();
								if (!button_json.has("txt")) {
									String btn_text = ((TalkPlusButton)view).getText().toString();
									button_json.put("txt", btn_text);
								}
							}

						}
					} catch (Exception e) {
						ChatLog.log(e);
					}
				}
			} else if (view instanceof InputAction) {
				// Input views send their own input and action and return. If that throws, control
				// falls through to the generic send below.
				try {
					AttributeValue value = ((InputAction)view).getInput();
					AttributeValue action = ((InputAction)view).getAction();

					ImageSender.sendAction(view.getTag(), mCallback, getUUID(), value.toString(), action.toString());
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			ImageSender.sendAction(view.getTag(), mCallback, getUUID(), getEditValues().toString(), null);
		}
	};

	private void applyFillParent(View view, String fillParent) {
		if (view == null) {
			return;
		}

		// Any non-empty value other than "n" makes the height MATCH_PARENT. Unlike the other
		// helpers, this one edits the params returned by getLayoutParams directly.
		if (!TextUtils.isEmpty(fillParent) && !fillParent.equals("n")) {
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			view.setLayoutParams(params);
		}
	}
}
