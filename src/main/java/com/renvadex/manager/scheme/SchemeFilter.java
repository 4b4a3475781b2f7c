package com.renvadex.manager.scheme;

import java.util.Set;

import com.renvadex.data.DataManager;

import kotlin.collections.SetsKt;

/**
 * Scheme 필터링을 처리하는 클래스
 */
public final class SchemeFilter {

    /**
     * 객체 인스턴스.
     */
    public static final SchemeFilter instance = new SchemeFilter();

    /**
     * 제한된 Scheme 목록을 관리하는 Set.
     */
    public static final Set<String> restrictedSchemes = SetsKt.setOf(
            "cart",
            "goCategoryPage",
            "sidemenu",
            "sideMenu",
            "pdpBottomSheet"
    );

    /**
     * Scheme 제한이 활성화되어 있는지 확인하는 함수.
     */
    public boolean isRestrictionEnabled() {
        return DataManager.INSTANCE.getInstance().isSchemeRestrictionEnabled();
    }

    /**
     * 주어진 Scheme의 허용 여부를 확인하여 반환함.
     */
    public boolean isAllowed(String scheme) {
        return !restrictedSchemes.contains(scheme) || !isRestrictionEnabled();
    }
}
