package com.lannotra.pointplus.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;

import java.lang.reflect.Constructor;

/**
 * Singleton worker bound to the application.
 */
public class ApplicationWorker extends Worker
{
	/**
	 * Set before the process check and cleared if that check fails.
	 */
	private static ApplicationWorker sInstance;
	private static Application sApplication;
	private static Handler sMainHandler; // handler on the thread that called start

	protected ApplicationWorker(String name)
	{
		super(name);
	}

	/**
	 * start - prepare the worker implementation
	 * @param type
	 * @param name
	 * @param application
	 * @param allow_multiple_processes
	 * @return success
	 */
	protected static boolean start(Class<? extends ApplicationWorker> type, String name, 
		Application application, boolean allow_multiple_processes)
	{
		// Returns true only for the call that creates the instance; every later call returns
		// false.
		if(sInstance == null)
		{
			synchronized(ApplicationWorker.class)
			{
				if(sInstance == null)
				{
					try
					{
						Constructor<? extends ApplicationWorker> ctor = type.getDeclaredConstructor(String.class);
						sInstance = ctor.newInstance(name);
					}
					catch(Exception e)
					{
						Log.xv("", e);
						return false;
					}

					// Checked after construction; the rejected instance is dropped so a later call
					// can try again.
					if(!allow_multiple_processes && !isDefaultProcess(application))
					{
						sInstance = null;
						return false;
					}

					sApplication = application;
					// Binds to the calling thread's Looper; start must run on a thread that has
					// one, or this throws.
					sMainHandler = new Handler();
					// Application and handler are stored before the worker starts.
					sInstance.startAndWait();

					return true;
				}
			}
		}

		return false;
		
	}

	/// isDefaultProcess - whether this runs in the application's default process
	private static boolean isDefaultProcess(Application application)
	{
		try 
		{
			int pid = android.os.Process.myPid();
			
			ActivityManager activity_manager = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
			ApplicationInfo application_info = application.getPackageManager().getApplicationInfo(
					application.getPackageName(), 0);	

			Log.xv("Current Process " + pid);
			Log.xv("Default Process " + application_info.processName);

			// A null list from getRunningAppProcesses throws here and ends up returning false.
			for(ActivityManager.RunningAppProcessInfo process_info : activity_manager.getRunningAppProcesses())
			{
				Log.xv("Running Process " + process_info.pid + " " + process_info.processName);
				
				if( process_info.pid == pid )
				{
					// Processes are compared by name; only the entry with this pid decides.
					return application_info.processName.equals(process_info.processName);
				}
			}	
		} 
		catch (Exception e)
		{
			Log.xv("", e);
		}

		// not found or failed: not considered the default process
		return false;
	}

	/*
	 * getSingleton - the single worker instance
	 */
	protected static ApplicationWorker getSingleton()
	{
		return sInstance;
	}

	/*
	 * getApplication - get this process application
	 */
	protected static Application getApplication()
	{
		return sApplication;
	}

	/*
	 * getMainHandler - get handler for dispatching back to the starting thread
	 */
	protected static Handler getMainHandler()
	{
		return sMainHandler;
	}
}
