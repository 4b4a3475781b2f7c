/*
 * A horizontally scrolling row of quick-reply buttons; a tap hands the button's actions to
 * ActionDispatcher together with the stored callback. Every child goes into one inner
 * LinearLayout, because the overridden addView redirects there. setData pads the row with spacer
 * views and adds one button per item, then attaches the container to the scroll view itself only
 * when there is at least one item. On a tap, a missing txt is filled in from the button title, and
 * the actions are dispatched either at once or after a fade when the click effect is on.
 */
package com.skplanet.ec2sdk.view.quickReplies;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.skplanet.ec2sdk.core.ActionDispatcher;
import com.skplanet.ec2sdk.json.model.JsonArray;
import com.skplanet.ec2sdk.json.model.JsonObject;
import com.skplanet.ec2sdk.util.DensityUtil;
import com.skplanet.ec2sdk.util.DensityUtil2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class QuickRepliesScrollView extends HorizontalScrollView implements View.OnClickListener {
    Context context;
    LinearLayout container;
    ActionDispatcher.ActionCallback callBack;
    String targetName = "";
    View parentView;
    boolean clickEffect = false;

    public QuickRepliesScrollView(Context context) {
        this(context, null);
    }

    public QuickRepliesScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickRepliesScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupContainerView(context);
    }

    public void setOnCallBack(ActionDispatcher.ActionCallback cb) {
        this.callBack = cb;
    }

    public void setClickEffect(boolean enable) {
        this.clickEffect = enable;
    }

    public void setupContainerView(Context context) {
        this.context = context;

        // The scroll view is fixed at full width and 33dp tall.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dipToPixels(context, 33));

        setLayoutParams(lp);

        // The container is created only once; later calls reuse the same instance and just clear
        // its children.
        if (container == null) {
            container = new LinearLayout(context);
            container.setOrientation(LinearLayout.HORIZONTAL);
            container.setGravity(Gravity.START);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0);
            container.setLayoutParams(layoutParams);
        }

        container.removeAllViews();
    }

    /**
     * Child additions are redirected into the container because a HorizontalScrollView may hold
     * only one direct child; setData uses super.addView to attach the container itself.
     */
    @Override
    public void addView(View child) {
        container.addView(child);
    }


    private View createItemView(String title, String icon, @Nullable Object actions, JsonObject property) {
        QuickReplyItemView itemView = new QuickReplyItemView(getContext(), property);
        if (!TextUtils.isEmpty(icon)) {
            Picasso.with(getContext().getApplicationContext())
                    .load(icon)
                    .into(itemView.getIconImageView());

            itemView.setVisibleIcon(VISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            itemView.setText(title);
            itemView.setVisibleText(VISIBLE);
        }
        itemView.applyStyle();
        itemView.setTag(actions);
        // Every button reports to this view's own onClick rather than to an outside listener.
        itemView.setOnClickListener(this);

        return itemView;
    }

    @Override
    public void onClick(View view) {
        if (!(view instanceof QuickReplyItemView)) {
            return;
        }

        // The tag holds what createItemView stored: either a JsonArray of actions or a single
        // JsonObject.
        final Object actions = view.getTag();
        JsonObject payload = null;
        try {
            // For an array, only the first action gets the txt fallback. A null tag or a tag of
            // another type leaves payload null, so has() throws. That exception, like any other
            // here, is printed and ignored, and the actions are still dispatched.
            if (actions instanceof JsonArray) {
                payload = ((JsonArray) actions).get(0).asObject();
            } else if (actions instanceof JsonObject) {
                payload = (JsonObject) actions;
            }
            if (!payload.has("txt")) {
                // Copies the button's title into the payload, so the action carries the text shown
                // on the button when the data left txt out.
                payload.put("txt", ((QuickReplyItemView)view).getTitle());
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }

        notifySelected(actions);
    }

    public void setParent(View view) {
        this.parentView = view;
    }

    public void setData(List<QuickReplyItem> items) {
        View leftPadding = new View(getContext());
        // Spacers 1px tall, 10dp wide on the left and 5dp wide on the right, inset the first and
        // last buttons.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) DensityUtil.dpToPixel(getContext(), 10), 1);
        leftPadding.setLayoutParams(layoutParams);

        View rightPadding = new View(getContext());
        layoutParams = new ViewGroup.LayoutParams((int) DensityUtil.dpToPixel(getContext(), 5), 1);
        rightPadding.setLayoutParams(layoutParams);

        addView(leftPadding);
        for (int i = 0; i < items.size(); i++) {
            QuickReplyItem item = items.get(i);
            addView(createItemView(item.getTitle(), item.getIcon(), item.getActions(), item.getProperty()));
        }

        addView(rightPadding);

        // With no items, the container, holding only the two spacers, is never attached and
        // nothing shows. Each call appends to the same container, so setData expects a freshly
        // built view.
        if (items.size() > 0) {
            super.addView(container);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Restores full opacity, including after a fade left at 0.3 by notifySelected.
                setAlpha(1);
            }
        }
    }

    public void notifySelected(final Object actions) {
        // With the click effect on, the view fades from alpha 1 to 0.3 over 250ms and dispatches
        // only when the fade ends, and the alpha stays at 0.3 afterwards. Otherwise the actions
        // are dispatched immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && clickEffect) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
            anim.setDuration(250);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(anim);

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    ActionDispatcher.dispatch(actions, callBack, targetName, "", null);
                }
            });

            animatorSet.start();
        } else {
            ActionDispatcher.dispatch(actions, callBack, targetName, "", null);
        }
    }
}
