package com.skplanet.ec2sdk.fragment.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.data.ChatData.Chat;
import com.skplanet.ec2sdk.db.ChatRepository;
import com.skplanet.ec2sdk.manager.EventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The chat main's chat (its CHAT_VIEW) for the room its arguments name ("part", "roomID",
 * "members"): the room's stored messages, oldest first, and a line to write one. Sending goes
 * through the activity's ChatSender; new messages and acks (events 1, 2, 8) refresh it, and back
 * returns to the room list.
 */
public class ChatFragment extends Fragment implements EventManager.EventListener {
    private ArrayAdapter<String> adapter;
    private String part;
    private String roomId;
    private ArrayList<String> members;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        part = args.getString("part", "S");
        roomId = args.getString("roomID");
        members = args.getStringArrayList("members");

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout input = new LinearLayout(getActivity());
        final EditText text = new EditText(getActivity());
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(getActivity());
        send.setText("전송");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = text.getText().toString().trim();
                if (!TextUtils.isEmpty(content) && getActivity() instanceof ChatSender) {
                    // a talk message ("T") with its uuid; sendTextMessage sends a read acknowledgement ("A")
                    ((ChatSender) getActivity()).sendTalkMessage(part, roomId, buddy(), content,
                            UUID.randomUUID().toString().replace("-", ""));
                    text.setText("");
                }
            }
        });
        input.addView(send);
        root.addView(input);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventManager.getInstance().register(this);
        refresh();
    }

    @Override
    public void onDestroyView() {
        EventManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    /** The other member of a one-to-one room. */
    private String buddy() {
        if (members != null) {
            for (String m : members) {
                if (!m.equals(AppConfig.getUserId())) {
                    return m;
                }
            }
        }
        return null;
    }

    /** The room this chat shows: the counterpart of a seller room, else the room id. */
    public String getChatId() {
        return roomId;
    }

    public void refresh() {
        if (adapter == null) {
            return;
        }
        List<Chat> chats;
        if (AppConfig.getRoomType(part) == AppConfig.RoomType.e_seller_room) {
            // A seller room's messages are those between its seller and buyer; roomID is the counterpart.
            String seller = AppConfig.isSeller() ? AppConfig.getUserId() : roomId;
            String buyer = AppConfig.isSeller() ? roomId : AppConfig.getUserId();
            chats = ChatRepository.getInstance(getActivity()).getChats(part, roomId, seller, buyer);
        } else {
            chats = ChatRepository.getInstance(getActivity()).getChats(part, roomId);
        }
        adapter.clear();
        for (Chat chat : chats) {
            adapter.add(chat.writer + ": " + chat.getDisplayText(getActivity()));
        }
    }

    public void handleBackPressed() {
        if (getActivity() instanceof ChatSender) {
            ((ChatSender) getActivity()).showRoomList();
        }
    }

    @Override
    public void dispatchEvent(Object... params) {
        if (params.length > 0 && params[0] instanceof Integer) {
            int code = (Integer) params[0];
            if (code == 1 || code == 2 || code == 8) {
                refresh();
            }
        }
    }
}
