/*
 * Builds Android view trees from a JSON-like attribute description of a message layout. setup
 * stores the attributes, creates a CuxStyleView from the "Style" object and applies it. It then
 * hands the "Subviews" array to the static setupSubviews, which creates one component per entry by
 * its "Component" string and recurses through nested "View" entries. The message UUID and this
 * view's layout width and height flow down to every child's style. When "onPress" is non-empty,
 * the view dims while touched and sends its actions through CuxEventCallback on click.
 */
package com.skplanet.ec2sdk.cux.component.base;

import com.renvadex.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.skplanet.ec2sdk.cux.CuxConst;
import com.skplanet.ec2sdk.cux.CuxEventAction;
import com.skplanet.ec2sdk.cux.CuxEventCallback;
import com.skplanet.ec2sdk.cux.CuxMessageMaker;
import com.skplanet.ec2sdk.cux.Style.CuxStyleView;
import com.skplanet.ec2sdk.cux.component.base.scrollview.CuxScrollView;
import com.skplanet.ec2sdk.cux.component.custom.CuxCouponView;
import com.skplanet.ec2sdk.cux.component.extension.CuxButtonGroup;


import com.skplanet.ec2sdk.util.ErrorLogger;
import com.skplanet.ec2sdk.util.ViewUtils;

import ti.AttributeParser;
import ti.JsonArray;
import ti.AttributeSource;

@Keep
public class CuxView extends LinearLayout {
    private static final String TAG = "CuxView";

    /**
     * Public so callers can read the parsed style after setup; it stays null until setupData runs.
     */
    public CuxStyleView style;
    /**
     * Kept for the click handler, which reads "onPress" from it again at click time.
     */
    private AttributeSource cuxJson;

    public CuxView(Context context) {
        super(context);
    }

    /**
     * Adds an image component built from CuxMessageMaker's not-supported message description, used
     * in place of a subview that could not be built when fromAppleSpec is true. Only the UUID is
     * set as parent info, with no width or height.
     */
    public static void addNotSupportedMessageComponent(Context context, ViewGroup rootView, final String messageUUID) {
        CuxImageView cuxImageView = new CuxImageView(context);
        cuxImageView.setup(AttributeParser.parse(CuxMessageMaker.makeNotSupportedMessageComponent()).asObject());
        cuxImageView.style.setupParentInfo(messageUUID);
        rootView.addView(cuxImageView);
    }

    /**
     * Must run before setupStyle and before setupParentInfo, since both use the style object
     * created here.
     */
    private void setupData(AttributeSource json) {
        this.cuxJson = json;
        AttributeSource attributeSourceStyle = json.getObject("Style");
        style = new CuxStyleView(attributeSourceStyle);
    }

    /**
     * Flex direction row maps to a horizontal LinearLayout; any other value, including an unset
     * one, gives vertical.
     */
    private void setupStyle() {
        style.setupBaseStyle(this);
        if (style.flexDirection == CuxConst.CuxFlexDirection.row) {
            setOrientation(LinearLayout.HORIZONTAL);
        } else {
            setOrientation(LinearLayout.VERTICAL);
        }

    }

