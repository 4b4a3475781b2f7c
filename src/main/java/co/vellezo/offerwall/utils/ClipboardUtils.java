/*
 * Copies plain text to the system clipboard under a label, then runs an optional callback.
 */
package co.vellezo.offerwall.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ClipboardUtils {

    public static final void copyToClipboard(@NonNull Context context, @NonNull String label, @NonNull String text, @Nullable Function0<Unit> onCopyToClipboard) {
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE, so the returned service can be
        // cast to ClipboardManager.
        Object systemService = context.getSystemService("clipboard");
        ClipboardManager clipboard = (ClipboardManager) systemService;
        ClipData clip = ClipData.newPlainText(label, text);
        clipboard.setPrimaryClip(clip);
        // The callback runs only after setPrimaryClip returns, so it can report the copy as done.
        if (onCopyToClipboard != null) {
            onCopyToClipboard.invoke();
        }
    }
}
