/*
 * Looks up media metadata in three ways. Title or artist comes from a file path or bundled asset
 * through MediaMetadataRetriever. A song's title or artist comes from a content Uri through the
 * content resolver, or through KitkatUtil on API 19 and up. Duration in milliseconds comes through
 * MediaPlayer or MediaMetadataRetriever, depending on the SDK version. Each lookup catches its
 * failures and returns null, or 0 for the duration.
 */
package com.renvadex.review.movie.braterex;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.renvadex.review.movie.KitkatUtil;
import com.renvadex.review.movie.SDKInfo;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
public class MediaInfoUtil {

	/**
	 * Selectors for the getType argument of getMusicMediaInfo; any other value makes it return
	 * null before a retriever is created.
	 */
	public static final int INFO_TITLE  = 1;
	public static final int INFO_ARTIST = 2;

	public static String getMusicMediaInfo(Context context, String file, int getType) {

		String resStr = null;
		int key = 0;

		switch(getType) {
		case INFO_TITLE:
			key = MediaMetadataRetriever.METADATA_KEY_TITLE;
			break;
		case INFO_ARTIST:
			key = MediaMetadataRetriever.METADATA_KEY_ARTIST;
			break;
		default:
			return null;
		}

		MediaMetadataRetriever mmdr = new MediaMetadataRetriever();

		/*
		 * file 파라미터의 값에 따라서 기본 music정보 획득.
		 */
		if(file.contains("file:///android_asset/")) {
			AssetManager as = context.getAssets();
			AssetFileDescriptor assetFD = null;
			String path = file.replace("file:///android_asset/", "");
			try {
				assetFD = as.openFd(path);
				mmdr.setDataSource(assetFD.getFileDescriptor(), assetFD.getStartOffset(), assetFD.getLength());
				resStr = mmdr.extractMetadata(key);
			} catch (IOException e) {
				// IOException in context.getAssets().openFd
				e.printStackTrace();
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			/*
			 * file 인자의 값이 assets내의 파일이 아닌경우 발생하는 별도 catch루틴
			 */
			try {
				mmdr.setDataSource(file);
				resStr = mmdr.extractMetadata(key);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		// Reached after both branches, including after a caught failure, so the retriever is
		// released whether or not metadata was read; in the failure case resStr is still null.
		try { mmdr.release(); } catch (java.io.IOException ignored) {}

		return resStr;
	}

	public static String getSongTitle(Context context, Uri uri) {

		String title = null;

		if(SDKInfo.getVersion() >= 19) {
			title = KitkatUtil.getSongTitle(context, uri);
		} else {

			Cursor cursor = null;

			try {
				String[] proj = { MediaStore.Audio.AudioColumns.TITLE };
				cursor = context.getContentResolver().query(uri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE);
				// The result of moveToFirst is not checked: an empty result or a null cursor makes
				// the next call throw, and the catch turns that into null.
				cursor.moveToFirst();
				title = cursor.getString(column_index);
			} catch (Exception e) {
				return null;
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return title;
	}

	public static String getSongArtist(Context context, Uri uri) {

		String artist = null;

		// Same flow as getSongTitle, reading the ARTIST column instead of TITLE.
		if(SDKInfo.getVersion() >= 19) {
			artist = KitkatUtil.getSongArtist(context, uri);
		} else {

			Cursor cursor = null;

			try {
				String[] proj = { MediaStore.Audio.AudioColumns.ARTIST };
				cursor = context.getContentResolver().query(uri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST);
				cursor.moveToFirst();
				artist = cursor.getString(column_index);
			} catch (Exception e) {
				return null;
			} finally {
				if (cursor != null)
					cursor.close();
			}
		}

		return artist;
	}

	//milisecond를 리턴함
	public static long getDurationMS(String file) {
		long durationMS = 0;

		try {
			// API 14 and up, and below API 10, both prepare a MediaPlayer synchronously and read
			// its duration; only versions 10 to 13 use MediaMetadataRetriever. Any exception gives
			// 0.
			if(SDKInfo.getVersion() >= 14) {
				MediaPlayer mp = new MediaPlayer();
				mp.setDataSource(file);
				mp.prepare();
				durationMS = mp.getDuration();
				mp.release();
			} else if(SDKInfo.getVersion() >= 10) {
				MediaMetadataRetriever mmdr = new MediaMetadataRetriever();
				mmdr.setDataSource(file);
				durationMS = Long.valueOf(mmdr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				mmdr.release();
			} else {
				MediaPlayer mp = new MediaPlayer();
				mp.setDataSource(file);
				mp.prepare();
				durationMS = mp.getDuration();
				mp.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
			durationMS = 0;
		}

		return durationMS;
	}
}
