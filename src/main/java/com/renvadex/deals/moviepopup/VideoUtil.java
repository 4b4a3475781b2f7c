/*
 * Decides how movie URLs are played. init stores a context and sets supportHls; getProperUrl then
 * picks the HLS or RTSP map of a MovieComponent, and getParseUrl rewrites rtmp: URLs to match that
 * choice. init must run first, since getProperUrl returns null while context is unset.
 */
package com.renvadex.deals.moviepopup;

import android.content.Context;
import android.os.Build;

import skt.tmall.mobile.network.NetworkUtil;

public class VideoUtil {

	private static Context context = null;
	private static boolean supportHls = false;
	
	private static final String[] UN_SUPPORT_HLS_MODEL = {
		"IM-A800S"
	};
	
	public static void init(Context ctx){
		context = ctx;
		if(Build.VERSION.SDK_INT >= 14){
			supportHls = true;
		}		
		
		for (int i = 0; i < UN_SUPPORT_HLS_MODEL.length; i++){
			if(UN_SUPPORT_HLS_MODEL[i].equals(Build.MODEL)){
				supportHls = false;
			}
		}
	}
	
	public static String getParseUrl(String url) {
		if (url == null || !url.startsWith("rtmp:")) {
			return url;
		} else if (supportHls){
			url = url.replace("rtmp:", "http:");
			int index = url.lastIndexOf('/');
			// For example, rtmp:<dir>/clip becomes http:<dir>/mp4:clip/playlist.m3u8, where clip
			// is everything after the last slash.
			url = url.substring(0,index+1)+"mp4:"+url.substring(index+1, url.length())+"/playlist.m3u8";
			return url;
		} else {
			url = url.replace("rtmp:", "rtsp:");
			return url;
		}
	}
	
	public static String getProperUrl(MovieComponent mc){
		if (mc == null || context == null) {
			return null;
		}
		String type = MovieComponent.TYPE_MQ;
		if(NetworkUtil.isConnectedFast(context)){
			type = MovieComponent.TYPE_MQ;
		}
		if (supportHls) {
			return mc.getMovieUrlHls(type);
		} else {
			return mc.getMovieUrlRtsp(type);
		}
	}
}
