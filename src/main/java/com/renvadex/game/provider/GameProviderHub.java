/*
 * Groups the providers the game module uses, so callers obtain URL checks, margins, navigation,
 * session data and view setup from a single object.
 */
package com.renvadex.game.provider;

import com.renvadex.game.util.SessionInfo;

public interface GameProviderHub {
    PreferenceChecks getPreferenceChecks();

    GameConfigSource getGameConfig();

    GameManager getGameManager();

    LockScreenCheck getLockScreenCheck();

    GameNavigator getNavigator();

    WebViewConfigurer getWebViewConfigurer();

    ViewGroupProvider getViewGroupProvider();

    SessionInfo getDelegate();
}
