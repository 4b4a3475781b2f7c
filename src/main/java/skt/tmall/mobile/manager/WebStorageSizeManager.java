package skt.tmall.mobile.manager;

import android.content.Context;
import android.os.StatFs;
import android.webkit.WebStorage;

import java.io.File;

/**
 * Grants web storage and app cache quota while the disk has room. The quota callbacks answer true when it has none,
 * so that the browser frees the stored web data.
 */
public class WebStorageSizeManager {

	public static class StatFsDiskInfo {
		private final String path;

		public StatFsDiskInfo(String path) {
			this.path = path;
		}

		long getFreeSpaceSizeBytes() {
			return new File(path).exists() ? new StatFs(path).getAvailableBytes() : 0;
		}
	}

	public static class WebKitAppCacheInfo {
		private final String path;

		public WebKitAppCacheInfo(String path) {
			this.path = path;
		}

		long getAppCacheSizeBytes() {
			long size = 0;
			File[] files = new File(path).listFiles();
			for (int i = 0; files != null && i < files.length; i++) size += files[i].length();
			return size;
		}
	}

	private final StatFsDiskInfo diskInfo;
	private final WebKitAppCacheInfo appCacheInfo;
	private long lastOutOfSpaceNotificationTime = 0;

	public WebStorageSizeManager(Context context, StatFsDiskInfo diskInfo, WebKitAppCacheInfo appCacheInfo) {
		this.diskInfo = diskInfo;
		this.appCacheInfo = appCacheInfo;
	}

	/** A database may grow by its estimated size while that leaves half the free disk space. */
	public boolean onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
			long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
		return grant(quota, estimatedDatabaseSize, quotaUpdater);
	}

	/** The app cache may grow by the required size while that leaves half the free disk space. */
	public boolean onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
		return grant(Math.max(quota, appCacheInfo.getAppCacheSizeBytes()), requiredStorage, quotaUpdater);
	}

	public void resetLastOutOfSpaceNotificationTime() {
		lastOutOfSpaceNotificationTime = System.currentTimeMillis();
	}

	private boolean grant(long quota, long needed, WebStorage.QuotaUpdater quotaUpdater) {
		boolean outOfSpace = needed > diskInfo.getFreeSpaceSizeBytes() / 2;
		quotaUpdater.updateQuota(outOfSpace ? quota : quota + needed);
		return outOfSpace;
	}
}
