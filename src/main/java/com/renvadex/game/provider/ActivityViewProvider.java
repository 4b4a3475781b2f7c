/*
 * Looks up the ViewIds.forBrowser view in the given activity and returns it cast to ViewGroup, or
 * null when no view has that id.
 */
package com.renvadex.game.provider;

import android.app.Activity;
import android.view.ViewGroup;

import com.renvadex.ViewIds;

public final class ActivityViewProvider implements ViewGroupProvider {
    @Override
    public ViewGroup findContainer(Activity activity) {
        ViewGroup viewGroup = (ViewGroup) activity.findViewById(ViewIds.forBrowser);
        return viewGroup;
    }
}
