/*
 * Shows the user's chat rooms as text rows under a status line and opens a room when one is
 * tapped. Once the view exists it registers with EventManager, shows what ChatRepository already
 * holds, then asks ContactLoader to load the seller rooms and redraws from the repository when
 * that succeeds. onDestroyView unregisters. showRooms rebuilds the rooms field and the adapter's
 * lines together, so a row position indexes rooms.
 */
package com.skplanet.ec2sdk.fragment.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.api.ContactLoader;
import com.skplanet.ec2sdk.data.RoomData.BuddyRoom;
import com.skplanet.ec2sdk.data.RoomData.GroupRoom;
import com.skplanet.ec2sdk.data.RoomData.RoomBase;
import com.skplanet.ec2sdk.db.ChatRepository;
import com.skplanet.ec2sdk.manager.EventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat main's room list (its ROOM_VIEW): the user's rooms loaded from the chat API into
 * ChatRepository, each with its title (the counterpart's side of a seller room), last message
 * and unread count. A tap opens the room's chat through the activity's ChatSender. Room events
 * (201 reconnected, 203 and 211 rooms changed, 212 a room deleted) reload it; a lost relay connection (3) is shown.
 */
public class BannerData extends Fragment implements EventManager.EventListener {
    private TextView status;
    private ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter's lines, so the click handler can map a row position
     * back to its room.
     */
    private final List<RoomBase> rooms = new ArrayList<RoomBase>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(getActivity());
        status.setPadding(24, 24, 24, 24);
        root.addView(status);
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A room can only be opened when the activity implements ChatSender; the tapped
                // room is passed with an empty search text.
                if (getActivity() instanceof ChatSender) {
                    ((ChatSender) getActivity()).onRoomLoaded(rooms.get(position), "");
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventManager.getInstance().register(this);
        // The stored rooms appear at once, and load then updates them from the server.
        showRooms();
        load();
    }

    @Override
    public void onDestroyView() {
        EventManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void dispatchEvent(Object... params) {
        // A missing or non-Integer first parameter becomes 0, which matches no branch, so such
        // events are ignored.
        int code = params.length > 0 && params[0] instanceof Integer ? (Integer) params[0] : 0;
        if (code == 201) {
            // Only code 201 reloads from the server; the other codes just redraw from the
            // repository.
            load();
        } else if (code == 203 || code == 211 || code == 212) {
            showRooms();
        } else if (code == 3 && params.length > 2 && "false".equals(params[2]) && status != null) {
            status.setText("대화 서버에 연결되지 않았습니다.");
        }
    }

    private void load() {
        status.setText("대화방을 불러오는 중입니다.");
        ContactLoader.getInstance().loadSellerRooms(new ContactLoader.LoadCallback() {
            @Override
            public void onSuccess() {
                showRooms();
            }

            @Override
            public void onFailure() {
                // On failure only the status line changes; the rows already shown stay.
                if (status != null) {
                    status.setText("대화방을 불러오지 못했습니다.");
                }
            }
        });
    }

    private void showRooms() {
        // adapter is only set in onCreateView, so an event that arrives before the view exists is
        // skipped.
        if (adapter == null) {
            return;
        }
        rooms.clear();
        rooms.addAll(ChatRepository.getInstance(getActivity()).getRooms());
        adapter.clear();
        for (RoomBase room : rooms) {
            String line = title(room);
            // Each row is the title, then the last message on a second line if there is one, then
            // the unread count in parentheses. A room with message "hi" and 3 unread gives
            // "title\nhi (3)".
            if (!TextUtils.isEmpty(room.lastMessage)) {
                line += "\n" + room.lastMessage;
            }
            if (room.unreadCount > 0) {
                line += " (" + room.unreadCount + ")";
            }
            adapter.add(line);
        }
        // The status shows a fixed text when there are no rooms, otherwise a label followed by the
        // room count.
        status.setText(rooms.isEmpty() ? "대화방이 없습니다." : "대화방 " + rooms.size());
    }

    static String title(RoomBase room) {
        // A group room's title depends on the user's side: a seller sees sellerViewTitle, a buyer
        // sees buyerViewTitle.
        if (room instanceof GroupRoom) {
            GroupRoom g = (GroupRoom) room;
            return AppConfig.isSeller() ? g.sellerViewTitle : g.buyerViewTitle;
        }
        // Any other room is cast to BuddyRoom, and an empty or null title falls back to a fixed
        // label.
        return TextUtils.isEmpty(((BuddyRoom) room).title) ? "그룹대화" : ((BuddyRoom) room).title;
    }
}
