package com.skplanet.ec2sdk.adapter.share;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.skplanet.ec2sdk.data.RoomData.BuddyRoom;

import java.util.List;

/** The share screen's rooms, one line each (the room's title); the picked one is a RoomSelection. */
public class RoomListAdapter extends ArrayAdapter<String> {
    /** A picked row: its position and its room. */
    public static class RoomSelection {
        public int position;
        public Object data;
    }

    private final List<BuddyRoom> rooms;

    public RoomListAdapter(Context context, List<BuddyRoom> rooms) {
        super(context, android.R.layout.simple_list_item_single_choice);
        this.rooms = rooms;
        for (BuddyRoom room : rooms) {
            add(room.title == null || room.title.isEmpty() ? room.roomId : room.title);
        }
    }

    public RoomSelection select(int position) {
        RoomSelection selection = new RoomSelection();
        selection.position = position;
        selection.data = rooms.get(position);
        return selection;
    }
}
