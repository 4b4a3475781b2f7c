/*
 * A singleton that keeps a stack of SPopupBrowser views inside one container ViewGroup set by
 * init, which must be called before any popup is shown. showBrowser opens the first popup only
 * when none is open, and moreBrowser adds a depth-1 popup while at most one is open, so the stack
 * holds at most two. hideBrowser pops the top entry, while isShowing and back-key handling act on
 * that top entry. destroy detaches every listed view and empties the stack.
 */
package skt.tmall.mobile.popupbrowser;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.renvadex.popupbrowser.SPopupBrowser;

import java.util.ArrayList;
import java.util.List;

public class SPopupBrowserManager {

    /**
     * Ordered oldest to newest, so the last entry is the top popup that getBrowser returns.
     */
    private List<SPopupBrowser> mSPopupBrowserList = new ArrayList<SPopupBrowser>();
    private ViewGroup mViewGroup;

    private static SPopupBrowserManager ourInstance = new SPopupBrowserManager();
    public static SPopupBrowserManager getInstance() {
        return ourInstance;
    }

    private SPopupBrowserManager() {
    }

    /**
     * Only the container is stored; the activity parameter is not kept.
     */
    public void init(Activity activity, ViewGroup vg) {
        mViewGroup = vg;
    }

    public void destroy() {
        for (SPopupBrowser browser : mSPopupBrowserList)
        {
            if(browser.getParent() != null) {
                ((ViewGroup)browser.getParent()).removeView(browser);
            }
        }
        mSPopupBrowserList.clear();
    }

    public SPopupBrowser getBrowser() {
        return mSPopupBrowserList.size() > 0 ? mSPopupBrowserList.get(mSPopupBrowserList.size() - 1) : null;
    }

    public void showBrowser(Context context, String actionJson) {
        // 팝업브라우저는 동시에 하나의 팝업브라우저만 출력하는 것으로 의도
        if(mSPopupBrowserList.size() == 0) {
            // The context must be an Activity, or the cast throws ClassCastException.
            SPopupBrowser popupBrowser = new SPopupBrowser((Activity) context, mViewGroup);
            mViewGroup.addView(popupBrowser);
            mSPopupBrowserList.add(popupBrowser);

            getBrowser().loadFromJson(actionJson);

            // Raises the container above its siblings so the new popup draws on top.
            mViewGroup.bringToFront();
            mViewGroup.invalidate();

            getBrowser().show(context);
        }
    }

    public void moreBrowser(Context context, String actionJson) {

        // Allowed when the stack holds 0 or 1 entries; for example, at size 1 a second popup is
        // added, and at size 2 the call does nothing.
        if(mSPopupBrowserList.size() <= 1) {
            SPopupBrowser popupBrowser = new SPopupBrowser((Activity) context, mViewGroup);
            popupBrowser.setDepth(1);
            mViewGroup.addView(popupBrowser);
            mSPopupBrowserList.add(popupBrowser);

            getBrowser().loadFromJson(actionJson);

            mViewGroup.bringToFront();
            mViewGroup.invalidate();

            getBrowser().show(context);
        }
    }

    public void hideBrowser(String actionJson) {
        if(mSPopupBrowserList.size() > 0) {
            // The optional JSON is loaded into the top browser before it is hidden.
            if(actionJson != null)
                getBrowser().loadFromJson(actionJson);
            int lastIndex = mSPopupBrowserList.size() - 1;
            mSPopupBrowserList.get(lastIndex).hide();
            // The entry is removed right after hide(), so getBrowser then returns the popup
            // beneath it, or null.
            mSPopupBrowserList.remove(lastIndex);
        }
    }

    public boolean isShowing() {
        // Returns false when the stack is empty.
        return getBrowser() == null ? false : getBrowser().isBrowserShown();
    }

    public void processBackKeyEvent() {
        if( getBrowser() != null ) getBrowser().goBack();
    }
}
