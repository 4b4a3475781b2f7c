/*
 * Keeps a current value and an optional pending one. stage stores a pending value and publish
 * moves it into current, while set replaces current directly and drops any pending value.
 */
package com.lannotra.pointplus.core;

public class Staged<T> {
	public T get() {
		return mCurrent;
	}
	public T peek() {
		return mPending;
	}
	public void set(T what) {
		mCurrent = what;
		mPending = null;
	}
	public void stage(T what) {
		mPending = what;
	}
	/**
	 * Returns false and changes nothing when no value is pending. A staged null counts as no
	 * pending value, so stage(null) followed by publish leaves current unchanged.
	 */
	public boolean publish() {
		boolean ret;
		if (mPending != null) {
			mCurrent = mPending;
			mPending = null;
			ret = true;
		}
		else
			ret = false;
		return ret;
	}
	private T mCurrent;
	private T mPending;
}
