/*
 * A horizontal strip, inflated from its own layout, that reports a chosen search title to an
 * OnItemClickListener. A click expects the clicked view's tag to be a JsonArray of actions and
 * reads the txt field from the first action's value object. The items list starts empty, and the
 * scroll view is only looked up.
 */
package com.skplanet.ec2sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.view.quickReplies.QuickReplyItem;

import java.util.ArrayList;
import java.util.List;

import ti.AttributeSource;
import ti.JsonArray;

public class RecentSearchView extends LinearLayout implements View.OnClickListener {

    Context context;

    List<QuickReplyItem> items;
    HorizontalScrollView scrollView;

    public interface OnItemClickListener {
        void onItemSelected(String title);
    }

    /**
     * Optional; while it is null, clicks are read but nothing is reported.
     */
    OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public RecentSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        items = new ArrayList<>();
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.layout_recent_search_view, this);
        scrollView = (HorizontalScrollView) findViewById(R.id.scrollview_recent_search);
    }

    @Override
    public void onClick(View v) {
        // Precondition: the clicked view carries a JsonArray tag. A tag of another type throws
        // ClassCastException, and a null tag throws at size().
        JsonArray array = (JsonArray) v.getTag();

        if (array.size() > 0) {
            String title = array.get(0).asObject().getObject("value", new AttributeSource())
                    .optString("txt", "");
            // A missing or empty txt produces no callback, so only a non-empty title is ever
            // reported.
            if (!TextUtils.isEmpty(title)) {
                if (null != this.itemClickListener) {
                    this.itemClickListener.onItemSelected(title);
                }
            }
        }
    }
}
