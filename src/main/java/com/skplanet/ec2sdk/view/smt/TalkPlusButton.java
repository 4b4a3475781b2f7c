package com.skplanet.ec2sdk.view.smt;

import com.renvadex.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;


import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.util.ViewUtils;

import vh.BubbleDrawables;

public class TalkPlusButton extends FrameLayout {

    /**
     * Uses centre gravity; init passes -1 and -1, which is MATCH_PARENT for both sides.
     */
    public static FrameLayout.LayoutParams createLayoutParam(final int width, final int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        return params;
    }

    TextView mTextView;

    final String LOCAL_SCHEME = "local://";

    /**
     * Set on ACTION_MOVE and cleared on each ACTION_DOWN; performClick reads it.
     */
    Boolean mDisallowTouchEvent = false;

    /**
     * Becomes true after any compound-drawable update and is not reset here, so the transparent
     * placeholder is added at most once per view.
     */
    Boolean mSetCompoundDrawables = false;

    public Boolean getSetCompoundDrawables() {
        return mSetCompoundDrawables;
    }

    private Paint mDividerPaint;

    // Strong reference so the icon target is not collected while its load is pending.
    private Target mIconTarget;

    /**
     * Height in pixels of the divider strip drawn at the top of the clip bounds.
     */
    int mDividerHeight = 1;

    public void setCompoundDrawablePadding(int pad) {
        mTextView.setCompoundDrawablePadding(pad);

    }

    @Keep
    public TalkPlusButton(final Context context) {
        super(context);
        init(context, null);
    }

    @Keep
    public TalkPlusButton(final Context context, final AttributeSet attrs) {
        // Chains to the three-argument constructor, which already runs init; the second init call
        // returns early because mTextView is already set.
        this(context, attrs, android.R.attr.buttonStyle);
        init(context, attrs);
    }

    @Keep
    public TalkPlusButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Each call replaces mIconTarget, so only the newest target keeps the strong reference. On
     * success the bitmap becomes the left icon; a failure leaves the current icon in place.
     */
    private void fetchNetworkImage(final String imageUrl) {

        Picasso.with(getContext())
                .load(imageUrl)
                .into(mIconTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        Drawable dr = new BitmapDrawable(getContext().getResources(), bitmap);
                        setCompoundDrawables(dr);

                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {

                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });

    }

