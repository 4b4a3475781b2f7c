/*
 * Builds and immediately shows a centered popup, 280dp wide, with one section for each entry of
 * the given JSON array. Each section has a title and one row for each string in its "text" array.
 * The constructor works in order: it styles the window, sets the content view, wires the close
 * button, then inflates the sections through buildSection, which calls buildTextRow for each text.
 * The dialog shows itself at the end of the constructor unless Intro.instance is finishing, so
 * callers only construct it.
 */
package com.renvadex.cell;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renvadex.databinding.CellPopupFrameBinding;
import com.renvadex.databinding.PopupBothBinding;
import com.renvadex.databinding.PopupRowBinding;
import com.renvadex.intro.Intro;
import com.renvadex.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 셀 팝업: 섹션별 제목과 텍스트 목록을 보여준다
 */
public final class BothCellPopupDialog extends Dialog {

    /**
     * Log tag used when toggleDialog fails to dismiss.
     */
    public final String TAG = "CellPopupDialogBoth";

    public BothCellPopupDialog(@NonNull Context context, @NonNull JSONArray popupItems) {
        super(context);

        PopupBothBinding popupBinding = PopupBothBinding.inflate(getLayoutInflater());

        //BASIC 팝업 설정1
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Window features must be requested before setContentView; Android throws if content is
        // already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(popupBinding.getRoot());
        setCancelable(true);


        //BASIC 팝업 설정2
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // The width is fixed at 280dp converted to pixels, and the height follows the content,
            // so more sections make the dialog taller.
            window.setLayout(PuiUtil.dpToPx(280), ConstraintLayout.LayoutParams.WRAP_CONTENT);

            WindowManager.LayoutParams wlp = window.getAttributes();
            // Dims the screen behind the dialog lightly; 0 means no dimming and 1 means fully
            // black.
            wlp.dimAmount = 0.2f;
            window.setAttributes(wlp);
        }

        //닫기 버튼 ON
        popupBinding.adClose.setOnClickListener( (View view) -> {
            toggleDialog(BothCellPopupDialog.this, view);
        });

        int len = popupItems.length();
        for (int i = 0; i < len; i++) {
            // A missing "title" comes back from optString as an empty string, so the title view
            // stays visible but blank. A missing "text" comes back as null and gives a section
            // with no rows.
            JSONObject headItem = popupItems.optJSONObject(i);

            View itemView = buildSection(headItem.optString("title"), headItem.optJSONArray("text"));
            popupBinding.adContents.addView(itemView);
        }

        // 설정 끝났으니 이제 보여줍니다!
        // Intro 가 종료 중이면 표시하지 않는다.
        if (!Intro.instance.isFinishing()) {
            // Visibility is checked on Intro.instance, not on the context passed in.
            show();
        }
    }

    public static void toggleDialog(BothCellPopupDialog dialog, View v) {
        try {
            if( dialog.isShowing() ) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // Any failure in isShowing or dismiss is logged and not rethrown.
            Logger.logger.logException( dialog.TAG, e );
        }
    }

    /**
     * Inflates a fresh frame and hides the title only when title is null. Each entry of texts is
     * appended as a row to loContents in array order. A null texts array gives a frame with only
     * its title.
     */
    @NonNull
    public final View buildSection(@Nullable String title, @Nullable JSONArray texts) {

        CellPopupFrameBinding frameBinding = CellPopupFrameBinding.inflate(getLayoutInflater());

        if ( title == null ) {
            frameBinding.tvTitle.setVisibility(View.GONE);
            frameBinding.tvTitle.setText("");
        } else {
            frameBinding.tvTitle.setVisibility(View.VISIBLE);
            frameBinding.tvTitle.setText(title);
        }

        if ( texts != null ) {
            int len = texts.length();
            for (int i = 0; i < len; i++) {

                String text = texts.optString(i);

                if (text != null) {
                    View rowView = buildTextRow(text);
                    frameBinding.loContents.addView(rowView);
                }
            }
        }
        return frameBinding.getRoot();
    }

    @NonNull
    public final View buildTextRow(@NonNull CharSequence text) {
        // The row is inflated without a parent; buildSection attaches it.
        PopupRowBinding rowBinding = PopupRowBinding.inflate(getLayoutInflater());

        rowBinding.tvText.setText(text);

        return rowBinding.getRoot();
    }
}
