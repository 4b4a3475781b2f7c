/*
 * Builds and binds the product-detail deal cell. createView inflates the layout, tags it with the
 * deal data and starts a once-per-second countdown. bindView fills in the sold quantity and the
 * help icon, and updateLeftTime renders the time left until dealSelEndTime. The countdown uses one
 * static Handler and Runnable shared by all cells, so stopCountdown must run before a fresh
 * countdown can start, while pauseCountdown and resumeCountdown only remove and repost the current
 * runnable. Tapping the help icon opens a web dialog with the deal help page.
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
import com.renvadex.subfragment.product.WebViewDialog;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.Logger;

import java.text.SimpleDateFormat;

import org.json.JSONObject;

public abstract class ShockingDealCell {

    /**
     * Shared by every cell; null means no countdown loop is running, and createView uses that to
     * decide whether to start one.
     */
    public static Handler timerHandler;

    /**
     * Replaced on each createView call. The running loop re-reads it through getCountdownRunnable
     * on every tick, so after a later createView the ticks update that newest cell.
     */
    public static Runnable countdownRunnable;

    public static Handler getTimerHandler() {
        return timerHandler;
    }

    public static Runnable getCountdownRunnable() {
        return countdownRunnable;
    }


    public static View createView(final Context context, final JSONObject product, Object data, final CellCreator.CellClickListener listener) {
        // view
        final View cellView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_shockingdeal_d, null);

        // tag
        final CellCreator.CellTag tag = new CellCreator.CellTag(cellView, (JSONObject) data, 0, 0, 0, 0, 0);
        // The same tag goes on the help icon because its click handler reads the deal data from
        // the clicked view's tag.
        cellView.setTag(tag);
        cellView.findViewById(ViewIds.iv_product_detail_deal_help).setTag(tag);

        try{

            final String dealSelEndTime = ((JSONObject)data).optString("dealSelEndTime");
            // Each tick redraws the remaining time, then reposts the current shared runnable one
            // second later; if either step throws, the error is logged and nothing is reposted, so
            // the loop stops.
            countdownRunnable = new Runnable(){
                @Override
                public void run(){
                    try {
                        updateLeftTime(cellView, dealSelEndTime);
                        getTimerHandler().postDelayed(getCountdownRunnable(), 1000);
                    } catch(Exception e1) {
                        Logger.logException("ProductCellShockingDeal", e1);
                    }
                }
            };
            // Only the first cell after a stop creates the handler and posts the loop to run at
            // once; later cells just draw their time now and rely on the running loop picking up
            // the new runnable.
            if(timerHandler == null){
                timerHandler = new Handler();
                timerHandler.postDelayed(countdownRunnable, 0);
            }else {
                updateLeftTime(cellView, dealSelEndTime);
            }


        } catch (Exception e) {
            Logger.logException("ProductCellShockingDeal", e);
        }

        cellView.findViewById(ViewIds.iv_product_detail_deal_help).setContentDescription(tag.data.optString("dealHelpTitle"));

        // clickListener
        cellView.findViewById(ViewIds.iv_product_detail_deal_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClickTracker.trackClick(v);

                try {
                    final CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();

                    String title = tag.data.optString("dealHelpTitle");
                    String url = tag.data.optString("dealHelpUrl");
                    final WebViewDialog dialog = new WebViewDialog(Intro.instance);
                    dialog.showContent(title, url, v1 -> {
                        try {
                            ClickTracker.trackClick(v1);
                            dialog.dismiss();
                        } catch (Exception e) {
                            Logger.logThrowable(e);
                        }
                    });

                    dialog.show();
                } catch (Exception e) {
                    Logger.logException("ProductCellShockingDeal", e);
                }
            }
        });
        return cellView;
    }

    /**
     * Removes the pending tick and clears both statics so the next createView starts a new
     * handler; does nothing if either is already null.
     */
    public static void stopCountdown() {
        if(timerHandler != null && countdownRunnable != null) {
            timerHandler.removeCallbacks(countdownRunnable);
            timerHandler = null;
            countdownRunnable = null;
        }
    }

    /**
     * Removes the pending tick but keeps the handler and runnable, so resumeCountdown can restart
     * the same loop.
     */
    public static void pauseCountdown() {
        if(timerHandler != null && countdownRunnable != null) {
            timerHandler.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * Removing first leaves a single pending tick, which is then posted to run immediately.
     */
    public static void resumeCountdown() {
        if(timerHandler != null && countdownRunnable != null) {
            timerHandler.removeCallbacks(countdownRunnable);
            timerHandler.postDelayed(countdownRunnable, 0);
        }
    }

    public static void updateLeftTime(View view, String dealSelEndTime) {

        String leftTime = "";
        try{
            //종료시각 - 현재시각
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            long endTimeMillis = sdf.parse(dealSelEndTime).getTime();
            // Whole seconds left, negative once the end time has passed. The hour, minute and
            // second parts below come from the remainder within a day, e.g. 90061 s gives 1 day, 1
            // hour, 1 minute, 1 second.
            long leftTimeSecFromEndTimeMillis = (endTimeMillis - System.currentTimeMillis())/1000;
            int leftTimeSecTotal = (int) leftTimeSecFromEndTimeMillis;

            int leftTimihour  = leftTimeSecTotal % (24*60*60) / 3600;
            int leftTimeMin  = leftTimeSecTotal % (24*60*60) % 3600 / 60;
            int leftTimeSec  = leftTimeSecTotal % (24*60*60) % 3600 % 60;
            int leftTimeDay = (int) (leftTimeSecFromEndTimeMillis / 86400);

            TextView leftTimeTV = (TextView) view.findViewById(ViewIds.leftTime);

            if(leftTimeSecFromEndTimeMillis > 0){

                // Over a day shows days and hours (90061 s gives "1일 1시간 남음"); over an hour shows
                // HH:mm:ss (3725 s gives "01:02:05"); otherwise minutes and seconds (125 s gives
                // "2분 5초 남음").
                if(leftTimeSecFromEndTimeMillis > (24*60*60)){
                    leftTime = leftTimeDay + "일 " + leftTimihour + "시간 남음";

                }else if(leftTimeSecFromEndTimeMillis > (60*60)){
                    leftTime = String.format("%02d", leftTimihour) + ":" + String.format("%02d", leftTimeMin) + ":" + String.format("%02d", leftTimeSec);

                }else{
                    leftTime = String.format("%d", leftTimeMin) + "분 "+ String.format("%d", leftTimeSec) + "초 남음";
                }

                // Text is set only when it differs, so the per-second tick skips redundant
                // updates.
                if(!leftTimeTV.getText().equals(leftTime)){
                    leftTimeTV.setText(leftTime);
                }

            }else{
                // Zero or negative seconds left show the ended label instead of a time.
                if(!"종료".equals(leftTimeTV.getText())){
                    leftTimeTV.setText("종료");
                }
            }

        }catch(Exception e){
            // A missing or malformed dealSelEndTime fails to parse and lands here, leaving the
            // text unchanged.
            Logger.logException("ProductCellShockingDeal", e);
        }
    }

    public static void bindView(Context context, final JSONObject product, Object data, View cellView, int pos, CellCreator.CellClickListener listener) {

        CellCreator.CellTag tag = (CellCreator.CellTag) cellView.getTag();
        tag.position = pos;

        // A quantity of "0" shows a fixed recommended-deal label; otherwise the quantity gets
        // thousands separators and a suffix that depends on whether the product is a rental.
        if ("0".equals(tag.data.optString("dealSelQty"))) {
            ((TextView) cellView.findViewById(ViewIds.leftAmount)).setText("쇼킹딜 추천상품");

        } else {
            String saleText;
            if ("Y".equals(product.optString("rentalPrdYn"))) {
                saleText = "개 신청중";
            } else {
                saleText = "개 구매";
            }

            String dealSelQty = CellCreator.addThousandsSeparators(tag.data.optString("dealSelQty"));

            ((TextView) cellView.findViewById(ViewIds.leftAmount)).setText(dealSelQty + saleText);
        }

        View shockingdeal_help = cellView.findViewById(ViewIds.iv_product_detail_deal_help);
        if ("Y".equals(product.optString("rentalPrdYn"))) { // 렌탈상품은 쇼킹딜 도움말 미노출 처리
            shockingdeal_help.setVisibility(View.GONE);
        }else {
            // Outside rentals the help icon shows only when the deal data has a help title, the
            // same field used for its content description and dialog title.
            if(tag.data.has("dealHelpTitle")) {
                shockingdeal_help.setVisibility(View.VISIBLE);
            } else {
                shockingdeal_help.setVisibility(View.GONE);
            }
        }
    }


}
