package com.skplanet.ec2sdk.data;

/** A seller room picked from a list; its id is the counterpart's id. */
public class SelectedRoom {
    private final String roomId;

    public SelectedRoom(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
