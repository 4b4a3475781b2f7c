/*
 * Processes pushed messages delivered as intents through JobIntentService. enqueue submits the
 * intent under a fixed job ID, and onHandleWork, on the service's worker thread, reads the string
 * extras, fills defaults, builds a PushContentsData and passes it with the raw fields to
 * PushManager.handleMessage. An exception anywhere is logged and the work item ends without being
 * retried.
 */
package skt.tmall.mobile.push.service;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import androidx.core.app.JobIntentService;

import skt.tmall.mobile.push.PushManager;

import com.renvadex.util.Logger;

import skt.tmall.mobile.push.domain.PushContentsData;

public class PushJobIntentService extends JobIntentService {

    public static void enqueue(Context context, Intent intent) {
        // JobIntentService needs the same job ID on every enqueue for this service class, so the
        // constant must not change between calls.
        enqueueWork(context, PushJobIntentService.class, 5942710, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        try{

            final Context context = getApplicationContext();
            final BaseBundle extra = intent.getExtras();

            if(extra != null){

                String msgID = extra.getString("msgID");
                String msgType = extra.getString("msgType");

                String msg = extra.getString("msg");
                String badge = extra.getString("badge");

                String orgMsg = extra.getString("orgMsg");
                // A missing orgMsg or the literal "null" becomes "", which lets the notiMessage
                // fallback below fill it.
                if(orgMsg == null || "null".equals(orgMsg)){
                    orgMsg = "";
                }

                String writerNo = extra.getString("writerNo");
                if(writerNo == null){
                    writerNo = "";
                }

                // An empty notiTitle is skipped, but a missing one still passes the check and
                // assigns null.
                if(msg == null && !"".equals(extra.getString("notiTitle"))){
                    msg = extra.getString("notiTitle");
                }

                if("".equals(orgMsg) && !"".equals(extra.getString("notiMessage"))){
                    orgMsg = extra.getString("notiMessage");
                }


                PushContentsData pushItem = new PushContentsData();

                pushItem.setNotiTitle(extra.getString("notiTitle"));
                pushItem.setNotiMessage(extra.getString("notiMessage"));
                pushItem.setDetailUrl(extra.getString("detailUrl"));
                pushItem.setErrCode(extra.getString("errCode"));
                pushItem.setErrMsg(extra.getString("errMsg"));
                pushItem.setBannerUrl(extra.getString("bannerUrl"));
                pushItem.setThumbnailUrl(extra.getString("thumbnailUrl"));
                pushItem.setWarnMessage(extra.getString("warnMessage"));
                pushItem.setMemNo(extra.getString("memNo"));
                // The noti type is fixed to "02" for every message on this path instead of being
                // read from the extras.
                pushItem.setNotiType("02");
                pushItem.setRoomType(extra.getString("roomType"));
                pushItem.setPushNotiCallToLog(extra.getString("pushNotiCallToLog"));
                pushItem.setOpenPushLogUrl(extra.getString("openPushLogUrl"));
                pushItem.setDeviceId(extra.getString("deviceId"));

                // Only the exact string "true" enables the talk toast; null or any other value
                // leaves it false.
                pushItem.setTalkToast("true".equals(extra.getString("isTalkToast")));
                pushItem.setRoomId(extra.getString("roomId"));

                PushManager.getInstance().handleMessage(context,msgID,msgType,msg,badge,orgMsg,pushItem,writerNo);
            }

        }catch (Exception e){
            Logger.exception("PushJobIntentService", e);
        }

    }
}
