package com.lannotra.pointplus.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import java.util.HashMap;

/**
 * The installer class keeps track of user intent and delivers
 * a conversion to interested ad clicks should they later
 * follow through on installing a package.
 */
public class Installer
{
	/*
	 * install - tracks an ad awaiting installation of a package
	 */
	static void install(String package_name, AdImpl advertisement)
	{
		// One ad per package; a later install of the same package replaces the tracked ad. sQueue
		// exists only after registerReceiver has run.
		sQueue.put(package_name, advertisement);
	}

	/*
	 * registerReceiver - create package install receiver
	 */
	static void registerReceiver()
	{
		// Registers once; later calls do nothing.
		if(sReceiver == null)
		{
			sReceiver = new BroadcastReceiver()
			{	
				@Override
				public void onReceive(final Context context, Intent intent)
				{
					try
					{
						Uri data = intent.getData();
						
						if(data != null && "package".equals(data.getScheme()))
						{
							String packageName = data.getSchemeSpecificPart();
						
							if(packageName != null && packageName.length() > 0)
							{
								// Updates of an installed package carry EXTRA_REPLACING and are
								// not counted.
								if(!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
								{
									Log.xv("package installed: " + packageName);
									
									ManagerImpl manager = ManagerImpl.getInstance();
									// The conversion is handled on a task instead of in the
									// receiver callback.
									manager.postTask(new ReceiveTask(packageName));
								}
							}
						}
					}
					catch (Exception e)
					{
						Log.xv("", e);
					}
				}
			};
		
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			
			ManagerImpl.getApplication().registerReceiver(sReceiver, filter);
			
			sQueue = new HashMap<String,AdImpl>();
		}
	}

	private static BroadcastReceiver sReceiver;
	private static HashMap<String,AdImpl> sQueue;
	
	private static class ReceiveTask extends Task
	{
		private String mPackageName;

		ReceiveTask(String packageName)
		{
			mPackageName = packageName;
		}

		@Override
		protected void doWork() throws Retry
		{
			AdImpl advertisement = sQueue.get(mPackageName);
			
			if(advertisement != null)
			{
				// Removed before completing, so one install converts at most once.
				sQueue.remove(mPackageName);
				
				long click_delta = System.currentTimeMillis() - advertisement.clickTime;
				// Minutes to milliseconds; for example, 30 minutes gives 1800000 ms.
				long conversion_window = advertisement.conversionWindowMinutes * 60000L;
				
				// note that the conversion window of zero is assumed to be unlimited
				
				if (conversion_window == 0 || click_delta <= conversion_window)
				{
					advertisement.complete(true);
				}
				else
				{
					Log.xv("timeout: " + click_delta + "ms");
				}		
			}
			else
			{
				Log.xv("untracked package: " + mPackageName);
			}
		}
	}
}
