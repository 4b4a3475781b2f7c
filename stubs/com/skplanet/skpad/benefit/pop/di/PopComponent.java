// Stand-in for the benefit pop module (a separate module of the ad SDK, not in this tree): what a pop
// component hands out.
package com.skplanet.skpad.benefit.pop.di;

import com.skplanet.skpad.benefit.pop.SKPAdPop;

public interface PopComponent {
  SKPAdPop skpAdPop();
}
