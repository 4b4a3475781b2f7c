package co.vellezo.offerwall.ui.base.detail;

import androidx.annotation.NonNull;

import co.vellezo.offerwall.ui.base.BaseView;

public interface DetailView extends BaseView {

    /**
     * showCpcData requires non-null data; showError and showMessage report failures.
     */
    void showCpcData(@NonNull AODelayCpcData data);

    AODelayCpcData getCpcData();

    void showError();

    void showMessage(String message);
}
