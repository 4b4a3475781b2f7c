package com.renvadex.lockscreen;

import java.io.File;

import skt.tmall.mobile.util.UtilSharedPreferences;

/**
 * 락스크린 상태(사용 여부, 로그인, 회원번호)를 알려주는 매니저 클래스
 */
public class LockScreenManager {

    /**
     * 싱글톤 인스턴스
     */
    private static final LockScreenManager INSTANCE = new LockScreenManager();

    /**
     * 마지막으로 사용자가 조작한 시각(ms)
     */
    public long lastActiveTime = System.currentTimeMillis();

    /**
     * 싱글톤 인스턴스를 리턴한다.
     */
    public static LockScreenManager getInstance() {
        return INSTANCE;
    }

    public static LockScreenManager instance() {
        return INSTANCE;
    }

    /**
     * 락스크린 설정(LOCKSCREEN_ON)이 켜져 있는지 리턴한다.
     */
    public boolean isEnabled() {
        return LockScreenInstance.getInstance().getContext() != null
                && UtilSharedPreferences.getBoolean(LockScreenInstance.getInstance().getContext(), UtilSharedPreferences.LOCKSCREEN_ON, false);
    }

    /**
     * 공유 적립(코인 아이콘)은 락스크린이 켜져 있을 때만 쓴다.
     */
    public boolean isShareRewardEnabled() {
        return isEnabled();
    }

    /**
     * 로그인 쿠키가 있으면 true
     */
    public boolean isLoggedIn() {
        return LockScreenInstance.getInstance().ensureLoaded();
    }

    public boolean isUnlocked() {
        return isLoggedIn();
    }

    /**
     * 성인인증 여부 (TMALL_STATIC 쿠키가 Y)
     */
    public boolean isAdultCertified() {
        return LockScreenInstance.getInstance().isTmallStatic();
    }

    /**
     * 로그인된 계정의 회원번호, 로그인하지 않았으면 null
     */
    public String getCurrentMemNo() {
        if (!isLoggedIn()) return null;
        LockScreenInstance li = LockScreenInstance.getInstance();
        return li.data == null ? null : li.data.memberNo;
    }

    /**
     * 락스크린을 켠 로그인 계정의 회원번호, 없으면 null
     */
    public String getSession() {
        return isEnabled() ? getCurrentMemNo() : null;
    }

    /**
     * 사용자 조작이 있었음을 기록한다.
     */
    public void resetIdleTimer() {
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * 로그 화면(LockScreenLogActivity)이 메일로 보내는 logcat 덤프 파일
     */
    public String getLogPath() {
        return new File(LockScreenInstance.getInstance().getContext().getCacheDir(), "lockscreen_log.txt").getPath();
    }

    /**
     * 로그 화면이 읽는 PointPlus 통신 기록 파일 (한 줄에 "초:…:바이트:…:url")
     */
    public String getReadLogPath() {
        return new File(LockScreenInstance.getInstance().getContext().getFilesDir(), "pointplus_traffic.log").getPath();
    }
}
