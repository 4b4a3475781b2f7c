package com.renvadex.lockscreen;

/**
 * The signed-in session as the product screens ask for it: login state, adult verification and
 * session cookies, all read from the cookies that LockScreenInstance keeps.
 */
public class UserSessionManager {

    private static final UserSessionManager INSTANCE = new UserSessionManager();

    public static UserSessionManager getInstance() {
        return INSTANCE;
    }

    public void refreshLoginState() {
        LockScreenInstance.getInstance().reset();
    }

    public boolean isLogin() {
        return LockScreenInstance.getInstance().isLoggedIn();
    }

    public boolean isAdultVerified() {
        return LockScreenInstance.getInstance().isTmallStatic();
    }

    public String getCookie(String cookieName) {
        return LockScreenInstance.getInstance().getCookie2(cookieName);
    }
}
