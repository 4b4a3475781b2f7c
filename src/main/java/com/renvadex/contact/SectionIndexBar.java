/*
 * Draws a vertical strip of section labels along the right side of a RecyclerView and turns
 * touches on it into scrolls to the matching section. Labels come from the adapter's
 * SectionIndexer and are reread when the adapter reports onChanged. onTouchEvent sets
 * selectedIndex from the touch y, and scrollToSection maps it through the indexer to an adapter
 * position. While a section is selected, draw also paints a large preview label centred in the
 * view and posts a delayed message that invalidates the view. layoutBounds must run before draw,
 * sectionForY or isPointInBounds, since all of them read bounds.
 */
package com.renvadex.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvadex.cell.PuiUtil;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

public final class SectionIndexBar extends RecyclerView.AdapterDataObserver {
    private final String logTag = "IndexSection";
    /**
     * Message code that makes the handler invalidate the RecyclerView; the handler ignores any
     * other code.
     */
    private final int hideMessageWhat = 1;
    private final int textSize;
    private int backgroundColor;
    private int textColor;
    private float marginRight;
    private float marginVertical;
    private boolean showPreview = true;
    private final float density;
    private boolean visible = true;
    /**
     * Adapter position last reported to the tracker, -1 until the first scroll, so a drag within
     * one section logs a single click.
     */
    private int lastTrackedPosition = -1;
    private Typeface typeface;
    private boolean touching;
    private RecyclerView recyclerView;
    private SectionIndexer sectionIndexer;
    private String[] sections;
    /**
     * Index into sections under the finger, or -1 when no touch is active; it drives the preview
     * and the bold label.
     */
    private int selectedIndex = -1;
    private boolean selectedBold;
    private float width;
    private RectF bounds;
    public TrackingLog trackingLog;
    private int viewHeight;
    private int viewWidth;

