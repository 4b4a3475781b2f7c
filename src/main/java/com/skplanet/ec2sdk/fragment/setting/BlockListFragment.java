/*
 * Lists the rooms of getPart's room type that the user's side has blocked, and lifts a block when
 * a row is tapped. createContent walks ChatRepository's rooms and picks each GroupRoom of that
 * type whose own-side state is not "A". It adds the room to rooms and its own-side title to the
 * adapter's list in step, so a row position indexes rooms. unblock posts the change through
 * ApiClient.updateState. On state 200 it sets the room's block state to "A" in the repository and
 * drops the same index from both lists.
 */
package com.skplanet.ec2sdk.fragment.setting;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.R;
import com.skplanet.ec2sdk.api.ApiClient;
import com.skplanet.ec2sdk.data.RoomData.GroupRoom;
import com.skplanet.ec2sdk.data.RoomData.RoomBase;
import com.skplanet.ec2sdk.db.ChatRepository;
import com.skplanet.ec2sdk.util.MessageUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The seller rooms that the user's side has blocked (its state is not "A"), by the other side's
 * title. A tap asks the chat API to lift the block ("block" = "false"); once it answers 200 the
 * room's state is "A" again and the row goes.
 */
public class BlockListFragment extends SettingPageFragment {
    /**
     * Holds the same rooms, in the same order, as the adapter rows.
     */
    private final List<GroupRoom> rooms = new ArrayList<GroupRoom>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getTitleRes() {
        return R.string.tp_setting_block_list;
    }

    /** The part code whose kind of room is listed. */
    protected String getPart() {
        // Rooms are compared by AppConfig.getRoomType, so a room matches on its room type, not on
        // the exact part code.
        return "S";
    }

    @Override
    protected View createContent(Context context) {
        boolean seller = AppConfig.isSeller();
        List<String> titles = new ArrayList<String>();
        for (RoomBase room : ChatRepository.getInstance(context).getRooms()) {
            if (room instanceof GroupRoom && AppConfig.getRoomType(room.part) == AppConfig.getRoomType(getPart())) {
                GroupRoom groupRoom = (GroupRoom) room;
                // The user's own side decides: a seller checks sellerState, a buyer checks
                // buyerState. Any value other than "A", including null, counts as blocked.
                if (!"A".equals(seller ? groupRoom.sellerState : groupRoom.buyerState)) {
                    rooms.add(groupRoom);
                    titles.add(seller ? groupRoom.sellerViewTitle : groupRoom.buyerViewTitle);
                }
            }
        }
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, titles);
        ListView list = new ListView(context);
        TextView empty = new TextView(context);
        empty.setText(R.string.tp_setting_block_empty);
        // The empty view shows when no room is blocked; that is why both views are added to the
        // frame.
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                unblock(rooms.get(position));
            }
        });
        FrameLayout frame = new FrameLayout(context);
        frame.addView(list);
        frame.addView(empty);
        return frame;
    }

    private void unblock(final GroupRoom room) {
        // The room is identified by its seller and buyer, and its "block" field is set to "false".
        ApiClient.updateState(room.seller, room.buyer, "block", "false", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // getInt throws when "state" is missing; that lands in the catch below and
                    // shows no toast. Any state other than 200 takes the failure path instead.
                    if (response.getInt("state") != 200) {
                        onFailure(statusCode, headers, (Throwable) null, response);
                        return;
                    }
                    JSONObject control = new JSONObject();
                    control.put("writer", AppConfig.getUserId());
                    control.put("seller", room.seller);
                    control.put("buyer", room.buyer);
                    ChatRepository.getInstance(AppConfig.getContext()).updateBlockState(control, "A");
                    // Removing the same index from rooms and from the adapter keeps positions
                    // aligned for later taps.
                    int index = rooms.indexOf(room);
                    rooms.remove(index);
                    adapter.remove(adapter.getItem(index));
                    MessageUtil.showToast(getContext(), getString(R.string.tp_setting_unblocked));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                MessageUtil.showToast(getContext(), getString(R.string.tp_setting_unblock_failed));
            }
        });
    }
}
