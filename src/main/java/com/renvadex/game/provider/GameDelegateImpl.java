/*
 * Implements SessionInfo by returning fixed tag strings, reading cookies through CookieReader, and
 * building refresh alerts. requestRefresh turns an AlertConfig into an AlertHelper dialog,
 * choosing resource ids over literal texts for each button.
 */
package com.renvadex.game.provider;

import com.renvadex.game.util.AlertConfig;
import com.renvadex.game.util.SessionInfo;
import com.renvadex.global.util.CookieReader;
import com.renvadex.util.AlertHelper;

public final class GameDelegateImpl implements SessionInfo {
    public final String loginTag = "login";
    public final String startTag = "start";
    public final String searchTag = "search";

    @Override
    public String getUserId() {
        return this.loginTag;
    }

    @Override
    public String getAccessToken() {
        return this.startTag;
    }

    @Override
    public String getLanguage() {
        return this.searchTag;
    }

    @Override
    public String getPreferenceString(String url, String name) {
        // Delegates the lookup by URL and cookie name to the CookieReader companion.
        return CookieReader.companion.readCookie(url, name);
    }

    @Override
    public void requestRefresh(AlertConfig alertConfig) {
        AlertHelper alertHelper = new AlertHelper(alertConfig.getContext(), alertConfig.getMessage());
        Number positiveTextId = alertConfig.getPositiveTextId();
        // A resource id takes precedence, and the literal text is used only when the id is null;
        // if both are null, no button is added.
        if (positiveTextId != null) {
            alertHelper.setNeutralButton(positiveTextId.intValue(), alertConfig.getPositiveListener());
        } else {
            String positiveText = alertConfig.getPositiveText();
            if (positiveText != null) {
                alertHelper.setPositiveButton(positiveText, alertConfig.getPositiveListener());
            }
        }
        // The second button follows the same precedence: id first, then text, else no button.
        Number negativeTextId = alertConfig.getNegativeTextId();
        if (negativeTextId != null) {
            alertHelper.setNegativeButton(negativeTextId.intValue(), alertConfig.getNegativeListener());
        } else {
            String negativeText = alertConfig.getNegativeText();
            if (negativeText != null) {
                alertHelper.setButtonText(negativeText, alertConfig.getNegativeListener());
            }
        }
        // Runs last so that both buttons are attached before display; the context is passed again
        // so AlertHelper can decide whether to show.
        alertHelper.showIfActivity(alertConfig.getContext());
    }
}
