package com.skplanet.ec2sdk.fragment.listener;

import com.skplanet.ec2sdk.data.Buddy;

import org.json.JSONObject;

import java.util.List;

/** The share screen's host: sends the shared content to buddies (as a new room) or into a room. */
public interface ShareListener {
    void onShareToRoom(List<Buddy> users, String title, JSONObject content);

    void onShareToChat(String part, String roomID, List<Buddy> users, String title, JSONObject content);
}
