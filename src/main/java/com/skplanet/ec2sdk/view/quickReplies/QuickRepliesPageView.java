/*
 * A vertical stack of quick-reply buttons, with one horizontal row opened for each new line number
 * among the items. setData builds the rows and buttons from QuickReplyItem values. Each button
 * gets the listener stored by setOnClickListener, so that listener must be set before setData for
 * the buttons to respond. Each button carries its actions as its tag.
 */
package com.skplanet.ec2sdk.view.quickReplies;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.skplanet.ec2sdk.json.model.JsonObject;
import com.skplanet.ec2sdk.util.DensityUtil2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class QuickRepliesPageView extends LinearLayout {
    public List<QuickReplyItem> items;

    OnClickListener clickListener;

    public QuickRepliesPageView(Context context) {
        this(context, null);
    }

    /**
     * Overridden to keep the listener for the child buttons instead of making this layout
     * clickable; it reaches the buttons only through createItemView.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    public QuickRepliesPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public void setData(List<QuickReplyItem> items) {
        this.items = items;
        LinearLayout container = null;
        for (QuickReplyItem item : items) {
            if (getChildCount() < item.line) {
                container = new LinearLayout(getContext());
                // Each row fills the width, is 35dp tall and centres its buttons.
                LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(35));
                container.setGravity(Gravity.CENTER);
                container.setLayoutParams(layoutParams);
                container.setOrientation(HORIZONTAL);
                addView(container);
            }
            if (container != null) {
                container.addView(createItemView(item.getTitle(), item.getIcon(), item.getActions(), item.getProperty()));
            }
        }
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
        // The actions travel in the tag, so the shared click listener can read them back from the
        // clicked view.
        itemView.setTag(actions);
        itemView.setOnClickListener(clickListener);

        return itemView;
    }

    private void initView() {
        // Full width and only as tall as its rows, which stack from top to bottom.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
    }

}
