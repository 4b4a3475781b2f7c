/*
 * Declares the calls the chat fragments make on their host activity. These cover sending text,
 * files, images, products, coupons, options and system or control messages, blocking and deleting,
 * syncing a room, and moving between the room list, a chat and a created or selected room.
 * ChatFragment and BannerData check the activity with instanceof before each call, so an activity
 * that doesn't implement this receives no calls.
 */
package com.skplanet.ec2sdk.fragment.chat;

import com.skplanet.ec2sdk.activity.CommMainActivity;
import com.skplanet.ec2sdk.api.ContactLoader;
import com.skplanet.ec2sdk.data.Buddy;
import com.skplanet.ec2sdk.data.SelectedRoom;
import com.skplanet.ec2sdk.data.RoomData.RoomBase;

import java.util.ArrayList;

/**
 * What the chat screens ask of their activity: messages and controls sent through the relay, and
 * the moves between the room list, a chat and the share screen.
 */
public interface ChatSender {
    void sendTextMessage(String roomType, String content, String roomID, String buddy);

    void sendFileMessage(String id, String etc);

    void sendWritingState(String roomType, String roomId, String buddy, Boolean state);

    void sendBlock(String type, String id, Boolean state);

    /**
     * Takes the same arguments as sendBlock plus a ContactLoader.ProgressListener.
     */
    void requestBlock(String type, String id, Boolean state, ContactLoader.ProgressListener progressListener);

    void sendDelete(String roomType, String roomID, String buddy, boolean state);

    /**
     * ChatFragment supplies the last argument as a random UUID with its dashes removed, 32
     * characters long.
     */
    void sendTalkMessage(String roomType, String seller, String buddy, String buyer, String uuid);

    void sendImageMessage(String roomType, String roomID, String buddy, String fileName, String uuid, int width,
                          int height, CommMainActivity.ActivityCallback activityCallback);

    void cancelImageUpload(String uuid);

    void sendSystemMessage(String roomType, String roomID, String buddy, String buyer, String uuid, String action);

    void sendGroupSystemMessage(String roomType, String buyer, String buddy, String seller, String uuid, String action);

    void joinGroup(String roomType, String roomID, String uuid, String action);

    void exitGroup(String roomType, String roomID, String buddy, String uuid, String action);

    void sendProductMessage(String roomType, String buyer, String etc, String uuid, String code, String image);

    void sendProductOrder(String roomType, String roomID, String buddy, String buyer, String uuid, String etc,
                          String name, String image, String action, String content);

    void sendCouponMessage(String roomType, String buyer, String etc, String uuid, String action);

    void sendOptionMessage(String roomType, String roomID, String buddy, String buyer, String uuid, String action);

    void cancelMessage(String roomType, String id, String buddy);

    void syncRoom(String roomType, String roomId, String buddy, boolean force);

    void goBack();

    /**
     * ChatFragment's back handling calls this to return to the room list.
     */
    void showRoomList();

    /**
     * BannerData calls this when a room row is tapped, passing that room and an empty search text.
     */
    void onRoomLoaded(RoomBase room, String searchText);

    void openBuddyChat(String buddyId);

    void onBuddyRoomCreated(String part, String roomId, ArrayList<Buddy> buddies);

    void onRoomCreated(String part, String roomId);

    void onSelectedRoom(SelectedRoom selRoom);
}
