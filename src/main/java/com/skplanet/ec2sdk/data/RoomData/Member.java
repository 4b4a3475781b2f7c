package com.skplanet.ec2sdk.data.RoomData;

/** One member of a chat room. */
public class Member {
    public String seqNo;
    public String userId;
    public String name;
    public String nickname;
    public String imgPath;
    public String statusCode;
    public String alarmYn;
}
