/*
 * Turns the extras of a push intent into message fields and a PushContentsData object, then passes
 * them to PushManager. PushManager first logs a receive conversion and then handles the message.
 * IntentService runs onHandleIntent on a worker thread, one intent at a time. Any exception is
 * logged and the intent is dropped.
 */
package skt.tmall.mobile.push.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import skt.tmall.mobile.push.PushManager;
import skt.tmall.mobile.push.domain.PushContentsData;
import com.renvadex.util.Logger;

/**
 * Service that receives GCM messages.  Implemented as an {@link IntentService}
 * because a GCM message is delivered via an {@link Intent}.
 */
public class PushIntentService
		extends
			IntentService {
  public PushIntentService()
  {
    // IntentService uses this string as the name of its worker thread.
    super("GCM_SENDER_ID");
  }

  @Override
  protected void onHandleIntent(Intent intent)
  {
    try
    {
      Bundle extras = intent.getExtras();
      // An intent without extras is ignored entirely.
      if (extras != null)
      {
        String id = extras.getString("msgID");
        String msgType = extras.getString("msgType");
        String shortMessage = extras.getString("msg");
        String badgeCount = extras.getString("badge");
        String message = extras.getString("orgMsg");
        // Both a missing value and the literal text "null" are treated as empty.
        if ((message == null) || ("null".equals(message))) {
          message = "";
        }
        String writerNo = extras.getString("writerNo");
        if (writerNo == null) {
          writerNo = "";
        }
        String notiTitle = extras.getString("notiTitle");
        // Falls back to notiTitle only when msg is absent. If notiTitle is also absent,
        // shortMessage stays null.
        if ((shortMessage == null) && (!"".equals(notiTitle))) {
          shortMessage = extras.getString("notiTitle");
        }
        String notiMessage = extras.getString("notiMessage");
        // If orgMsg was missing or "null", notiMessage is used instead. For example, orgMsg "null"
        // with notiMessage "hi" ends with message "hi".
        if (("".equals(message)) && (!"".equals(notiMessage))) {
          message = extras.getString("notiMessage");
        }
        PushContentsData pushContentsData = new PushContentsData();
        pushContentsData.setNotiTitle(notiTitle);
        pushContentsData.setNotiMessage(notiMessage);
        pushContentsData.setDetailUrl(extras.getString("detailUrl"));
        pushContentsData.setErrCode(extras.getString("errCode"));
        pushContentsData.setErrMsg(extras.getString("errMsg"));
        pushContentsData.setBannerUrl(extras.getString("bannerUrl"));
        pushContentsData.setThumbnailUrl(extras.getString("thumbnailUrl"));
        pushContentsData.setWarnMessage(extras.getString("warnMessage"));
        pushContentsData.setMemNo(extras.getString("memNo"));
        // Unlike the other fields, this value is a constant and is not read from the extras.
        pushContentsData.setReceiveType("02");
        pushContentsData.setRoomType(extras.getString("roomType"));
        pushContentsData.setPushNotiCallToLog(extras.getString("pushNotiCallToLog"));
        pushContentsData.setOpenPushLogUrl(extras.getString("openPushLogUrl"));
        pushContentsData.setDeviceId(extras.getString("deviceId"));
        // Only the exact string "true" sets the flag. A missing or different value gives false.
        pushContentsData.setTalkToast("true".equals(extras.getString("isTalkToast")));
        pushContentsData.setRoomId(extras.getString("roomId"));
        PushManager.getInstance().logConversion(getApplicationContext(), "conversion.push.gcm_receive", msgType, id, shortMessage);
        PushManager.getInstance().handlePushMessage(getApplicationContext(), id, msgType, shortMessage, badgeCount, message, pushContentsData, writerNo
        );
      }
    }
    catch (Exception e)
    {
      Logger.error("PushIntentService", e);
    }
  }
}
