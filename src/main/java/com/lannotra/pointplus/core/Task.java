package com.lannotra.pointplus.core;

import java.lang.ref.WeakReference;

/**
 * Runnable run by a Worker. doWork throws Retry to be re-posted with growing delays, and a
 * non-negative interval makes it periodic.
 */
public abstract class Task implements Runnable {
	static class Retry extends Exception {
		public Retry(Throwable t) {
			super(t);
		}
	}
	
	/**
	 * Held weakly; once the worker is gone, neither retries nor intervals are scheduled.
	 */
	private WeakReference<Worker> mWorker;
	private long mIntervalMillis = -1;
	private int mRetryCount = 0;
	
	void setWorker(Worker worker) {
		mWorker = new WeakReference<Worker>(worker);
	}
	
	/**
	 * Interval for following periodic background execution.
	 * @return interval in milliseconds
	 */
	protected long getIntervalMillis() {
		return mIntervalMillis;
	}
	
	/**
	 * Set the interval for following periodic background execution.
	 * The interval timer does not start until current execution completes.
	 * Cancel interval by older than zero value.
	 * @param intervalMillis milliseconds
	 */
	protected void setIntervalMillis(long intervalMillis) {
		mIntervalMillis = intervalMillis;
	}
	
	/**
	 * Minimum sleep period before a retry.
	 * @return minimum value in milliseconds. 1000 milliseconds by default.
	 */
	protected long getMinRetryDelayMillis() {
		return 1000;
	}
	
	/**
	 * Maximum delay duration for a retry.
	 * @return maximum value in milliseconds. An hour by default.
	 */
	protected long getMaxRetryDelayMillis() {
		return 3600 * 1000;
	}
	
	/**
	 * The maximum number of times of retry.
	 * @return number of retry before giving up. Zero means to give up right away.
	 * Beware this default value. When any exception is caught inside doWork()
	 * and a retry is not requested, it means give up instead of retry.
	 */
	protected int getMaxRetry() {
		return 0;
	}
	
	/**
	 * Exponential order of retry delay.
	 * @return a real value. It is 2.0 by default.
	 */
	protected double getRetryOrder() {
		return 2.0;		
	}

	/**
	 * Calculate the duration for retry delay
	 * @param n passed in the retry count i.e. the current retry number 
	 * @return number of milliseconds, negative to give up
	 */
	protected long getRetryDelayMillis(int n) {
		// With the defaults (1000 ms, one hour, order 2), maxRetry = ceil(log2 3600) + 1 = 13.
		// Retries 1 to 12 wait 1000 << (n-1), up to 2,048,000 ms; later ones wait the full hour.
		// Returns -1 once n exceeds getMaxRetry().
		long delayMillis = -1;
		if (n <= getMaxRetry()) {
			long min = getMinRetryDelayMillis();
			long max = getMaxRetryDelayMillis();
			delayMillis = max;
			double ord = Math.max(1, getRetryOrder());
			if (ord > 1) {
				int maxRetry = (int)Math.ceil((Math.log(max)-Math.log(min))/Math.log(ord)) + 1;
				if (n < maxRetry) {
					delayMillis = (ord == 2)? min << (n-1): (long)Math.ceil(min*Math.pow(ord, n-1));
					delayMillis = Math.min(delayMillis, max);
				}
			} else {
				// An order of 1 or less grows linearly: n * min, capped at max.
				int maxRetry = (int)Math.ceil((double)max/min) + 1;
				if (n < maxRetry) {
					delayMillis = Math.min(max, n*min);
				}
			}
		}
		return delayMillis;
	}
	
	protected abstract void doWork() throws Retry;
	
	private void execute() throws Throwable {
		boolean requeued = false;
		try {
			doWork();
			mRetryCount = 0;
		} catch (Retry ex) {
			long delay = getRetryDelayMillis(mRetryCount+1);
			if (delay < 0) {
				Throwable t = ex.getCause();
				// Giving up rethrows the cause, which run() only logs.
				throw t != null? t: ex;
			} else {
				Worker worker = mWorker.get();
				if (worker != null && worker.postTaskDelayed(this, delay)) {
					// The count advances only when the worker accepts the re-post.
					++mRetryCount;
					requeued = true;
				}
			}
		} finally {
			// A requeued retry takes precedence over the interval. removeTask prevents a second
			// pending copy.
			if (mIntervalMillis >= 0 && !requeued) {
				Worker worker = mWorker.get();
				if (worker != null) {
					worker.removeTask(this);
					worker.postTaskDelayed(this, mIntervalMillis);
				}
			}
		}
	}

	@Override
	public void run() {
		try {
			execute();
		} catch (Throwable ex) {
			Log.xv("", ex);
		}
	}
}
