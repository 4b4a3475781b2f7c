/*
 * Shows a reservation or group-buying deal: a countdown to rsvPrdEndTime, refreshed each second by
 * a Handler and Runnable kept in static fields, plus a limit label and a quantity line. When the
 * countdown reaches zero, the view shows "종료". On a product detail page it also raises an alert
 * whose OK reloads the page if that page is still showing. Pause, resume and cancel control the
 * shared timer, and isReservationActive tells whether the deal is still running.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public abstract class ProductReservationDealCell {

    public static Handler timerHandler;
    public static Runnable timerTask;

    public static View createReservationDealView(Context context, JSONObject parentData, Object obj, CellCreator.CellClickListener cellClickListener) {

        View view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_reservation_deal, null);
        // The tag carries parentData rather than obj.
        view.setTag(new CellCreator.CellTag(view, parentData, 0, 0, 0, 0, 0));

        // 상품 정보 가져오기
        JSONObject reservationPrdInfo = parentData.optJSONObject("reservationPrdInfo");

        try {
            // 종료 시간 가져오기
            final String leftTime = reservationPrdInfo.optString("rsvPrdEndTime");

            // 카운트 다운 설정
            timerTask = () -> {
                try {
                    updateLeftTime(view, leftTime);
                    // This reposts whatever the static timerTask holds at that moment. When a
                    // later create replaces the field, the loop updates the old view once more and
                    // then switches to the new lambda.
                    timerHandler.postDelayed(timerTask, 1000);
                } catch (Exception e) {
                    AppLog.logException("ProductCellReservationDeal", e);
                }
            };

            // Only the first create, or one after cancelCountdown, starts the loop; later creates
            // draw the time once and rely on the running loop.
            if (timerHandler == null) {
                timerHandler = new Handler();
                timerHandler.postDelayed(timerTask, 0);
            } else {
                updateLeftTime(view, leftTime);
            }

            // 한정문구
            String strLmtText = reservationPrdInfo.optString("rsvPrdLmtText", "예약구매");
            ((TextView) view.findViewById(ViewIds.timedeal_text)).setText(strLmtText);
        } catch (Exception e) {
            AppLog.logException("ProductCellReservationDeal", e);
        }


        return view;
    }

    /**
     * 카운트 다운 취소
     */
    public static void cancelCountdown() {
        if (timerHandler != null && timerTask != null) {
            timerHandler.removeCallbacks(timerTask);
            // Nulling the handler lets the next create start a fresh loop.
            timerHandler = null;
            timerTask = null;
        }
    }

    /**
     * 예약 구매 진행 중 여부
     *
     * @return 예약중:T, 예약중X: F
     */
    public static boolean isReservationActive(JSONObject parentData) {
        try {
            if (!parentData.has("reservationPrdInfo")) {
                return false;
            }
            JSONObject reservationInfo = parentData.optJSONObject("reservationPrdInfo");
            // Active requires either flag to be "Y", a non-empty end time in yyyyMMddHHmmss, and
            // that time still in the future. A parse failure is swallowed and gives false.
            if (("Y".equals(reservationInfo.optString("rsvPrdYn")) || "Y".equals(reservationInfo.optString("groupBuyingYn")))
                    && StringUtil.isNotEmpty(reservationInfo.optString("rsvPrdEndTime"))) {
                Long timeMs = new SimpleDateFormat("yyyyMMddHHmmss").parse(reservationInfo.optString("rsvPrdEndTime")).getTime() - System.currentTimeMillis();
                if (timeMs > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 카운트다운 중지
     */
    public static void pauseCountdown() {
        if (timerHandler != null && timerTask != null) {
            timerHandler.removeCallbacks(timerTask);
        }
    }

    /**
     * 카운트다운 재개
     */
    public static void resumeCountdown() {
        if (timerHandler != null && timerTask != null) {
            timerHandler.removeCallbacks(timerTask);
            timerHandler.postDelayed(timerTask, 0);
        }
    }

    public static void updateLeftTime(View view, String leftTime) {
        try {
            Date endTime = new SimpleDateFormat("yyyyMMddHHmmss").parse(leftTime);
            // Worked example: 90061 seconds left gives day 1, hour 1, minute 1, second 1, shown as
            // "1일 01:01:01". 3000 seconds gives "50:00" with no hour part.
            long timeMs = (endTime.getTime() - System.currentTimeMillis()) / 1000;
            int left = (int) timeMs;
            // This is the full hour count; it is recomputed below without whole days only when
            // more than a day remains.
            int hour = left / 3600;
            int min = left % 86400 % 3600 / 60;
            int sec = left % 86400 % 3600 % 60;

            TextView tvLeftTime = view.findViewById(ViewIds.leftTime);

            if (timeMs > 0) {
                String strLeftTime = "";
                if (timeMs > 3600) {
                    if (timeMs > 86400) {
                        int day = (int) (timeMs / 86400);
                        hour = left % 86400 / 3600;
                        strLeftTime += day + "일 ";
                    }
                    strLeftTime += String.format("%02d", hour) + ":" + String.format("%02d", min) + ":" + String.format("%02d", sec);
                } else {
                    strLeftTime = String.format("%02d", min) + ":" + String.format("%02d", sec);
                }

                if (!tvLeftTime.getText().equals(strLeftTime)) {
                    tvLeftTime.setText(strLeftTime);
                }
            } else if (!"종료".equals(tvLeftTime.getText())) {
                tvLeftTime.setText("종료");

                // 상품 상세일 경우만 alert 노출
                if (Intro.instance != null &&
                        HbComponentManager.getInstance().getCurrentHistoryItem() != null &&
                        HbComponentManager.getInstance().getCurrentHistoryItem().fragment instanceof ProductFragment) {

                    AlertHelper alertHelper = new AlertHelper(Intro.instance, "예약구매가 종료되었습니다.");
                    alertHelper.setNeutralButton(android.R.string.ok, (dialog, which) -> {
                        try {
                            // After closing, the page is checked again, since it may have changed
                            // while the alert was open; only a product detail is reloaded.
                            dialog.dismiss();

                            // 상품 상세 아닐 경우 업데이트 무시
                            if (HbComponentManager.getInstance().getCurrentHistoryItem() == null ||
                                    !(HbComponentManager.getInstance().getCurrentHistoryItem().fragment instanceof ProductFragment)) {
                                return ;
                            }

                            // 상품 상세 새로고침
                            HbComponentManager.getInstance().reloadCurrent();
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }
                    });
                    alertHelper.show(Intro.instance);
                }
            }
        } catch (Exception e) {
            AppLog.logException("ProductCellReservationDeal", e);
        }
    }

    public static void bindReservationDealView(Context context, JSONObject parentData, Object obj, View limit, int position, CellCreator.CellClickListener cellClickListener) {
        JSONObject reservationInfo = parentData.optJSONObject("reservationPrdInfo");

        if (reservationInfo == null) {
            return;
        }
        // rsvPrdLmtQty must be an integer string; parseInt throws otherwise, and nothing in this
        // method catches it. A missing value counts as 0.
        int left = Integer.parseInt(reservationInfo.optString("rsvPrdLmtQty", "0"));
        CellCreator.CellTag cellTag = (CellCreator.CellTag) limit.getTag();
        cellTag.position = position;

        // groupBuyingYn "Y" selects the applied-count wording and anything else the
        // remaining-count wording. For example, a quantity of 5 fills "%s개 남음" with
        // formatNumber(5).
        String strLmtQty = "Y".equals(reservationInfo.optString("groupBuyingYn")) ?
                "총 %s개 신청 중" :
                "%s개 남음";
        // Negative quantities are shown as "0".
        if (left > -1) {
            strLmtQty = String.format(strLmtQty, CellCreator.formatNumber(left));
        } else {
            strLmtQty = String.format(strLmtQty, "0");
        }
        ((TextView) limit.findViewById(ViewIds.leftAmount)).setText(strLmtQty);
    }

}
