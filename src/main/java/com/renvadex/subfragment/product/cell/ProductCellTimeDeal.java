/*
 * Shows either a time-deal countdown with remaining stock or a same-day delivery cutoff countdown
 * in a product row. One static Handler and Runnable pair drives the countdown: each createView
 * cancels the pending tick and moves the chain to its own view. updateLeftTime then refreshes that
 * view every second until stopTimer removes the chain. pauseTimer and resumeTimer stop and restart
 * the chain without dropping it, and bindView switches containers and fills the stock count.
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

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public abstract class ProductCellTimeDeal {

    /**
     * Created on the thread of the first createView after start or after stopTimer, so ticks run
     * on that thread's looper.
     */
    public static Handler timerHandler;
    public static Runnable timerTask;

    public static View createView(final Context context, final JSONObject prdInfo, Object holder, CellCreator.CellClickListener cellClickListener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_timedeal_b, null);

        try {

            // The lambda reposts whatever timerTask holds when it runs. A later createView removes
            // the pending old task and schedules the new one, so the chain moves to the new view.
            if (timerHandler != null && timerTask != null) {
                timerHandler.removeCallbacks(timerTask);
            }
            timerTask = () -> {
                try {
                    updateLeftTime(view, prdInfo);
                    timerHandler.postDelayed(timerTask, 1000);

                } catch (Exception e) {
                    AppLog.logException("ProductCellTimeDealB", e);
                }
            };

            // The first call posts at once and lets the task do the first update, while later
            // calls update at once and then wait a second; either way the text is fresh
            // immediately.
            if (timerHandler == null) {
                timerHandler = new Handler();
                timerHandler.postDelayed(timerTask, 0);
            } else {
                updateLeftTime(view, prdInfo);
                timerHandler.postDelayed(timerTask, 1000);
            }

            view.setTag(new CellCreator.CellTag(view, prdInfo, 0, 0, 0, 0, 0));

        } catch (Exception e) {
            AppLog.logException("ProductCellTimeDealB", e);
        }

        return view;
    }

    /**
     * Clearing both fields makes the next createView build a new Handler.
     */
    public static void stopTimer() {
        if (timerHandler != null && timerTask != null) {
            timerHandler.removeCallbacks(timerTask);
            timerHandler = null;
            timerTask = null;
        }
    }

    public static void pauseTimer() {
        if (timerHandler != null && timerTask != null) {
            timerHandler.removeCallbacks(timerTask);
        }
    }

    /**
     * Removing before posting keeps exactly one pending tick, even if resume is called while the
     * chain is running.
     */
    public static void resumeTimer() {
        if (timerHandler != null && timerTask != null) {
            timerHandler.removeCallbacks(timerTask);
            timerHandler.postDelayed(timerTask, 0);
        }
    }

    public static void updateLeftTime(View cell, JSONObject data) {
        try {
            boolean isTodyDelivery = data.optBoolean("todayDelivery", false);
            TextView leftTimeView;
            String endTime;

            if(isTodyDelivery){
                leftTimeView =  ((TextView) cell.findViewById(ViewIds.today_left_time));
                // In the fallback pattern only y, M and d are letters, so the digits 120000 are
                // copied literally and the fallback parses as noon today.
                endTime =  data.optString("todayDeliveryEndTime", new SimpleDateFormat("yyyyMMdd120000").format(new Date()));
            }else{
                leftTimeView =  ((TextView) cell.findViewById(ViewIds.leftTime));
                // A missing "timeDealProductEndTime" gives an empty string, whose parse throws;
                // the error is logged and the view is left unchanged.
                endTime = data.optString("timeDealProductEndTime");
            }

            Date endDate = new SimpleDateFormat("yyyyMMddHHmmss").parse(endTime);

            if (endDate != null) {
                long diffSec = (endDate.getTime() - System.currentTimeMillis()) / 1000;
                int leftSec = (int) diffSec;
                // Hours are total hours, not capped at a day, while minutes and seconds come from
                // the remainder. Example: 90061s gives 25 hours, then 3661 and then 61 seconds
                // left, so 1 minute 1 second and "25:01:01".
                int leftHrs = leftSec / 3600;
                leftSec %= 86400;
                leftSec %= 3600;
                int leftMins = leftSec / 60;
                leftSec %= 60;

                if (diffSec > 0) {
                    String leftTime = String.format("%02d", leftHrs) + ":" + String.format("%02d", leftMins)
                            + ":" + String.format("%02d", leftSec);

                    if (!leftTimeView.getText().equals(leftTime)) {
                        leftTimeView.setText(leftTime);
                    }
                } else {
                    // Later ticks find "종료" already set, so the end handling and alert run once
                    // per view.
                    if (!"종료".equals(leftTimeView.getText().toString())) {
                        leftTimeView.setText("종료");

                        // The alert appears only while a ProductFragment is the current screen,
                        // and its OK button reloads the screen only if that still holds.
                        if(Intro.instance != null
                                && HbComponentManager.getInstance().getCurrentHistoryItem() != null
                                && HbComponentManager.getInstance().getCurrentHistoryItem().fragment instanceof ProductFragment) {
                            String msg = isTodyDelivery ? "오늘주문/오늘도착 프로모션이 종료되었습니다." : "타임딜이 종료되었습니다.";
                            AlertHelper enableAlert = new AlertHelper(Intro.instance, msg);
                            enableAlert.setNeutralButton(android.R.string.ok, (dialog, which) -> {
                                try {
                                    dialog.dismiss();

                                    if(HbComponentManager.getInstance().getCurrentHistoryItem() != null
                                            && HbComponentManager.getInstance().getCurrentHistoryItem().fragment instanceof ProductFragment) {
                                        HbComponentManager.getInstance().reloadCurrent();
                                    }

                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                            });
                            enableAlert.show(Intro.instance);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("ProductCellTimeDealB", e);
        }
    }

    public static void bindView(Context context, JSONObject prdInfo, Object holder, View cell, int position, CellCreator.CellClickListener cellClickListener) {
        try {

            CellCreator.CellTag tag = (CellCreator.CellTag) cell.getTag();
            tag.position = position;

            // todayDelivery and the quantities are read from prdInfo.
            if(prdInfo.optBoolean("todayDelivery", false)){
                cell.findViewById(ViewIds.timedeal_container).setVisibility(View.GONE);
                cell.findViewById(ViewIds.todaydelivery_container).setVisibility(View.VISIBLE);
            }else{

                cell.findViewById(ViewIds.timedeal_container).setVisibility(View.VISIBLE);
                cell.findViewById(ViewIds.todaydelivery_container).setVisibility(View.GONE);

                String leftAmount = "0";

                // Stock is limit minus sold, both parsed from strings that default to "0". For 100
                // and 37 it shows "63개 남음", and a negative result shows "0". A non-numeric value
                // throws, is logged and leaves the text unchanged.
                int leftAmountNum = Integer.parseInt(prdInfo.optString("dealLmtQty", "0"))
                        - Integer.parseInt(prdInfo.optString("dealNetSelQty", "0"));

                if (leftAmountNum > -1) {
                    leftAmount = CellCreator.formatNumber(leftAmountNum);
                }

                ((TextView) cell.findViewById(ViewIds.leftAmount)).setText(leftAmount + "개 남음");
            }

        } catch (Exception e) {
            AppLog.logException("ProductCellTimeDealB", e);
        }

    }
}
