package com.skplanet.ec2sdk.data.RoomData;

/** A room between buddies: one to one (part "B") or a group of buddies (part "G"). */
public class BuddyRoom extends RoomBase {
    public String roomId;
    public String title;
}
