/*
 * Groups URL checks, margins, status bar control and navigation into one provider set.
 */
package com.renvadex.game.provider;

public interface GameProviders {
    PreferenceChecks getPreferenceChecks();

    GameConfigSource getGameConfig();

    StatusBarController getStatusBarController();

    GameNavigator getNavigator();
}
