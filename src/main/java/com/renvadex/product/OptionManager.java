/*
 * Runs a native product-option panel that sits over a product web page and trades option data with
 * that page's JavaScript. Showing the panel asks the page for its option data with
 * getAppInitOptionData(). The page replies through setAppOptionData, whose JSON becomes an
 * OptionRootData for the adapter and whose "version" is sent back with every later update. A
 * shared input field collects a count or free text. Confirming it builds a small JSON payload and
 * sends it back as getAppOptionData(...). When the keyboard hides, the input-method result arrives
 * through a ResultReceiver and leads to a delayed redraw on the main looper.
 */
package com.renvadex.product;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ResultReceiver;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.R;
import com.renvadex.drawer.OpenDrawer;
import com.renvadex.preferences.Defines;
import com.renvadex.product.data.ISelectedOptionData;
import com.renvadex.product.data.OptionRootData;
import com.renvadex.tracker.ClickTracker;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skt.tmall.mobile.hybrid.components.impl.HBBrowser;
import skt.tmall.mobile.manager.ActivityStateManager;
import skt.tmall.mobile.manager.HBComponentManager;
import com.renvadex.util.AppLog;
import skt.tmall.mobile.view.CustomEditText;

/**
 * Listens to the shared input field, so the Done action confirms the value and the Back key closes
 * the input panel without sending anything.
 */
public class OptionManager implements TextView.OnEditorActionListener, CustomEditText.BackKeyListener {
    private static final String TAG = "11st-OptionManager";
    private static OptionManager instance = null;
    /**
     * Reset to 0 by both hideOption and postHide.
     */
    private int currentIndex;
    /**
     * Removed from the handler's queue whenever the panel hides, so a hide that was already posted
     * does not run after that.
     */
    private Runnable pendingHide;
    Runnable showTask;
    Runnable hideTask;
    /**
     * Last option tree parsed by setAppOptionData; cleared when the panel hides.
     */
    private OptionRootData pendingOption;
    /**
     * Set by showInputPanel and read by confirmInputValue to choose how the text is parsed and
     * which payload is sent.
     */
    private OptionMode mode;
    private boolean inputReady;
    private Activity activity;
    int counter;
    private Handler handler;
    /**
     * When true, showing the panel also shows the hint view for three seconds and clears the
     * first-option preference.
     */
    private boolean showHint;
    /**
     * Gates the *WithScrollIfEnabled methods; refreshOptionState sets it on product pages and
     * hideOptionAsync clears it.
     */
    private boolean scrolledToOption;
    private OpenDrawer drawer;
    private OptionAdapter adapter;
    private View hintView;
    private ViewGroup loadingView;
    private ViewGroup optionLayout;
    private InputFilter textFilter;
    private InputFilter maxLengthFilter;
    private InputFilter numberFilter;
    /**
     * The "version" of the last accepted option JSON, or null if it had none; added to every
     * outgoing payload.
     */
    private String version;
    private ViewGroup inputLayout;
    private CustomEditText editText;
    private Button confirmButton;
    /**
     * Index given to showInputPanel; sent as "idx" when the value is confirmed.
     */
    private int optionIndex;
    private MessageHandler messageHandler = new MessageHandler(this);
    private SoftInputResultReceiver resultReceiver;

    public static OptionManager getInstance() {
        return instance;
    }

    public enum OptionCategory {
        DELIVERY_TYPE, DELIVERY_CHARGE, OPTION, ADD_PRODUCT
    }

    public enum OptionMode {
        OPTION,
        EMPTY_OPTION_COUNT,
        SELECTED_OPTION_COUNT,
        SELECTED_ADD_PRODUCT_COUNT,
        ADD_PRODUCT
    }

    /**
     * Writes false to SPF_SETTING_IS_FIRST_OPTION in the private RENVADEX_SETTING preferences;
     * commit writes synchronously on the calling thread.
     */
    public void clearFirstOptionFlag(Context context) {

        SharedPreferences.Editor editor = context.getSharedPreferences(
                "RENVADEX_SETTING", Activity.MODE_PRIVATE).edit();
        editor.putBoolean("SPF_SETTING_IS_FIRST_OPTION", false);
        editor.commit();

    }

    public void updateBottomOffset() {
        // no bottom offset while the popup browser is shown
        int bottomOffset = skt.tmall.mobile.popupbrowser.SPopupBrowserManager.getInstance().isShowing() ? 0 : 45;
        drawer.setBottomOffset(bottomOffset);
    }

