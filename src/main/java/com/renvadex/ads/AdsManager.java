/*
 * Fetches in-app ad JSON in the background and shows each ad one of three ways, chosen by
 * dispType: a status bar notification, a popup activity or a fullscreen activity. show checks
 * isNewAndOnTime before any display path runs. Each path calls mark after it displays the ad.
 * mCheckedIds is a lazily loaded map, shared by both methods and persisted to a file, so an ad id
 * is shown at most once until its expiry. Display paths skip the ad while the app login screen is
 * on top.
 */
package com.renvadex.ads;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Vibrator;
import androidx.core.app.NotificationCompat;

import com.renvadex.preferences.Defines;
import com.renvadex.setting.AppLoginActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import skt.tmall.mobile.network.NetworkException;
import skt.tmall.mobile.network.RequestException;
import skt.tmall.mobile.network.RequestUtil;
import skt.tmall.mobile.push.PushManager;
import com.renvadex.util.FileUtil;
import skt.tmall.mobile.util.ImageDownloader;
import skt.tmall.mobile.util.Trace;

/**
 * Ads(광고) 관리 클래스 입니다.
 * JSON format { "id":"ID", "dispType" : "01", "expiredTime":"yyyy-MM-dd HH:mm:ss", "linkUrl" : "링크URL", "message" : "메시지" }
 */
public class AdsManager {

    /**
     * Name of the file holding the serialized map of already shown ad ids, read and written
     * through FileUtil.
     */
    private final static String CHECKED_IDS_FILENAME = "AdsCheckedData.txt";

    /**
     * Parses both new ads' expiredTime and the times stored in the checked-ids file, so both must
     * use this exact pattern.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private static final String TAG = "11st-AdsManager";

    /**
     * Milliseconds (6 seconds) before the status bar ad notification is cancelled.
     */
    public final int NOTI_CANCEL_MIL = 6000;
    /**
     * errCode value that lets InAppPopupAdsTask pass the response to show.
     */
    public final String SUCCESS = "0";
    public final String ID = "id";
    /**
     * The values of MESSAGE, URL and BANNER_URL match the literal extra keys that AdsPopupActivity
     * reads.
     */
    public static final String MESSAGE = "MESSAGE";
    public static final String URL = "URL";
    public static final String BANNER_URL = "BANNER_URL";

    /**
     * Server dispType codes that show uses to pick the display path; any other value is logged and
     * not shown.
     */
    private final String DISPTYPE_STATUSBAR = "01";
    private final String DISPTYPE_POPUP = "02";
    private final String DISPTYPE_FRONT = "03";
    private final String BTNTYPE_APP = "APP";
    private final String BTNTYPE_WEB = "WEB";

    private static AdsManager instance = null;

    /**
     * Ad id to shown-record cache; null until isNewAndOnTime or mark first loads it from the file.
     */
    private Map<String, AdsCheckData> mCheckedIds;

    /**
     * Status bar에 광고를 표시할 때 사용되는 Notification에서 사용하는 아이콘 리소스 ID입니다.
     */
    public int mNotificationIconResourceId;

    /**
     * AdsManager의 싱글톤 객체 입니다.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    private AdsManager() {
        mCheckedIds = null;
        mNotificationIconResourceId = 0;
    }

    /**
     * Status bar에 광고를 표시할 때 사용되는 Notification에서 사용하는 아이콘 리소스 ID를 반환합니다.
     */
    public int getNotificationIconResourceId() {
        return mNotificationIconResourceId;
    }

    /**
     * Status bar에 광고를 표시할 때 사용되는 Notification에서 사용할 아이콘 리소스 ID를 설정합니다. 설정하지 않을 경우 "icon_statusbar" drawable이, 그것도 없으면 시스템 정보 아이콘이 사용됩니다.
     */
    public void setNotificationIconResourceId(int notificationIconResourceId) {
        mNotificationIconResourceId = notificationIconResourceId;
    }

