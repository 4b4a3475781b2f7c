/*
 * Declares showing and hiding a progress indicator, shared by several view contracts here.
 */
package co.vellezo.offerwall.ui.base;

public interface BaseView {
    void showProgress();
    void hideProgress();
}