    /**
     * Resets counter and inputReady, then acts only when the current browser shows a product URL.
     * It marks scrolledToOption and shows the panel once the page has scrolled past the browser's
     * top-button threshold. For example, scrollY 600 against a threshold of 400 shows it, while
     * 300 does not.
     */
    public void refreshOptionState() {
        HBComponentManager navigator = HBComponentManager.getInstance();
        HBBrowser current = navigator.getCurrentBrowser();
        counter = 0;
        inputReady = true;
        if (current != null && Defines.isProductUrl(current.getUrl())) {
            scrolledToOption = true;
            WebView webView = current.getWebView();
            if (webView != null &&
                    webView.getScrollY() > current.getScrollYForTopButton()) {
                showOption();
            }
        }
    }

    /**
     * scrolledToOption is cleared at once on the calling thread, before the posted hide runs, so
     * showOptionWithScrollIfEnabled does nothing until refreshOptionState runs again.
     */
    public void hideOptionAsync() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideOption();
            }
        });
        scrolledToOption = false;
    }

    public void showOption() {
        // Visibility is checked here and again inside the posted runnable. If the panel becomes
        // visible between posting and running, it is not set up again and the page is not asked a
        // second time.
        if (optionLayout.getVisibility() != View.VISIBLE) {
            // The input panel closes only when confirmInputValue succeeds, so an invalid count
            // leaves it open with the toast shown.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.logClick(v);
                    if (confirmInputValue()) {
                        hideInputPanel();
                    }

                }
            });
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (optionLayout.getVisibility() != View.VISIBLE) {
                        // The drawer offset is set before the layout becomes visible, so the first
                        // drawn frame already uses it.
                        updateBottomOffset();
                        optionLayout.setVisibility(View.VISIBLE);
                        if (showHint) {
                            clearFirstOptionFlag(activity);
                            hintView.setVisibility(View.VISIBLE);
                            hintView.invalidate();
                            // hide the hint again after three seconds
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked first, so nothing happens if hideOption has already
                                    // hidden the hint.
                                    if (hintView.getVisibility() == View.VISIBLE) {
                                        hintView.setVisibility(View.GONE);
                                        hintView.invalidate();
                                    }
                                }
                            }, 3000);
                        }
                        // Asked each time the panel becomes visible; the page answers through
                        // setAppOptionData.
                        requestInitOptionData();
                    }
                }
            });
        }
    }

    public void hideOption() {
        // Does nothing when the panel is already hidden, so repeated calls post hideTask only once
        // per hide.
        if (optionLayout.getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(pendingHide);
            currentIndex = 0;
            hideLoadingView();
            drawer.close();
            optionLayout.setVisibility(View.GONE);
            optionLayout.invalidate();
            hintView.setVisibility(View.GONE);
            hintView.invalidate();
            pendingOption = null;
            adapter.notifyDataSetChanged();
            postHide();
        }
    }

    public void hideLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return optionLayout.getVisibility() == View.VISIBLE;
    }

    public void showOptionWithScrollIfEnabled() {
        if (scrolledToOption) {
            showOption();
        }
    }

    public void hideOptionWithScrollIfEnabled() {
        if (scrolledToOption) {
            hideOption();
        }
    }

    /**
     * Parses on the calling thread and hands the result to the adapter on the UI thread. If the
     * text is not valid JSON, the error is logged and the previous version and option stay. The
     * runnable reads pendingOption when it runs, so if hideOption clears it first, the adapter is
     * given null.
     */
    public void setAppOptionData(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            version = jo.optString("version", null);
            pendingOption = new OptionRootData(jo);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.setOptionSet(pendingOption);
                }
            });
        } catch (JSONException e) {
            AppLog.error(TAG, "Fail to setAppOptionData. " + json, e);
        }
    }

    /**
     * Copies the tapped field's text into the shared input field. The three count modes get
     * numeric input with numberFilter; OPTION and ADD_PRODUCT get text input with textFilter.
     * maxLengthFilter comes first in both cases.
     */
    public void showInputPanel(EditText edit, OptionMode mode, int index) {
        this.mode = mode;
        this.optionIndex = index;
        String text = edit.getText().toString();
        if (OptionMode.EMPTY_OPTION_COUNT == mode ||
                OptionMode.SELECTED_OPTION_COUNT == mode ||
                OptionMode.SELECTED_ADD_PRODUCT_COUNT == mode) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[]{maxLengthFilter, numberFilter});
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setFilters(new InputFilter[]{maxLengthFilter, textFilter});
        }

        editText.setText(text);
        // Places the cursor after the existing text, e.g. after the 2 in "12".
        editText.setSelection(text.length());
        // Resize mode keeps the input panel above the keyboard; hideKeyboard switches back to pan.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputLayout.setVisibility(View.VISIBLE);
        inputLayout.invalidate();
        editText.requestFocus();
        showKeyboard(activity, editText);
    }

    public void hideInputPanel() {
        inputLayout.setVisibility(View.INVISIBLE);
        inputLayout.invalidate();
        hideKeyboard(activity, editText);
    }

    /**
     * Empty text gives defValue. Text that Integer.valueOf rejects is logged and also gives
     * defValue, for example "12a" or "99999999999", which is beyond int range. "-3" parses to -3.
     */
    private int parseIntValue(EditText edit, int defValue) {
        String text = edit.getText().toString();
        int value = defValue;
        try {
            if (text.length() > 0) {
                value = Integer.valueOf(text);
            }
        } catch (NumberFormatException e) {
            AppLog.error(TAG, String.format("Invalid number format:%s. %s", text, e.toString()), e);
        }
        return value;
    }

    /**
     * The count modes parse with a default of 0, so empty, unparseable, zero or negative text
     * shows a toast and returns false, keeping the panel open. For example "" or "0" is rejected,
     * while "3" is sent as a count of 3. OPTION sends the raw text without checks. ADD_PRODUCT
     * reaches default and returns false. Exceptions from the update calls are logged and also give
     * false.
     */
    private boolean confirmInputValue() {
        try {
            switch (mode) {
                case EMPTY_OPTION_COUNT: {
                    int value = parseIntValue(editText, 0);
                    if (value < 1) {
                        Toast.makeText(activity, R.string.option_filter_number, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    updateEmptyOption(value);
                }
                break;
                case SELECTED_OPTION_COUNT: {
                    int value = parseIntValue(editText, 0);
                    if (value < 1) {
                        Toast.makeText(activity, R.string.option_filter_number, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    updateCountOptions(optionIndex, value);
                }
                break;
                case SELECTED_ADD_PRODUCT_COUNT: {
                    int value = parseIntValue(editText, 0);
                    if (value < 1) {
                        Toast.makeText(activity, R.string.option_filter_number, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    updateCountAddPrdOptions(optionIndex, value);
                }
                break;
                case OPTION: {
                    String text = editText.getText().toString();
                    updateInputOptions(optionIndex, text);
                }
                break;
                default:
                    return false;
            }
            return true;
        } catch (Exception e) {
            AppLog.error(TAG, "Fail to confirmIputValue mode: "
                    + mode.toString() + " edit: " + editText.toString(), e);
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        AppLog.info(TAG, "onEditorAction actionId: " +
                actionId + " event: " + event);
        // Only the Done action is consumed; other actions return false so the framework still
        // handles them.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (confirmInputValue()) {
                hideInputPanel();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onBackKeyPressed(CustomEditText v) {
        hideInputPanel();
    }

    protected void showKeyboard(final Activity activity, EditText edit) {
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED requests the keyboard explicitly; its outcome code goes to resultReceiver.
        imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED, resultReceiver);
        edit.requestFocus();
    }

    protected void hideKeyboard(Activity activity, EditText edit) {
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A RESULT_HIDDEN outcome here leads to the delayed layout redraw in
        // SoftInputResultReceiver.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0, resultReceiver);
    }

    public void refreshOptionLayout() {
        // Redraws only when ActivityStateManager still holds state for the activity.
        if (ActivityStateManager.getInstance().getState(activity) != null) {
            optionLayout.invalidate();
        }
    }

    protected void postShow() {
        handler.post(showTask);
    }

    protected void postHide() {
        currentIndex = 0;
        handler.post(hideTask);
    }

    /**
     * showTask is posted before the script loads.
     */
    protected void runJavascript(String javascript) {
        postShow();
        loadJavascript(javascript);
    }

    protected void loadJavascript(String javascript) {
        skt.tmall.mobile.manager.HBComponentManager.getInstance().loadScript(javascript);
    }

    public void sendOptionData(String json) {
        AppLog.debug(TAG, "getAppOptionData() with data: \n" + json);
        // The JSON is placed verbatim as the call argument. For example, optionCnt 2 with a null
        // version gives getAppOptionData({"optionCnt":2}), because JSONObject.put with a null
        // value leaves the key out.
        runJavascript("javascript:" + String.format("getAppOptionData(%s)", json));
    }

    public void requestInitOptionData() {
        AppLog.debug(TAG, "getAppInitOptionData()");
        runJavascript("javascript:getAppInitOptionData()");
    }

    /**
     * Runs on the main looper and holds the manager weakly, so a queued message does not keep the
     * manager alive. Only what 1000 is handled, and it refreshes the layout.
     */
    private static class MessageHandler extends Handler {
        WeakReference<OptionManager> managerRef;

        MessageHandler(OptionManager manager) {
            super(Looper.getMainLooper());
            managerRef = new WeakReference<OptionManager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            OptionManager manager = managerRef.get();
            if (manager != null) {
                switch (msg.what) {
                    case 1000:
                        manager.refreshOptionLayout();
                        break;
                }
            }
        }
    }

    /**
     * Sends {"selectedOptions":[{"option":[{"idx":index,"cnt":count}]}],"version":version}; a
     * count of 0 is how removeSelectedOption2 removes an option.
     */
    public void updateCountOptions(int index, int count) {
        try {
            JSONObject jOption = new JSONObject()
                    .put("idx", index)
                    .put("cnt", count);

            JSONObject jSelectes = new JSONObject().put("option",
                    new JSONArray().put(jOption));

            String json = new JSONObject().put("selectedOptions",
                    new JSONArray().put(jSelectes)).put("version", version).toString();
            sendOptionData(json);
        } catch (JSONException e) {
            AppLog.error(TAG,
                    String.format("Fail to updateCountOptions(idx:%d, cnt:%d). %s",
                            index, count, e.toString()), e);
        }
    }

    /**
     * Sends
     * {"selectOptions":[{"option":[{"idx":index,"dispType":"input","value":value}]}],"version":version}
     * for free-text options.
     */
    public void updateInputOptions(int index, String value) {
        try {
            JSONObject jOption = new JSONObject()
                    .put("idx", index)
                    .put("dispType", "input")
                    .put("value", value);

            JSONObject jSelectes = new JSONObject().put("option",
                    new JSONArray().put(jOption));

            String json = new JSONObject().put("selectOptions",
                    new JSONArray().put(jSelectes)).put("version", version).toString();
            sendOptionData(json);
        } catch (JSONException e) {
            AppLog.error(TAG,
                    String.format("Fail to updateInputOptions(idx:%d, value:%s). %s",
                            index, value, e.toString()), e);
        }
    }

    /**
     * Sends {"optionCnt":optionCnt,"version":version}, the count for a product with no option
     * choices.
     */
    public void updateEmptyOption(int optionCnt) {
        try {
            String json = new JSONObject()
                    .put("optionCnt", optionCnt)
                    .put("version", version).toString();
            sendOptionData(json);

        } catch (JSONException e) {
            AppLog.error(TAG, String.format("Fail to updateEmptyOption(cnt:%d). %s", optionCnt, e.toString()), e);
        }
    }

    /**
     * Same shape as updateCountOptions, but under "selectedAddPrdOptions"; removeAddProduct2 uses
     * it with a count of 0.
     */
    public void updateCountAddPrdOptions(int index, int count) {
        try {
            JSONObject jOption = new JSONObject()
                    .put("idx", index)
                    .put("cnt", count);

            JSONObject jAddPrds = new JSONObject().put("option",
                    new JSONArray().put(jOption));

            String json = new JSONObject().put("selectedAddPrdOptions",
                    new JSONArray().put(jAddPrds)).put("version", version).toString();
            sendOptionData(json);
        } catch (JSONException e) {
            AppLog.error(TAG,
                    String.format("Fail to updateCountAddPrdOptions(idx:%d, cnt:%d). %s",
                            index, count, e.toString()), e);
        }
    }

    public void removeSelectedOption2(ISelectedOptionData option) {
        updateCountOptions(option.getIdx(), 0);
    }

    public void removeAddProduct2(ISelectedOptionData product) {
        updateCountAddPrdOptions(product.getIdx(), 0);
    }

    /**
     * Built with a null handler, so results arrive on whatever thread delivers them; the work is
     * therefore moved to messageHandler on the main looper.
     */
    protected class SoftInputResultReceiver extends ResultReceiver {
        OptionManager manager = OptionManager.this;

        protected SoftInputResultReceiver() {
            super(null);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            AppLog.error(TAG, "keyboard onReceiveResult resultCode:" + resultCode);
            super.onReceiveResult(resultCode, resultData);
            switch (resultCode) {
                case InputMethodManager.RESULT_HIDDEN:
                    // redraw the option layout shortly after the keyboard is hidden
                    manager.messageHandler.removeMessages(1000);
                    manager.messageHandler.sendMessageDelayed(
                            manager.messageHandler.obtainMessage(1000), 200);
                    break;
            }
        }
    }
}
