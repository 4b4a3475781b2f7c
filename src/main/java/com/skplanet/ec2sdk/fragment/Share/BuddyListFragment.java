/*
 * Lists the buddies in BuddyManager's cache in a multiple-choice ListView and reports which ones
 * are checked. refresh copies the cache into buddies and adds one adapter row per buddy in the
 * same order, so a checked row position is also an index into buddies. getSelectedBuddies depends
 * on that alignment.
 */
package com.skplanet.ec2sdk.fragment.Share;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.skplanet.ec2sdk.data.Buddy;
import com.skplanet.ec2sdk.manager.BuddyManager;

import java.util.ArrayList;

/** The share screen's buddy tab: the user's buddies (BuddyManager), any number of which can be picked. */
public class BuddyListFragment extends Fragment {
    private ListView list;
    private final ArrayList<Buddy> buddies = new ArrayList<Buddy>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        refresh();
        return list;
    }

    public void refresh() {
        // onCreateView calls this too; until that view exists there is no list to fill, so the
        // call does nothing.
        if (list == null) {
            return;
        }
        buddies.clear();
        buddies.addAll(BuddyManager.getInstance().cache.values());
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice);
        for (Buddy b : buddies) {
            adapter.add(b.getDisplayName(b.buddyId));
        }
        list.setAdapter(adapter);
    }

    public ArrayList<Buddy> getSelectedBuddies() {
        ArrayList<Buddy> selected = new ArrayList<Buddy>();
        // Without a view, checked stays null and the loop never runs, so the result is an empty
        // list. Positions that were never set read as false: with rows 0 and 2 of three checked,
        // the result holds buddies 0 and 2.
        SparseBooleanArray checked = list == null ? null : list.getCheckedItemPositions();
        for (int i = 0; checked != null && i < buddies.size(); i++) {
            if (checked.get(i)) {
                selected.add(buddies.get(i));
            }
        }
        return selected;
    }
}
