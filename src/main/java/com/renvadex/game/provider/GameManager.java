/*
 * Declares session and navigation operations on the app's current browser state, such as its URL,
 * title, back navigation and reloads.
 */
package com.renvadex.game.provider;

import android.content.Context;

public interface GameManager {
    void resetSession();

    boolean isLoggedIn();

    boolean isIdle();

    String getCurrentUrl();

    String getCurrentTitle();

    void openIntro(Context context, String url);

    void reloadPage();

    void goBack();
}
