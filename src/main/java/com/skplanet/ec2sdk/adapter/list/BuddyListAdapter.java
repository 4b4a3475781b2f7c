/*
 * Backs the invite screen's buddy list with a caller-owned list of BuddyItem rows, whose checked
 * flags are the whole selection state. toggleChecked flips one flag and redraws. countChecked and
 * getCheckedBuddies read the flags in list order. getView fills a recycled or newly inflated row
 * from the item at that position.
 */
package com.skplanet.ec2sdk.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.activity.InviteChatActivity;
import com.skplanet.ec2sdk.data.Buddy;
import com.skplanet.ec2sdk.view.profile.ProfileImageView;

import java.util.ArrayList;

/**
 * Rows of the invite screen: each buddy's picture, display name and a check mark. Taps toggle the
 * mark; the checked buddies are what the screen sends back.
 */
public class BuddyListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The constructor keeps the caller's list itself, so changes the caller makes show only after
     * the adapter is told to redraw.
     */
    private final ArrayList<InviteChatActivity.BuddyItem> items;

    public BuddyListAdapter(Context context, ArrayList<InviteChatActivity.BuddyItem> items) {
        this.context = context;
        this.items = items;
    }

    public void toggleChecked(int position) {
        InviteChatActivity.BuddyItem item = items.get(position);
        // Flipping twice restores the old state; notifyDataSetChanged makes the list redraw so the
        // CheckBox follows the flag.
        item.checked = !item.checked;
        notifyDataSetChanged();
    }

    public int countChecked() {
        int count = 0;
        for (InviteChatActivity.BuddyItem item : items) {
            if (item.checked) {
                count++;
            }
        }
        return count;
    }

    /**
     * Buddies come out in list order; with none checked the result is an empty list, not null.
     */
    public ArrayList<Buddy> getCheckedBuddies() {
        ArrayList<Buddy> checked = new ArrayList<Buddy>();
        for (InviteChatActivity.BuddyItem item : items) {
            if (item.checked) {
                checked.add(item.buddy);
            }
        }
        return checked;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing convertView costs an inflation; every child below is rewritten, so a
        // recycled row keeps nothing of the buddy it showed before.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.layout_invite_buddy_item, parent, false);
        InviteChatActivity.BuddyItem item = items.get(position);
        ((ProfileImageView) view.findViewById(R.id.imageview_buddy_profile))
                .setProfileImage("B", item.buddy.buddyId, item.buddy.profileImage, ProfileImageView.ImageStyle.round);
        ((TextView) view.findViewById(R.id.textview_buddy_name)).setText(item.buddy.getDisplayName(item.buddy.buddyId));
        ((CheckBox) view.findViewById(R.id.checkbox_buddy)).setChecked(item.checked);
        return view;
    }
}
