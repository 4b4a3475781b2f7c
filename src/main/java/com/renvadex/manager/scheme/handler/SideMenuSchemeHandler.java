/*
 * Answers the lowercase sidemenu scheme by opening the category page from the full request URL. It
 * is distinct from the camel-case sideMenu prefix that SideMenuHideSchemeHandler answers.
 * handlePath ignores the path and delegates to handle.
 */
package com.renvadex.manager.scheme.handler;

import androidx.annotation.NonNull;

import com.renvadex.hybrid.util.SchemeUtil;
import com.renvadex.manager.scheme.SchemeHandler;
import com.renvadex.manager.scheme.SchemeRequest;
import com.renvadex.util.AppLog;

public final class SideMenuSchemeHandler implements SchemeHandler {
    @NonNull
    public final String logTag;

    @NonNull
    public final String schemeName;

    /**
     * 사이드메뉴 처리를 호출하는 Scheme의 Prefix로 "sidemenu"를 반환한다.
     */
    @NonNull
    @Override
    public String getPrefix() {
        return this.schemeName;
    }

    /**
     * 사이드메뉴 처리
     * @param schemeRequest 처리할 Scheme 요청.
     * @return 처리 여부
     */
    @Override
    public boolean handle(@NonNull SchemeRequest schemeRequest) {
        try {
            String msg = "[" + this.getPrefix() + "] " + schemeRequest.getUrl();
            AppLog.Companion.debug("SchemeHandler", msg);
            // On any exception, the catch logs it and returns false.
            SchemeUtil.openCategoryPage(schemeRequest.getUrl());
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

    public SideMenuSchemeHandler() {
        this.logTag = "SideMenuSchemeHandler";
        this.schemeName = "sidemenu";
    }
}
