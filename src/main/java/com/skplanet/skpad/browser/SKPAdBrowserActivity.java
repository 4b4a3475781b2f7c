/*
 * Shows one landing page inside a fragment and keeps the screen title in step with it. onCreate
 * builds the view model first, because the title helpers, the page-loaded listener and back
 * handling all read it. Then it adds the browser fragment for the URL in the launching intent and
 * registers with the shared event manager. Deep-link events close the screen, and page loads set
 * the title to the landing title or else the loaded URL. Back and the up button both pass through
 * the view model's guide dialog before finishing. On Android 15 and later, for apps targeting SDK
 * 35 or higher, it pads the content for system bars and picks light or dark bar icons.
 */
package com.skplanet.skpad.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.skplanet.lib.SKPAdLog;

public class SKPAdBrowserActivity extends AppCompatActivity {
  public static final String TAG = "SKPAdBrowserActivity";

  public static final String  EXTRA_LANDING_URL     = "com.skplanet.skpad.browser.SKPAdBrowserActivity.EXTRA_LANDING_URL";
  public static final String  EXTRA_HIDE_ACTIONBAR  = "com.skplanet.skpad.browser.SKPAdBrowserActivity.EXTRA_HIDE_ACTIONBAR";

  public SKPAdBrowserViewModel viewModel;

  /**
   * Registered in onCreate and removed in onDestroy. Both callbacks call into this activity, so
   * they must not outlive it.
   */
  public SKPAdBrowser.OnBrowserEventListener browserEventListener = new SKPAdBrowser.OnBrowserEventListener() {
    @Override
    public void onDeepLinkOpened() {
      SKPAdBrowserActivity.this.finish();
    }

    @Override
    public void onPageLoaded(String url) {
      String title = getLandingTitle2();
      if (null == title) {
        title = url;
      }

      setTitle(title);
    }
  };

  /**
   * Returns 0 if the package lookup fails for any reason, which makes isEdgeToEdgeEnforced false
   * and skips the edge-to-edge handling.
   */
  public static int getAppTargetSdkVersion(Context context) {
    int targetSdkVersion = 0;
    try {
      final ApplicationInfo info = context.getPackageManager().getApplicationInfo(
            context.getPackageName(), 0
      );
      if (null != info) {
        targetSdkVersion = info.targetSdkVersion;
      }
    } catch (Exception e) {
      // pass
    }

    return targetSdkVersion;
  }