    /**
     * Builds each entry of Subviews and adds it to rootView in array order. It returns false when
     * rootView or its context is null, or when a nested View or ScrollView fails or a component is
     * unknown while fromAppleSpec is false; it then stops at once, and children added before the
     * failing entry stay in rootView. With fromAppleSpec true, those same cases add a
     * not-supported placeholder instead and the loop goes on. An empty array returns true.
     */
    public static boolean setupSubviews(ViewGroup rootView, JsonArray Subviews, final CuxStyleView style, boolean fromAppleSpec) {
        if (rootView == null) return false;

        Context context = rootView.getContext();
        if (context == null) return false;

        // Read once so every child shares the parent's message UUID and size; style.parentInfo
        // must already be filled, as setup does before calling here.
        final String messageUUID = style.parentInfo.messageUUID;
        int viewWidth = style.getLayoutWidth();
        int viewHeight = style.getLayoutHeight();

        for (int i = 0; i < Subviews.size(); i++) {
            AttributeSource attributeSourceSubviews = Subviews.get(i).asObject();
            // A missing Component key gives an empty string, which falls to the default branch.
            String component = attributeSourceSubviews.getString("Component", "");
            switch (component) {
                case "View": {
                    CuxView cuxView = new CuxView(context);
                    // Nested views always get fromAppleSpec false, so a failure deeper down comes
                    // back here as false instead of being replaced by a placeholder at that depth.
                    boolean result = cuxView.setup(attributeSourceSubviews, messageUUID, viewWidth, viewHeight, false);
                    // Example: with fromAppleSpec true, a failed nested View is dropped and a
                    // placeholder is added in its place; with it false, the whole build reports
                    // failure.
                    if (!result && fromAppleSpec) {
                        addNotSupportedMessageComponent(context, rootView, messageUUID);
                        break;
                    } else if (!result && !fromAppleSpec) {
                        return false;
                    }
                    rootView.addView(cuxView);
                    break;
                }
                case "Text": {
                    CuxTextView cuxTextView = new CuxTextView(context);
                    cuxTextView.setup(attributeSourceSubviews);
                    cuxTextView.style.setupParentInfo(messageUUID, viewWidth, viewHeight);
                    rootView.addView(cuxTextView);
                    break;
                }
                case "Image": {
                    CuxImageView cuxImageView = new CuxImageView(context);
                    cuxImageView.setup(attributeSourceSubviews);
                    cuxImageView.style.setupParentInfo(messageUUID, viewWidth, viewHeight);
                    rootView.addView(cuxImageView);
                    break;
                }
                // All three button kinds are built by CuxButtonView from the same attribute
                // object.
                case "Button":
                case "ConfirmableButton":
                case "PhoneButton": {
                    CuxButtonView cuxButtonView = new CuxButtonView(context);
                    cuxButtonView.setup(attributeSourceSubviews);
                    cuxButtonView.style.setupParentInfo(messageUUID, viewWidth, viewHeight);
                    rootView.addView(cuxButtonView);
                    break;
                }
                case "ImageButton": {
                    CuxImageButtonView cuxImageButtonView = new CuxImageButtonView(context);
                    cuxImageButtonView.setup(attributeSourceSubviews);
                    cuxImageButtonView.style.setupParentInfo(messageUUID, viewWidth, viewHeight);
                    AttributeSource customFrame = attributeSourceSubviews.getObject("Style");
                    // isVideoButton is read from the Style object; a missing Style or a missing
                    // flag gives a plain image button.
                    if (customFrame != null && customFrame.getBoolean("isVideoButton", false)) {
                        // Video buttons get a dimmed overlay with a centered play icon
                        FrameLayout frameLayout = new FrameLayout(context);

                        FrameLayout.LayoutParams playLayoutParams = new FrameLayout.LayoutParams(ViewUtils.dpToPx(60), ViewUtils.dpToPx(60));
                        playLayoutParams.gravity = Gravity.CENTER;
                        ImageView playImageView = new ImageView(context);
                        playImageView.setLayoutParams(playLayoutParams);
                        playImageView.setImageResource(R.drawable.ic_live_message_template_btn_play);

                        View view = new View(context);
                        // The overlay copies the button's layout params so the dimming covers the
                        // same area; it is a solid black view drawn at 30 percent opacity.
                        view.setLayoutParams(cuxImageButtonView.getLayoutParams());
                        view.setBackgroundColor(0xFF000000);
                        view.setAlpha(0.3f);

                        // Add order sets the drawing order: the button at the bottom, the dark
                        // overlay over it and the play icon on top.
                        frameLayout.addView(cuxImageButtonView);
                        frameLayout.addView(view);
                        frameLayout.addView(playImageView);

                        rootView.addView(frameLayout);
                    }
                    else {
                        rootView.addView(cuxImageButtonView);
                    }
                    break;
                }
                case "ButtonGroup": {
                    CuxButtonGroup buttonGroup = new CuxButtonGroup(context);
                    buttonGroup.setup(attributeSourceSubviews);
                    buttonGroup.style.setupParentInfo(messageUUID, viewWidth, viewHeight);
                    rootView.addView(buttonGroup);
                    break;
                }
                case "ScrollView": {
                    CuxScrollView cuxScrollView = new CuxScrollView(context);
                    // Unlike the other children, parent info is set after setup here, and the
                    // scroll view is added only when setup succeeded.
                    boolean result = cuxScrollView.setup(attributeSourceSubviews, messageUUID);
                    cuxScrollView.style.setupParentInfo(messageUUID, viewWidth, viewHeight);
                    if (result) {
                        rootView.addView(cuxScrollView);
                    } else if (fromAppleSpec) {
                        addNotSupportedMessageComponent(context, rootView, messageUUID);
                    } else {
                        return false;
                    }
                    break;
                }
                case "Coupon": {
                    CuxCouponView cuxCouponView = new CuxCouponView(context);
                    cuxCouponView.setup(attributeSourceSubviews, messageUUID);
                    cuxCouponView.style.setupParentInfo(messageUUID, viewWidth, viewHeight);
                    rootView.addView(cuxCouponView);
                    break;
                }
                default:
                    if (fromAppleSpec) {
                        addNotSupportedMessageComponent(context, rootView, messageUUID);
                        break;
                    }
                    return false;
            }
        }

        return true;
    }

    /**
     * Builds this view from json and returns false only when setupSubviews reports a failure. An
     * exception thrown anywhere during setup is logged through ErrorLogger and the method then
     * returns true, so the caller still adds a partly built view.
     */
    @SuppressLint("ClickableViewAccessibility")
    public boolean setup(AttributeSource json, final String parentMessageUUID, int viewWidth, int viewHeight, boolean fromAppleSpec) {
        try {
            setupData(json);
            // Parent info goes in before setupSubviews, which reads the UUID and the size from it.
            style.setupParentInfo(parentMessageUUID, viewWidth, viewHeight);
            setupStyle();
            JsonArray Subviews = json.getArray("Subviews");
            if (Subviews.size() > 0) {
                boolean result = setupSubviews(this, Subviews, style, fromAppleSpec);
                if (!result) return false;
            }

            // The listeners are attached only when onPress has entries at setup time.
            JsonArray onPress = json.getArray("onPress");
            if (onPress.size() > 0) {
                setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            view.setAlpha(0.3f);
                        }
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                            view.setAlpha(1.0f);
                        }
                        // Returning false leaves the event unconsumed, so the click listener below
                        // still fires after the alpha change.
                        return false;
                    }
                });
                this.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CuxEventAction cuxEventAction = new CuxEventAction();
                        cuxEventAction.cuxJson = cuxJson;
                        cuxEventAction.messageUUID = style.parentInfo.messageUUID;
                        // Reads the actions from cuxJson on each click and passes the result of
                        // copy() as the event values; an empty array sends nothing.
                        JsonArray onPress = cuxJson.getArray("onPress").copy();
                        if (onPress.size() > 0) {
                            cuxEventAction.values = onPress;
                            CuxEventCallback.getInstance().sendCuxEvent(cuxEventAction);
                        }
                    }
                });
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG, e);
        }

        return true;
    }
}
