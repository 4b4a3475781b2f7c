/*
 * Declares a single boolean check on the lock screen state.
 */
package com.renvadex.game.provider;

public interface LockScreenCheck {
    boolean isUnlocked();
}
