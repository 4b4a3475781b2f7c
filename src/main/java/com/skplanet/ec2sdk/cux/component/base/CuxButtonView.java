/*
 * Turns a component description into a tappable button: a vertical LinearLayout holding one title
 * TextView, with an optional icon loaded asynchronously beside the title. setup() reads "Style"
 * into a CuxStyleButton, applies the base style, builds the title and icon, and installs
 * press-feedback and click listeners. A click sends the component's "onPress" array to
 * CuxEventCallback, tagged with the message UUID from style.parentInfo. Because style is created
 * inside setup(), setupParentInfo() must be called after setup() and before any click.
 */
package com.skplanet.ec2sdk.cux.component.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.skplanet.ec2sdk.cux.CuxEventAction;
import com.skplanet.ec2sdk.cux.CuxEventCallback;
import com.skplanet.ec2sdk.cux.CuxParentInfo;
import com.skplanet.ec2sdk.cux.Style.CuxStyleButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.ErrorLogger;
import com.skplanet.ec2sdk.util.ViewUtils;

import ti.JsonArray;
import ti.AttributeSource;

@Keep
public class CuxButtonView extends LinearLayout {
    private static final String TAG = "CuxButtonView";

    public CuxButtonView(@NonNull Context context) {
        super(context);
    }

    /**
     * Whole component JSON kept from setup(); the Value getters return null until it is set.
     */
    private AttributeSource cuxJson;
    /**
     * Null until setupData() runs, so setupParentInfo() and the listeners depend on setup() having
     * run first.
     */
    public CuxStyleButton style;

    /**
     * Created once by setupTitleStyle(); setupIconStyle() attaches the icon to it, so the title
     * must be set up first.
     */
    private TextView mTextView;

    // Strong reference so the icon target is not collected while its load is pending.
    private Target mIconTarget;

    private void setupData(AttributeSource cuxJson) {


        this.cuxJson = cuxJson;
        AttributeSource styleJson = cuxJson.getObject("Style");

        style = new CuxStyleButton(styleJson);
    }

    /**
     * Orientation is set after the base style, so the base style cannot leave the layout
     * horizontal.
     */
    private void setupBaseStyle() {
        style.setupBaseStyle(this);
        setOrientation(VERTICAL);
    }

    private String getTitleValue() {
        if (cuxJson == null) return null;

        String title = cuxJson.getObject("Value").getString("title");
        return title;
    }

    private void setupTitleStyle() {
        String title = getTitleValue();

        // Only the first call creates the TextView and fixes its layout gravity, so a later call
        // with a different textAlign restyles the text but does not move the view.
        if (mTextView == null) {
            mTextView = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

            // "left" maps to START and "right" to END; any other value, including an unknown one,
            // centers the title.
            if (style.titleStyle.textAlign.equals("left")) {
                layoutParams.gravity = Gravity.START;
            } else if (style.titleStyle.textAlign.equals("right")) {
                layoutParams.gravity = Gravity.END;
            } else {
                layoutParams.gravity = Gravity.CENTER;
            }

            addView(mTextView, layoutParams);
        }

        mTextView.setGravity(Gravity.CENTER_VERTICAL);

        // A null title leaves whatever text the view already shows.
        if ( title != null) {
            mTextView.setText(BundleUtils.toDisplayText(title));
        }

        mTextView.setTextColor(style.titleStyle.fontColor);
        // The size is in raw pixels, so the user's font scale setting does not enlarge it.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX , style.titleStyle.fontSize);
        // Only the exact value "bold" gives a bold face; every other weight is normal.
        if(style.titleStyle.fontWeight.equals("bold")) {
            mTextView.setTypeface(null, Typeface.BOLD);
        } else {
            mTextView.setTypeface(null, Typeface.NORMAL);
        }
    }

    private String getIconValue() {
        if (cuxJson == null) return null;

        String title = cuxJson.getObject("Value").getString("icon");
        return title;
    }

    private void setupIconStyle() {

        try {
            // The icon spacing is applied even when no icon URL is present.
            mTextView.setCompoundDrawablePadding(style.iconSpacing);
            String iconUrl = getIconValue();

            // A null or empty URL skips the load, so the button shows its title alone.
            if (TextUtils.isEmpty(iconUrl)) return;


            Picasso.with(getContext().getApplicationContext()).load(iconUrl)
                    .into(mIconTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

                            try {
                                Drawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
                                // The icon is sized from iconStyle width and height converted by
                                // ViewUtils.toPixels, not from the bitmap's own size.
                                drawable.setBounds(0, 0, ViewUtils.toPixels(BundleUtils.toNumber(style.iconStyle.width)), ViewUtils.toPixels(BundleUtils.toNumber(style.iconStyle.height)));
                                // "right" puts the icon after the text; any other position puts it
                                // before the text, using the bounds set just above.
                                if(style.iconPosition.equals("right")) {
                                    mTextView.setCompoundDrawablesWithIntrinsicBounds(null,null, drawable, null);
                                } else {
                                    mTextView.setCompoundDrawables(drawable, null,null,null);
                                }
                            } catch (Exception e) {
                                ErrorLogger.log(TAG, e);
                            }

                        }

                        // Failures and the pre-load step do nothing, so no placeholder appears and
                        // the title stays without an icon.
                        @Override
                        public void onBitmapFailed(Drawable drawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {

                        }
                    });
        } catch (Exception e) {
            // Errors are logged and not rethrown, so a bad icon does not abort setup().
            ErrorLogger.log(TAG, e);
        }
    }


    private void setupStyle() {
        setupTitleStyle();
        setupIconStyle();
    }

    /**
     * "0" or an empty value means MATCH_PARENT; anything else goes through ViewUtils.parseSize and
     * is truncated to an int.
     */
    private int getLayoutWidth() {
        String widthValue = style.width;

        if (widthValue.equals("0") || TextUtils.isEmpty(widthValue)) {
            return LayoutParams.MATCH_PARENT;
        }

        return (int) ViewUtils.parseSize(widthValue);
    }

    private int getLayoutHeight() {
        String heightValue = style.height;

        if (heightValue.equals("0") || TextUtils.isEmpty(heightValue)) {
            return LayoutParams.MATCH_PARENT;
        }

        return (int) ViewUtils.parseSize(heightValue);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setup(AttributeSource cuxJson) {
        try {
            setupData(cuxJson);
            setupBaseStyle();
            setupStyle();
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The view dims to 30% opacity while pressed or dragged and returns to full
                    // opacity on release or cancel; returning false lets the click listener still
                    // receive the gesture.
                    if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                        v.setAlpha(0.3f);
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        v.setAlpha(1.0f);
                    }
                    return false;
                }
        });
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CuxEventAction cuxEventAction = new CuxEventAction();
                    cuxEventAction.cuxJson = cuxJson;
                    // This reads style.parentInfo at click time, so setupParentInfo() must have
                    // been called by then.
                    cuxEventAction.messageUUID = style.parentInfo.messageUUID;

                    JsonArray values = cuxJson.get("onPress").getAsArray();

                    // An empty "onPress" array sends nothing.
                    if (values.size() > 0) {
                        cuxEventAction.values = values;
                        CuxEventCallback.getInstance().sendCuxEvent(cuxEventAction);
                    }
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(TAG, e);
        }
    }




    /**
     * Writes into the style built by setup(); calling this first would find style still null.
     */
    public void setupParentInfo(CuxParentInfo parentInfo) {
        style.parentInfo = parentInfo;
    }
}
