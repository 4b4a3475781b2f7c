/*
 * Shows one page of emoticons in a grid and reports a tapped emoticon to a PanelItemClickListener.
 * The adapter is given this view as both click and touch listener: clicks carry the EmoticonItem
 * in the view tag, and touches tint a cell while it is held. init must run in its fixed order
 * (adapter, grid, then touch listener), since each step uses what the previous one created.
 */
package com.skplanet.ec2sdk.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.data.EmoticonItem;
import com.skplanet.ec2sdk.ui.adapter.EmoticonGridAdapter;

import java.util.List;

public class EmoticonPanelView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    private GridView gridView;
    private EmoticonGridAdapter adapter;
    private PanelItemClickListener itemClickListener;

    List<EmoticonItem> items;

    /**
     * Panels created in code get their items here and initialise at once.
     */
    public EmoticonPanelView(Context context, List<EmoticonItem> items) {

        super(context, null);
        this.items = items;

        init();
    }

    /**
     * Panels built with these constructors initialise in onFinishInflate, with items left null.
     */
    public EmoticonPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        init();
    }

    private void init() {
        createAdapter();
        setupGrid();
        attachTouchListener();
    }

    private void createAdapter() {
        adapter = new EmoticonGridAdapter(getContext(), items, this, this);
    }

    private void setupGrid() {

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_emoticon_panel_view, this);

        gridView = (GridView) findViewById(R.id.emoticon_item_grid_view);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void attachTouchListener() {
        gridView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views without an EmoticonItem tag are ignored.
        if (v.getTag() instanceof EmoticonItem) {
            notifyItemClick((EmoticonItem) v.getTag());
        }
    }

    private void notifyItemClick(EmoticonItem emoticonItem) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(emoticonItem);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Grid touches only call isScrolling, which always returns false, and its result is
        // unused.
        if (v == gridView) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                isScrolling();
            }
        } else {
            // tint the pressed emoticon while it is held down
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ImageView imageView = (ImageView) v.findViewById(R.id.chatroom_emoticon_image);
                imageView.setColorFilter(0xff2899d5, PorterDuff.Mode.MULTIPLY);
            } else {
                ImageView imageView = (ImageView) v.findViewById(R.id.chatroom_emoticon_image);
                imageView.clearColorFilter();
            }
            // Returning false leaves the event to normal handling, so the click still fires.
            return false;
        }
        return false;
    }

    public boolean isScrolling() {
        return false;
    }

    public void setOnClickContentPanelItem(PanelItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface PanelItemClickListener {
        public void onItemClick(EmoticonItem item);
    }

}
