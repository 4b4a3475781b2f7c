package com.skplanet.skpad.benefit.presentation.media;

/**
 * What MediaView and MediaPresenter tell each other.
 */
public interface MediaContract {
  interface View {
    MediaView getMediaView();

    void setPresenter(Presenter presenter);
  }

  interface Presenter {
    String buildClickUrl();

    void onClicked(boolean requestAdLanding);
  }
}
