package com.renvadex.productDetail.core.common.quavifen;

import android.content.Context;

import androidx.annotation.NonNull;

import com.renvadex.util.AppLog;
import com.renvadex.util.PrefStore;

/**
 * 넷퍼널 UI 테스트 플래그 확인용 유틸.
 *
 * <p>디버그 상태에서 플래그(SELECT_QUAVIFEN_UI_TEST_ONOFF)가 켜져 있으면 구매/장바구니 진입 시 넷퍼널 대기 모달을 띄웁니다.
 */
public final class QuaviFenUiTest {

    public static final QuaviFenUiTest INSTANCE = new QuaviFenUiTest();

    /**
     * The UI test flow is only possible in debug state.
     */
    public final boolean isEnabled() {
        return AppLog.debugEnabled;
    }

    public final boolean isUiTestEnabled(@NonNull Context context) {
        if (!isEnabled()) return false;

        // The flag defaults to off when it was never stored.
        return PrefStore.Companion.getBoolean(
                context,
                "SELECT_QUAVIFEN_UI_TEST_ONOFF",
                false
        );
    }
}