    /**
     * 서버에 등록된 In-App 팝업 광고가 있는지 확인하고, 있다면 표시합니다.
     * 
     * @param context
     *            Context
     */
    public void checkInAppPopupAds(Context context) {
        Trace.e(TAG, "Start check In-App popup Ads.");
        InAppPopupAdsTask task = new InAppPopupAdsTask(context);
        task.execute();
    }

    /**
     * Requests the in-app popup data off the main thread, then shows it on the main thread. The
     * caller's context is held only weakly.
     */
    class InAppPopupAdsTask extends AsyncTask<Void, Integer, String> {

        private final WeakReference<Context> contextReference;

        public InAppPopupAdsTask(Context context) {
            if (context != null) {
                contextReference = new WeakReference<Context>(context);
            } else {
                contextReference = null;
            }
        }

        @Override
        protected String doInBackground(Void... v) {
            String jsonString = null;
            // Without a context no request is made and null is returned, so onPostExecute does
            // nothing.
            if (contextReference != null) {
                Context context = contextReference.get();
                String requestUrl = Defines.getURL("inAppPop");
                try {
                    Map<String, String> params = RequestUtil.createDefaultParams(context);
                    jsonString = RequestUtil.requestWithCookies(context, requestUrl, params, "UTF-8");
                } catch (RequestException e) {
                    // Request and network failures leave jsonString null, which skips the display
                    // step.
                    Trace.e(TAG, "Fail to request In-App popup. " + e.toString(), e);
                } catch (NetworkException e) {
                    Trace.e(TAG, "Fail to request In-App popup. " + e.toString(), e);
                }
            }
            return jsonString;
        }

        @Override
        protected void onPostExecute(String jsonString) {
            if (jsonString != null) {
                try {
                    JSONObject jo = new JSONObject(jsonString);
                    // Only an errCode of "0" leads to display. The whole response string is passed
                    // on, so the ad fields are read from the response's top level.
                    if (jo != null && SUCCESS.equals(jo.optString("errCode")) && contextReference != null) {
                        Context context = contextReference.get();
                        show(context, jsonString);
                    }
                } catch (Exception e) {
                    Trace.e(TAG, "Fail to show ads. jsonString: " + jsonString, e);
                }
            }
        }

    }

    /**
     * JSON string형태로 표현된 광고 데이터를 화면에 표시합니다.
     * 
     * @param context
     *            문맥 객체
     * @param jsonString
     *            JSON string
     * @return 사용자에게 성공적으로 표시 했다면 true, 그렇지 않다면 false를 반환한다. 단, true를 반환했다고 해서 Ads가 사용자에게 보여진 것은 아니다.
     */
    public boolean show(Context context, String jsonString) {
        boolean shown = false;
        // A null or empty string returns false without parsing.
        if (jsonString == null || jsonString.length() == 0) {
            Trace.e(TAG, "JSON string is empty.");
        } else {
            try {
                JSONObject jo = new JSONObject(jsonString);
                shown = show(context, jo);
            } catch (JSONException e) {
                Trace.e(TAG, "Fail to show." + e.toString() + " json: " + jsonString, e);
            }
        }
        return shown;
    }

    /**
     * Looks at the top activity of the most recent running task. It returns true when that
     * activity's package name contains the simple name "AppLoginActivity"; otherwise it defers to
     * AppLoginActivity.isOnScreen().
     */
    public boolean isOnScreenAppLoginActivity(Context context) {

        boolean isOnScreen = false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName topActivity = am.getRunningTasks(1).get(0).topActivity;

        String topactivityname = topActivity.getPackageName();

        if (topactivityname.contains(AppLoginActivity.class.getSimpleName())) {

            isOnScreen = true;

        } else {

            isOnScreen = AppLoginActivity.isOnScreen();

        }

        return isOnScreen;

    }

