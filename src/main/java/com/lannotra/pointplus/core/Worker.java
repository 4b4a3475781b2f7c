/*
 * Runs a background looper thread that executes posted Task runnables and dispatches numbered
 * command messages to an overridable handleMessage. A caller must start it with startAndWait,
 * which blocks until the thread has built its Handler. prepare runs on the worker thread while the
 * caller is still blocked, and setUp runs afterwards. Exceptions thrown while handling a message
 * are logged, not propagated. A long argument travels split across the two int message arguments.
 */
package com.lannotra.pointplus.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

public class Worker extends HandlerThread
{
	private static final int CMD_TASK = 1;
	protected static final int CMD_SENTINEL = 2;

	protected Handler mHandler;

	protected Worker(String name)
	{
		super(name);

		super.setDaemon(true);
		super.setPriority(Thread.NORM_PRIORITY);
	}

	/**
	 * getLooper blocks only until the looper exists, and mHandler is assigned later. The loop
	 * therefore waits for notifyAll from onLooperPrepared, and it resumes waiting if interrupted.
	 */
	protected synchronized void startAndWait()
	{
		super.start();
		super.getLooper();

		while(mHandler == null)
		{
			try
				{ wait(); }
			catch(InterruptedException e)
				{}
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onLooperPrepared()
	{
		try
		{
			synchronized(this)
			{
				// The Handler is created on the worker thread, so it binds to that thread's
				// looper.
				mHandler = new Handler()
				{
					@Override
					public void handleMessage(Message msg)
					{
						try
						{
							Log.xv("" + msg);
							// When the subclass returns false, the message falls through to the
							// default Handler handling.
							if(!Worker.this.handleMessage(msg))
								super.handleMessage(msg);
						}
						catch(Exception e)
							{ Log.xv("", e); }
					}
				};

				prepare();

				notifyAll();
			}

			setUp();
		}
		catch(Exception e)
			{ Log.xv("", e); }
	}

	protected void prepare() {}

	protected void setUp() {}

	@SuppressWarnings("static-method")
	protected boolean handleMessage(Message msg)
	{
		int what = msg.what;

		return false;
	}

	protected void sendCommand(int what, int arg1, int arg2, Object obj, long delayMillis)
	{
		boolean ret;
		Message msg = Message.obtain(null, what, arg1, arg2, obj);
		if(delayMillis > 0)
			ret = mHandler.sendMessageDelayed(msg, delayMillis);
		else
			ret = mHandler.sendMessage(msg);

		if(!ret)
			Log.xv("Message Not Delivered " + msg);
	}

	protected void sendCommand(int what, long arg, Object obj, long delayMillis)
	{
		// The high 32 bits go in arg1 and the low 32 bits in arg2. getLongArg masks arg2 so a
		// negative low word does not sign-extend; for example 0x1FFFFFFFF splits into arg1 1 and
		// arg2 -1 and rebuilds to 0x1FFFFFFFF.
		sendCommand(what, (int)(arg >> 32), (int)(arg), obj, delayMillis);
	}

	protected long getLongArg(Message msg)
	{
		long v = ((long)msg.arg1) << 32;
		v |= (0xFFFFFFFFL & msg.arg2);

		return v;
	}

	boolean postTask(Task task)
	{
		task.setWorker(this);

		boolean ret = mHandler.post(task);
		if(!ret)
			Log.xv("Task Not Delivered: " + task);

		return ret;
	}

	boolean postTaskDelayed(Task task, long delayMillis)
	{
		task.setWorker(this);

		boolean ret;
		// A delay of zero or less posts the task at once.
		if(delayMillis > 0)
			ret = mHandler.postDelayed(task, delayMillis);
		else
			ret = mHandler.post(task);

		if(!ret)
			Log.xv("Task Not Delivered: " + task);

		return ret;
	}

	void removeTask(Task task)
	{
		// Only removes posts of this task that have not yet run.
		mHandler.removeCallbacks(task);
	}
}
