/*
 * Runs queued tasks one at a time on a single background thread, taking each from an unbounded
 * queue and sleeping for its delay before running it. startThread seeds the queue with a settings
 * task, and the settings and polling tasks then re-queue each other after each response, which
 * keeps a recurring request loop going. The setting field is shared state that both tasks'
 * response callbacks overwrite.
 */
package com.renvadex.lockscreen.core;

import java.util.concurrent.LinkedBlockingQueue;

public class Dispatcher {

	public static final String URL_SETTING = "https://pointplus.netinsight.co.kr/NetInsight/get/base";
	public static final String URL_INVENTORY = "https://pointplus.netinsight.co.kr/NetInsight/ads/lock";
	public static final String URL_INVENTORY_CATEGORY = "https://pointplus.netinsight.co.kr/NetInsight/ads/list";
	public static final String URL_CLICK = "https://pointplus.netinsight.co.kr/NetInsight/click";
	public static final String URL_STATS = "https://pointplus.netinsight.co.kr/NetInsight/update/stats";
	
    /**
     * take() blocks the worker until a task arrives.
     */
    private final LinkedBlockingQueue<PTask> mQueue = new LinkedBlockingQueue<PTask>();
    
    /**
     * Volatile so the worker thread sees the flag that stopThread clears from another thread.
     */
    private volatile boolean active = true;
    
	private static Dispatcher instance;
	
	SettingResult setting = new SettingResult();
	Thread thread;
	
	public static Dispatcher getInstance() {
		if(instance == null) {
			instance = new Dispatcher();
		}
		return instance;
	}
	
	public void addTask(PTask task) {
		mQueue.add(task);
	}

	public void startThread() {
		active = true;
		if(thread == null) {
			// The seed task has no delay and is only added when no worker exists, so calling this
			// again while running starts no second loop.
			mQueue.add(new PTaskSetting(0));
			thread = new Thread(new Runnable() {

	            @Override
	            public void run() {
	                while (active) {
	                    try {
	                        PTask task = mQueue.take();
	                        // The sleep runs on the worker thread, so a 60000 ms task stalls every
	                        // task queued behind it for a minute.
	                        if (task.delay > 0) {
	                            Thread.sleep(task.delay);
	                        }
	
	                        task.workSomething();
	                    } catch (Exception e) {
		                    break;	
	                    }
	                }
	                // Clearing the reference lets a later startThread create a new worker.
	                thread = null;	
	            }
	        });
			thread.setName("pointplus");
			thread.start();
		}
	}
	
	public void stopThread() {
		if(thread != null) {
			// The interrupt wakes a blocked take() or sleep(), so the loop exits through the
			// catch.
			thread.interrupt();
			thread = null;
			active = false;
		}
	}
}
