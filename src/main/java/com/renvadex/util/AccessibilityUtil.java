/*
 * Helpers that set content descriptions and move accessibility focus on views. Most act only when
 * Mobile11stApplication.touchExplorationEnabled is set. accessibilityFocus and sendFocusEvent do
 * not check that flag themselves; the delayed variants that call them do. Most helpers catch and
 * log exceptions instead of throwing.
 */
package com.renvadex.util;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;

import kotlin.text.StringsKt;

public final class AccessibilityUtil {

    public static final AccessibilityUtil instance = new AccessibilityUtil();

    /**
     * A null view is ignored; the focus action runs immediately and without the touch-exploration
     * check.
     */
    public static void accessibilityFocus(final View view) {
        if (view == null) return;
        try {
            view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        } catch (Exception e) {
            Logger.logger.logException("AccessibilityUtil", e);
        }
    }

    /**
     * Sends the event right away; callers that want the touch-exploration check use
     * sendFocusEventDelayed.
     */
    public static void sendFocusEvent(final View view) {
        if (view == null) return;
        try {
            view.sendAccessibilityEvent(8);
        } catch (Exception e) {
            Logger.logger.logException("AccessibilityUtil", e);
        }
    }

    // Only the first visible, non-blank TextView gets the description; the others are cleared.
    public static final void describeViews(View view, int[] viewIds, String description) {
        if (Mobile11stApplication.touchExplorationEnabled) {
            try {
                // Ids that do not resolve to a TextView are skipped and left unchanged. For
                // example, a hidden view, then a visible "Price", then a visible "Sale" end up
                // with "", "Price " + description, and "".
                int index = 0;
                // Becomes true once a TextView has received the description; later matches are
                // cleared.
                boolean first = false;
                int length = viewIds.length;
                while (index < length) {
                    int viewId = viewIds[index];
                    index++;
                    View child = view.findViewById(viewId);
                    TextView tv = child instanceof TextView ? (TextView) child : null;
                    if (tv == null) {
                        continue;
                    } else if (tv.getVisibility() == 0) {
                        CharSequence text = tv.getText();
                        if (!StringsKt.isBlank(text)) {
                            if (!first) {
                                appendDescription(tv, description);
                                first = true;
                            } else {
                                tv.setContentDescription("");
                            }
                            continue;
                        }
                    }
                    // Reached for hidden views and for visible ones with blank text.
                    tv.setContentDescription("");
                }
            } catch (Exception e) {
                Logger.logger.logException("AccessibilityUtil", e);
            }
        }
    }

    /**
     * The content description becomes the text, a space, then description; null text counts as
     * empty, and visibility is not checked, unlike prependDescription.
     */
    public static final void appendDescription(TextView view, String description) {
        try {
            if (Mobile11stApplication.touchExplorationEnabled) {
                CharSequence text = view.getText();
                if (text == null) {
                    text = "";
                }
                view.setContentDescription(((Object) text) + " " + description);
            }
        } catch (Exception e) {
            Logger.logger.logException("AccessibilityUtil", e);
        }
    }

    public static final void sendFocusEventDelayed(final View view, long delayMillis) {
        // Null and visibility are checked when posting, not when the delayed action runs.
        if (Mobile11stApplication.touchExplorationEnabled && view != null && view.getVisibility() == 0) {
            view.postDelayed(() -> AccessibilityUtil.sendFocusEvent(view), delayMillis);
        }
    }

    public static final void accessibilityFocusDelayed(final View view) {
        if (Mobile11stApplication.touchExplorationEnabled && view != null) {
            // Uses a fixed 200 ms delay; visibility is not checked, so a hidden view is still
            // posted.
            view.postDelayed(() -> AccessibilityUtil.accessibilityFocus(view), 200);
        }
    }

    public static final void prependDescription(TextView view, String description) {
        try {
            if (Mobile11stApplication.touchExplorationEnabled && view.getVisibility() == 0) {
                CharSequence text = view.getText();
                if (text == null) {
                    text = "";
                }
                // For example, description "Sale" and text "Shoes" give "Sale Shoes".
                view.setContentDescription(description + " " + ((Object) text));
            }
        } catch (Exception e) {
            Logger.logger.logException("AccessibilityUtil", e);
        }
    }

    public static final void setDescriptionParts(View view, String... parts) {
        try {
            if (!Mobile11stApplication.touchExplorationEnabled) return;
            String desc = "";
            int length = parts.length;
            for (int i = 0; i < length; i++) {
                // Each part is preceded by a space, so ("A", "B") gives " A B" with a leading
                // space, and no parts give an empty description.
                desc = desc + " " + parts[i];
            }
            view.setContentDescription(desc);
        } catch (Exception e) {
            Logger.logger.logException("AccessibilityUtil", e);
        }
    }
}
