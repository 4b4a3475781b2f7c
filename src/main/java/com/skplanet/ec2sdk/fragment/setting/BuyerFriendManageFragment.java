/*
 * Shows the display names of all buddies in BuddyManager's cache as a sorted list, or an
 * empty-state text when there are none.
 */
package com.skplanet.ec2sdk.fragment.setting;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.data.Buddy;
import com.skplanet.ec2sdk.manager.BuddyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The buyer's friends: the buddies the chat SDK knows, by name. */
public class BuyerFriendManageFragment extends SettingPageFragment {
    @Override
    protected int getTitleRes() {
        return R.string.tp_setting_friend;
    }

    @Override
    protected View createContent(Context context) {
        List<String> names = new ArrayList<String>();
        for (Buddy buddy : BuddyManager.getInstance().cache.values()) {
            names.add(buddy.getDisplayName(buddy.buddyId));
        }
        // Names are sorted in String's natural order, so the rows no longer follow the cache's
        // order; the list has no click handling that would need that order.
        Collections.sort(names);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
        TextView empty = new TextView(context);
        empty.setText(R.string.tp_setting_friend_empty);
        // setEmptyView switches between the list and this text according to the adapter's count,
        // which is why both are added to the frame.
        list.setEmptyView(empty);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(list);
        frame.addView(empty);
        return frame;
    }
}