    public SectionIndexBar(Context context, IndexRecyclerView indexView) {
        super();
        // Text size is kept in the view's units and passed through PuiUtil.dpToPx at draw time,
        // while the width and margins below are multiplied by display density once here.
        this.textSize = indexView.getMTextSize();
        this.backgroundColor = indexView.getMBackgroundColor();
        this.textColor = indexView.getMTextColor();
        this.density = context.getResources().getDisplayMetrics().density;

        recyclerView = indexView;
        // Reads sections and registers as an observer only if the view's adapter already
        // implements SectionIndexer at this point.
        setAdapter(indexView.getAdapter());
        width = indexView.getMWidth() * density;
        marginRight = indexView.getMMarginRight() * density;
        marginVertical = indexView.getMMarginVertical() * density;

        // Main-looper handler; on the hide message it only invalidates the RecyclerView, which
        // draws again with whatever selectedIndex holds then.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == SectionIndexBar.this.hideMessageWhat) {
                    RecyclerView rv = SectionIndexBar.this.recyclerView;
                    if (rv != null) {
                        rv.invalidate();
                    }
                }
            }
        };
    }

    public final boolean isPointInBounds(float x, float y) {
        // x is tested only against the left edge because bounds reach the view's right edge; y
        // spans the full strip, inner vertical margins included.
        return x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height();
    }

    public final void draw(Canvas canvas) {
        try {
            if (!visible) return;

            // Background paint (rounded rect)
            Paint bgPaint = new Paint();
            bgPaint.setColor(this.backgroundColor);
            // Alpha 153 of 255 makes the strip background about 60 percent opaque, replacing any
            // alpha in backgroundColor.
            bgPaint.setAlpha(153);
            bgPaint.setAntiAlias(true);

            RectF rect = bounds;
            if (rect != null) {
                float rx = 5 * this.density;
                float ry = 5 * this.density;
                canvas.drawRoundRect(rect, rx, ry, bgPaint);
            }

            if (sections != null && sections.length != 0) {

                // Selected section preview
                if (showPreview && selectedIndex >= 0 && sections[selectedIndex] != "") {
                    // preview background with shadow
                    Paint shadowPaint = new Paint();
                    shadowPaint.setColor(0xFF000000);
                    shadowPaint.setAlpha(96);
                    shadowPaint.setAntiAlias(true);
                    shadowPaint.setShadowLayer(3f, 0f, 0f, Color.argb(64, 0, 0, 0));

                    // preview text
                    Paint circlePaint = new Paint();
                    circlePaint.setColor(0xFFFFFFFF);
                    circlePaint.setAntiAlias(true);
                    circlePaint.setTextSize(PuiUtil.dpToPx(50));
                    circlePaint.setTypeface(typeface);

                    // highlighted letter
                    float textWidth = circlePaint.measureText(sections[selectedIndex]);
                    // letterSize is the font's full line height and serves as the side of a square
                    // centred in the whole view; e.g. viewWidth 1080 and letterSize 70 give a left
                    // edge of 505.
                    float letterSize = circlePaint.descent() - circlePaint.ascent();

                    RectF r = new RectF(
                      (viewWidth - letterSize) / 2,
                      (viewHeight - letterSize) / 2,
                      (viewWidth - letterSize) / 2 + letterSize,
                      (viewHeight - letterSize) / 2 + letterSize
                    );
                    float circleRadius = 5 * density;
                    canvas.drawRoundRect(r, circleRadius, circleRadius, shadowPaint);

                    // draw text
                    canvas.drawText(
                      sections[selectedIndex],
                      r.left + (letterSize - textWidth) / 2 - 1 * 1.0f, // side adjust
                      r.top - circlePaint.ascent() + 1 * 1.0f, // vertical adjust
                      circlePaint
                    );

                    // Each preview frame posts the message 300 ms ahead, so after the finger lifts
                    // the redraw it causes runs with selectedIndex -1 and no preview.
                    scheduleHide();
                }

                // Text paint
                Paint textPaint = new Paint();
                textPaint.setColor(this.textColor);
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(PuiUtil.dpToPx(this.textSize));
                textPaint.setTypeface(typeface);

                // Labels share the strip height minus both vertical margins evenly; e.g. height
                // 960, margin 20 and 26 sections give (960 - 40) / 26 ≈ 35.4 px per label.
                float sectionHeight = (bounds.height() - marginVertical * 2) / sections.length;
                // Dividing the slot's spare space by 1.5 rather than 2 places each label below
                // centre; a 35 px slot with 20 px of text gives a 10 px offset instead of 7.5.
                float textHeightFix = (sectionHeight - (textPaint.descent() - textPaint.ascent())) / 1.5f;

                // draw section text
                for (int i = 0; i < sections.length; i++) {
                    // In bold mode the typeface, size and colour are reset for every label, so the
                    // bold face set for the selected one does not carry over to the next.
                    if (selectedBold) {
                        if (selectedIndex > -1 && i == selectedIndex) {
                            textPaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
                        } else {
                            textPaint.setTypeface(typeface);
                        }
                        textPaint.setTextSize(PuiUtil.dpToPx(this.textSize));
                        textPaint.setColor(this.textColor);
                        // Centres each label horizontally within the strip width, measured from
                        // bounds.left.
                        float side = (width - textPaint.measureText(sections[i])) / 2;

                        float sectionTop = bounds.top + marginVertical + i * sectionHeight + textHeightFix;
                        canvas.drawText(sections[i], bounds.left + side,
                                sectionTop - textPaint.ascent(), textPaint);
                    } else {
                        float side = (width - textPaint.measureText(sections[i])) / 2;
                        float sectionTop = bounds.top + marginVertical + i * sectionHeight + textHeightFix;
                        canvas.drawText(sections[i], bounds.left + side,
                                sectionTop - textPaint.ascent(), textPaint);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while drawing, including bounds still null before layoutBounds, is
            // logged rather than thrown out of the draw pass.
            AppLog.logger.logException(logTag, e);
        }
    }

    private final Handler handler;

    public final void scheduleHide() {
        handler.removeMessages(0);
        // Uses uptime, the clock Handler schedules on, so wall-clock changes do not shift the
        // delay.
        handler.sendEmptyMessageAtTime(hideMessageWhat, SystemClock.uptimeMillis() + 300);
    }

    /**
     * The strip runs from marginRight plus width in from the right edge to the edge itself; e.g.
     * viewWidth 1080, width 60 and marginRight 30 give a left edge of 990.
     */
    public final void layoutBounds(int viewWidth, int viewHeight, int left, int top) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        bounds = new RectF(
          viewWidth - marginRight - width,
          marginVertical,
          viewWidth,
          viewHeight - marginVertical
        );
    }

    /**
     * Clamps y above the first slot to 0 and below the last to the final index. Example: bounds
     * top 20, height 960, margin 20, 26 sections and y 500 give (500 - 40) / ((960 - 30) / 26) ≈
     * 12.9, so index 12.
     */
    public final int sectionForY(float y) {
        if (sections == null || sections.length == 0) return 0;
        if (y < bounds.top + marginVertical) return 0;
        if (y >= bounds.top + bounds.height() - marginVertical) return sections.length - 1;
        double relative = y - bounds.top - marginVertical;
        return (int) (relative / ((bounds.height() - marginVertical * 1.5) / sections.length));
    }

    public final boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture only when it starts inside the strip, so other touches fall
                // through to the list.
                if (isPointInBounds(ev.getX(), ev.getY())) {
                    touching = true;
                    selectedIndex = sectionForY(ev.getY());
                    scrollToSection();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    if (isPointInBounds(ev.getX(), ev.getY())) {
                        selectedIndex = sectionForY(ev.getY());
                        scrollToSection();
                    }
                    // Once a drag has started in the strip, moves stay consumed even outside it,
                    // but only in-bounds positions change the selection.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touching) {
                    touching = false;
                    // Clearing the selection lets the next redraw drop the preview and the bold
                    // label; ACTION_UP still returns false.
                    selectedIndex = -1;
                }
                break;
        }
        return false;
    }

    public final void scrollToSection() {
        try {
            // Without a SectionIndexer adapter this throws and the catch below logs it; callers
            // set selectedIndex before calling.
            int pos = sectionIndexer.getPositionForSection(selectedIndex);
            if (recyclerView == null) return;
            RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
            if (lm == null) return;

            // LinearLayoutManager gets offset 0 so the section's first item lands at the top;
            // other managers only scroll it into view.
            if (lm instanceof LinearLayoutManager) {
                // A click is logged only when the target position differs from the last logged
                // one, naming the label under the finger.
                if (trackingLog != null && lastTrackedPosition != pos) {
                    trackingLog.putStringField(Log20BodyField.BTN_NAME, sections[selectedIndex]);
                    ClickTracker.logClick(recyclerView, trackingLog);
                    lastTrackedPosition = pos;
                }
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(pos, 0);
            } else {
                if (trackingLog != null && lastTrackedPosition != pos) {
                    trackingLog.putStringField(Log20BodyField.BTN_NAME, sections[selectedIndex]);
                    ClickTracker.logClick(recyclerView, trackingLog);
                    lastTrackedPosition = pos;
                }
                lm.scrollToPosition(pos);
            }
        } catch (Exception e) {
            AppLog.logger.logException(logTag, e);
        }
    }

    public final void setAdapter(RecyclerView.Adapter adapter) {
        // Adapters that do not implement SectionIndexer are ignored, leaving any earlier indexer
        // and sections in place.
        if (adapter instanceof SectionIndexer) {
            adapter.registerAdapterDataObserver(this);
            sectionIndexer = (SectionIndexer) adapter;
            Object[] sectionsObj = sectionIndexer.getSections();
            // The cast requires getSections to return an actual String[] array object.
            sections = (String[]) sectionsObj;
        }
    }

    /**
     * Only whole-data changes reread the sections; range notifications such as item inserts keep
     * the old labels.
     */
    @Override
    public void onChanged() {
        super.onChanged();
        Object[] sectionsObj = sectionIndexer.getSections();
        sections = (String[]) sectionsObj;
    }

    /**
     * Stored as given, without the density scaling the constructor applies, and it moves bounds
     * only at the next layoutBounds call.
     */
    public final void setMarginRight(float right) {
        this.marginRight = right;
    }

    /**
     * Stored unscaled; draw and sectionForY read it directly, while bounds picks it up at the next
     * layoutBounds call.
     */
    public final void setMarginVertical(float vertical) {
        this.marginVertical = vertical;
    }

    public final void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Stored as given, unlike the constructor's width times density; label centring uses it at
     * once and bounds at the next layoutBounds call.
     */
    public final void setWidth(float widthDp) {
        this.width = widthDp;
    }

    public final void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /**
     * A null log turns off click tracking in scrollToSection.
     */
    public final void setTrackingLog(TrackingLog log) {
        this.trackingLog = log;
    }
}
