/*
 * Reacts to a completed Q&A delete request. On a 2xx status it empties the fragment's Q&A type and
 * data collections, rebuilds the Q&A cells and shows a non-cancelable notice dialog. On a non-2xx
 * status or a transport failure it hides loading and logs instead.
 */
package com.renvadex.subfragment.product;

import com.renvadex.StringResources2;
import com.renvadex.intro.Intro;
import com.renvadex.util.AppLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListClearCallback implements Callback {
    public final ProductCellListener listener;
    public ListClearCallback(ProductCellListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Runs only for a successful HTTP status; the body is not checked.
        if (!response.isSuccessful()) {
            // A synthetic exception carries the status code into the log, since there is no
            // throwable here.
            listener.productFragment.hideLoading();
            AppLog.logThrowable(new Exception("Delete failed with HTTP " + response.code()));
            return;
        }
        try{
            // Both collections are cleared before loadQnaCells runs, so it sees no prior Q&A
            // entries.
            listener.productFragment.qnaTypes.clear();
            listener.productFragment.qnaData.clear();
            listener.productFragment.loadQnaCells();
            QnaSelectorDialog delete_dialog = new QnaSelectorDialog(Intro.instance);
            delete_dialog.setMessage(listener.productFragment.getString(StringResources2.qna_delete));
            // 0xFF000000 is opaque black in ARGB.
            delete_dialog.setTextColor(0xFF000000);
            delete_dialog.setCancelable(false);
            delete_dialog.setPositiveListener((dialog, which) -> {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    AppLog.logException("ProductFragment", e);
                }
            });
            delete_dialog.show();
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }
    @Override
    public void onFailure(Call call, Throwable t) {
        listener.productFragment.hideLoading();
        AppLog.logThrowable(t);
    }
}