    /**
     * JSON 객체 형태로 표현된 광고 데이터를 화면에 표시합니다.
     * 
     * @param context
     *            문맥 객체
     * @param jo
     *            JSON 객체
     * @return 사용자에게 성공적으로 표시 했다면 true, 그렇지 않다면 false를 반환한다. 단, true를 반환했다고 해서 Ads가 사용자에게 보여진 것은 아니다.
     */
    public boolean show(Context context, JSONObject jo) {
        boolean shown = false;
        try {
            Trace.d(TAG, "show Ads. json: " + jo);
            // A null or empty object returns false.
            if (jo == null || jo.length() == 0) {
                Trace.e(TAG, "JSON is empty.");
            } else {
                // Parse Ads Identifier.
                String adsId = jo.optString(ID);
                String dispType = jo.optString("dispType");
                String expiredTime = jo.optString("expiredTime");                
                
                // The ad is only recorded after a display path succeeds, not here, so a rejected
                // ad is checked again next time.
                if (isNewAndOnTime(context, adsId, expiredTime)) {
                    if (DISPTYPE_STATUSBAR.equals(dispType)) {
                        // Display as Status Bar Notification.
                        String message = jo.optString("message");
                        shown = showStatusBar(context, adsId, expiredTime, message);
                    } else if (DISPTYPE_POPUP.equals(dispType)) {
                        // Display as a popup modal dialog.
                        String message = jo.optString("message");
                        String bannerUrl = jo.optString("bannerImg");
                        String linkUrl = jo.optString("linkUrl");
                        shown = showPopup(context, adsId, expiredTime, message, bannerUrl, linkUrl);
                    } else if (DISPTYPE_FRONT.equals(dispType)) {
                        // Display as fullscreen.
                        String linkUrl = jo.optString("linkUrl");
                        String btnType = jo.optString("btnType");
                        String btnPos = jo.optString("btnPos");
                        JSONObject btnImgUrl = jo.optJSONObject("btnImgUrl");
                        shown = showFront(context, adsId, expiredTime, linkUrl, btnType, btnPos, btnImgUrl);
                    } else {
                        Trace.e(TAG, "Invalid dispType: " + dispType);
                    }
                } else {
                    Trace.e(TAG, "Pass old & expired ads id: " + adsId + " expiredTime: " + expiredTime);
                }
            }
        } catch (RuntimeException e) {
            Trace.e(TAG, "Fail to show." + e.toString(), e);
        } catch (Exception e) {
            Trace.e(TAG, "Fail to show." + e.toString(), e);
        }
        return shown;
    }

    /**
     * Reads the serialized map. Entries whose expiry has passed or cannot be parsed are removed.
     * Any missing, non-HashMap or wrongly typed content yields an empty map.
     */
    private Map<String, AdsCheckData> loadCheckedIds(Context context) {

        Map<String,AdsCheckData> checkedAdsDatas = null;
        Object fileData = FileUtil.readObjectFromFile(context, CHECKED_IDS_FILENAME);

        try {
            if (fileData != null && HashMap.class.isAssignableFrom(fileData.getClass())) {
                checkedAdsDatas = HashMap.class.cast(fileData);
                
                //validate each items, if expired, remove it.
                String[] arrKeys = checkedAdsDatas.keySet().toArray(new String[checkedAdsDatas.size()]);
                
                if (arrKeys!=null) {
                    Date dateCurrent = new Date();
                    
                    for(int i=0; i<arrKeys.length; i++){
                        String key = arrKeys[i];
                        AdsCheckData adsCheckData = checkedAdsDatas.get(key);
                        String expiredTime = adsCheckData.getExpiredTime();
                        try {
                            Date dateExpired = mDateFormat.parse(expiredTime);
                            if (dateExpired.before(dateCurrent)) {
                                checkedAdsDatas.remove(key);
                                Trace.w(TAG, "Removed expired Ads data. adsId: " + key + " expired time: " + expiredTime);
                            }
                        } catch (ParseException e) {
                            Trace.e(TAG, "Fail to parse expiredTime from checked ads.", e);
                            checkedAdsDatas.remove(key);
                        }
                    }
                }
            }    
        }
        catch(ClassCastException e) {
            Trace.e(TAG, "Fail to loadCheckedIds.", e);
        } 
        finally{
            if (checkedAdsDatas==null) {
                checkedAdsDatas = new HashMap<String,AdsCheckData>();
            }    
        }
        
        return checkedAdsDatas;
    }

