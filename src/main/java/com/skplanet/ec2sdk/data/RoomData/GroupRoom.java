package com.skplanet.ec2sdk.data.RoomData;

/**
 * A seller room (part "S": one seller, one buyer, about a product) or a group room. Each side
 * sees its own title; the states are "A" (active) or "C" (closed), alarmYn "Y" or "N".
 */
public class GroupRoom extends RoomBase {
    public String roomId;
    public String sellerRoomId;
    public String seller;
    public String buyer;
    public String productNo;
    public String sellerViewTitle;
    public String buyerViewTitle;
    public String sellerState = "A";
    public String buyerState = "A";
    public String alarmYn = "Y";
}
