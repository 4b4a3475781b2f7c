/*
 * Asks the LockScreenInstance singleton to ensure it is loaded; when that reports false, it asks
 * Intro to require a login before returning.
 */
package com.renvadex.game.provider;

import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;

public final class LockScreenCheckImpl implements LockScreenCheck {
    @Override
    public boolean isUnlocked() {
        boolean loaded = LockScreenInstance.getInstance().ensureLoaded();
        if (!loaded) {
            Intro.instance.requireLogin(null);
        }
        return !loaded;
    }
}
