/*
 * Answers the sideMenu scheme by stepping back when the current history entry is a
 * CategoryPageFragment, which closes the side menu. handlePath ignores the path and delegates to
 * handle.
 */
package com.renvadex.manager.scheme.handler;

import androidx.annotation.NonNull;

import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.scheme.SchemeHandler;
import com.renvadex.manager.scheme.SchemeRequest;
import com.renvadex.subfragment.home.CategoryPageFragment;
import com.renvadex.util.AppLog;

/**
 * sideMenu 스킴을 처리하기 위한 핸들러
 * 사이드메뉴 닫기 기능
 */
public final class SideMenuHideSchemeHandler implements SchemeHandler {
    @NonNull
    public final String logTag;

    @NonNull
    public final String schemeName;

    /**
     * 사이드메뉴 백버튼 처리를 호출하는 Scheme의 Prefix로 "sideMenu"를 반환한다.
     */
    @NonNull
    @Override
    public String getPrefix() {
        return this.schemeName;
    }

    /**
     * 현재 화면이 카테고리 페이지이면 뒤로 이동하여 사이드메뉴를 닫는다.
     * @param schemeRequest 처리할 Scheme 요청.
     * @return 처리 여부
     */
    @Override
    public boolean handle(@NonNull SchemeRequest schemeRequest) {
        try {
            String msg = "[" + this.getPrefix() + "] " + schemeRequest.getUrl();
            AppLog.Companion.debug("SchemeHandler", msg);
            // If getInstance returns null, the next line throws, and the catch returns false.
            HbComponentManager manager = HbComponentManager.getInstance();
            HbComponentManager.HistoryItem item = manager.getCurrentHistoryItem();
            // Any other screen, or an empty history, is a no-op that still reports success.
            if (item !=null && item.fragment instanceof CategoryPageFragment) {
                manager.goBackDefault();
            }
            return true;
        } catch (Exception e) {
            AppLog.Companion.error(this.logTag, e);
            return false;
        }
    }

    @Override
    public boolean handlePath(@NonNull SchemeRequest schemeRequest, @NonNull String path) {
        return handle(schemeRequest);
    }

    public SideMenuHideSchemeHandler() {
        this.logTag = "SideMenuHideSchemeHandler";
        this.schemeName = "sideMenu";
    }
}
