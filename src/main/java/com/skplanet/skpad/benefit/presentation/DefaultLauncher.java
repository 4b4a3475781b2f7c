/*
 * Opens the landing URL of an ad or article, either in the SDK's own browser or through an
 * external app found by intent resolution. All public launch overloads end in the four-argument
 * form. That form reads the landing event and creative from the LaunchInfo, taking the ad first
 * and the article only if there is no ad. An IN_APP landing type goes to SKPAdBrowser, whose
 * callbacks become LauncherEventListener calls; any other type, or no creative at all, goes to
 * launchExternalBrowser. The listener is optional, and each callback checks it for null before
 * using it.
 */
package com.skplanet.skpad.benefit.presentation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.skpad.benefit.base.R;
import com.skplanet.skpad.benefit.core.models.Creative;
import com.skplanet.skpad.benefit.core.models.Event;
import com.skplanet.skpad.benefit.core.models.Reward;
import com.skplanet.skpad.benefit.utils.StringUtils;
import com.skplanet.skpad.browser.SKPAdBrowser;
import com.skplanet.skpad.browser.SKPAdJavascriptInterface;

import java.io.Serializable;
import java.util.List;

public class DefaultLauncher implements Serializable, Launcher {

  private static final String LOG_TAG = Launcher.class.getSimpleName();

  /**
   * Starts an ACTION_VIEW intent for the URI. For web schemes with more than one matching
   * activity, it checks whether the system's resolved default is one of them. If it is not, and
   * the first match is exported, the intent is pinned to that package. A failure to start is
   * caught and shown as a toast instead of propagating.
   */
  private void launchExternalBrowser(Context context, Uri uri) {
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // The test uses contains rather than equals, so both http and https (and any scheme with that
    // substring) take this path.
    if (uri.getScheme() != null && uri.getScheme().contains("http")) {
      PackageManager packageManager = context.getPackageManager();
      List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
      if (list.isEmpty()) {
        SKPAdLog.e(LOG_TAG, "Active Browser not found!");
      } else if (list.size() > 1) {
        // The package of the resolved activity is compared against each candidate, so a resolved
        // activity outside the candidate list leaves defaultPackageInfoFound false.
        ResolveInfo defaultResolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean defaultPackageInfoFound = false;
        for (ResolveInfo resolveInfo : list) {
          if (resolveInfo.activityInfo.packageName.equals(defaultResolveInfo.activityInfo.packageName)) {
            defaultPackageInfoFound = true;
            break;
          }
        }

        // Only the first candidate is tried, and only if other apps may start it; otherwise the
        // intent stays implicit and the system picks the handler.
        if (!defaultPackageInfoFound && list.get(0).activityInfo.exported) {
          String packageName = list.get(0).activityInfo.packageName;

          SKPAdLog.d(LOG_TAG, "Default browser is not set. Use " + packageName);
          intent.setPackage(packageName);
        }
      }
    }
    // NEW_TASK is needed because the context passed in need not be an Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      SKPAdLog.e(LOG_TAG, "", e);
      // The toast wording depends on the scheme: web URIs get a browser error, and other URIs get
      // a not-found message built from the path shortened by StringUtils.ellipsis with a limit of
      // 14.
      if (uri.getScheme() != null && uri.getScheme().contains("http")) {
        Toast.makeText(context, context.getString(R.string.skpad_launcher_error_browser), Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(context, context.getString(R.string.skpad_activity_not_found_error,
                StringUtils.ellipsis(uri.getPath(), 14)), Toast.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      if (uri.getScheme() != null && uri.getScheme().contains("http")) {
        Toast.makeText(context, context.getString(R.string.skpad_launcher_error_browser), Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(context, context.getString(R.string.skpad_activity_not_found_error,
                StringUtils.ellipsis(uri.getPath(), 14)), Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void launch(@NonNull final Context context,
                     @NonNull final LaunchInfo info,
                     @Nullable final LauncherEventListener eventListener,
                     @Nullable List<Class<? extends SKPAdJavascriptInterface>> jsInterfaceClasses) {
    // The values are worked out in temporaries inside this block, so the finals can be captured by
    // the anonymous listener below. Both stay null when the LaunchInfo has neither an ad nor an
    // article.
    final Event landingEvent;
    final Creative creative;
    {
      Event landingEvent1 = null;
      Creative creative1 = null;
      if (info.getAd() != null) {
        landingEvent1 = info.getAd().getEvent(Event.Type.LANDING);
        creative1 = info.getAd().getCreative();
      } else if (info.getArticle() != null) {
        landingEvent1 = info.getArticle().getEvent(Event.Type.LANDING);
        creative1 = info.getArticle().getCreative();
      }
      landingEvent = landingEvent1;
      creative = creative1;
    }

    if (creative != null && creative.getLandingType() == Creative.LandingType.IN_APP) {
      SKPAdBrowser browser = SKPAdBrowser.getInstance(context)
              .addBrowserEventListener(new SKPAdBrowser.OnBrowserEventListener() {
                @Override
                public void onBrowserOpened() {
                }

                @Override
                public void onUrlLoading(String url) {
                }

                @Override
                public void onPageLoaded(String url) {
                }

                @Override
                public void onBrowserClosed() {
                  // Failure is reported only when the landing event has a reward with a positive
                  // receivable amount that has not been granted. Closing after the reward was
                  // granted, or with no reward, reports nothing.
                  Reward reward = null;
                  if (landingEvent != null) {
                    reward = landingEvent.getReward();
                  }
                  if (reward != null) {
                    if (reward.getReceivableAmount() > 0 && !reward.isRewarded()) {
                      if (eventListener != null) {
                        eventListener.onLandingFailed(DefaultLauncher.this, info, Launcher.Status.LandingConditionNotSatisfied);
                      }
                    }
                  }
                }

                @Override
                public void onDeepLinkOpened() {
                  if (eventListener != null) {
                    eventListener.onOtherAppLaunched(DefaultLauncher.this, info);
                  }
                }

                @Override
                public void onPageLoadError() {
                  if (eventListener != null) {
                    eventListener.onLandingFailed(DefaultLauncher.this, info, Launcher.Status.PageLoadFailed);
                  }
                }

                @Override
                public void onLanding() {
                  if (eventListener != null) {
                    eventListener.onLandingSucceeded(DefaultLauncher.this, info);
                  }
                }
              });

      // A null list means no JavaScript interfaces are added; each class is added before open is
      // called.
      if (jsInterfaceClasses != null) {
        for (Class<? extends SKPAdJavascriptInterface> jsClass : jsInterfaceClasses) {
          browser.addJavascriptInterface(jsClass);
        }
      }
      browser.open(info.getUri().toString());
    } else {
      launchExternalBrowser(context, info.getUri());
    }
  }

  /**
   * Forwards with no JavaScript interfaces.
   */
  @Override
  public void launch(@NonNull Context context,
                     @NonNull LaunchInfo info,
                     @Nullable LauncherEventListener eventListener) {
    launch(context, info, eventListener, null);
  }

  /**
   * Forwards with no listener, so browser events and failures go unreported.
   */
  @Override
  public void launch(@NonNull Context context, @NonNull LaunchInfo info) {
    launch(context, info, null);
  }
}
