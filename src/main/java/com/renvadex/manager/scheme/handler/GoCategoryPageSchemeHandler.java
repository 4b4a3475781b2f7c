/*
 * Answers the goCategoryPage scheme by opening the category page from the full request URL.
 * handlePath ignores the path and delegates to handle, so both entry points behave the same. Any
 * exception is logged and turned into false.
 */
package com.renvadex.manager.scheme.handler;

import androidx.annotation.NonNull;

import com.renvadex.hybrid.util.SchemeUtil;
import com.renvadex.manager.scheme.SchemeHandler;
import com.renvadex.manager.scheme.SchemeRequest;
import com.renvadex.util.AppLog;

/**
 * 카테고리 페이지 이동을 위한 Scheme 핸들러.
 */
public final class GoCategoryPageSchemeHandler implements SchemeHandler {
    @NonNull
    public final String logTag;

    @NonNull
    public final String schemeName;

    /**
     * 카테고리 페이지 이동을 처리하는 Scheme의 Prefix로 "goCategoryPage"를 반환한다.
     */
    @NonNull
    @Override
    public String getPrefix() {
        return this.schemeName;
    }

    /**
     * 카테고리 페이지로 이동한다.
     * @param schemeRequest 처리할 Scheme 요청.
     * @return 이동 여부
     */
    @Override
    public boolean handle(@NonNull SchemeRequest schemeRequest) {
        try {
            String msg = "[" + this.getPrefix() + "] " + schemeRequest.getUrl();
            AppLog.Companion.debug("SchemeHandler", msg);

            // The whole URL is passed on, not just the part after the prefix.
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

    public GoCategoryPageSchemeHandler() {
        this.logTag = "GoCategoryPageSchemeHandler";
        this.schemeName = "goCategoryPage";
    }
}
