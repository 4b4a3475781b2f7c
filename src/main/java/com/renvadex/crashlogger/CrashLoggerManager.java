/*
 * Installs a process-wide uncaught-exception handler that appends the stack trace to crashLog.txt
 * on external storage, broadcasts ACTION_CRASH, and then passes the crash on to the earlier
 * handler. The log and the broadcast happen only when the stored context is an Activity.
 * initCrashLoggerManager must run first: it stores the context, builds an instance whose
 * constructor creates the handler, and then installs it. Context, instance and handler all live in
 * static fields shared by every instance.
 */
package com.renvadex.crashlogger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class CrashLoggerManager {

	private static Context mContext;
	
	public static final String ACTION_CRASH = "com.renvadex.crashlogger.ACTION_CRASH";
	private static CrashLoggerManager mCrashLoggerManager;
	private static Thread.UncaughtExceptionHandler mUnCaughtExceptionHandler;
	private static Thread.UncaughtExceptionHandler defaultUEH;

	public static void initCrashLoggerManager(Context context)
	{
		mContext = context;
		// Each call builds a fresh instance, which also replaces the static handler object, even
		// if getInstance already created one.
		mCrashLoggerManager = newInstance( context );
		startCaughtException();
	}

	private static CrashLoggerManager newInstance( Context context ) 
	{
		CrashLoggerManager crashLoggerManager = new CrashLoggerManager( context );
		return crashLoggerManager;
	}

	public static CrashLoggerManager getInstance( Context context ) 
	{
		if( mCrashLoggerManager == null )
			mCrashLoggerManager = newInstance( context );
		
		return mCrashLoggerManager;
	}
	
	public void writefile(String value){
		File MyDir = Environment.getExternalStorageDirectory();
		try {
			// Opened in append mode, so entries accumulate across crashes: a timestamp line, the
			// trace, then blank lines.
			BufferedWriter bfw = new BufferedWriter(new FileWriter(MyDir.getPath()+"/crashLog.txt",true));
			bfw.write(GetCurrentTime()+"\n"+value+"\n\n\n");
			bfw.newLine();
			bfw.newLine();
			
			bfw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static String GetCurrentTime()
	{
        Calendar cal = Calendar.getInstance();
	    // Calendar months are zero-based, hence the +1: a month value of 2 prints as "03".
	    // Milliseconds follow the seconds after a third colon, padded to three digits.
	    return String.format("%04d-%02d-%02d %02d:%02d:%02d:%03d", 
								    cal.get(Calendar.YEAR),
									cal.get(Calendar.MONTH)+1,
									cal.get(Calendar.DATE),
									cal.get(Calendar.HOUR_OF_DAY),
									cal.get(Calendar.MINUTE),
									cal.get(Calendar.SECOND),
									cal.get(Calendar.MILLISECOND));
	}
	
	private static void startCaughtException()
	{
  	  // The previous handler is kept so every crash is still passed on to it.
  	  // A handler of our own from an earlier call is not kept, so crashes still reach the original one.
  	  Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
  	  if( current == null || current.getClass() != mUnCaughtExceptionHandler.getClass() )
  		  defaultUEH = current;
  	  Thread.setDefaultUncaughtExceptionHandler( mUnCaughtExceptionHandler );
	}
	
	public CrashLoggerManager( Context context ) 
	{
		mUnCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() 
		{
			 @Override
			 public void uncaughtException(Thread thread, Throwable ex) 
			 {
				 
				 // For any other context, the crash goes straight to the earlier handler without a
				 // log entry or broadcast.
				 if( mContext !=null && mContext instanceof Activity )
				 {
					String string = Log.getStackTraceString(ex);
					writefile(string);
					
					// 브로드 캐스트 
					Intent intent = new Intent(ACTION_CRASH); 
					mContext.sendBroadcast( intent );
					
					Log.d("CrashLoggerManager", "uncaughtException " + ex.getMessage() );
				 }
				 
				 // So you'll still see it showing on your screen
				 defaultUEH.uncaughtException(thread, ex);
			 }
		};
		 
	}
}