  public final void enableHomeAsUp() {
    ActionBar actionBar = getSupportActionBar();
    if (null == actionBar) {
      SKPAdLog.w(TAG, "actionBar is null");
    } else {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  /**
   * Runs only on a fresh start; after recreation the fragment manager restores the existing
   * fragment, and adding another would stack a duplicate. SKPAdBrowser.getFragment looks up the
   * LandingInfo stored for the intent's URL, so the fragment may get null if none was stored.
   */
  public final void addBrowserFragment(Bundle savedInstanceState) {
    if (null != savedInstanceState) {
      return;
    }

    getSupportFragmentManager().beginTransaction()
          .add(
                R.id.fragmentContainer,
                SKPAdBrowser.getInstance(this).getFragment(getLandingUrlFromIntent())
          )
          .addToBackStack(null)
          .commitAllowingStateLoss();
  }

  /**
   * The factory-built view model survives configuration changes. The observer sets the title
   * whenever a non-null LandingInfo arrives, falling back from the landing title to its URL.
   */
  public final void observeLandingInfo() {
    viewModel = new ViewModelProvider(
                this,
                new SKPAdBrowserViewModelFactory()
    ).get(SKPAdBrowserViewModel.class);

    viewModel.getLandingInfo().observe(this, new Observer<LandingInfo>() {
      @Override
      public void onChanged(LandingInfo info) {
        handleLandingInfo(info);
      }

      private void handleLandingInfo(LandingInfo info) {
        if (null == info) {
          return;
        }

        String title = getLandingTitle2();
        if (null == title) {
          title = getLandingUrl2();
        }

        setTitle(title);
      }

    });
  }

  @Override
  public void onBackPressed() {
    // If showGuideDialogIfNeeded returns false, the screen finishes at once. Otherwise it stays
    // open until the dialog's cancel button finishes it, and confirm leaves it open. super is
    // never called, so the fragment back stack is not popped here.
    if (!viewModel.showGuideDialogIfNeeded(new SKPAdBrowserViewModel.OnDialogEventListener() {
      @Override
      public void onCancelClicked() {
        finish();
      }

      @Override
      public void onConfirmClicked() {

      }
    })) {
      finish();
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_skpad_browser);

    // Must follow setContentView so that the content view exists for the insets listener.
    updateSystemBarAppearance(this, getWindow());
    applySystemWindowInsetsPadding(this, findViewById(android.R.id.content));

    // Must precede the listener registration and any back press, since both dereference viewModel.
    observeLandingInfo();

    enableHomeAsUp();

    addBrowserFragment(savedInstanceState);

    SKPAdBrowserEventManager.registerBrowserEventListener(browserEventListener);

    // Lets the singleton browser reach the current screen; onDestroy clears it again.
    SKPAdBrowser.getInstance(this).setActivity(this);
  }

  @Override
  public void onDestroy() {
    // Unregistering first stops late events from calling setTitle or finish on a destroyed
    // activity.
    SKPAdBrowserEventManager.unregisterBrowserEventListener(browserEventListener);

    super.onDestroy();

    SKPAdBrowser.getInstance(this).setActivity(null);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // The new intent is not stored with setIntent and no fragment is added, so the landing shown
    // stays the one from the first intent.
    if (null == intent) {
      return;
    }

    enableHomeAsUp();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      // Routes the action bar's up arrow through onBackPressed, so the guide dialog applies to it
      // too.
      case android.R.id.home:
        onBackPressed();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }

  public final void applySystemWindowInsetsPadding(Context context, final View contentView) {
    // The system draws edge-to-edge only when both conditions hold. The content view is then
    // padded by the system bar insets so it is not drawn under the bars, and the insets are
    // returned unconsumed.
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) && (isEdgeToEdgeEnforced(context))) {
      ViewCompat.setOnApplyWindowInsetsListener(contentView.getRootView(), new OnApplyWindowInsetsListener() {
        @Override
        public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
          Insets insets = windowInsetsCompat.getSystemWindowInsets();

          contentView.setPadding(insets.left, insets.top, insets.right, insets.bottom);

          return windowInsetsCompat;
        }

      });
    }
  }

  public final void updateSystemBarAppearance(Context context, Window window) {
    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) && (isEdgeToEdgeEnforced(context))) {
      // The current flags are OR-ed or masked rather than replaced, keeping unrelated visibility
      // bits. Light mode sets the light-bar flags for dark icons, and dark mode clears them.
      int systemUiVisibility = window.getDecorView().getSystemUiVisibility();

      if (!isDarkMode(context)) {
        // Light mode
        window.getDecorView().setSystemUiVisibility(
                systemUiVisibility
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        );
      } else {
        // Dark mode
        window.getDecorView().setSystemUiVisibility(
                systemUiVisibility
                        & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        & ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        );
      }
    }
  }

  public final boolean isDarkMode(Context context) {
    if (null == context) {
      return false;
    }

    int currentNightMode = context.getResources().getConfiguration().uiMode
          & Configuration.UI_MODE_NIGHT_MASK;

    // UI_MODE_NIGHT_UNDEFINED and any other value fall through to false, treating the theme as
    // light.
    switch (currentNightMode) {
      case Configuration.UI_MODE_NIGHT_NO: {
        return false;
      }

      case Configuration.UI_MODE_NIGHT_YES: {
        return true;
      }
    }

    return false;
  }

  public final boolean isEdgeToEdgeEnforced(Context context) {
    return getAppTargetSdkVersion(context) >= 35;
  }

  /**
   * Null when no LandingInfo is loaded yet or it has no title; both callers then fall back to a
   * URL.
   */
  public final String getLandingTitle2() {
    String landingTitle = null;

    if (null != viewModel.getLandingInfo().getValue()) {
      landingTitle = viewModel.getLandingInfo().getValue().getLandingTitle();
    }

    return landingTitle;
  }

  public final String getLandingUrl2() {
    String url = null;

    if (null != viewModel.getLandingInfo().getValue()) {
      url = viewModel.getLandingInfo().getValue().getLandingUrl();
    }

    return url;
  }

  /**
   * Null when the activity was started without the extra; getFragment then looks up a null key.
   */
  public final String getLandingUrlFromIntent() {
    Intent intent = getIntent();
    if (null == intent) {
      return null;
    }

    return intent.getStringExtra(EXTRA_LANDING_URL);
  }

}
