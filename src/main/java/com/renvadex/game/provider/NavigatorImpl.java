/*
 * Implements GameNavigator by launching Intro with caller-supplied flags and extras, and by
 * driving the search view held by the Intro instance.
 */
package com.renvadex.game.provider;

import android.content.Context;
import android.content.Intent;

import com.renvadex.intro.Intro;
import com.renvadex.search.SearchView;

import kotlin.Pair;

public final class NavigatorImpl implements GameNavigator {
    @Override
    public void startActivityWithExtras(Context context, int flags, Pair... extras) {
        Intent intent = new Intent(context, Intro.class);
        intent.addFlags(flags);
        for (Pair pair : extras) {
            // Each pair must hold String values in both positions; any other type throws
            // ClassCastException before the activity starts.
            intent.putExtra((String) pair.getFirst(), (String) pair.getSecond());
        }
        context.startActivity(intent);
    }

    @Override
    public void openSearch(String keyword, String type, String referrer) {
        // The stored search URL is cleared first, so the following performSearch call starts
        // without it.
        Intro.instance.getSearchView().clearSearchUrl();
        Intro.instance.getSearchView().performSearch(keyword, "1", type, referrer, "", true);
    }
}
