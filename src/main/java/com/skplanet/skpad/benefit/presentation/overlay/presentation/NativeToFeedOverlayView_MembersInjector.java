/*
 * Static helpers that give a NativeToFeedOverlayView its native unit id, its view model and its
 * feed navigation command by calling the view's own setters.
 */
package com.skplanet.skpad.benefit.presentation.overlay.presentation;

import com.skplanet.skpad.benefit.presentation.navigation.NavigateCommand;

/**
 * Fills the injected members of a NativeToFeedOverlayView (used by the native component).
 */
public final class NativeToFeedOverlayView_MembersInjector {
  /**
   * Private so that the class is only used through its static methods.
   */
  private NativeToFeedOverlayView_MembersInjector() {
  }

  public static void injectNativeUnitId(NativeToFeedOverlayView instance, String nativeUnitId) {
    instance.setNativeUnitId(nativeUnitId);
  }

  public static void injectViewModel(NativeToFeedOverlayView instance, NativeToFeedOverlayViewModel viewModel) {
    instance.setViewModel(viewModel);
  }

  public static void injectSetNavigateToFeedCommand$skpad_benefit_native_release(NativeToFeedOverlayView instance, NavigateCommand navigateToFeedCommand) {
    instance.setNavigateToFeedCommand(navigateToFeedCommand);
  }
}
