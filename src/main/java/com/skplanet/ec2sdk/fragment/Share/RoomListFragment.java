/*
 * Offers the user's rooms in a single-choice ListView and turns the checked row into a
 * RoomSelection. refresh reads every room from ChatRepository, keeps only BuddyRoom instances in
 * repository order, and gives them to a new RoomListAdapter. getSelectedRoom hands the checked
 * position back to that adapter's select.
 */
package com.skplanet.ec2sdk.fragment.Share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.skplanet.ec2sdk.adapter.share.RoomListAdapter;
import com.skplanet.ec2sdk.adapter.share.RoomListAdapter.RoomSelection;
import com.skplanet.ec2sdk.data.RoomData.BuddyRoom;
import com.skplanet.ec2sdk.data.RoomData.RoomBase;
import com.skplanet.ec2sdk.db.ChatRepository;

import java.util.ArrayList;
import java.util.List;

/** The share screen's room tab: the user's buddy and group rooms, one of which can be picked. */
public class RoomListFragment extends Fragment {
    private ListView list;
    private RoomListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        refresh();
        return list;
    }

    public void refresh() {
        // There is nothing to fill until onCreateView has built the list, and onCreateView calls
        // this itself.
        if (list == null) {
            return;
        }
        List<BuddyRoom> rooms = new ArrayList<BuddyRoom>();
        for (RoomBase room : ChatRepository.getInstance(getActivity()).getRooms()) {
            if (room instanceof BuddyRoom) {
                rooms.add((BuddyRoom) room);
            }
        }
        adapter = new RoomListAdapter(getActivity(), rooms);
        list.setAdapter(adapter);
    }

    public RoomSelection getSelectedRoom() {
        // INVALID_POSITION covers both a missing view and no row checked yet; either way the
        // result is null. The list is only created together with refresh, so the adapter is set
        // whenever a position is found.
        int position = list == null ? ListView.INVALID_POSITION : list.getCheckedItemPosition();
        return position == ListView.INVALID_POSITION ? null : adapter.select(position);
    }
}
