/*
 * Holds a profile entry parsed from a JSON object, compares entries by serial number, and turns an
 * entry into a Member or a one-element Member list. parseFromJson stores the JSON object in source
 * so the two lookup helpers can read it, filling defaults for keys that are missing or null.
 * Instances can also be copied with the copy constructor or sent through a Parcel. Both of these
 * carry nine values and leave updateTime and source unset.
 */
package com.skplanet.ec2sdk.data.seller;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.skplanet.ec2sdk.data.RoomData.Member;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A friend or profile entry read from JSON or copied from another Friend. It can be turned into a
 * one-element Member list.
 */
public class Friend implements Parcelable
{
    private String serialNo;
    private String name;
    private String profileName;
    private String profileImage;
    private String profileMessage;
    private String official;
    private String officialType;
    private String isFriend;
    private int priority;

    private String updateTime;
    /**
     * Both lookup helpers read this object, so it must be set before either of them runs, which is
     * why parseFromJson assigns it first.
     */
    private JSONObject source;

    /**
     * Returns -1 when the key is missing or holds JSON null. Otherwise it defers to org.json's
     * getInt, which throws JSONException if the value cannot be turned into an int.
     */
    private int getIntOrDefault (String name) throws JSONException
    {
        return source.has (name) && !source.isNull (name) ? source.getInt (name) : -1;
    }

    /**
     * Returns defValue when the key is missing or holds JSON null, so a key that is present but
     * null still gets the default.
     */
    private String getStringOrDefault (String name, String defValue) throws JSONException
    {
        return source.has (name) && !source.isNull (name) ? source.getString (name) : defValue;
    }

    /**
     * Only serialNo, name and profileImage are used, and statusCode is always "S" whatever the
     * friend or official fields hold.
     */
    public Member toMember ()
    {
        Member member = new Member ();
        member.seqNo = serialNo;
        member.name = name;
        member.imgPath = profileImage;
        member.statusCode = "S";
        return member;
    }

    public ArrayList<Member> toMemberList ()
    {
        ArrayList<Member> list = new ArrayList<> ();
        list.add (toMember ());
        return list;
    }

    public String getIsFriend () {
        return isFriend;
    }

    public String getName () {
        return name;
    }

    public String getOfficial () {
        return official;
    }

    public String getOfficialType () {
        return officialType;
    }

    public int getPriority () {
        return priority;
    }

    /**
     * Two entries are equal when their serial numbers match, regardless of every other field.
     */
    @Override
    public boolean equals (Object o)
    {
        if (!(o instanceof Friend)) {
            return false;
        }
        Friend friend = (Friend) o;
        return serialNo.equals (friend.getSerialNo ());
    }

    public String getProfileImage () {
        return profileImage;
    }

    public String getProfileMessage () {
        return profileMessage;
    }

    public String getProfileName () {
        return profileName;
    }

    /**
     * Stays in step with equals by hashing serialNo alone. A null or empty serial number hashes to
     * -1 instead of its string hash.
     */
    @Override
    public int hashCode ()
    {
        int hashCode;
        if (TextUtils.isEmpty (serialNo)) {
            hashCode = -1;
        }
        else {
            hashCode = serialNo.hashCode ();
        }
        return hashCode;
    }

    public String getUpdateTime () {
        return updateTime;
    }

    public String getSerialNo () {
        return serialNo;
    }

    /**
     * Missing or null keys become empty strings, except priority, which becomes -1, and is_friend
     * and official_type, which become "N". Returns false at the first key that cannot be read, and
     * fields assigned before it keep their new values.
     */
    public boolean parseFromJson (JSONObject json)
    {
        try {
            source = json;
            serialNo = getStringOrDefault ("usn", "");
            name = getStringOrDefault ("name", "");
            profileName = getStringOrDefault ("profile_name", "");
            profileImage = getStringOrDefault ("profile_image", "");
            profileMessage = getStringOrDefault ("profile_message", "");
            official = getStringOrDefault ("official", "");
            priority = getIntOrDefault ("priority");
            isFriend = getStringOrDefault ("is_friend", "N");
            updateTime = getStringOrDefault ("update_time", "");
            officialType = getStringOrDefault ("official_type", "N");
            return true;
        }
        catch (JSONException e) {
            return false;
        }
    }

    public void setIsFriend (String isFriend) {
        this.isFriend = isFriend;
    }

    public void setName (String name) {
        this.name = name;
    }

    public void setOfficial (String official) {
        this.official = official;
    }

    public void setOfficialType (String officialType) {
        this.officialType = officialType;
    }

    public void setPriority (int priority) {
        this.priority = priority;
    }

    public void setProfileImage (String profileImage) {
        this.profileImage = profileImage;
    }

    public void setProfileMessage (String profileMessage) {
        this.profileMessage = profileMessage;
    }

    public void setProfileName (String profileName) {
        this.profileName = profileName;
    }

    public void setUpdateTime (String updateTime) {
        this.updateTime = updateTime;
    }

    public void setSerialNo (String serialNo) {
        this.serialNo = serialNo;
    }

    public Friend (){}

    // Implements Parcelable
    //--------------------------------

    @Override
    public int describeContents ()
    {
        return 0;
    }

    /**
     * Writes nine values and leaves out updateTime and source, so a copy rebuilt from the parcel
     * has them null. The order must match the Parcel constructor field for field, including
     * priority as an int between official and isFriend.
     */
    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        dest.writeString (serialNo);
        dest.writeString (name);
        dest.writeString (profileName);
        dest.writeString (profileImage);
        dest.writeString (profileMessage);
        dest.writeString (official);
        dest.writeInt (priority);
        dest.writeString (isFriend);
        dest.writeString (officialType);
    }

    public static final Creator<Friend> CREATOR =
        new Creator<Friend> ()
        {
            @Override
            public Friend createFromParcel (Parcel source)
            {
                return new Friend (source);
            }

            @Override
            public Friend[] newArray (int size)
            {
                return new Friend[size];
            }
        };

    protected Friend (Parcel in)
    {
        serialNo = in.readString ();
        name = in.readString ();
        profileName = in.readString ();
        profileImage = in.readString ();
        profileMessage = in.readString ();
        official = in.readString ();
        priority = in.readInt ();
        isFriend = in.readString ();
        officialType = in.readString ();
    }

    //--------------------------------


    public Friend (Friend data) {
        serialNo = data.serialNo;
        name = data.name;
        profileName = data.profileName;
        profileMessage = data.profileMessage;
        profileImage = data.profileImage;
        official = data.official;
        priority = data.getPriority ();
        isFriend = data.isFriend;
        officialType = data.officialType;
    }


}
