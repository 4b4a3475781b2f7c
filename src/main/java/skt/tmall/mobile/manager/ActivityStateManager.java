package skt.tmall.mobile.manager;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle state of an activity; null once it is destroyed or when it has no lifecycle.
 */
public class ActivityStateManager {
	private static final ActivityStateManager instance = new ActivityStateManager();

	public static ActivityStateManager getInstance() {
		return instance;
	}

	public Lifecycle.State getState(Activity activity) {
		if (activity instanceof LifecycleOwner) {
			Lifecycle.State state = ((LifecycleOwner) activity).getLifecycle().getCurrentState();
			if (state != Lifecycle.State.DESTROYED) {
				return state;
			}
		}
		return null;
	}
}
