/*
 * Adds a changed flag and a listener set to Task. Subclasses call setChanged() while working and
 * then notifyListeners(), which calls each listener once and clears the flag; nothing happens if
 * the flag was not set.
 */
package com.lannotra.pointplus.core;

import java.util.HashSet;

abstract class UpdateTask extends Task {
	private HashSet<Listener> mListeners = new HashSet<Listener>();
	private boolean mChanged;
	
	interface Listener {
		public void updateTaskChanged(UpdateTask task);
	}
	
	protected UpdateTask() {}

	void addListener(Listener l) {
		mListeners.add(l);
	}

	void removeListener(Listener l) {
		mListeners.remove(l);
	}

	void removeListeners() {
		mListeners.clear();
	}

	protected boolean hasChanged() {
		return mChanged;
	}
	
	protected void setChanged() {
		mChanged = true;
	}
	
	protected void clearChanged() {
		mChanged = false;
	}
	
	protected void notifyListeners() {
		if (hasChanged()) {
			for (Listener l: mListeners) {
				l.updateTaskChanged(this);
			}
			clearChanged();
		}
	}
}
