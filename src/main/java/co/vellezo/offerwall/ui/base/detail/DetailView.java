/*
 * View contract for a detail screen that shows or returns AODelayCpcData (nullable when shown), an
 * error state or a text message, plus progress.
 */
package co.vellezo.offerwall.ui.base.detail;

import androidx.annotation.Nullable;

import co.vellezo.offerwall.ui.base.BaseView;

public interface DetailView extends BaseView {

    void showCpcData(@Nullable AODelayCpcData data);

    AODelayCpcData getCpcData();

    void showError();

    void showMessage(String message);
}
