/*
 * Provider set read by MissionDialogFactory; unlike GameProviderHub, its delegate is a Draggable
 * and it has no WebView or container providers.
 */
package com.renvadex.game.provider;

import com.renvadex.game.util.Draggable;

public interface LegacyGameProviderHub {
    PreferenceChecks getPreferenceChecks();

    GameConfigSource getGameConfig();

    GameManager getGameManager();

    LockScreenCheck getLockScreenCheck();

    GameNavigator getNavigator();

    Draggable getDelegate();
}
