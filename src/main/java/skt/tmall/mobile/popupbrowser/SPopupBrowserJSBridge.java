/*
 * Bridge class whose single method, loadJSON, takes a JSON string and has an empty body.
 */
package skt.tmall.mobile.popupbrowser;

public class SPopupBrowserJSBridge {
    private final String TAG = "11st-SPopupBrowserJSBridge";

    public void loadJSON(String json) {
    }
}
