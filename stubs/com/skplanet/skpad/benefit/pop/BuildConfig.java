// Stand-in for the benefit pop module (a separate module of the ad SDK, not in this tree): only the
// classes and members that the tree calls. The pop is shown only after a feed opts in to it, which no
// config here does.
package com.skplanet.skpad.benefit.pop;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.skplanet.skpad.benefit.pop";
}
