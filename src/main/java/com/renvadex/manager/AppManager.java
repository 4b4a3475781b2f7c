package com.renvadex.manager;

import com.renvadex.subfragment.NativeFragment;

/**
 * The app-wide entry to the page history that HbComponentManager keeps: its current and top pages,
 * opening a URL, and the accessibility of the main screen.
 */
public class AppManager {

    private static AppManager instance;

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public static AppManager currentSession() {
        return getInstance();
    }

    public AppManager getRootManager() {
        return this;
    }

    public AppManager getNavigator() {
        return this;
    }

    public HbComponentManager.HistoryItem top() {
        return HbComponentManager.getInstance().getTopHistoryItem();
    }

    public NativeFragment getCurrentFragment() {
        HbComponentManager.HistoryItem item = HbComponentManager.getInstance().getCurrentHistoryItem();
        return item == null ? null : item.fragment;
    }

    public void openUrl(String url) {
        HbComponentManager.getInstance().openUrl(url);
    }

    public void navigate(String url) {
        openUrl(url);
    }

    public void setAccessibilityEnabled(boolean enabled) {
        HbComponentManager.getInstance().updateAccessibility(!enabled);
    }
}
