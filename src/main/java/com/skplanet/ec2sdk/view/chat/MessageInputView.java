/*
 * A chat message input bar that inflates a text field, attach, emoticon and send buttons, a
 * touch-blocking layer, a template overlap area and a row of official buttons. Clicks, touches and
 * text changes become InputEvent values that notifyListener hands to the one InputEventListener
 * given to setActionListener, while key events go to a ParentKeyListener. setOverlapState decides
 * which layer shows: overlap mode renders a JSON template or the official/seller button row, block
 * mode clears and covers the input, and none restores it. setTheme stores the emoticon flag that
 * resetInputState later reapplies, and styles the send button.
 */
package com.skplanet.ec2sdk.view.chat;

import com.renvadex.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import callback.ParentKeyListener;

import com.skplanet.ec2sdk.util.AppContext;

import popup.MultiSearchPopup;

import org.json.JSONException;
import org.json.JSONObject;

import com.skplanet.ec2sdk.util.DelayedTasks;
import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.util.ViewUtils;

import ti.AttributeSource;
import template.TemplateParser;

import render.TemplateRenderer;

import model.Emoticon;

import emoticon.EmoticonInserter;

/**
 * Acts as click, text, touch and key listener for its own child views, so one instance routes
 * every interaction through the switch-like methods below.
 */
public class MessageInputView extends RelativeLayout implements View.OnClickListener, TextWatcher, View.OnTouchListener, View.OnKeyListener {


    /**
     * Single callback for every input event; args carries the payload when there is one, such as
     * the trimmed text for SEND, the current text for SEND_TYPING or the store URL for
     * LOAD_STORE_URL.
     */
    public interface InputEventListener {
        void onInputEvent(InputEvent event, Object... args);
    }

    public enum InputEvent {
        SEND, EMOTICON, ATTACH, UNBLOCK, HIDE_FAQ, SEND_TYPING, FAQ, TOUCH_INPUT, KEYBOARD_CLOSE, NEW_CHAT, SEARCH, RENVADEX_HOME, MY_RENVADEX, MY_ORDER, PROMOTION_PAGE, EVENT_PAGE, LOAD_STORE_URL
        }

    // Overlap template showing a single centered line of text
    private static final String KEYPAD_BLOCK_TEMPLATE = "{\n  \"template_type\": \"general\",\n  \"payload\": {\n    \"type\": \"normal\",\n    \"item_property\": {\n      \"width\": \"fill_parent\"\n    },\n    \"items\": [\n      {\n        \"freedom\": {\n          \"property\": {\n            \n          },\n          \"data\": [\n            {\n              \"comp\": \"text/normal_01\",\n              \"txt\": \"%s\",\n              \"bgcolor\": \"#FFFFFF\",\n              \"height\": \"48\",\n              \"width\":\"fill_parent\",\n              \"align\": \"center\",\n              \"color\": \"#cccccc\"\n            }\n          ]\n        }\n      }\n    ]\n  }\n}";

    ImageButton attachButton, emoticonButton, sendButton;
    EditText inputText;
    LinearLayout overlapLayout;
    ConstraintLayout inputBlockLayout;
    Button unblockButton;

    LinearLayout officialLayout;
    Button officialFirstButton;
    Button officialSecondButton;
    Button officialThirdButton;

    ParentKeyListener parent;
    InputEventListener actionListener;
    /**
     * Created lazily by getMultiSearchPopup; dismissMultiSearch checks for null so it never
     * creates one just to dismiss it.
     */
    MultiSearchPopup multiSearchPopup;

    /**
     * Style code taken from the theme's keypad_option, defaulting to "0000" when absent.
     */
    private String theme = "0000";
    /**
     * Last state given to setOverlapState, kept so a click on the first official button can choose
     * between the store URL and the home event.
     */
    OverlapState overlapState;
    /**
     * Set by setTheme and reapplied by resetInputState, so clearing an overlap does not bring back
     * an emoticon button the theme hid.
     */
    boolean emoticonEnabled = true;

    public MessageInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    boolean blocked = false;

