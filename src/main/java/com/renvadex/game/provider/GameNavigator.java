/*
 * Declares navigation entry points: starting an activity with extras, and launching a search.
 */
package com.renvadex.game.provider;

import android.content.Context;

import kotlin.Pair;

public interface GameNavigator {
    void startActivityWithExtras(Context context, int flags, Pair... extras);

    void openSearch(String keyword, String type, String referrer);
}
