/*
 * When a touch goes down on a link, swaps each URLSpan under the finger for a DefensiveURLSpan.
 * The click that LinkMovementMethod fires later then opens the URL in WebViewActivity instead of
 * using the span's default handling. getInstance hands out one shared instance, created on first
 * use.
 */
package com.skplanet.ec2sdk.manager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.skplanet.ec2sdk.util.AppContext;
import com.skplanet.ec2sdk.activity.WebViewActivity;

public class CustomLinkMovementMethod extends LinkMovementMethod {
    private static CustomLinkMovementMethod instance;

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the start goes through AppContext's context, not
     * an activity. ActivityNotFoundException is only printed.
     */
    private static class DefensiveURLSpan extends URLSpan {
        public DefensiveURLSpan(final String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            try {
                Intent intent = new Intent(AppContext.getContext(), WebViewActivity.class);
                intent.putExtra("link_url", getURL());
                intent.putExtra("title", "개인정보 수집 및 이용안내");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new CustomLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        // Spans are swapped on ACTION_DOWN so that, when the base class handles the release, the
        // span it finds is already the replacement.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Replace the touched URL spans with DefensiveURLSpan
            SpannableString ss = (SpannableString) widget.getText();

            // Turns the touch point into layout coordinates by removing padding and adding scroll.
            // For example, x=120 with left padding 20 and scrollX 30 gives 130. The widget's text
            // must be a SpannableString because of the cast above.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // With equal start and end, getSpans returns the spans that cover that character
            // offset; each one is removed and set again over the same range with flags 0.
            URLSpan[] spans = ss.getSpans(off, off, URLSpan.class);
            if (spans.length > 0) {
                for (URLSpan span : spans) {
                    int start = ss.getSpanStart(span);
                    int end = ss.getSpanEnd(span);
                    ss.removeSpan(span);
                    ss.setSpan(new DefensiveURLSpan(span.getURL()), start, end,
                            0);
                }
            }
        }
        // The base class always receives the event, including the ACTION_DOWN that just caused the
        // swap.
        return super.onTouchEvent(widget, buffer, event);
    }
}
