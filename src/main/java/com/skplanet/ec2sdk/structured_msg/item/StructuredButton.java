/*
 * Builds a clickable TextView from one button JSON object. bindData applies an optional registry
 * component style first, then the button's own text attributes, which can override that style. It
 * also collects a list of ActionItems, the label and an optional icon. A click dispatches every
 * collected action through ActionDispatcher, together with the view's tag. onSizeChanged reserves
 * padding for a left icon and a right arrow and sets the label. onDraw paints those images into
 * the reserved space. A remote icon is fetched with Picasso, and the view redraws once the bitmap
 * arrives.
 */
package com.skplanet.ec2sdk.structured_msg.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.data.ChatData.Chat;
import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.structured_msg.ActionItem;
import com.skplanet.ec2sdk.structured_msg.ActionDispatcher;
import com.skplanet.ec2sdk.structured_msg.ComponentRegistry;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StructuredButton extends TextView {

    /**
     * These defaults are in dp. applyStyle converts the icon and arrow values to pixels only when
     * the component asks for them.
     */
    private final int defaultTextSize = 12;
    private final int defaultIconSize = 24;
    private final int defaultIconGap = 8;
    private final int defaultArrowGap = 5;
    private final int defaultArrowSize = 24;

    Context context;
    /**
     * Filled in by bindData and walked in order on every click. It may stay empty, in which case a
     * click does nothing.
     */
    List<ActionItem> actions;
    JSONArray actionArray;

    // visual content
    int viewWidth = 0;
    int viewHeight = 0;
    /**
     * The left image fields hold pixel sizes. They stay 0 unless the component sets left_image to
     * "Y", so the padding added in onSizeChanged is then zero as well.
     */
    int leftImageSize = 0;
    int leftImagePadding = 0;
    int leftImageGap = 0;
    int rightImageMargin = 0;
    int rightImageSize = 0;
    boolean hasLeftImage = false;
    boolean hasRightImage = false;
    /**
     * Only shown once onSizeChanged calls setText, not when bindData runs.
     */
    String text = "";
    String iconUrl = "";
    String actionType = "";
    String actionDataType = "";
    String placeholder = "";
    String extraJson = "";
    String couponInfo = "";

    Bitmap iconBitmap = null;
    /**
     * Kept in a field so the target stays reachable while Picasso loads. When the load succeeds,
     * it stores the bitmap for onDraw and requests a redraw. When it fails, iconBitmap stays null
     * and onDraw uses the default drawable.
     */
    Target picassoTarget = new Target() {

        @Override
        public void onPrepareLoad(Drawable drawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            iconBitmap = bitmap;
            invalidate();
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
        }
    };


    /**
     * This constructor leaves context and actions unset, so bindData and clicks depend on one of
     * the other constructors.
     */
    public StructuredButton(Context context) {
        super(context);
    }

    public StructuredButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StructuredButton(Context context, JSONObject button) {
        super(context);
        this.context = context;
        bindData(button);

        // The tag is cast to Chat, so whoever sets the tag must store a Chat or leave it null.
        // Each action gets the same tag.
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                for (ActionItem action : actions) {
                    ActionDispatcher.getInstance().dispatch(action, (Chat) v.getTag());
                }
            }
        });
    }

    private void bindData(JSONObject button) {
        try {
            // Reuses the list if it already exists, so binding again replaces the old actions
            // instead of adding to them.
            if (actions == null) {
                actions = new LinkedList<ActionItem>();
            } else {
                actions.clear();
            }

            String compCode = button.has("comp") ? button.getString("comp") : "";
            if (!TextUtils.isEmpty(compCode)) {
                JSONObject component = ComponentRegistry.getInstance().getComponent(compCode);
                if (component != null) {
                    applyStyle(component);
                }
            }

            // Runs after applyStyle, so the color, size and align values on the button win over
            // the component's style.
            applyTextAttributes(button);

            // When these keys are absent, the fields become null rather than empty, and
            // TextUtils.isEmpty treats null as empty.
            actionType = button.has("a-type") ? button.getString("a-type") : null;
            actionDataType = button.has("a-datatype") ? button.getString("a-datatype") : null;

            // There are three ways to read actions. If a-datatype is "array", each object in
            // a-value becomes an action that shares the button's a-type. Any other non-empty
            // a-datatype adds no actions at all. If there is no a-datatype, the "action" array is
            // parsed item by item, and without that array the whole button object is parsed as one
            // action.
            if (!TextUtils.isEmpty(actionDataType)) {
                if (actionDataType.equals("array")) {
                    actionArray = button.getJSONArray("a-value");
                    for (int i = 0; i < actionArray.length(); i++) {

                        ActionItem action = new ActionItem();
                        action.parseValue(actionArray.getJSONObject(i));
                        action.type = actionType;
                        actions.add(action);
                    }
                }
            } else {
                if (button.has("action")) {
                    JSONArray actionArray = button.getJSONArray("action");
                    for (int i = 0; i < actionArray.length(); i++) {
                        ActionItem action = parseAction(actionArray.getJSONObject(i));
                        actions.add(action);
                    }
                } else {
                    ActionItem action = new ActionItem();
                    action.parseItem(button);
                    actions.add(action);
                }
            }

            if (button.has("txt")) {
                text = button.getString("txt");
            }

            // The "local" check comes first, so a URL that contains "local" is treated as a local
            // resource. An icon that matches neither check leaves iconUrl empty.
            if (button.has("icon")) {
                String icon = button.getString("icon");

                if (icon.contains("local")) { // local resource
                    iconUrl = button.getString("icon");
                } else if (icon.contains("http")) { // URL
                    iconUrl = button.getString("icon");
                    Picasso.with(context).load(iconUrl).into(picassoTarget);
                }
            }

            if (!TextUtils.isEmpty(extraJson)) {
                JSONObject extras = new JSONObject(extraJson);
                if (extras.has("c_info")) {
                    couponInfo = extras.getString("c_info");
                }
            }

        } catch (JSONException e) {
            // error parsing button data
        }
    }

    /**
     * Reads a-type and the input and value strings from the nested a-value object. Missing keys
     * leave the ActionItem's own defaults in place.
     */
    private ActionItem parseAction(JSONObject action) throws JSONException {
        ActionItem item = new ActionItem();

        if (action.has("a-type")) {
            item.type = action.getString("a-type");
        }

        if (action.has("a-value")) {
            JSONObject value = action.getJSONObject("a-value");
            if (value.has("input"))
                item.input = value.getString("input");
            if (value.has("value"))
                item.value = value.getString("value");
        }

        return item;
    }

    protected void applyStyle(JSONObject component) throws JSONException {

        int textSize = component.has("text_size") ? component.getInt("text_size") : defaultTextSize;
        String textColor = component.has("text_color") ? component.getString("text_color") : "";
        String bgColor = component.has("background") ? component.getString("background") : "";
        // A missing height becomes -1, so the setHeight call below is skipped.
        int height = component.has("height") ? DisplayUtils.dpToPx(context, component.getInt("height"))
                : -1;
        String gravity = component.has("gravity") ? component.getString("gravity") : "left";

        // checking left or right image
        String leftImage = component.has("left_image") ? component.getString("left_image") : "N";
        String rightImage = component.has("right_image") ? component.getString("right_image") : "N";

        // Only an exact "Y" turns an image on. Any other value leaves its sizes at 0.
        hasLeftImage = leftImage.equals("Y");
        hasRightImage = rightImage.equals("Y");

        if (hasLeftImage) {
            leftImageSize = DisplayUtils.dpToPx(context, defaultIconSize);
            leftImagePadding = DisplayUtils.dpToPx(context, defaultArrowGap);
            leftImageGap = DisplayUtils.dpToPx(context, defaultIconGap);
        }

        if (hasRightImage) {
            rightImageMargin = DisplayUtils.dpToPx(context, defaultArrowGap);
            rightImageSize = DisplayUtils.dpToPx(context, defaultArrowSize);
        }

        if (height >= 0) {
            setHeight(height);
        }
        if (!TextUtils.isEmpty(textColor)) {
            // The color must be something Long.decode accepts, such as "0xff112233". The cast to
            // int then keeps the 32-bit ARGB value, alpha included.
            setTextColor((int) Long.decode(textColor).longValue());
        }
        if (!TextUtils.isEmpty(bgColor)) {
            setBackgroundColor((int) Long.decode(bgColor).longValue());
        }
        setGravity(parseGravity(gravity));
        setTextSize(textSize);
    }

    protected void applyTextAttributes(JSONObject json) {
        try {
            if (json.has("color")) {
                // Turns "#112233" into "0xff112233", so a six-digit hex color becomes fully opaque
                // before it is decoded.
                String color = json.getString("color").replace("#", "0xff");
                setTextColor((int) Long.decode(color).longValue());
            }
            if (json.has("size")) {
                setTextSize(Integer.parseInt(json.getString("size")));
            }
            if (json.has("align")) {

                setGravity(parseGravity(json.getString("align")));
            }
            if (json.has("bold")) {
                if ("Y".equals(json.getString("bold"))) {
                    setTypeface(getTypeface(), Typeface.BOLD);
                } else {
                    setTypeface(getTypeface(), Typeface.NORMAL);
                }
            }
            if (json.has("margin")) {
                // The four parts, such as "4;8;4;8", are read in the order left, top, right,
                // bottom as dp values. Fewer than four parts throws and skips the padding.
                String[] margins = json.getString("margin").split(";");

                setPadding(DisplayUtils.dpToPx(context, Integer.parseInt(margins[0])),
                        DisplayUtils.dpToPx(context, Integer.parseInt(margins[1])),
                        DisplayUtils.dpToPx(context, Integer.parseInt(margins[2])),
                        DisplayUtils.dpToPx(context, Integer.parseInt(margins[3])));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Maps "center" to CENTER and "right" to RIGHT, and anything else to LEFT. Vertical centering
     * is always added on top.
     */
    private int parseGravity(String g) {
        int gravity = Gravity.LEFT;
        if (g.equals("center")) {
            gravity = Gravity.CENTER;
        } else if (g.equals("right")) {
            gravity = Gravity.RIGHT;
        }
        gravity |= Gravity.CENTER_VERTICAL;
        return gravity;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Left padding is made up of the icon inset, the icon size and the gap, and right padding
        // is the arrow margin plus its size. That keeps the label clear of the images drawn in
        // onDraw. This call replaces any padding set earlier.
        setPadding(leftImagePadding + leftImageSize + leftImageGap, 0, rightImageMargin
                + rightImageSize, 0);
        setText(text);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (hasLeftImage) {
            Bitmap iconBitmap = null;

            if (iconUrl.contains("local")) {
                int resId = R.drawable.tp_profile_seller_photo_02;
                String resName = iconUrl.replace("local://", "");

                if (!TextUtils.isEmpty(resName)) {
                    Integer localId = ComponentRegistry.getInstance().resourceIds
                            .get(resName);
                    if (localId != null) {
                        resId = localId.intValue();
                    }
                }
                iconBitmap = BitmapFactory.decodeResource(getResources(), resId);
            } else if (iconUrl.contains("http")) {
                iconBitmap = this.iconBitmap;
            } else {
                iconBitmap = null;
            }

            // If the remote bitmap hasn't arrived yet, or there is no usable icon at all, the
            // default profile drawable is drawn instead.
            if (iconBitmap == null) {
                iconBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.tp_profile_seller_photo_02);
            }

            Rect src = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
            // The icon is a square of leftImageSize, placed leftImagePadding in from the left and
            // centred vertically. For example, with a height of 100 and a size of 48, the top is
            // at 26.
            Rect dst = new Rect(leftImagePadding, (viewHeight - leftImageSize) / 2, leftImagePadding
                    + leftImageSize, (viewHeight - leftImageSize) / 2 + leftImageSize);

            canvas.drawBitmap(iconBitmap, src, dst, null);

            // When no remote bitmap is held, the bitmap drawn here was decoded for this pass only,
            // so it is recycled.
            if (this.iconBitmap == null)
                iconBitmap.recycle();
        }

        if (hasRightImage) {

            Bitmap arrow = BitmapFactory.decodeResource(getResources(),
                    R.drawable.tp_bt_arrow);

            Rect src = new Rect(0, 0, arrow.getWidth(), arrow.getHeight());
            // The arrow's right edge sits rightImageMargin in from the view edge. For a width of
            // 300, a margin of 5 and a size of 24, it spans x 271 to 295 and is centred vertically
            // like the icon.
            Rect dst = new Rect(viewWidth - (rightImageMargin + rightImageSize),
                    (viewHeight - rightImageSize) / 2, viewWidth
                            - (rightImageMargin + rightImageSize) + rightImageSize,
                    (viewHeight - rightImageSize) / 2 + rightImageSize);

            canvas.drawBitmap(arrow, src, dst, null);

            // The arrow is decoded again on every draw, so it is recycled right away.
            arrow.recycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
