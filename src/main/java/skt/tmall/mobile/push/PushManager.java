/*
 * Turns one incoming push (message id, type, text, badge) into a tray notification, a popup
 * activity, or both. handleMessage checks the input and starts PushMsgReceiveTask, which fetches
 * the message details off the main thread. Its result can start a thumbnail download and then a
 * banner download in further AsyncTasks, each going on to the next step in its onPostExecute, and
 * every path ends at generatePopup or generateNotificationInternal. The isShowingPopup flag, set
 * from outside through setShowingPopup, is read at each point where a popup could open, so
 * generatePopup is reached only while no popup is flagged as showing. The single instance also
 * holds one lazily created ImageDownloader that both download tasks use.
 */
package skt.tmall.mobile.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.renvadex.R;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenPushUtil;
import com.renvadex.preferences.Defines;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import skt.tmall.mobile.push.domain.PushContentsData;
import skt.tmall.mobile.util.ImageDownloader;
import skt.tmall.mobile.util.Trace;

public class PushManager {
	private static final String TAG = "11st-PushManager";
	
	private static PushManager instance = null;
	private PushManager() {}
	/**
	 * Creates the instance on the first call and returns that same object afterwards, so every
	 * caller shares isShowingPopup and the downloader.
	 */
	public static PushManager getInstance() {
		if(instance == null) {
			instance = new PushManager();
		}
		return instance;
	}
	
	/**
	 * While true, popup-type messages are sent to the notification tray instead of opening
	 * PushMessageActivity; it is read when each result is routed, not when the push arrives.
	 */
	private boolean isShowingPopup = false;
	public boolean isShowingPopup() {
		return isShowingPopup;
	}
	public void setShowingPopup(boolean isShowingPopup) {
		this.isShowingPopup = isShowingPopup;
	}
	
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private PushMessageActivity pushMessageActivity = null;
	
	public PushMessageActivity getPushMessageActivity() {
		return pushMessageActivity;
	}
	public void setPushMessageActivity(PushMessageActivity pushMessageActivity) {
		this.pushMessageActivity = pushMessageActivity;
	}
	
	private ImageDownloader mImageDownloader = null;
	
	/**
	 * Created on first use in CORRECT mode; the task constructors repeat the same setup, so either
	 * path leaves an identically configured downloader.
	 */
	public ImageDownloader getImageDownloader() {
		 if(mImageDownloader == null) {
			 mImageDownloader = new ImageDownloader();
			 mImageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		 }
		 return mImageDownloader;
	}
	
