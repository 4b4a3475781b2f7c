/*
 * Declares lookup of the ViewGroup container within an activity.
 */
package com.renvadex.game.provider;

import android.app.Activity;
import android.view.ViewGroup;

public interface ViewGroupProvider {
    ViewGroup findContainer(Activity activity);
}
