/*
 * Implements PreferenceChecks by forwarding each URL test unchanged to the static UrlRouter method
 * of the same name, keeping no state, so results depend only on UrlRouter.
 */
package com.renvadex.game.provider;

import com.renvadex.preferences.UrlRouter;

public final class PreferenceChecksImpl implements PreferenceChecks {
    @Override
    public boolean isCloverGameStaticUrl(String url) {
        return UrlRouter.isCloverGameStaticUrl(url);
    }

    @Override
    public boolean isKittenExternalUrl(String url) {
        return UrlRouter.isKittenExternalUrl(url);
    }

    @Override
    public boolean isKittenMainUrl(String url) {
        return UrlRouter.isKittenMainUrl(url);
    }

    @Override
    public boolean isCloverGameUrl(String url) {
        return UrlRouter.isCloverGameUrl(url);
    }
}
