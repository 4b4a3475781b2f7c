// Stand-in for the benefit pop module (a separate module of the ad SDK, not in this tree): the feed's
// "opt in and show the pop" command. Without the module there is no pop to show, so it is disabled.
package com.skplanet.skpad.benefit.pop.optin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.skplanet.skpad.benefit.core.io.DataStore;
import com.skplanet.skpad.benefit.presentation.feed.fab.OptInAndShowCommand;

public class OptInAndShowPopCommand implements OptInAndShowCommand {
  public OptInAndShowPopCommand(@NonNull DataStore dataStore, @NonNull Context context) {
  }

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  public void execute(@NonNull Context context, @NonNull String feedUnitId) {
  }
}
