/*
 * Base for queued work: delay in milliseconds, then workSomething runs.
 */
package com.renvadex.lockscreen.core;

public abstract class PTask {
	long delay = 0;
	public PTask(long delay) {
		this.delay = delay;
	}
	public abstract void workSomething();
}
