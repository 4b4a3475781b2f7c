/*
 * Keeps one static Context, set by init, and builds storage paths from it. init must run before
 * getCacheDir or getDocumentDir, since both read that context. getDomain returns a constant, and
 * getSharedPhotoReviewDir needs no context.
 */
package com.renvadex.review.config;

import android.content.Context;
import android.os.Environment;

public class PhotoMovieReviewConfig {

	static Context context = null;
	public static final boolean isTest = false;
	
	public static void init(Context ctx)
	{
		context = ctx;
	}
	public static Object getDomain()
	{
		return "m.review-shop.example";
	}
	
	public static String getCacheDir(){
		return context.getExternalCacheDir().getAbsolutePath();
	}
	
	public static String getDocumentDir(){

		return context.getExternalFilesDir(null).getAbsolutePath();
	}
	
	public static String getSharedPhotoReviewDir(){
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
