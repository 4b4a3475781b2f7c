/*
 * Implements GameManager by forwarding each call to the HbComponentManager singleton, which holds
 * the current browser and history. openIntro also starts the Intro activity before handing the URL
 * to that manager.
 */
package com.renvadex.game.provider;

import android.content.Context;
import android.content.Intent;

import com.renvadex.hybrid.components.impl.BrowserComponent;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;

public final class GameManagerImpl implements GameManager {
    @Override
    public void resetSession() {
        HbComponentManager.getInstance().goMainWith(false);
    }

    @Override
    public boolean isLoggedIn() {
        return HbComponentManager.getInstance().hasCurrentHistory();
    }

    @Override
    public boolean isIdle() {
        // The result is idle only when there is neither a current browser nor a current history
        // item; either one being present gives false.
        return (HbComponentManager.getInstance().getCurrentBrowser() == null && HbComponentManager.getInstance().getCurrentHistoryItem() == null) ? true : false;
    }

    @Override
    public String getCurrentUrl() {
        return HbComponentManager.getInstance().getCurrentUrl();
    }

    @Override
    public String getCurrentTitle() {
        BrowserComponent currentBrowser = HbComponentManager.getInstance().getCurrentBrowser();
        // Returns null when no browser with a WebView is current.
        if (currentBrowser != null && currentBrowser.getBrowserWebView() != null) {
            return currentBrowser.getBrowserWebView().getTitle();
        }
        return null;
    }

    @Override
    public void openIntro(Context context, String url) {
        Intent intent = new Intent(context, Intro.class);
        // CLEAR_TOP together with SINGLE_TOP removes activities above an existing Intro and
        // delivers the intent to that instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The URL travels both as the "url" extra and to openAppLink, which is called after the
        // activity start is requested.
        intent.putExtra("url", url);
        context.startActivity(intent);
        HbComponentManager.getInstance().openAppLink(url);
    }

    @Override
    public void reloadPage() {
        HbComponentManager.getInstance().resetToMain();
    }

    @Override
    public void goBack() {
        HbComponentManager.getInstance().goBackDefault();
    }
}