    /**
     * Queues a fetch for the first pre-draw pass in which the view has a non-zero size, then
     * returns false, so setCompoundDrawables(String) also starts a fetch at once.
     */
    private boolean setCompoundDrawablesHoneycomb(final String imageUrl) {
        final ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning true lets this draw pass proceed and keeps the listener until a size
                // is known.
                if (getWidth() == 0 || getHeight() == 0) {
                    return true;
                }

                // this removes the listener
                getViewTreeObserver().removeOnPreDrawListener(this);

                fetchNetworkImage(imageUrl);

                // this will force redrawing
                return true;
            }
        });

        return false;
    }

    /**
     * LOCAL_SCHEME 으로 지정된 아이콘 drawable 을 찾는다.
     *
     * @param resourceId 아이콘 키
     * @return 아이콘 drawable, 없으면 null
     */
    private Drawable getDrawable(final String resourceId) {
        Integer drawableId = BubbleDrawables.iconMap.get(resourceId);

        Drawable dr = null;
        if (drawableId != null) {
            dr = ContextCompat.getDrawable(getContext(), drawableId);
        }

        return dr;
    }

    /**
     * The guard makes a second call keep the existing TextView instead of adding another child.
     */
    private void init(final Context context, final AttributeSet attrs) {
        if (mTextView != null) {
            return;
        }

        mTextView = new TextView(context);

        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTextView.setGravity(Gravity.CENTER);


        // XXX 텍스트뷰가 터치를 가로채지 않도록 한다.
        mTextView.setClickable(false);
        mTextView.setFocusable(false);

        mTextView.setMaxLines(1);
        int color = Color.parseColor("#000000");
        mTextView.setTextColor(color);

        FrameLayout.LayoutParams textParams = createLayoutParam(-1, -1);
        addView(mTextView, textParams);
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        try {

            super.dispatchDraw(canvas);

            // The divider covers the top mDividerHeight pixels of the clip rectangle and is drawn
            // after the children, so it lies over them.
            final Rect dividerRect = new Rect(canvas.getClipBounds());
            dividerRect.bottom = dividerRect.top + mDividerHeight;

            drawDivider(canvas, dividerRect);
        }catch (StackOverflowError e) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidate();
                }
            }, 100);
        }
    }

    int downX, downY;

    final int threshold = 25;

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {

        // Touch handling needs a background drawable, because every case except ACTION_MOVE tints
        // or clears getBackground() directly.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 0x0A000000 는 4%의 black을 뜻한다.
                mDisallowTouchEvent = false;
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(0x0A000000, PorterDuff.Mode.SRC_OVER);
                getBackground().setColorFilter(porterDuffColorFilter);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                getBackground().clearColorFilter(); //onTouch 이벤트가 끝나면 이미지의 포커스값을 비워줍니다.
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                getBackground().clearColorFilter();
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                int mx = Math.abs((int) event.getRawX() - downX);
                int my = Math.abs((int) event.getRawY() - downY);

                // XXX 가로 이동일 때만 필터링해준다.
                mDisallowTouchEvent = mx > my && mx > threshold;
                break;
        }

        // Every event is passed on to the superclass, so the children and click handling still see
        // it.
        return super.dispatchTouchEvent(event);

    }

    @Override
    public boolean performClick() {
        // Returns false without calling super, so no click listener runs after a horizontal drag.
        return mDisallowTouchEvent ? false : super.performClick();
    }

    void drawDivider(Canvas canvas, Rect dividerRect) {
        if (mDividerPaint != null) {
            canvas.drawRect(dividerRect, mDividerPaint);
        }
    }

    public Drawable[] getCompoundDrawables() {
        return mTextView.getCompoundDrawables();
    }

    public CharSequence getText() {
        return mTextView.getText();
    }

    public void setCompoundDrawables(@Nullable Drawable left,
                                     @Nullable Drawable top,
                                     @Nullable Drawable right,
                                     @Nullable Drawable bottom) {
        mTextView.setCompoundDrawables(left, top, right, bottom);
        mSetCompoundDrawables = true;
    }

    /**
     * Puts tp_bt_arrow, at 60x60 px, into the right slot and keeps the other three slots.
     */
    public void setCompoundIndicatorDrawables() {
        Drawable indicatorDr = ContextCompat.getDrawable(getContext(), R.drawable.tp_bt_arrow);
        indicatorDr.setBounds(0, 0, 60, 60);

        Drawable[] drs = getCompoundDrawables();
        setCompoundDrawables(drs[0], drs[1], indicatorDr, drs[3]);
    }

    /**
     * The paint is created once, with the tp_divider colour from resources; later calls only
     * redraw.
     */
    public void setDivider(String colorInHex) {
        if (mDividerPaint == null) {
            mDividerPaint = new Paint();
            mDividerPaint.setColor(DisplayUtils.getColor(getContext(), R.color.tp_divider));
        }

        invalidate();
    }

    public void setGravity(int gravity) {
        // Vertical centring is always ORed in, so callers choose only the horizontal part.
        mTextView.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setMaxLines(int maxline) {
        mTextView.setMaxLines(maxline);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setTextColor(@ColorInt int textColorHex) {
        mTextView.setTextColor(textColorHex);
    }

    public void setTextSize(int unit, float size) {
        mTextView.setTextSize(unit, size);
    }

    public void setTypeface(Typeface typeface, int style) {
        mTextView.setTypeface(typeface, style);
    }

    /**
     * A null drawable is ignored. The icon is bounded to ViewUtils.toPx("27") on both sides, put
     * into the left slot with the other slots kept, and spaced 10 dp from the text.
     */
    private void setCompoundDrawables(Drawable drawable) {

        if (drawable == null) {
            return;
        }

        int width = (int) ViewUtils.toPx("27");
        int height = (int) ViewUtils.toPx("27");

        drawable.setBounds(0, 0, width, height);
        Drawable[] drs = getCompoundDrawables();
        setCompoundDrawables(drawable, drs[1], drs[2], drs[3]);

        final int paddingTB = ViewUtils.dpToPx(10);
        setCompoundDrawablePadding(paddingTB);
    }

    public void setCompoundDrawables(final String urlOrId) {
        if (urlOrId.startsWith(LOCAL_SCHEME)) {
            setCompoundDrawables(getDrawable(urlOrId.replace(LOCAL_SCHEME, "")));
        } else {


            if (!getSetCompoundDrawables()) {

                // A transparent rectangle takes the left slot, with the same bounds and padding as
                // the final icon, while the network icon loads.
                ShapeDrawable sd = new ShapeDrawable(new RectShape());

                Paint p = sd.getPaint();
                p.setColor(0x00000000);


                setCompoundDrawables(sd);
            }

            // PreDraw 하기 전에 width, height 가 0보다 커야만 Picasso를 동작시킬수 있다.
            boolean moveToNext = setCompoundDrawablesHoneycomb(urlOrId);

            if (!moveToNext) {
                fetchNetworkImage(urlOrId);
            }
        }
    }

}
