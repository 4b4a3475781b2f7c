package com.skplanet.ec2sdk.data.RoomData;

/** A chat room of the room list: its part code, kind and the last message's sequence. */
public class RoomBase {
    public String part;
    public String roomType;
    public long seq;
    public String lastMessage;
    public String updateTime;
    public int unreadCount;
}
