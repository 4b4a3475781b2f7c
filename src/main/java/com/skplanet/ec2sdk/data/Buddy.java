/*
 * Holds one contact's profile. It is filled either by parseJson from a server JSON object or by
 * the Parcel constructor, and getDisplayName turns it into a label. parseJson gives every field a
 * value and defaults any missing key. When is_mdn is "Y", a phone number is present and no contact
 * name was sent, it may look up a name through BuddyListLoader. writeToParcel and the Parcel
 * constructor must keep one shared field order, or fields land in the wrong slots.
 */
package com.skplanet.ec2sdk.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.skplanet.ec2sdk.AppConfig;
import com.skplanet.ec2sdk.contact.BuddyListLoader;
import com.skplanet.ec2sdk.util.Preferences;

import org.json.JSONObject;

public class Buddy implements Parcelable {
    public String buddyId;
    public String name;
    public String contactName;
    public String phoneNumber;
    public String state;
    public String profileImage;
    public String blockFlag;
    public String buddyBlockFlag;
    /**
     * Compared against "N" in getDisplayName and "Y" in parseJson; parseJson stores "" when is_mdn
     * is absent.
     */
    public String isMdn;
    public String extra;
    /**
     * Set to -1 by parseJson when update_time is absent.
     */
    public long updateTime;

    public Buddy(){
    }
    public Buddy(String buddyId, String name, String profileImage){
        this.buddyId = buddyId;
        this.name = name;
        this.profileImage = profileImage;
    }

    /**
     * Returns defalutName unchanged when state is "FX". Otherwise, when isMdn is "N", it uses name
     * only if non-empty. In every other case, country code "03" always takes name, and other codes
     * prefer contactName and then name. Example: state null, isMdn "Y", code not "03", contactName
     * "" and name "Kim" gives "Kim".
     */
    public String getDisplayName(String defalutName){
        String displayName = defalutName;
        if (TextUtils.isEmpty(state) || !state.equals("FX")){
            if (!TextUtils.isEmpty(isMdn) && isMdn.equals("N")){
                //ec2 사용자 (연락처등록자 이지만 전화번호미정보유자)
                if (!TextUtils.isEmpty(name)){
                    displayName = name;
                }
            }
            else{

                //연락처 이름 set
                if (AppConfig.getCountryCode().equals("03")) {
                    // name may be null or empty here; the check below restores the default.
                    displayName = name;
                }
                else {
                    if (!TextUtils.isEmpty(contactName)){
                        displayName = contactName;
                    }
                    else{
                        displayName = name;
                    }
                }
                // Only this branch needs the fallback, because the isMdn "N" branch only
                // overwrites displayName with a non-empty name.
                if(TextUtils.isEmpty(displayName)) {
                    displayName = defalutName;
                }
            }
        }


        return displayName;
    }

    /**
     * Reads in exactly the order writeToParcel writes, including updateTime between buddyBlockFlag
     * and isMdn; changing one side alone shifts every later field.
     */
    protected Buddy(Parcel in) {
        buddyId = in.readString();
        contactName = in.readString();
        phoneNumber = in.readString();
        extra = in.readString();
        profileImage = in.readString();
        name = in.readString();
        state = in.readString();
        blockFlag = in.readString();
        buddyBlockFlag = in.readString();
        updateTime = in.readLong();
        isMdn = in.readString();

    }

    public static final Creator<Buddy> CREATOR = new Creator<Buddy>() {
        @Override
        public Buddy createFromParcel(Parcel in) {
            return new Buddy(in);
        }

        @Override
        public Buddy[] newArray(int size) {
            return new Buddy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buddyId);
        dest.writeString(contactName);
        dest.writeString(phoneNumber);
        dest.writeString(extra);
        dest.writeString(profileImage);
        dest.writeString(name);
        dest.writeString(state);
        dest.writeString(blockFlag);
        dest.writeString(buddyBlockFlag);
        dest.writeLong(updateTime);
        dest.writeString(isMdn);
    }

    /**
     * Returns true once every field is assigned. Any exception, such as a non-numeric update_time
     * or a failing contact lookup, is caught and returns false. Fields assigned before the failure
     * keep their new values.
     */
    public boolean parseJson(JSONObject buddyJson) {
        boolean bResult;

        try {

            // usn wins over buddy when both keys exist; with neither, buddyId is null.
            if(buddyJson.has("usn")) {
                buddyId = buddyJson.getString("usn");
            } else if (buddyJson.has("buddy")) {
                buddyId = buddyJson.getString("buddy");
            } else {
                buddyId= null;
            }

            if(buddyJson.has("mdn")) {
                phoneNumber = buddyJson.getString("mdn");
            } else {
                phoneNumber= null;
            }

            // A JSON null name becomes the fixed placeholder, which is non-empty and so skips the
            // buddy_name fallback below; an absent key gives null.
            if(buddyJson.has("name")) {
                if(buddyJson.isNull("name")) {
                    name = "이름없음";
                } else {
                    name = buddyJson.getString("name");
                }

            } else {
                name= null;
            }
            if (TextUtils.isEmpty(name)){
                // Reached when name is absent or an empty string: a JSON null buddy_name gives "",
                // and an absent one gives null.
                name = buddyJson.has("buddy_name") ? buddyJson.isNull("buddy_name") ? "" : buddyJson.getString("buddy_name") : null;
            }
            if(buddyJson.has("contact_name")) {
                // Both "" and null count as empty, so either one allows the contact lookup further
                // down.
                if(buddyJson.isNull("contact_name")) {
                    contactName = "";
                } else {
                    contactName = buddyJson.getString("contact_name");
                }
            } else {
                contactName= null;
            }
            updateTime = buddyJson.has("update_time") ? buddyJson.getLong("update_time") : -1;

            state = buddyJson.has( "state" ) ? buddyJson.getString( "state" ) : null;

            // Unlike the keys above, these default to "" rather than null when absent.
            blockFlag = buddyJson.has("block_flag") ? buddyJson.getString("block_flag") : "";

            buddyBlockFlag = buddyJson.has("buddy_block_flag") ? buddyJson.getString("buddy_block_flag") : "";

            profileImage = buddyJson.has("profile_image") ? buddyJson.getString("profile_image") : "";

            isMdn = buddyJson.has("is_mdn") ? buddyJson.getString("is_mdn") : "";

            // The lookup needs is_mdn "Y", a non-empty mdn, an empty contactName, an available
            // context and the regist_contact preference set to "Y" (default "N"). Only a non-empty
            // result replaces contactName.
            if (!TextUtils.isEmpty(isMdn) && isMdn.equals("Y")){
                if (!TextUtils.isEmpty(phoneNumber) && TextUtils.isEmpty(contactName)){
                    if (AppConfig.getContext() != null
                            && (new Preferences(AppConfig.getContext()).getString("regist_contact","N")).equals("Y")) {
                        String selectedName = BuddyListLoader.getInstance(AppConfig.getContext()).findContactName(phoneNumber);
                        if (!TextUtils.isEmpty(selectedName)) {
                            contactName = selectedName;
                        }
                    }
                }
            }
            bResult = true;
        }catch (Exception e) {
            // Catches every exception, not only JSON errors, so the return value is the only sign
            // of failure.
            e.printStackTrace();
            bResult = false;
        }
        return bResult;
    }

}