	/**
	 * A string of only spaces counts as non-empty.
	 */
	protected boolean isEmptyString(String str) {
		if(str == null || str.length() == 0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * msgID and msgType must both be non-empty or the push is dropped with an error log; msg is
	 * only logged and forwarded, since the shown text comes from the fetched details. AsyncTask
	 * requires the task to be created and executed on the main thread, so this method must be
	 * called there.
	 */
	public void handleMessage(Context context, String msgID, String msgType, String msg, String badge) {
		if(Trace.isDebug) Trace.d(TAG, "handleMessage. " +
				"msgID: " + msgID + ", msgType: " + msgType + ", msg: " + msg + ", badge: " + badge);
		
		if(isEmptyString(msgID) || isEmptyString(msgType)) {
			Trace.e(TAG, "Invalid parameters. " +
					"msgID: " + msgID + ", msgType: " + msgType + ", msg: " + msg + ", badge: " + badge);
			return;
		}
		
		// The badge falls back to 0 when it is missing or not an integer: "7" gives 7, while "7a"
		// gives 0 and a warning. Later steps set a notification number only when it is above 0.
		int nBadge = 0;
		if(!isEmptyString(badge)) {
			try {
				nBadge = Integer.valueOf(badge);
			} catch(NumberFormatException e) {
				Trace.w(TAG, "Invalid badge. badge: " + badge);
			}
		}
		
		PushMsgReceiveTask task = new PushMsgReceiveTask(context, msgID, msgType, msg, nBadge);
		task.execute();
	}
	
	/**
	 * First stage: holds the raw push fields and fetches the message details for them.
	 */
	class PushMsgReceiveTask extends AsyncTask<Void, Integer, PushContentsData> {

		Context context;
		String msgID;
		String msgType;
		String msg;
		int badge;
		
		public PushMsgReceiveTask(Context context, String msgID, String msgType, String msg, int badge) {
			this.context = context;
			this.msgID = msgID;
			this.msgType = msgType;
			this.msg = msg;
			this.badge = badge;
		}
		
		@Override
		protected PushContentsData doInBackground(Void... params) {
			// A failed fetch still returns this unfilled object rather than null, so onPostExecute
			// can read it; nothing is posted unless its error code is "0".
			PushContentsData pushContentsData = new PushContentsData();
			try {
				JSONObject joContents = PushAPIUtil.selectNoticeInfo(context, msgID, msgType);
				pushContentsData.setData(joContents);
			}catch(RuntimeException e){
				Log.e(TAG, "Error on PushMsgReceiveTask. PushAPIUtil.selectNoticeInfo().", e);
			} catch (Exception e) {
				Log.e(TAG, "Error on PushMsgReceiveTask. PushAPIUtil.selectNoticeInfo().", e);
			}
			return pushContentsData;
		}
		
		@Override
		protected void onPostExecute(PushContentsData result) {
			try {
				if(!"0".equals(result.getErrCode())) {
					Trace.e(TAG, "Fail to get push detail data. errCode: " 
							+ result.getErrCode() + " errMsg: " + result.getErrCode());
				} else {
					String displayType = result.getPopupType();
					
					// Popup type "01" is the only route that can open a popup: with a thumbnail
					// URL the thumbnail is fetched first with isPopup true, and without one the
					// banner step runs directly if no popup is showing. Every other type, and "01"
					// while a popup shows, goes through generateNotification with isPopup false.
					if("01".equals(displayType)) {
						String thumbnailUrl = result.getThumbnailUrl();
						// startsWith("http") accepts both http and https; null, empty or other
						// values skip the download.
						if(thumbnailUrl != null && thumbnailUrl.startsWith("http")) {
							new ThumbnailDownloadTask(context, msgID, msgType, badge, result, true).execute();
						} else {
							if(!isShowingPopup) {
								generateNotificationWithBanner(context, msgID, msgType, badge, result, null, true);
							} else {
								generateNotification(context, msgID, msgType, badge, result, false);
							}
						}
					} else {
						generateNotification(context, msgID, msgType, badge, result, false);
					}
				}
			} catch (Exception e) {
				Trace.e(TAG, "Error on PushMsgReceiveTask.onPostExecute.", e);
			}
		}
	}
	
	/**
	 * Second stage: downloads the thumbnail off the main thread and passes it on to the banner
	 * step. The context is held weakly, so a pending download does not keep it alive; if it has
	 * been collected, get() returns null and generateNotificationWithBanner returns without
	 * posting.
	 */
	class ThumbnailDownloadTask extends AsyncTask<String, Integer, Bitmap> {

		boolean isPopup = false;
		private final WeakReference<Context> contextReference;
		String msgID;
		String msgType;
		int badgeCount;
		PushContentsData pushContentsData;
		
		public ThumbnailDownloadTask(Context context, String msgID, String msgType, int badgeCount, PushContentsData pushContentsData, boolean isPopup) {
			if(context != null) {
				contextReference = new WeakReference<Context>(context);
			} else {
				contextReference = null;
			}
			
			this.msgID = msgID;
			this.msgType = msgType;
			this.badgeCount = badgeCount;
			this.pushContentsData = pushContentsData;
			this.isPopup = isPopup;
			
			// Ensures the shared downloader exists before doInBackground uses it.
			if(mImageDownloader == null) {
				mImageDownloader = new ImageDownloader();
				mImageDownloader.setMode(ImageDownloader.Mode.CORRECT);
			}
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			if(pushContentsData != null) {
				return mImageDownloader.downloadBitmap(pushContentsData.getThumbnailUrl());
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			if(contextReference != null) {
				Context context = contextReference.get();
				// The downloaded bitmap becomes the thumbnail; isPopup is passed on unchanged, so
				// the popup decision is made again later against the current isShowingPopup.
				if(isPopup && !isShowingPopup) {
					generateNotificationWithBanner(context, msgID, msgType, badgeCount, pushContentsData, result, isPopup);
				} else {
					generateNotificationWithBanner(context, msgID, msgType, badgeCount, pushContentsData, result, isPopup);
				}
			}
		}
	}
	
	/**
	 * Last download stage: keeps the thumbnail from the earlier stage, fetches the banner, then
	 * opens the popup or posts the notification.
	 */
	class BannerDownloadTask extends AsyncTask<String, Integer, Bitmap> {

		boolean isPopup = false;
		private Bitmap thumbNail;
		private final WeakReference<Context> contextReference;
		String msgID;
		String msgType;
		int badgeCount;
		PushContentsData pushContentsData;
		
		public BannerDownloadTask(Context context, String msgID, String msgType, int badgeCount, PushContentsData pushContentsData, boolean isPopup, Bitmap thumbNail) {
			if(context != null) {
				contextReference = new WeakReference<Context>(context);
			} else {
				contextReference = null;
			}
			
			this.msgID = msgID;
			this.msgType = msgType;
			this.badgeCount = badgeCount;
			this.pushContentsData = pushContentsData;
			this.isPopup = isPopup;
			this.thumbNail = thumbNail;
			
			if(mImageDownloader == null) {
				mImageDownloader = new ImageDownloader();
				mImageDownloader.setMode(ImageDownloader.Mode.CORRECT);
			}
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			if(pushContentsData != null) {
				return mImageDownloader.downloadBitmap(pushContentsData.getBannerUrl());
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			if(contextReference != null) {
				Context context = contextReference.get();
				// isShowingPopup is read when the download finishes, so a popup that opened during
				// the download turns this one into a tray notification. In this class isPopup is
				// true only on the "01" path started by PushMsgReceiveTask.
				if(isPopup && !isShowingPopup) {
					generatePopup(context, msgID, msgType, badgeCount, pushContentsData, thumbNail, result);
				} else {
					generateNotificationInternal(context, msgID, msgType, badgeCount, pushContentsData, thumbNail, result);
				}
			}
		}
	}
	
	/**
	 * Posts nothing when context or data is null. The thumbnail task started here always gets
	 * isPopup false, so that route can only end in a tray notification; without a thumbnail, the
	 * caller's isPopup is passed on.
	 */
	protected void generateNotification(Context context, 
			String msgID, String msgType, int badgeCount, PushContentsData pushContentsData, boolean isPopup) {
		if(context == null || pushContentsData == null) {
			return;
		}
		
		String thumbnailUrl = pushContentsData.getThumbnailUrl();
		if(thumbnailUrl != null && thumbnailUrl.startsWith("http")) {
			new ThumbnailDownloadTask(context, msgID, msgType, badgeCount, pushContentsData, false).execute();
		} else {
			generateNotificationWithBanner(context, msgID, msgType, badgeCount, pushContentsData, null, isPopup);
		}
	}
	
	protected void generateNotificationWithBanner(Context context, 
			String msgID, String msgType, int badgeCount, PushContentsData pushContentsData, Bitmap thumbNail, boolean isPopup) {
		if(context == null || pushContentsData == null) {
			return;
		}
		
		String BannerUrl = pushContentsData.getBannerUrl();
		
		// A banner URL is downloaded first, and BannerDownloadTask finishes the routing; otherwise
		// routing happens now with no banner.
		if(BannerUrl != null && BannerUrl.startsWith("http")) {
			new BannerDownloadTask(context, msgID, msgType, badgeCount, pushContentsData, isPopup, thumbNail).execute();
		} else {
			
			String displayType = pushContentsData.getPopupType();
			// With no banner URL, popup type "01" opens a popup only when requested and none is showing.
			if("01".equals(displayType) && isPopup && !isShowingPopup) {
				generatePopup(context, msgID, msgType, badgeCount, pushContentsData, thumbNail, null);
			} else {
				generateNotificationInternal(context, msgID, msgType, badgeCount, pushContentsData, thumbNail, null);
			}
		}
	}
	
	/**
	 * Builds the tap intent and posts the tray notification. msgID must be non-null, because its
	 * hashCode is both the PendingIntent request code and the notification id. A repeated msgID
	 * therefore replaces the earlier notification, and the earlier PendingIntent's extras. A blank
	 * title falls back to the app name.
	 */
	public void generateNotificationInternal(Context context,
			String msgID, String msgType, int badgeCount, PushContentsData pushContentsData, Bitmap thumbnail, Bitmap banner) {
		if(context == null || pushContentsData == null) {
			return;
		}
		String title = pushContentsData.getNotiTitle();
		if(title == null || title.trim().length() == 0) {
			title = context.getString(R.string.app_name);
		}
		String message = pushContentsData.getNotiMessage();
		
		Intent notificationIntent = new Intent(context, Intro.class);
		
	    // CLEAR_TOP with SINGLE_TOP reuses a running Intro and drops the activities above it;
	    // NEW_TASK is required because the context may not be an Activity.
	    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
	    						  | Intent.FLAG_ACTIVITY_CLEAR_TOP
	    						  | Intent.FLAG_ACTIVITY_NEW_TASK);
	    
		notificationIntent.putExtra("start_option", "push");
		
		notificationIntent.putExtra("msgID", msgID);
		notificationIntent.putExtra("msgType", msgType);
		// Intro (IntentUtil.checkIntentPush) reads the app's own push data under "pushContentsData".
		notificationIntent.putExtra("pushContentsData", pushContentsData.toAppData());

		int version = Build.VERSION.SDK_INT;
		if("35".equals(msgType)){ // point plus push goes to the lock screen notification
			// Request code 20 keeps this PendingIntent apart from the per-message ones below. With
			// FLAG_UPDATE_CURRENT, each code keeps only the extras of the latest call.
			pushContentsData.setDetailUrl("http://" + Defines.getDomain() + "/MW/Advert/pointplusMain.tmall");
			// toAppData() was stored before the detail URL was changed, so it is stored again to
			// carry the new URL.
			notificationIntent.putExtra("pushContentsData", pushContentsData.toAppData());
			PendingIntent pIntentForPointPlus = PendingIntent.getActivity(context, 20, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			
			LockScreenPushUtil.notification(context, title, message, pIntentForPointPlus, pushContentsData.isSilent());
		}else {
			PendingIntent pIntent = PendingIntent.getActivity(context, msgID.hashCode(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			
			// Below SDK 16 a legacy Notification with the custom layout is built by hand. A normal
			// ringer gives the default sound, a vibrate or silent ringer gives vibration, and a
			// silent push only vibrates.
			if(version < 16) { // below SDK 16
				RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
				contentView.setTextViewText(R.id.notification_title, title);
				contentView.setTextViewText(R.id.notification_text, message);
				if(thumbnail != null) {
					contentView.setImageViewBitmap(R.id.notification_icon, thumbnail);
				}
				
				Notification notification = new Notification();
				notification.icon = R.drawable.icon;
				notification.tickerText = title;
				notification.when = System.currentTimeMillis();
				// A badge of zero or less leaves the number unset.
				if(badgeCount > 0) {
					notification.number = badgeCount;
				}
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				if(!pushContentsData.isSilent()) {
					AudioManager mAudioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
					if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
						notification.defaults |= Notification.DEFAULT_VIBRATE;
					} else if(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
						notification.defaults |= Notification.DEFAULT_SOUND;
					} else {
						notification.defaults |= Notification.DEFAULT_VIBRATE;
					}
				} else {
					notification.defaults |= Notification.DEFAULT_VIBRATE;
				}
				notification.contentIntent = pIntent;
				notification.contentView = contentView;
				notify(context, notification, msgID.hashCode());
				
			} else {
				// SDK 16 and above
				PushNotificationUtil.notificationWithBigPicture(context, title, message, thumbnail, banner, msgID.hashCode(), pIntent, badgeCount, pushContentsData);
			}
			
		}
		
		
	}
	
	/**
	 * Reusing an id replaces this app's existing notification with that id instead of adding a new
	 * one.
	 */
	void notify(Context context, Notification notification, int id) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(id, notification);
	}
	
	/**
	 * The id joins day of month, 12-hour hour, minute, second and millisecond without padding: day
	 * 5, hour 3, minute 7, second 9 and 42 ms give "537942". The int cast keeps only the low 32
	 * bits, so "3111595999" wraps to -1183371297.
	 */
	void notifyWithUniqueID(Context context, Notification notification) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Calendar c = Calendar.getInstance();
		String uniqueID = String.format(Locale.getDefault(), "%d%d%d%d%d", 
				c.get(Calendar.DATE),
				c.get(Calendar.HOUR),
				c.get(Calendar.MINUTE),
				c.get(Calendar.SECOND),
				c.get(Calendar.MILLISECOND) );
		
		int notificationID = (int) Long.parseLong(uniqueID);
		notificationManager.notify(notificationID, notification);
	}
	
	/**
	 * Opens PushMessageActivity. The bitmaps are written as PNG to fixed files in the external
	 * cache, or the internal cache when that is unavailable, and their paths are passed in the
	 * intent. A later popup overwrites the same files.
	 */
	protected void generatePopup(Context context, 
			String msgID, String msgType, int badgeCount, PushContentsData pushContentsData, Bitmap thumbnail, Bitmap banner) {
		if(context == null || pushContentsData == null) {
			return;
		}
		
		Intent intent = new Intent();
		intent.setClass(context, PushMessageActivity.class);
		
		intent.setAction(Intent.ACTION_VIEW);
		// NEW_TASK lets startActivity work from a non-Activity context such as a service or
		// receiver.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		intent.putExtra("pushContentsData", pushContentsData);
		
		if(thumbnail != null) {
			File dir = context.getExternalCacheDir();
			// getExternalCacheDir returns null when external storage is unavailable, hence the
			// internal fallback.
			if(dir == null) dir = context.getCacheDir();
			File fileCacheItem = new File(dir.getPath() + "/thumbnail");
			try {
				fileCacheItem.createNewFile();
			
				FileOutputStream outStream = new FileOutputStream(fileCacheItem.getPath());
				thumbnail.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.close();
				
				// The path is added only after the write succeeds; on IOException the popup opens
				// without that image.
				intent.putExtra("thumbnail", fileCacheItem.getPath());
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(banner != null) {
			File dir = context.getExternalCacheDir();
			if(dir == null) dir = context.getCacheDir();
			File fileCacheItem = new File(dir.getPath() + "/banner");
			try {
				fileCacheItem.createNewFile();
			
				FileOutputStream outStream = new FileOutputStream(fileCacheItem.getPath());
				banner.compress(Bitmap.CompressFormat.PNG, 100, outStream);
				outStream.close();
				
				intent.putExtra("banner", fileCacheItem.getPath());
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Trace.e(TAG, "Error on generatePopup.", e);
		} catch (Exception e){
			Trace.e(TAG, "Error on generatePopup.", e);
		} finally {
			Trace.d(TAG, "Success to generatePopup.");
		}
		
		// Runs whether or not the activity started.
		sendPopupWithNotification(context, msgID, msgType, badgeCount, pushContentsData);
	}
	
	/**
	 * A non-empty button label means no tray notification. A missing or empty label, or the text
	 * "null", also posts a plain notification without images.
	 */
	private void sendPopupWithNotification(Context context, 
			String msgID, String msgType, int badgeCount, PushContentsData pushContentsData) {
		String btnLabel = pushContentsData.getPushPopupBtnLabel();
		boolean isHideBottomLayout = false;
		if(btnLabel != null && btnLabel.length() > 0 && !btnLabel.equals("null")) {
			isHideBottomLayout = true;
		}
		if(!isHideBottomLayout) {
			generateNotificationInternal(context, msgID, msgType, badgeCount, pushContentsData, null, null);
		}
	}
}
