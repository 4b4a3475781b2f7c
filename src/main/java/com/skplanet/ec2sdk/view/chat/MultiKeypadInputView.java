/*
 * Builds a chat search bar where typed words become tags in a SpannableEditText, with a row of
 * tappable suggestion chips and a single send button. Every edit runs through onTextChanged, which
 * picks a SendState and either rebuilds the recent-search chips from ChatDatabase or clears them,
 * and setSendButton then redraws the button for that state. A send click in the typing state turns
 * the typed text into a tag; otherwise it hands the result text to the registered
 * SearchSubmitListener. Only an accepted submit stores the keywords and hides the view.
 */
package com.skplanet.ec2sdk.view.chat;

import com.renvadex.R;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.skplanet.ec2sdk.view.edittext.SpannableEditText;

import bi.ChatDatabase;

import hj.DebounceTimer;

import java.util.List;


import com.skplanet.ec2sdk.util.BundleUtils;
import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.util.ToastUtil;
import com.skplanet.ec2sdk.util.ViewUtils;

/**
 * Acts as its own click, text-change and editor-action listener, so onClick tells the close
 * button, send button and chips apart by view id.
 */
public class MultiKeypadInputView extends LinearLayout implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
    private SpannableEditText searchEditText;
    private LinearLayout suggestionLayout;

    private FrameLayout sendButton;
    private ImageView sendIcon;
    private TextView sendLabel;

    // EVENT: DELAY TIMER
    private DebounceTimer delayTimer = new DebounceTimer();
    /**
     * Read by onClick to choose between inserting a tag (typing) and submitting (any other state);
     * written only through setSendButton.
     */
    private SendState sendState = SendState.empty;
    /**
     * Last value passed to setRecentSearchVisibility; a request to hide clears the chips only
     * while this still says VISIBLE.
     */
    int recentVisibility = View.VISIBLE;

    /**
     * Must be set through setOnMultiKeypadEventCallback before a submit, since submitSearch calls
     * it without a null check.
     */
    private SearchSubmitListener searchListener;

    @Keep
    public MultiKeypadInputView(Context context) {
        this(context, null);
    }

    @Keep
    public MultiKeypadInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Rebuilds the chip row from list and returns false, leaving the row empty, when the list is
     * null or empty. An empty input marks the chips as recent searches: the recent icon goes
     * first, and the chips get the recent id, gray text and a smaller tail. A non-empty input
     * colors its first match instead; for example, input "dress" in "summer dress" is colored from
     * 7 to 12.
     */
    private boolean showSuggestions(String input, List<String> list) {
        clearSuggestions();

        if (list == null || list.size() == 0) return false;

        Boolean hasRecent = false;
        if (TextUtils.isEmpty(input)) {
            hasRecent = addRecentIcon();
        }

        for (String keyword : list) {
            TextView suggestion = createSuggestionView();
            suggestion.setBackgroundResource(R.drawable.tp_tag_suggestion_recent);
            suggestion.setTextColor(hasRecent ? getResources().getColor(R.color
                    .tp_button_text_gray) : getResources().getColor(R.color.tp_mart_suggestion_normal));
            suggestion.setId(hasRecent ? R.id.tp_mart_search_suggestion_recent : R.id
                    .tp_mart_search_suggestion);

            // String.contains of an empty input is true, so recent chips always go through the
            // span branch below.
            if (keyword.contains(input) == false) {
                suggestion.setText(keyword);
            } else {
                try {
                    SpannableString spanString = new SpannableString(keyword);
                    ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(
                            hasRecent ? getResources().getColor(R.color.tp_mart_suggestion_data) :
                                    getResources().getColor(R.color.tp_mart_suggestion_hit));

                    int start, end;
                    if (hasRecent == false) {
                        start = keyword.indexOf(input);
                        end = start + input.length();

                        spanString.setSpan(foregroundSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // For a recent entry such as "red shoes x", the last space is at 9 and the
                        // length is 11, so " x" gets the smaller, colored span; onClick cuts the
                        // text at the same space when the chip is tapped.
                        start = keyword.lastIndexOf(" ");
                        end = keyword.length();

                        spanString.setSpan(new RelativeSizeSpan(0.8f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // Colors whichever range was chosen; in the non-recent branch the same span
                    // object is already attached, so this only sets it again on the same range.
                    spanString.setSpan(foregroundSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    suggestion.setText(spanString);
                } finally {
                    // Adding in finally puts the chip in the row even when building the span
                    // throws.
                    suggestionLayout.addView(suggestion);
                }
            }
        }

        return true;
    }

    /**
     * Makes a wrap-content chip with 5dp right spacing and 8dp by 5dp padding, wired to this
     * view's onClick, which reads the id set by showSuggestions to decide what a tap does.
     */
    private TextView createSuggestionView() {
        TextView textView = new TextView(getContext());

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, ViewUtils.dpToPx(5), 0);
        textView.setLayoutParams(layoutParams);
        textView.setOnClickListener(this);

        textView.setPadding(ViewUtils.dpToPx(8), ViewUtils.dpToPx(5), ViewUtils.dpToPx(8), ViewUtils.dpToPx(5));
        return textView;
    }

    /**
     * Search View
     *
     */

    private void initView() {
        // Inflates the layout into this LinearLayout itself, so the findViewById lookups below
        // search the inflated children.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_multi_keypad, this);

        searchEditText = (SpannableEditText) findViewById(R.id.editview_search);
        ImageButton closeButton = (ImageButton) findViewById(R.id.button_close);
        sendButton = (FrameLayout) findViewById(R.id.button_send);
        sendIcon = (ImageView) findViewById(R.id.imageview_send);
        sendLabel = (TextView) findViewById(R.id.textview_send);

        suggestionLayout = (LinearLayout) findViewById(R.id.layout_suggestion);

        // Hooks this view in as text watcher and editor-action listener, so every edit reaches
        // onTextChanged.
        searchEditText.requestFocus();
        searchEditText.addTextChangedListener(this);
        searchEditText.setOnEditorActionListener(this);

        closeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        // Any tag change switches to search mode: the recent chips are rebuilt and the button
        // becomes the active search button.
        searchEditText.setTagsListener(new SpannableEditText.TagsListener() {

            @Override
            public void onTagsChanged() {
                setRecentSearchVisibility(View.VISIBLE);
                setSendButton(SendState.active);
            }
        });

        // Fills the chip row with recent searches before anything is typed.
        setRecentSearchVisibility(View.VISIBLE);
    }

    /**
     * Wraps the trimmed text in angle brackets as a tag; empty or null text is ignored. The
     * pending-editing flag is raised around addTag so that onTextChanged returns early for
     * non-empty edits made while the tag goes in, instead of switching to the typing state.
     */
    private void insertTag(String text) {
        if (TextUtils.isEmpty(text)) return;

        searchEditText.setPendingEditing(true);
        searchEditText.addTag("<" + text.trim() + ">");
        searchEditText.setPendingEditing(false);
    }

    /**
     * Removes every child of the row, including the recent icon, not just the chips.
     */
    private void clearSuggestions() {
        if (suggestionLayout.getChildCount() > 0) {
            suggestionLayout.removeAllViews();
        }
    }

    /**
     * Stores each piece of the result text separately, split on a comma followed by a space; for
     * example, "red, blue" saves "red" and then "blue".
     */
    private void saveRecentSearches(String resultText) {
        String[] keywords = resultText.split(", ");
        for (String keyword : keywords) {
            ChatDatabase.getInstance().saveSearch(keyword);
        }
    }

    /**
     * Puts a 36dp recent icon at the start of the row; it always returns true, and showSuggestions
     * uses that result to mark the chips that follow as recent.
     */
    protected boolean addRecentIcon() {
        ImageView iconImageView = new ImageView(getContext());
        iconImageView.setLayoutParams(new LayoutParams(ViewUtils.dpToPx(36), ViewUtils
                .dpToPx(36)));
        iconImageView.setImageResource(R.drawable.tp_ic_recent);

        suggestionLayout.addView(iconImageView);

        return true;
    }

    /**
     * UI Actions
     * <p>
     * 1. initialize
     * 2. show / hide
     *
     */

    private void submitSearch(String resultText) {
        // Only a submit that the listener accepts by returning true is saved to recent searches
        // and closes the view; on false the text stays for editing.
        if (searchListener.onSearchSubmit(resultText)) {
            saveRecentSearches(resultText);
            hideView();
        }
    }

    /**
     * VISIBLE reloads recent searches from ChatDatabase and rebuilds the row on every call; GONE
     * clears the row only when it was last shown; any other value is only recorded.
     */
    private void setRecentSearchVisibility(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                showSuggestions("", ChatDatabase.getInstance().getRecentSearches());
                break;
            case View.GONE:
                if (recentVisibility == View.VISIBLE) {
                    clearSuggestions();
                }
                break;
        }

        recentVisibility = visibility;
    }

    /**
     * Maps the state onto the button: empty hides and disables it, typing shows the add icon and
     * label, and active shows the send icon with the search label.
     */
    private void setSendButton(SendState state) {
        sendState = state;
        sendButton.setVisibility(state == SendState.empty ? View.INVISIBLE : View.VISIBLE);
        sendButton.setEnabled(state == SendState.active || state == SendState.typing);
        sendIcon.setImageResource(state == SendState.active ? R.drawable.tp_ic_send_active : R.drawable
                .tp_ic_add_btn);
        if (state == SendState.active) {
            sendLabel.setText(BundleUtils.getString(R.string.tp_do_search));
        } else {
            sendLabel.setText(BundleUtils.getString(R.string.tp_add));
        }
    }

    /**
     * The typed text and tags are kept while hidden and are cleared only by the next show.
     */
    public void hideView() {
        setVisibility(View.GONE);

        DisplayUtils.hideKeyboard(searchEditText);
    }

    /**
     * Rebuilds the recent chips before clearing the field; when the field held text, clearing it
     * runs onTextChanged's empty case, which sets the empty send state.
     */
    public void show() {
        setRecentSearchVisibility(View.VISIBLE);

        searchEditText.setText("");
        searchEditText.requestFocus();
        searchEditText.setSelection(0);

        this.setVisibility(View.VISIBLE);
        DisplayUtils.showKeyboard(searchEditText, getContext());
    }

    /**
     * SearchEditText
     * <p>
     * 1. onTextChanged
     * 2. onEditorAction
     *
     */

    @Override
    public void onClick(View view) {
        // Dispatches by view id: close hides the view, send either tags the typed text or submits
        // the result text, and chips insert their own text as a tag.
        int id = view.getId();
        if (id == R.id.button_close) {
            hideView();
        } else if (id == R.id.button_send) {
            if (sendState == SendState.typing) {
                insertTag(searchEditText.getEditText());
            } else {
                submitSearch(searchEditText.getResultText());
            }
        } else if (id == R.id.tp_mart_search_suggestion) {
            insertTag(((TextView) view).getText().toString());
        } else if (id == R.id.tp_mart_search_suggestion_recent) {
            String searchText = ((TextView) view).getText().toString();

            // Recent chips insert only the text before the last space, the same split that
            // showSuggestions drew smaller.
            insertTag(searchText.substring(0, searchText.lastIndexOf(" ")));
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the Done action is handled and consumed; other actions return false so their
        // default handling runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        } else {
            // Runs the field text through stripTags before it becomes the new tag.
            insertTag(searchEditText.stripTags(textView.getText().toString()));
            return true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // inputText is the field text passed through stripTags; the checks below test both it and
        // the raw text.
        final String inputText = searchEditText.stripTags(charSequence.toString());
        try {
            // Checked in order: an empty field shows recent searches with the send button hidden;
            // an edit made while insertTag's pending flag is up changes nothing; text that
            // stripTags reduces to empty shows recent searches with the search button; exactly 20
            // stripped characters shows a length toast and leaves the state as it was.
            if (TextUtils.isEmpty(charSequence)) {
                setRecentSearchVisibility(View.VISIBLE);
                setSendButton(SendState.empty);

                return;
            } else if (searchEditText.getPendingEditing()) {
                return;
            } else if (TextUtils.isEmpty(inputText)) {
                setRecentSearchVisibility(View.VISIBLE);
                setSendButton(SendState.active);

                return;
            } else if (inputText.length() == 20) {
                ToastUtil.show(BundleUtils.getString(R.string.tp_max_length_multi_keypad));
                return;
            }
        } finally {
            // CANCEL: SUGGESTION
            delayTimer.reset("#SuggestionDelayTimer#");
        }

        // State: TYPING
        setSendButton(SendState.typing);
        // Clears the recent chips once typing starts; every early return above skips this, though
        // the timer reset in finally still runs.
        setRecentSearchVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Registers the listener that decides whether a submit is accepted, replacing any earlier one.
     */
    public void setOnMultiKeypadEventCallback(SearchSubmitListener Listener) {
        this.searchListener = Listener;
    }

    /**
     * Button modes: active submits a search, typing adds the typed text as a tag, and empty hides
     * the button.
     */
    enum SendState {
        active, typing, empty
    }

    /**
     * Returning true accepts the message, after which the view saves its keywords and hides.
     */
    public interface SearchSubmitListener {
        boolean onSearchSubmit(String message);
    }

}
