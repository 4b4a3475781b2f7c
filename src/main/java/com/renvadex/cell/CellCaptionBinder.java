/*
 * Shows or hides a cell's caption title and its underline, based on a JSON item. bindCaption looks
 * up both views under the root view and changes nothing if either is missing. A non-blank "title"
 * is set, wrapped to the screen width minus 24dp, and shown, and the underline follows
 * isShowUnderLine. A null item, a missing, JSON-null or blank title hides both views. Exceptions
 * are logged and swallowed.
 */
package com.renvadex.cell;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvadex.ViewIds;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.util.Logger;
import com.renvadex.util.DisplayUtil;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class CellCaptionBinder {

    /**
     * Shared instance; bindCaption is static and does not need it.
     */
    public static final CellCaptionBinder instance = new CellCaptionBinder();

    /**
     * 셀 상단 캡션(ViewIds.captionTitle) 텍스트 바인딩<br>
     * @param viewRoot 캡션 뷰를 포함한 루트 뷰
     * @param captionItem __captionItem__ {"title":"..."}
     * @param isShowUnderLine 캡션 밑줄 표시 여부
     */
    public static void bindCaption(@NonNull View viewRoot, @Nullable JSONObject captionItem, boolean isShowUnderLine) {

        try {
            TextView tvCaption = viewRoot.findViewById(ViewIds.captionTitle);
            if ( tvCaption != null ) {

                View viewUnderLine = viewRoot.findViewById(ViewIds.captionUnderLine);

                if ( viewUnderLine != null) {
                    if ( captionItem != null ) {

                        // isNull is true both for a missing key and for JSON null, so a literal
                        // null never becomes the text "null".
                        String captionText = captionItem.isNull("title") ? null : captionItem.optString("title");

                        if ( captionText != null ) {

                            // A title made only of whitespace, such as "  ", counts as absent.
                            captionText = (StringsKt.isBlank(captionText)) ? null : captionText;

                            if ( captionText != null ) {

                                tvCaption.setText(captionText);
                                // The wrap width is the screen width minus 24dp in pixels; for
                                // example, 1080px at density 3 gives 1080 - 72 = 1008.
                                DisplayUtil.Companion.wrapText(
                                        tvCaption,
                                        ScreenInfo.Companion.getInstance().getWidthPx() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24F, viewRoot.getContext().getResources().getDisplayMetrics())
                                );

                                tvCaption.setVisibility(View.VISIBLE);
                                viewUnderLine.setVisibility(isShowUnderLine ? View.VISIBLE : View.GONE);
                                // Returning here skips the hiding block below.
                                return; //caption Bind 끝(정상)
                            }
                        }
                    }

                    //-----------------------------------------------------------
                    // caption Bind 끝(비정상 - 보여줄 캡션 없음)
                    //-----------------------------------------------------------
                    tvCaption.setVisibility(View.GONE);
                    viewUnderLine.setVisibility(View.GONE);
                    //-----------------------------------------------------------
                }
            }
        } catch ( Exception ex ) {
            // The views keep whatever state they had reached when the exception was thrown.
            Logger.logger.logException("CellSearchUtil", ex);
        }

    }
}
