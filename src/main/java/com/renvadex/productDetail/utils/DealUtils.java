/*
 * Decides whether a product deal is still running, formats its remaining time and shows a
 * deal-ended alert. An end time arrives as a yyyyMMddHHmmss string. parseEndTime turns it into
 * epoch millis and remainingMillis into a signed difference from now, which isDealActive tests and
 * formatRemaining renders. The alert reads screen visibility from HbComponentManager twice: once
 * to decide whether to open at all, and again when OK is pressed, before reloading the current
 * screen.
 */
package com.renvadex.productDetail.utils;

import android.content.DialogInterface;

import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;

import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * 상품 상세 딜의 마감시간 판정, 남은 시간 표시, 딜 종료 안내 팝업.
 */
public final class DealUtils {

    public static final DealUtils instance = new DealUtils();
    /**
     * Shared by every parse and built without a time zone, so end times are read in the device's
     * default time zone.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public static final int $stable;

    static {
        $stable = 8;
    }

    public static boolean isDealActive(JSONObject parent) {
        JSONObject deal = parent.optJSONObject("deal");
        if (deal == null) return false;
        String endTimeStr = deal.optString("endTime");
        if (endTimeStr == null) return false;
        // A missing or unparseable endTime yields 0, so the remaining time is negative and the
        // deal counts as ended.
        long endTimeMs = instance.parseEndTime(endTimeStr);
        long remainingMs = instance.remainingMillis(endTimeMs);
        return remainingMs > 0;
    }

    public static boolean isSaleOpen(boolean detailMode) {
        if (detailMode) {
            return HbComponentManager.getInstance().isProductDetailShown();
        } else {
            return HbComponentManager.getInstance().isProductListShown();
        }
    }


    public final void showDealEnded(String mes, boolean detailMode) {
        // Kept as a function so the same visibility check can run again on confirm; mes must not
        // be null because isEmpty is called on it.
        Function0<Boolean> onConfirm = () -> isSaleOpen(detailMode);

        if (onConfirm.invoke()) {
            AlertHelper alert = new AlertHelper(
                    Intro.instance,
                    mes.isEmpty() ? "딜이 종료 되었습니다." : mes
            );

            alert.setNeutralButton(
                    android.R.string.ok,
                    (dialog, which) -> confirmDialog(onConfirm, dialog, which)
            );

            alert.show(Intro.instance);
        }

    }

    private static void confirmDialog(Function0<Boolean> onConfirm, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Reload happens only if the screen is still shown when OK is pressed, not merely when the
        // alert opened.
        boolean success = onConfirm.invoke();
        if (success) {
            HbComponentManager.getInstance().reloadCurrent();
        }
    }


    // yyyyMMddHHmmss → epoch millis, 파싱 실패 시 0
    public final long parseEndTime(String endTime) {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            result = Result.constructor_impl(dateFormat.parse(endTime));
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            result = Result.constructor_impl(ResultKt.createFailure(e));
        }
        Throwable failure = Result.exceptionOrNull_impl(result);
        if (failure != null) {
            AppLog.instance.logDebugMessage("DealUtils", failure.getMessage());
        }
        // The failure was already logged above; clearing the result makes the cast below yield
        // null and the method return 0.
        if (Result.isFailure_impl(result)) {
            result = null;
        }
        Date date = (Date) result;
        return date != null ? date.getTime() : 0L;
    }

    public final long remainingMillis(long endTimeMs) {
        // Positive while the deal runs, zero or negative once endTimeMs has passed.
        long endTime = endTimeMs - System.currentTimeMillis();
        return endTime;
    }

    // 0초 이하 = "종료", 하루 초과 = "N일 N시간"(좁은 화면이거나 suffix 가 없으면 " 남음" 추가), 그 외 = HH:mm:ss
    public final String formatRemaining(long remainingMs, String suffix) {
        int totalSec = (int) (remainingMs / 1000);
        int days = totalSec / 86_400;
        int hours = (totalSec % 86_400) / 3600;
        int minutes = ((totalSec % 86_400) % 3600) / 60;
        int secs = ((totalSec % 86_400) % 3600) % 60;

        // Example: 90_061_000 ms gives 90061 s, so days, hours, minutes and secs are all 1 and the
        // day branch yields "1일 1시간"; 3_661_000 ms gives "01:01:01".
        if (totalSec <= 0) return "종료";

        if (totalSec > 86_400) {
            String formatted = String.format("%d일 %d시간", days, hours);
            // suffix only takes part in this test: " 남음" is appended when the screen is at most
            // 320 px wide or suffix is null or empty.
            boolean useBareSuffix = ScreenInfo.Companion.getInstance().getWidthPx() <= 320
                    || suffix == null || suffix.isEmpty();
            return useBareSuffix ? formatted + " 남음" : formatted;
        }
        return String.format("%02d:%02d:%02d", hours, minutes, secs);
    }
}
