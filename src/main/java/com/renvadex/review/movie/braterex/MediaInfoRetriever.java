/*
 * Reads the duration and frame size of a video file through Android's MediaMetadataRetriever and
 * converts the duration from milliseconds to microseconds. getVideoBasicInfo fills a MediaInfo and
 * then adjusts its height and frame rate, while getDurationUS returns only the duration.
 */
package com.renvadex.review.movie.braterex;

import android.annotation.TargetApi;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.renvadex.review.movie.MediaInfo;

public class MediaInfoRetriever {

	private static final String TAG = MediaInfoRetriever.class.getSimpleName();

	/**
	 * Converts the retriever's millisecond duration to microseconds, e.g. 2500 ms becomes 2500000.
	 * A bad path throws IllegalArgumentException from setDataSource, and a missing duration makes
	 * parseLong throw NumberFormatException; neither is caught here.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	public static long getDurationUS(String file) throws IllegalArgumentException {

		long durationMS = 0;
		MediaMetadataRetriever mmdr = new MediaMetadataRetriever();
		mmdr.setDataSource(file);

		durationMS = Long.parseLong(mmdr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
		durationMS = durationMS * 1000;

		try { mmdr.release(); } catch (java.io.IOException ignored) {}
		return durationMS;
	}

	/**
	 * Only paths containing .mp4 or .3gp, in either case, are read. Returns null when the
	 * retriever cannot open the file or its duration, width or height is missing.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	public static MediaInfo getVideoBasicInfo(String file) {

		// For a path without a matching extension, this MediaInfo is returned without the file
		// being read.
		MediaInfo media = new MediaInfo();
		long durationMS = 0;

		if (file.contains(".mp4") || file.contains(".MP4")
				|| file.contains(".3gp") || file.contains(".3GP")) {

			//MediaMetadataRetriever를 사용하여 원본 비디오 정보를 가져 온다.
			MediaMetadataRetriever mmdr = new MediaMetadataRetriever();
			try {
				mmdr.setDataSource(file);
			} catch(IllegalArgumentException e) {
				e.printStackTrace();
				return null;
			}
			try {
				durationMS = Long.parseLong(mmdr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)); //unit:ms
				media.durationUS = durationMS * 1000;
				media.width      = Integer.parseInt(mmdr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));  //pixel
				media.height     = Integer.parseInt(mmdr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)); //pixel
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return null;
			} finally {
				try { mmdr.release(); } catch (java.io.IOException ignored) {}
			}

			// frameRate starts at 0 here, so the division yields 0 for any nonzero duration, and
			// the check below then sets 30.
			media.hasVideo = true;
			try {
				float frameRate = 0;
				media.rotation = 0;
				media.frameRate = frameRate / (durationMS / 1000.0f);
			} catch (Exception e) {
				media.frameRate = 30.0f;
			}
		}

		// A stored height of 1088 is reported as 1080.
		if (media.height == 1088)
			media.height = 1080;

		//for 0 frame rate
		if (media.frameRate == 0)
			media.frameRate = 30.0f;

		return media;
	}
}
