package com.skplanet.skpad.benefit.presentation.article;

/**
 * What NativeArticleView and NativeArticlePresenter tell each other.
 */
public interface NativeArticleContract {
  interface View {
    void onImpressed();
  }

  interface Presenter {
    void onClicked();

    void onImpressed();
  }
}
