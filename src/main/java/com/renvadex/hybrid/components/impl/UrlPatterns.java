package com.renvadex.hybrid.components.impl;

/**
 * URL groups that HBBrowser treats apart: luxury pages (no top button), pages of the mobile web
 * host that allow pull-to-refresh, and pages kept hidden until they are mostly loaded (none known).
 */
final class UrlPatterns {
    static final String[] LUXURY = {"m.shop.example/page/luxury/"};
    static final String[] REFRESHABLE = {"://m.shop.example/"};
    static final String[] DELAYED_DISPLAY = {};

    private UrlPatterns() {
    }

    static boolean matches(String[] patterns, String url) {
        if (url == null) {
            return false;
        }
        for (String pattern : patterns) {
            if (url.contains(pattern)) {
                return true;
            }
        }
        return false;
    }
}
