/*
 * Declares URL classification checks; each takes a URL and answers whether it falls in one
 * category.
 */
package com.renvadex.game.provider;

public interface PreferenceChecks {
    boolean isCloverGameStaticUrl(String url);

    boolean isKittenExternalUrl(String url);

    boolean isKittenMainUrl(String url);

    boolean isCloverGameUrl(String url);
}