    /**
     * Inflates the layout directly into this view, binds the children and registers this object as
     * their listener; listeners are attached only after every findViewById has run.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.partial_message_input_view, this);
        attachButton = findViewById(R.id.btn_attach);
        inputText = findViewById(R.id.edit_input);
        emoticonButton = findViewById(R.id.btn_emoticon);
        sendButton = findViewById(R.id.btn_send);
        overlapLayout = findViewById(R.id.layout_overlap);
        inputBlockLayout = findViewById(R.id.layout_input_edit_block);
        unblockButton = findViewById(R.id.button_unblock);

        officialLayout = findViewById(R.id.layout_official);
        officialFirstButton = findViewById(R.id.button_official_first);
        officialSecondButton = findViewById(R.id.button_official_second);
        officialThirdButton = findViewById(R.id.button_official_third);

        emoticonButton.setOnClickListener(this);
        attachButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputText.addTextChangedListener(this);
        inputText.setOnTouchListener(this);
        // The block layer's touches go to onTouch, which consumes them, so taps never reach the
        // input underneath while it is visible.
        inputBlockLayout.setOnTouchListener(this);
        unblockButton.setOnClickListener(this);

        officialFirstButton.setOnClickListener(this);
        officialSecondButton.setOnClickListener(this);
        officialThirdButton.setOnClickListener(this);

        // Text wraps instead of scrolling sideways and grows to at most four lines before
        // scrolling vertically.
        inputText.setHorizontallyScrolling(false);
        inputText.setMaxLines(4);

        // Setting empty text triggers onTextChanged, which disables the send button from the
        // start; the SEND_TYPING it also triggers is dropped because no listener is set yet.
        inputText.setText("");

        // Key events from these three views are handed to the parent listener through onKey.
        inputText.setOnKeyListener(this);
        emoticonButton.setOnKeyListener(this);
        attachButton.setOnKeyListener(this);
    }

    /**
     * For a toc_use_not state, the first button is labelled with the store name and the other two
     * are hidden and untagged; the row is made visible for any type, and any exception is logged
     * instead of thrown.
     */
    private void showSellerNotice(final OverlapState state) {

        try {

            if (state.getType() == OverlapState.OverlapType.toc_use_not) {
                officialFirstButton.setText(String.format("%s 스토어 바로가기", state.getStoreName()));
                officialSecondButton.setVisibility(GONE);
                officialThirdButton.setVisibility(GONE);

                officialFirstButton.setTag(OverlapState.OverlapType.toc_use_not);
                officialSecondButton.setTag(null);
                officialThirdButton.setTag(null);
            }


            officialLayout.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only when both enabled and disabled colors are present does the send button get a state
     * list: enabled uses the enabled color layered under a click-feedback drawable, disabled uses
     * the plain disabled color. For example
     * {"send_button":{"bg_color_enable":"#FF0000","bg_color_disable":"#CCCCCC"}} gives red when
     * sendable and grey otherwise; a malformed color makes Color.parseColor throw
     * IllegalArgumentException, which is caught and leaves the old background.
     */
    private void applySendButtonStyle(JSONObject jsonObject) {
        try {
            JSONObject styleObject;
            if (jsonObject.has("send_button")) {
                styleObject = jsonObject.getJSONObject("send_button");
            } else {
                styleObject = new JSONObject();
            }

            String bgColorEnabled = styleObject.has("bg_color_enable") ? styleObject.getString("bg_color_enable") : "";
            String bgColorDisable = styleObject.has("bg_color_disable") ? styleObject.getString("bg_color_disable") : "";

            if (!TextUtils.isEmpty(bgColorEnabled) && !TextUtils.isEmpty(bgColorDisable)) {

                int colorInt = Color.parseColor(bgColorEnabled);
                int bgColorInt = Color.parseColor(bgColorDisable);

                Drawable rd = ViewUtils.createClickDrawable(colorInt, getContext().getResources().getColor(R.color.btn_click_background));

                Drawable ld = ViewUtils.combineDrawables(new ColorDrawable(colorInt), rd);
                Drawable gd = new ColorDrawable(bgColorInt);

                StateListDrawable sld = new StateListDrawable();
                sld.addState(new int[]{android.R.attr.state_enabled}, ld);
                sld.addState(new int[]{-android.R.attr.state_enabled}, gd);

                sendButton.setBackground(sld);
            }

        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Clearing the text also disables the send button through onTextChanged; the attach button and
     * overlap layer are left as they are.
     */
    private void showBlockState() {
        inputText.setText("");
        blocked = true;
        inputBlockLayout.setVisibility(VISIBLE);
    }

    /**
     * Hides both overlap and block layers and re-enables the input and attach button; the blocked
     * flag is left for the caller to clear.
     */
    private void resetInputState() {
        overlapLayout.setVisibility(GONE);
        emoticonButton.setVisibility(emoticonEnabled ? VISIBLE : GONE);
        inputBlockLayout.setVisibility(GONE);
        attachButton.setEnabled(true);
        inputText.setEnabled(true);
    }

    /**
     * Fixed types fill the template's %s with a string resource, custom renders the state's own
     * template, and official and seller types fill the button row; every path then raises
     * KEYBOARD_CLOSE so the host can hide the keyboard.
     */
    private void showOverlap(OverlapState state) {
        switch (state.getType()) {
            case operator_start:
                setOverlapView(String.format(KEYPAD_BLOCK_TEMPLATE, getResources().getString(R.string.tp_keypadblock_operator_start)));
                break;
            case operator_terminate:
                setOverlapView(String.format(KEYPAD_BLOCK_TEMPLATE, getResources().getString(R.string.tp_keypadblock_operator_end)));
                break;
            case operator_etiquette:
                setOverlapView(String.format(KEYPAD_BLOCK_TEMPLATE, getResources().getString(R.string.tp_keypadblock_etiquette)));
                break;
            case buddy_end:
                setOverlapView(String.format(KEYPAD_BLOCK_TEMPLATE, getResources().getString(R.string.tp_chat_input_end_buddy)));
                break;
            case buyer_exit:
                setOverlapView(String.format(KEYPAD_BLOCK_TEMPLATE, getResources().getString(R.string.tp_keypadblock_exit)));
                break;

            case custom:
                setOverlapView(state.getTemplate());
                break;
            case alrim_talk:
            case heatec_talk:
                setOfficialOverlapView(state.getType());
                break;
            case toc_use_not:
                setSellerOverlapView(state);
                break;
        }
        notifyListener(InputEvent.KEYBOARD_CLOSE);
    }

    /**
     * Events are silently dropped while no listener is registered.
     */
    private void notifyListener(InputEvent event, Object... args) {
        if (actionListener == null) {
            return;
        }
        actionListener.onInputEvent(event, args);
    }

    /**
     * Button labels depend on the type, and the tags let onClick map the second and third buttons
     * to their events; the work is posted through DelayedTasks rather than run inline.
     */
    private void setOfficialOverlapView(final OverlapState.OverlapType type) {

        try {
            DelayedTasks.post(new Runnable() {
                @Override
                public void run() {

                    try {
                        if (type == OverlapState.OverlapType.alrim_talk) {
                            officialFirstButton.setText("예시몰 홈");
                            officialSecondButton.setText("나의예시몰");
                            officialThirdButton.setText("주문/배송");
                        } else if (type == OverlapState.OverlapType.heatec_talk) {
                            officialFirstButton.setText("예시몰 홈");
                            officialSecondButton.setText("기획전");
                            officialThirdButton.setText("이벤트");
                        }

                        officialThirdButton.setTag(type);
                        officialSecondButton.setTag(type);
                        officialThirdButton.setTag(type);

                        officialLayout.setVisibility(VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the input, parses the template and renders it into the overlap layout, then shows the
     * layout only for a non-empty template. The popup is fetched through getMultiSearchPopup,
     * which creates it if needed before dismissing; a parse or render exception is logged and
     * leaves the layout's visibility unchanged.
     */
    private void setOverlapView(String template) {
        try {

            inputText.setText("");

            TemplateParser parser = TemplateParser.parse(template);
            AttributeSource source = parser.getSource();

            final TemplateRenderer renderer = new TemplateRenderer(getContext(), overlapLayout);
            renderer.render(source, Boolean.TRUE);

            overlapLayout.setVisibility(TextUtils.isEmpty(template) ? GONE : VISIBLE);
            getMultiSearchPopup().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defers the seller notice through DelayedTasks, the same way the official button row is
     * deferred.
     */
    private void setSellerOverlapView(final OverlapState state) {

        try {
            DelayedTasks.post(() -> {
                showSellerNotice(state);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The send button is enabled only for non-empty text; onTextChanged passes trimmed text, so
     * input of only spaces keeps it disabled.
     */
    private void setSendButton(String text) {
        sendButton.setEnabled(!TextUtils.isEmpty(text));
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setSendButton(s.toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Raised after every edit, including programmatic clears such as the one done on send.
        notifyListener(InputEvent.SEND_TYPING, s.toString());
    }

    public void setActionListener(InputEventListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Returning true consumes touches on the block layer; returning false for the input field lets
     * the EditText still place the cursor and open the keyboard after focus and the TOUCH_INPUT
     * event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.layout_input_edit_block) {
            return true;
        } else if (v.getId() == R.id.edit_input) {
            inputText.requestFocus();
            notifyListener(InputEvent.TOUCH_INPUT);
            dismissMultiSearch();
        }
        return false;
    }

    public void hideKeyboard() {
        DisplayUtils.hideSoftInput(inputText);
    }

    /**
     * Switches the emoticon icon between its on and off drawables.
     */
    public void setEmoticonButton(boolean insetEmoticon) {
        if (insetEmoticon) {
            emoticonButton.setImageResource(R.drawable.tp_partial_input_emoticon_on);
        } else {
            emoticonButton.setImageResource(R.drawable.tp_partial_input_emoticon);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_attach) {
            notifyListener(InputEvent.ATTACH);
            DisplayUtils.hideSoftInput(inputText);
            dismissMultiSearch();
        } else if (v.getId() == R.id.btn_emoticon) {
            notifyListener(InputEvent.EMOTICON);
            DisplayUtils.hideSoftInput(inputText);
            inputText.requestFocus();
        } else if (v.getId() == R.id.btn_send) {
            // Blank input is ignored; otherwise the field is cleared before notifying, so "  hello
            // " is sent as "hello" and the field is empty when the listener runs.
            String str = inputText.getText().toString().trim();
            if (TextUtils.isEmpty(str)) {
                return;
            }
            inputText.setText("");
            notifyListener(InputEvent.SEND, str);
        } else if (v.getId() == R.id.btn_multi_search) {
            notifyListener(InputEvent.SEARCH);
            dismissMultiSearch();
        } else if (v.getId() == R.id.button_unblock) {
            notifyListener(InputEvent.UNBLOCK);
            blocked = false;
        } else if (v.getId() == R.id.button_official_first) {
            // Does nothing without a state; a toc_use_not state opens the store URL, and any other
            // state goes to home.
            if (overlapState == null) {
                return;
            }
            if (overlapState.getType() == OverlapState.OverlapType.toc_use_not) {
                notifyListener(InputEvent.LOAD_STORE_URL, overlapState.getStoreUrl());
            } else {
                notifyListener(InputEvent.RENVADEX_HOME);
            }
        } else if (v.getId() == R.id.button_official_second) {
            // The type comes from the tag set in setOfficialOverlapView; a null tag matches
            // neither branch, so nothing is sent.
            OverlapState.OverlapType type = (OverlapState.OverlapType) v.getTag();
            if (type == OverlapState.OverlapType.alrim_talk) {
                notifyListener(InputEvent.MY_RENVADEX);
            } else if (type == OverlapState.OverlapType.heatec_talk) {
                notifyListener(InputEvent.PROMOTION_PAGE);
            }


        } else if (v.getId() == R.id.button_official_third) {
            OverlapState.OverlapType type = (OverlapState.OverlapType) v.getTag();
            if (type == OverlapState.OverlapType.alrim_talk) {
                notifyListener(InputEvent.MY_ORDER);
            } else if (type == OverlapState.OverlapType.heatec_talk) {
                notifyListener(InputEvent.EVENT_PAGE);
            }
        }

    }

    /**
     * The "del" emoticon acts as backspace by sending KEYCODE_DEL to the text field; any other
     * emoticon is passed to EmoticonInserter with the field.
     */
    public void insertEmoticon(Emoticon emoticon) {
        if (!emoticon.getName().equals("del")) {
            EmoticonInserter.getInstance(AppContext.get())
                    .insert(inputText, emoticon);
        } else {
            // Action 0 is KeyEvent.ACTION_DOWN; the key code that matters is the one given to
            // onKeyDown.
            KeyEvent event = new KeyEvent(0, 0);
            inputText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
        }
    }

    /**
     * Creates the popup on first use and reuses it afterwards.
     */
    public MultiSearchPopup getMultiSearchPopup() {
        if (multiSearchPopup == null) {
            multiSearchPopup = new MultiSearchPopup(getContext());
        }
        return multiSearchPopup;
    }

    public void setParent(ParentKeyListener parent) {
        this.parent = parent;
    }

    /**
     * Lets the parent consume the key; without a parent, returning false keeps the view's default
     * key handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (parent != null) {
            return parent.onKey(v, keyCode, event);
        }
        return false;
    }

    public String getTheme() {
        return theme;
    }

    // When wrapping content, size the view to the measured height of the input text
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Applies when the height is AT_MOST. It measures the input at its last measured width
        // with unbounded height, then uses that natural height as an exact height, so a 300 px
        // wide field holding three lines makes the bar three lines tall. Before the input has been
        // measured its width is 0, so a fixed 50 dp height is used instead.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            int w = inputText.getMeasuredWidth();
            if (w > 0) {
                inputText.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(inputText.getMeasuredHeight(), MeasureSpec.EXACTLY);
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(ViewUtils.dpToPx(50), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Public entry point to the same reset that setOverlapState uses for null or none.
     */
    public void resetInput() {
        resetInputState();
    }


    /**
     * Reads keypad_option with defaults "0000" for style and "y" for emoticon, so any other
     * emoticon value, such as "n", hides the button. Without keypad_ui the send button keeps its
     * current background; a JSON type error is caught and logged.
     */
    public void setTheme(JSONObject theme) {
        try {
            JSONObject keypadOptionObject;
            if (theme.has("keypad_option")) {
                keypadOptionObject = theme.getJSONObject("keypad_option");
            } else {
                keypadOptionObject = new JSONObject();
            }

            String style = keypadOptionObject.has("style") ? keypadOptionObject.getString("style") : "0000";
            String showEmoticon = keypadOptionObject.has("emoticon") ? keypadOptionObject.getString("emoticon") : "y";

            JSONObject keypadUiObject = null;
            if (theme.has("keypad_ui")) {
                keypadUiObject = theme.getJSONObject("keypad_ui");
            }

            this.theme = style;
            this.emoticonEnabled = showEmoticon.equals("y");
            emoticonButton.setVisibility(emoticonEnabled ? VISIBLE : GONE);

            if (keypadUiObject != null) {
                applySendButtonStyle(keypadUiObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * The state is stored before the null check, so a null state also clears what the first
     * official button reads in onClick.
     */
    public void setOverlapState(OverlapState state) {
        overlapState = state;

        if (state == null) {
            resetInputState();
            return;
        }

        switch (state.getMode()) {
            case overlap:
                showOverlap(state);
                break;
            case block:
                showBlockState();
                break;
            // Unlike a reset from a null state, none mode also clears the blocked flag.
            case none:
                resetInputState();
                blocked = false;
                break;
        }
    }

    /**
     * Dismisses the popup only if it was already created.
     */
    public void dismissMultiSearch() {
        if (multiSearchPopup != null) {
            multiSearchPopup.dismiss();
        }
    }
}
