/*
 * Feeds a grid of emoticon cells from a list of EmoticonItem. getView inflates a cell only when no
 * recycled one is given and wires the panel's click and touch listeners at that moment. On every
 * call it then sets the picture and the tag from the item at that position. A null list counts as
 * empty, so the grid asks for no cells.
 */
package com.skplanet.ec2sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.data.EmoticonItem;

import java.util.List;

/**
 * The cells of an emoticon page: each shows its emoticon's picture, carries the EmoticonItem as
 * its tag and reports clicks and touches to the panel.
 */
public class EmoticonGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<EmoticonItem> items;
    private final View.OnClickListener clickListener;
    private final View.OnTouchListener touchListener;

    public EmoticonGridAdapter(Context context, List<EmoticonItem> items, View.OnClickListener clickListener,
            View.OnTouchListener touchListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        this.touchListener = touchListener;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public EmoticonItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        // Listeners go on only at inflation, since a recycled cell already carries the same ones
        // from this adapter.
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.layout_emoticon_grid_item, parent, false);
            cell.setOnClickListener(clickListener);
            cell.setOnTouchListener(touchListener);
        }
        EmoticonItem item = getItem(position);
        ((ImageView) cell.findViewById(R.id.chatroom_emoticon_image)).setImageResource(item.getResourceId());
        // The tag is reset on every bind because a recycled cell still carries the item it showed
        // before.
        cell.setTag(item);
        return cell;
    }
}
