/*
 * Edit text that turns typed words into tag chips. Each tag is stored in the text as "<value>"
 * followed by the separator, and is covered by a TagSpan image plus a TagClickSpan; plain typing
 * after the last tag stays ordinary text. Typing a lone comma or period runs TagCommitFilter,
 * which wraps the current plain text in brackets and calls addTag; addTag cuts the trailing plain
 * text, appends the tag and lays spans over it. Backspace with no plain text, whether from a key
 * or through DeleteKeyConnection, first marks the last tag selected and then removes the selected
 * tags, rebuilding the text because each TagSpan keeps its own offsets. Taps reach tags through
 * TagTouchListener, and the gesture detector's scroll flag suppresses clicks after a drag.
 */
package com.skplanet.ec2sdk.view.edittext;

import com.renvadex.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import java.util.Arrays;
import java.util.Comparator;


import com.skplanet.ec2sdk.util.ViewUtils;

/**
 * Acts as its own gesture listener only to record scrolling; every other gesture callback here
 * returns false or does nothing.
 */
public class SpannableEditText extends EditText implements GestureDetector.OnGestureListener
{
    private Drawable backgroundDrawable; // tag 가 동작 가능한 상태
    private Drawable deleteBackgroundDrawable; // tag 가 삭제 가능한 상태
    private Drawable rightDrawable; // tag 의 오른쪽 이미지
    private Drawable leftDrawable; // tag 의 왼쪽 이미지

    private float tagsTextSize; // tag path 의 텍스트 사이즈
    private int tagsTextColor; // tag path 의 텍스트 색상

    private int drawablePadding; // tag 의 이미지 패딩
    /**
     * Inner padding of each tag chip in pixels, passed to createTagView; not the padding of this
     * view.
     */
    private int paddingRight;
    private int paddingLeft;
    private int paddingTop;
    private int paddingBottom;

    /**
     * Appended after every tag; removeTags deletes exactly one character past each tag's end, so
     * it relies on this being a single character.
     */
    private String separator = " ";
    /**
     * Resource ids written by onSaveInstanceState; zero means none, so restore then keeps the
     * drawable it already has.
     */
    private int tagsBackgroundRes = 0;
    private int leftDrawableRes = 0;
    private int rightDrawableRes = 0;

    private boolean allowSpaceInTag = false; // 공백 포함 여부
    public volatile Boolean pendingEditing = Boolean.FALSE; // 동기화 처리를 위한 것
    private boolean scrolling; // layout scroll 상태 확인 (layout 내의 tag path 의 HIT 를 확인하기 위함)
    /**
     * Fed every event from onTouchEvent; only onScroll has an effect, setting scrolling.
     */
    private GestureDetectorCompat gestureDetector;

    public interface TagsListener {
        void onTagsChanged();
    }

    /**
     * Notified after each successful addTag, and also when addTag refuses a tag because the limit
     * is reached.
     */
    private TagsListener tagsListener;