    /**
     * 광고를 사용자에게 표시할 수 있는지 확인합니다.
     * 
     * @param context
     *            문맥
     * @param adsId
     *            광고 ID
     * @param expiredTime
     *            만료시간(yyyy-MM-dd HH:mm:ss)
     * @return 광고를 사용자에게 보여줄 수 있다면 true, 그렇지 않다면 false
     */
    public boolean isNewAndOnTime(Context context, String adsId, String expiredTime) {
        // Decision rules: an empty or null id gives false, and an id already in the map gives
        // false. For a new id, an expiry after now gives true and an expiry not after now gives
        // false. An unparsable expiry gives true, so a missing expiredTime ("" from optString)
        // counts as valid.
        boolean isValid = false;
        if (adsId != null && adsId.length() != 0) {
            if (mCheckedIds == null) {
                mCheckedIds = loadCheckedIds(context);
            }

            if (!mCheckedIds.containsKey(adsId)) {
                // Check expire time.
                Date dateCurrent = new Date();
                try {
                    Date dateExpired = mDateFormat.parse(expiredTime);
                    if (dateExpired.after(dateCurrent)) {
                        isValid = true;
                    } else {
                        Trace.e(TAG, "New Ads is expired. adsId: " + adsId + " expired time: " + expiredTime);
                    }
                } catch (ParseException e) {
                    isValid = true;
                    Trace.e(TAG, "Fail to parse expiredTime from new ads.", e);
                }
            }
        }
        return isValid;
    }

    /**
     * Records the ad and rewrites the whole map to the file. The expired entries pruned at load
     * are therefore dropped from the file too.
     */
    public void mark(Context context, String adsId, String expiredTime) {
        if (mCheckedIds == null) {
            mCheckedIds = loadCheckedIds(context);
        }

        AdsCheckData adsCheckData = new AdsCheckData();
        adsCheckData.setAdsId(adsId);
        adsCheckData.setExpiredTime(expiredTime);

        mCheckedIds.put(adsId, adsCheckData);
        FileUtil.writeObjectToFile(context, mCheckedIds, CHECKED_IDS_FILENAME);
    }

    public boolean showStatusBar(Context context, String adsId, String expiredTime, String message) {
        // The channel is created before the builder is used with its channel id, which Android 8
        // and later require.
        com.renvadex.push.PushNotificationUtil.createNotificationChannel(context);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "RENVADEX_NOTIFICATION_ID_HIGH_V916").setTicker(message).setContentTitle(this.getApplicationName(context))
                .setContentInfo(message).setWhen(System.currentTimeMillis()).setAutoCancel(true).setOnlyAlertOnce(true).setOngoing(true);

        // Icon order: the configured resource id, then the app's "icon_statusbar" drawable, then
        // the system info icon.
        int resID = 0;
        if (mNotificationIconResourceId != 0) {
            notificationBuilder.setSmallIcon(mNotificationIconResourceId);
        } else {
            resID = context.getResources().getIdentifier("icon_statusbar", "drawable", context.getApplicationContext().getPackageName());
            if (resID != 0) {
                notificationBuilder.setSmallIcon(resID);
            } else {
                notificationBuilder.setSmallIcon(android.R.drawable.ic_dialog_info);
            }
        }

        Notification notification = notificationBuilder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id is derived from adsId, so the delayed cancel below targets this exact
        // notification.
        final int notiId = adsId.hashCode();
        notificationManager.notify(notiId, notification);
        
