package com.renvadex.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.renvadex.LayoutIds;

/**
 * @title PhotoSelector 에서 사용하는 프로그레스 다이얼로그
 */
public final class PhotoSelectorProgressDialog extends Dialog {
    public PhotoSelectorProgressDialog(Context context) {
        super(context, false, (DialogInterface.OnCancelListener) null);
        // Must run before setContentView; requesting a window feature after content is set throws
        // AndroidRuntimeException.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        // This LayoutIds is com.renvadex.LayoutIds, not the photoreviewlibrary class of the same
        // name.
        setContentView(LayoutIds.photoselector_progress);
    }
}
