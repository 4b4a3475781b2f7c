package hj;

import com.skplanet.ec2sdk.AppConfig;

/** The signed-in chat member. */
public final class MemberManager {
    private static final MemberManager INSTANCE = new MemberManager();

    private MemberManager() {
    }

    public static MemberManager getInstance() {
        return INSTANCE;
    }

    /** The user's member number (the chat user id), 0 when the id is not a number. */
    public long getMemberNo() {
        try {
            return Long.parseLong(AppConfig.getUserId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