    public SpannableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0, 0);
    }

    public SpannableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr, 0);
    }

    /**
     * Expects the value already wrapped as "<text>", as TagCommitFilter and removeTags supply it.
     * Example: with text "<a> bc" and value "<bc>", start is 3 and rebuildText cuts the text to
     * "<a>" and re-adds the separator. The append then gives "<a> <bc> " and the new span covers 4
     * to 8.
     */
    public void addTag(String value) {
        // tag 는 최대 15개
        if (getImageSpannable().length >= 15) {
            if (tagsListener != null) {
                tagsListener.onTagsChanged();
            }
            return;
        }
        String text = getEditableText().toString();
        // lastIndexOf yields -1 when no tag exists, so start becomes 0 and the whole text counts
        // as plain input to discard.
        int start = text.lastIndexOf(">") + 1;

        if (start < 0) {
            start = 0;
        }

        // Rebuilds whenever anything follows the last tag, even just its separator; after "<a> "
        // start is 3 and the length is 4, so the separator is cut and re-added.
        if (text.length() > start && getEditableText().length() > 0) {
            rebuildText(text, start);
        }
        getEditableText().append(value + separator);
        // Finds the start of the value just appended, on the assumption that its own "<" is the
        // last one in the text.
        int end = getEditableText().toString().lastIndexOf("<");

        insertTagSpan(value, end, value.length() + end);

        if (tagsListener != null) {
            tagsListener.onTagsChanged();
        }
    }

    /**
     * 마지막 tag 이후의 텍스트를 잘라내고 tag span 을 다시 적용함
     */
    private void rebuildText(String text, int cursorPrefix) {
        // Spans are collected before setText replaces the buffer and are re-attached with their
        // stored offsets, which stay valid because the kept prefix ends exactly at the last tag's
        // end.
        String newText = text.substring(0, cursorPrefix);
        TagSpan[] spans = getEditableText().getSpans(0, getEditableText().length(), TagSpan.class);
        setText(newText, BufferType.SPANNABLE);
        for (TagSpan span : spans) {
            setSpan(span);
        }
        // With no markup the kept prefix is empty, so no leading separator is added.
        if (!hasNoTagMarkup()) {
            getEditableText().append(separator);
        }
    }

    /**
     * Each tag gets two spans over the same range: the image that draws it, and a clickable span
     * holding a reference to it so TagTouchListener can find it by a ClickableSpan lookup.
     */
    private void setSpan(TagSpan span) {
        getEditableText().setSpan(span, span.getStart(), span.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getEditableText().setSpan(new TagClickSpan(span), span.getStart(), span.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void insertTagSpan(String value, int start, int end) {
        TagSpan span = createTagSpan(value, false, start, end);
        setSpan(span);
        // Cursor to the end so typing continues after the new tag.
        setSelection(getEditableText().length());
    }

    /**
     * A selection change needs a freshly rendered TagSpan. The new span is attached before the old
     * one is removed, and any TagClickSpan still pointing at the old one is re-targeted; otherwise
     * the next tap would toggle a detached span.
     */
    private TagSpan replaceTagSpan(TagSpan oldSpan) {
        TagSpan span = createTagSpan(oldSpan.getSource(), oldSpan.isSelected(), oldSpan.getStart(), oldSpan.getEnd());
        getEditableText().setSpan(span, span.getStart(), span.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getEditableText().removeSpan(oldSpan);
        for (TagClickSpan click : getEditableText().getSpans(span.getStart(), span.getEnd(), TagClickSpan.class)) {
            if (click.tag == oldSpan) {
                click.tag = span;
            }
        }
        return span;
    }

    /**
     * Brackets are dropped only for display. The TagSpan keeps the bracketed source, which
     * stripTags matches against the text and removeTags passes back to addTag. The chip is drawn
     * by turning a TextView into a drawable bounded by its intrinsic size.
     */
    private TagSpan createTagSpan(String value, boolean isSelected, int start, int end) {
        String parsedValue = value.replace("<", "").replace(">", "");
        TextView tagTV = createTagView(parsedValue, isSelected);
        Drawable d = ViewUtils.getDrawableFromView(getContext(), tagTV);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return new TagSpan(d, value, isSelected, start, end);
    }

    private TextView createTagView(String text, boolean isSelected) {
        TextView tagTV = new TextView(getContext());
        // Before the first layout the width is 0, so long tags are capped only once the view has a
        // width; the cap leaves 50 pixels spare and ellipsizes the rest.
        if (getWidth() > 0) {
            tagTV.setMaxWidth(getWidth() - 50);
        }
        tagTV.setMaxLines(1);
        tagTV.setEllipsize(TextUtils.TruncateAt.END);
        tagTV.setText(text);
        tagTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagsTextSize);
        tagTV.setTextColor(tagsTextColor);
        tagTV.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Selected tags, the ones the next backspace removes, use the delete background.
        Drawable background = isSelected ? deleteBackgroundDrawable : backgroundDrawable;
        tagTV.setBackground(background);
        tagTV.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
        tagTV.setCompoundDrawablePadding(drawablePadding);

        return tagTV;
    }

    /**
     * Returns only the plain text typed after the tags; for example "<a> bc " gives "bc".
     */
    public String getEditText() {
        return stripTags(getEditableText().toString());
    }

    /**
     * Keys are the selected tags' end offsets; SparseArray keeps its keys sorted ascending, which
     * removeTags relies on to delete from the back.
     */
    SparseArray<TagSpan> getGarbageList() {
        TagSpan[] spans = (TagSpan[]) getImageSpannable();
        if (spans.length <= 0) {
            return new SparseArray<>();
        }
        SparseArray<TagSpan> garbageList = new SparseArray<>();
        for (TagSpan span : spans) {
            if (span.isSelected()) {
                garbageList.put(span.getEnd(), span);
            }
        }
        return garbageList;
    }

    /**
     * getSpans with TagSpan.class yields a TagSpan array, which is why callers can cast the result
     * to TagSpan[]. Sorting by current span start puts the tags in text order.
     */
    public ImageSpan[] getImageSpannable() {
        ImageSpan[] spans = getEditableText().getSpans(0, getEditableText().length(), TagSpan.class);
        Arrays.sort(spans, new Comparator<ImageSpan>() {
            @Override
            public int compare(ImageSpan o1, ImageSpan o2) {
                return getEditableText().getSpanStart(o1) - getEditableText().getSpanStart(o2);
            }
        });
        return spans;
    }

    /**
     * Example: "<a> <bc> " trims to "<a> <bc>", the replace gives "<a, bc>", and dropping the
     * first and last character gives "a, bc". The cut assumes the trimmed text starts and ends
     * with a bracket.
     */
    public String getResultText() {
        final String trimmedText = getEditableText().toString().trim();

        if (TextUtils.isEmpty(trimmedText))
            return "";

        String replacedText = trimmedText.replace(">" + separator + "<", ", ");
        return replacedText.substring(1, replacedText.length() - 1);
    }

    /**
     * Compares stored end offsets with the trimmed length, so only a tag followed by nothing but
     * whitespace matches; for "<a> <bc> " the trimmed length 8 matches the tag ending at 8.
     */
    TagSpan findTagAtEnd(TagSpan[] spans) {
        for (TagSpan span : spans) {
            if (span.getEnd() == getEditableText().toString().trim().length()) {
                return span;
            }
        }
        return null;
    }

    /**
     * Below API 23 the Resources color lookup is used instead.
     */
    private int getColorCompat(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, resId);
        }
        return context.getResources().getColor(resId);
    }

    public Boolean getPendingEditing() {
        return pendingEditing;
    }

    /**
     * Without an attribute set, defaults come from resources and leftDrawable stays null. With
     * one, drawables not set in XML come back null, while the delete background always comes from
     * the fixed resource.
     */
    private void initAttributes(AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        Context context = getContext();
        if (attributeSet == null) {
            allowSpaceInTag = false;
            tagsTextColor = getColorCompat(context, R.color.defaultTagsTextColor);
            tagsTextSize = ViewUtils.getDimensionPixelSize(context, R.dimen.defaultTagsTextSize);
            backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.tp_tag_oval);
            deleteBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.tp_tag_oval_delete);
            rightDrawable = ContextCompat.getDrawable(context, R.drawable.tag_close);
            drawablePadding = ViewUtils.getDimensionPixelSize(context, R.dimen.defaultTagsCloseImagePadding);
            paddingLeft = paddingRight = paddingTop = paddingBottom = ViewUtils.getDimensionPixelSize(context, R.dimen.defaultTagsPadding);
        }
        else {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.SpannableEditText , defStyleAttr, defStyleRes);
            try {
                allowSpaceInTag = attributes.getBoolean(R.styleable.SpannableEditText_allowSpaceInTag, false);
                tagsTextColor = attributes.getColor(R.styleable.SpannableEditText_tagsTextColor, getColorCompat(context, R.color.defaultTagsTextColor));
                tagsTextSize = attributes.getDimensionPixelSize(R.styleable.SpannableEditText_tagsTextSize, ViewUtils.getDimensionPixelSize(context, R.dimen.defaultTagsTextSize));
                backgroundDrawable = attributes.getDrawable(R.styleable.SpannableEditText_tagsBackground);
                rightDrawable = attributes.getDrawable(R.styleable.SpannableEditText_tagsCloseImageRight);
                leftDrawable = attributes.getDrawable(R.styleable.SpannableEditText_tagsCloseImageLeft);
                drawablePadding = attributes.getDimensionPixelOffset(R.styleable.SpannableEditText_tagsCloseImagePadding, ViewUtils.getDimensionPixelSize(context, R.dimen.defaultTagsCloseImagePadding));
                paddingRight = attributes.getDimensionPixelSize(R.styleable.SpannableEditText_tagsPaddingRight, ViewUtils.getDimensionPixelSize(context, R.dimen.defaultTagsPadding));
                paddingLeft = attributes.getDimensionPixelSize(R.styleable.SpannableEditText_tagsPaddingLeft, ViewUtils.getDimensionPixelSize(context, R.dimen.defaultTagsPadding));
                paddingTop = attributes.getDimensionPixelSize(R.styleable.SpannableEditText_tagsPaddingTop, ViewUtils.getDimensionPixelSize(context, R.dimen.defaultTagsPadding));
                paddingBottom = attributes.getDimensionPixelSize(R.styleable.SpannableEditText_tagsPaddingBottom, ViewUtils.getDimensionPixelSize(context, R.dimen.defaultTagsPadding));
                deleteBackgroundDrawable = ContextCompat.getDrawable(context, R.drawable.tp_tag_oval_delete);
            }
            finally {
                attributes.recycle();
            }
        }
        // Up to three wrapping lines, with long-press and text selection off so touches are left
        // to the tag handling.
        setImeOptions(EditorInfo.IME_FLAG_NAVIGATE_PREVIOUS | EditorInfo.IME_ACTION_DONE);
        setMaxLines(3);
        setHorizontallyScrolling(false);
        setLongClickable(false);
        setTextIsSelectable(false);
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ViewTreeObserver obs = getViewTreeObserver();
                    obs.removeOnGlobalLayoutListener(this);
                }
            });
        }
        // Installed on the field's filters, so they also apply to addTag's own appends.
        setupFilters();
        gestureDetector = new GestureDetectorCompat(getContext(), this);
        // The touch listener runs before onTouchEvent and always returns false, so normal touch
        // handling still follows.
        setOnTouchListener(new TagTouchListener());
    }

    public boolean isTextEmpty() {
        return TextUtils.isEmpty(getEditText());
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the keyboard connection so a one-character delete request reaches onKeyDown as a
        // DEL key.
        return new DeleteKeyConnection(super.onCreateInputConnection(outAttrs), true);
    }

    /**
     * Backspace with no plain text works in two steps. The first press marks the last tag selected
     * and redraws it with the delete background; the next press removes every selected tag. The
     * key is consumed in both cases; with no tags, or no tag at the end, normal deletion runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && isTextEmpty()) {
            SparseArray<TagSpan> garbageList = getGarbageList();
            if (garbageList.size() > 0) {
                removeTags(garbageList);
                // Cursor back to the end because removeTags rebuilds the whole text.
                setSelection(getEditableText().length());
            }
            else {
                TagSpan[] spans = (TagSpan[]) getImageSpannable();
                if(spans.length == 0) {
                    return super.onKeyDown(keyCode, event);
                }
                TagSpan span = findTagAtEnd(spans);
                if (span == null) {
                    return super.onKeyDown(keyCode, event);
                } else {
                    span.setSelected(true);
                    replaceTagSpan(span);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Walks the sorted keys from the highest offset down, so stored offsets of earlier tags stay
     * valid as text after them is removed; each removal takes the tag plus its separator
     * character. The surviving TagSpans still hold their old offsets, so the text is cleared and
     * each remaining tag is re-added through addTag. This lays them out anew and notifies the
     * listener once per tag.
     */
    private void removeTags(SparseArray<TagSpan> spans) {
        pendingEditing = Boolean.TRUE;
        int i = spans.size() - 1;
        while (i >= 0)
        {
            TagSpan span = spans.get(spans.keyAt(i));
            Editable e = getEditableText();
            e.replace(span.getStart(), span.getEnd() + 1, "");
            i--;
        }
        // Collected before setText clears the buffer, because clearing also drops the spans.
        TagSpan[] spannable = (TagSpan[]) getImageSpannable();
        setText("");
        for (TagSpan span : spannable) {
            addTag(span.getSource());
        }
        pendingEditing = Boolean.FALSE;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putInt("tagsTextColor", tagsTextColor);
        bundle.putInt("tagsBackground", tagsBackgroundRes);
        bundle.putFloat("tagsTextSize", tagsTextSize);
        bundle.putInt("leftDrawable", leftDrawableRes);
        bundle.putInt("rightDrawable", rightDrawableRes);
        bundle.putInt("drawablePadding", drawablePadding);
        bundle.putBoolean("allowSpacesInTags", allowSpaceInTag);
        return bundle;
    }

    private void restoreTagSpans() {
        // A state kept in memory (rotation) brings back spans of the old view; they are made again.
        for (Object old : getEditableText().getSpans(0, getEditableText().length(), Object.class)) {
            if (old instanceof TagSpan || old instanceof TagClickSpan) {
                getEditableText().removeSpan(old);
            }
        }
        String text = getEditableText().toString();
        // Each "<...>" pair becomes a span from "<" through ">"; for example "<a> <bc> " gives 0
        // to 3 and 4 to 8. An unclosed "<" ends the scan.
        int start = text.indexOf("<");
        while (start >= 0) {
            int end = text.indexOf(">", start);
            if (end < 0) {
                break;
            }
            setSpan(createTagSpan(text.substring(start, end + 1), false, start, end + 1));
            start = text.indexOf("<", end);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            Context context = getContext();
            tagsTextColor = bundle.getInt("tagsTextColor", tagsTextColor);
            tagsBackgroundRes = bundle.getInt("tagsBackground", tagsBackgroundRes);
            // A zero id means no resource was set through setTagsBackground, so the current
            // drawable is kept.
            if (tagsBackgroundRes != 0)
                backgroundDrawable = ContextCompat.getDrawable(context, tagsBackgroundRes);
            tagsTextSize = bundle.getFloat("tagsTextSize", tagsTextSize);
            leftDrawableRes = bundle.getInt("leftDrawable", leftDrawableRes);
            if (leftDrawableRes != 0) {
                leftDrawable = ContextCompat.getDrawable(context, leftDrawableRes);
            }
            rightDrawableRes = bundle.getInt("rightDrawable", rightDrawableRes);
            if (rightDrawableRes != 0) {
                rightDrawable = ContextCompat.getDrawable(context, rightDrawableRes);
            }
            drawablePadding = bundle.getInt("drawablePadding", drawablePadding);
            allowSpaceInTag = bundle.getBoolean("allowSpacesInTags", allowSpaceInTag);
            Parcelable wrappedState = bundle.getParcelable("superState");
            // The superclass restores the text first so that restoreTagSpans can scan it.
            super.onRestoreInstanceState(wrappedState);
            restoreTagSpans();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    private void setupFilters() {
        // TagCommitFilter runs first and LengthLimitFilter sees its output, for example an empty
        // source after a comma has been swallowed.
        setFilters(new InputFilter[] {new TagCommitFilter(), new LengthLimitFilter()});
    }

    public void setPendingEditing(Boolean apply) {
        pendingEditing = apply;
    }

    public void setTagsBackground(@DrawableRes int resId) {
        backgroundDrawable = ContextCompat.getDrawable(getContext(), resId);
        tagsBackgroundRes = resId;
    }

    public void setTagsListener(TagsListener tagsListener) {
        this.tagsListener = tagsListener;
    }

    public void setTagsTextColor(@ColorRes int resId) {
        tagsTextColor = getColorCompat(getContext(), resId);
    }

    public void setTagsTextSize(@DimenRes int resId) {
        // Unlike the attribute path, this takes the dimension as an unrounded float in pixels.
        tagsTextSize = ViewUtils.getDimension(getContext(), resId);
    }

    public void setTagsWithSpacesEnabled(boolean enabled) {
        allowSpaceInTag = enabled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Marks a drag so TagTouchListener skips the click on the following up; it is cleared by
        // the next down that lands on a tag.
        scrolling = true;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * ACTION_UP is reported as handled without passing to the superclass. Every event, up
     * included, still reaches the gesture detector so that onScroll can set scrolling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
            result = true;
        }
        else {
            result = super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        return result;
    }

    boolean hasNoTagMarkup() {
        final String text = getEditableText().toString();
        return !(text.contains("<") || text.contains(">"));
    }

    /**
     * Removes every occurrence of each tag's bracketed source and then trims; for example "<a> bc
     * " becomes "bc".
     */
    public String stripTags(String text) {
        TagSpan[] spans = (TagSpan[]) getImageSpannable();
        for (TagSpan span : spans) {
            text = text.replace(span.getSource(), "");
        }
        return text.trim();
    }

    /**
     * The tag field is reassigned after each toggle because replaceTagSpan swaps in a new TagSpan.
     */
    private final class TagClickSpan extends ClickableSpan {
        TagSpan tag;

        TagClickSpan(TagSpan tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View widget) {
            if (!tag.isSelected())
                tag.setSelected(true);
            else
                tag.setSelected(false);
            tag = replaceTagSpan(tag);
        }
    }

    private class TagTouchListener implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final TextView textView = (TextView) v;
            CharSequence text = textView.getText();
            ClickableSpan[] link;
            if (text instanceof Spanned) {
                Spanned buffer = (Spanned) text;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= textView.getTotalPaddingLeft();
                    y -= textView.getTotalPaddingTop();
                    x += textView.getScrollX();
                    y += textView.getScrollY();
                    Layout layout = textView.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    // Touches right of the line's last character are ignored; otherwise the offset
                    // would snap to the line end and hit a trailing tag.
                    float maxWidth = layout.getLineRight(line);
                    if (x > maxWidth)
                        return false;
                    link = buffer.getSpans(off, off, ClickableSpan.class);
                    if (link.length != 0) {
                        // The click fires on up only when no scroll has happened since the down,
                        // and a down over a tag resets that flag.
                        if (action == MotionEvent.ACTION_UP && !scrolling) {
                            link[0].onClick(textView);
                        }
                        else if (action == MotionEvent.ACTION_DOWN){
                            scrolling = false;
                        }
                    }
                }
            }
            // Always false, so the event still reaches onTouchEvent.
            return false;
        }
    }

    private class TagCommitFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            TagSpan[] spans = (TagSpan[]) getImageSpannable();
            String text = getEditText();
            if (source.toString().equals(",") || source.toString().equals(".")) {
                if (!TextUtils.isEmpty(text))
                    addTag(String.format("<%s>", text));
                return "";
            }
            else if (source.toString().equals("<") || source.toString().equals(">")) {
                return "";
            }
            else if (spans.length == 15) {
                return "";
            }
            return null;
        }
    }

    private class LengthLimitFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = stripTags(getEditableText().toString());
            int count = text.length();
            int limit = 20;
            // Acts only once the plain text has reached 20 characters; keep is the tag characters
            // plus 20, minus what remains of dest outside the replaced range.
            if (count >= limit) {
                // tag 를 제외한 텍스트가 limit 를 넘지 않도록 입력 가능한 길이를 계산
                int keep = (getEditableText().length() - text.length()) + limit - (dest.length() - (dend - dstart));
                // Example: "<ab> " plus 20 letters is 25 long with 5 tag characters. One more
                // letter gives keep 5 + 20 - 25 = 0, so it is refused; replacing 3 letters with 5
                // gives keep 3, so only the first 3 go in.
                if (keep <= 0) {
                    return "";
                } else if (keep >= end - start) {
                    return null; // keep original
                } else {
                    // Drops a trailing high surrogate so the cut never splits a surrogate pair; if
                    // nothing is left, the input is refused.
                    if (Character.isHighSurrogate(source.charAt(start + keep - 1)) && --keep == 0) {
                        return "";
                    }
                    return source.subSequence(start, start + keep);
                }
            }
            return null;
        }
    }

    private class DeleteKeyConnection extends InputConnectionWrapper {

        DeleteKeyConnection(InputConnection conn, boolean mutable) {
            super(conn, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // deleteSurroundingText(1, 0) 은 backspace 로 보고 DEL 키 이벤트로 전달
            if (beforeLength == 1 && afterLength == 0) {
                // Down and up are both sent so the view sees a full key press; the up is sent only
                // if the down was accepted, and the result is true only when both were.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