        final NotificationManager finalManager = notificationManager;
        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread,
        // as it does from onPostExecute.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                if (finalManager!=null) {
                    finalManager.cancel(notiId);       
                }
            }}, NOTI_CANCEL_MIL);

        // Marked as soon as the notification is posted, so the method always returns true once it
        // gets here.
        mark(context, adsId, expiredTime);
        return true;
    }

    public boolean showFront(Context context, String adsId, String expiredTime, String linkUrl, String btnType, String btnPos, JSONObject btnImgUrl) {
        boolean shown = false;

        // On the login screen it returns false without marking, so the ad stays eligible for a
        // later check.
        if (isOnScreenAppLoginActivity(context)) {
            // Do nothing.
            return shown;
        }
        try {
            // Only linkUrl is passed to the fullscreen activity.
            Intent intent = new Intent(context, AdsFrontActivity.class);
            intent.putExtra(URL, linkUrl);
            context.startActivity(intent);
            // Marked only after startActivity returns without throwing.
            mark(context, adsId, expiredTime);

            shown = true;
        } catch (RuntimeException e) {
            Trace.e(TAG, "Fail to start AdsFrontActivity.", e);
        } catch (Exception e) {
            Trace.e(TAG, "Fail to start AdsFrontActivity.", e);
        }
        return shown;
    }

    public boolean showPopup(final Context context, final String adsId, final String expiredTime, final String message, final String bannerUrl, final String linkUrl) {
        boolean shown = false;
        // optString never returns null, so missing JSON fields arrive as "" and pass this check.
        if (context == null || message == null || linkUrl == null) {
            return shown;
        }

        // The banner download starts now, so the image may already be cached when the popup opens
        // 3 seconds later.
        final ImageDownloader imageDownloader = PushManager.getInstance().getImageDownloader();
        if (bannerUrl!=null) {
            //down load banner image.
            imageDownloader.download(bannerUrl);
        }

        // Returns true before the popup opens; the login-screen check, the launch and mark all
        // happen in the delayed call.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                showPopupInternal(context, adsId, expiredTime, message, bannerUrl, linkUrl);
            }
        }, 3000);

        shown = true;
        return shown;
    }

    /**
     * Runs from the delayed Runnable. It checks the login screen again at display time and marks
     * the ad only if startActivity succeeds.
     */
    private boolean showPopupInternal(Context context, String adsId, String expiredTime, String message, String bannerUrl, String linkUrl){
        boolean shown = false;
        // do not pulldown alert on app login screen. 
        if (isOnScreenAppLoginActivity(context)) {
            // Do nothing.
            return shown;
        }

        Intent intent = new Intent(context, AdsPopupActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing popup instance at the top of the task
        // rather than stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(URL, linkUrl);

        intent.putExtra(BANNER_URL, bannerUrl);
        intent.putExtra(MESSAGE, message);
        
        try {
            context.startActivity(intent);
            mark(context, adsId, expiredTime);
            shown = true;
        } catch (ActivityNotFoundException e) {
            Trace.e(TAG, "Fail to showPopupInternal." + e.toString(), e);
        } catch (Exception e) {
            Trace.e(TAG, "Fail to showPopupInternal." + e.toString(), e);
        } finally {
            Trace.d(TAG, "Success to showPopupInternal.");
        }
        
        return shown;
    }

    /**
     * Alerts the user according to ringer mode. Vibrate mode vibrates for 200 ms. Normal mode
     * plays the default notification sound once on the voice call stream. Silent mode does
     * nothing. The player releases itself on completion or error. Exceptions from setDataSource or
     * prepare reach the caller.
     */
    public void effectHardwareAlarm(Context context) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        Vibrator mVibrator;
        MediaPlayer mediaPlayer;

        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {

            mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            mVibrator.vibrate(200);

        } else if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {

            mediaPlayer = new MediaPlayer();
            Uri soundPath = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            mediaPlayer.setDataSource(soundPath.toString());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(1.0f, 1.0f);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer player, int what, int extra) {
                    player.release();
                    return true;
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        }

    }

    /**
     * Falls back to "Information" when the package lookup fails; the result is used as the
     * notification title.
     */
    public String getApplicationName(Context context) {
        PackageManager packMan = context.getApplicationContext().getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = packMan.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String title = appInfo != null ? (String) packMan.getApplicationLabel(appInfo) : "Information";
        return title;
    }
}
