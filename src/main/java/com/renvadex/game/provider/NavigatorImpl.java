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
        // Both parts of every pair are cast to String, so any other type throws
        // ClassCastException.
        for (Pair pair : extras) {
            intent.putExtra((String) pair.getFirst(), (String) pair.getSecond());
        }
        context.startActivity(intent);
    }

    @Override
    public void openSearch(String keyword, String type, String referrer) {
        // The stored search URL is cleared first so it does not carry into the new search.
        Intro.instance.getSearchView().clearSearchUrl();
        // Mask 16 leaves the fifth search argument at its default value.
        SearchView.performSearchDefaults$default(Intro.instance.getSearchView(), keyword, "1", type, referrer, null, true, 16, null);
    }
}
