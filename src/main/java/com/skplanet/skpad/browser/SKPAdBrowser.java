package com.skplanet.skpad.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.skplanet.lib.SKPAdLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A class with singleton pattern to create a landing screen to show the contents of
 * the landing url. It keeps the landing information to show and lets you add event
 * listeners which are used to observe the landing navigation events.
 *
 * <p>You can use {@link #getInstance(Context)} to get an instance of {@link SKPAdBrowser}.
 * And {@link #addLandingInfo(LandingInfo)} is used to add urls that you need to show the
 * landing screen.
 * </p>
 *
 */
public class SKPAdBrowser {
  public static final String TAG = "SKPAdBrowser";

  public final    HashSet                     jsInterfaceClasses;
  /**
   * This is the internal usage only. {@link #landingInfos} contains LandingInfos to be shown.
   */
  public final    LinkedHashMap<String, LandingInfo>    landingInfos;
  public          Activity                    activity;
  public          Context                     context;
  public static   SKPAdBrowser                instance        = null;

  public SKPAdBrowser(Context context) {
    // The application context is kept so the static singleton holds no Activity.
    this.context = context.getApplicationContext();

    // Access-ordered map that drops entries beyond 20 or older than one hour
    landingInfos = new LinkedHashMap<String, LandingInfo>(20, 0.75F, true) {
      @Override
      public boolean removeEldestEntry(Map.Entry<String, LandingInfo> eldest) {
        // Only the eldest entry is checked on each put. An expired entry behind a fresher one
        // stays until it becomes eldest. Example: 21 puts within the hour evict exactly one entry.
        long createdAtMillis = eldest.getValue().getCreatedAtMillis();
        boolean isLandingExpired = (60 * 60 * 1000) + createdAtMillis <= System.currentTimeMillis();
        return (landingInfos.size() > 20 || isLandingExpired);
      }
    };

    jsInterfaceClasses = new HashSet<Class>();
  }

  public static SKPAdBrowser getInstance(Context context) {
    if (instance == null) {
      instance = new SKPAdBrowser(context);
    }

    return instance;
  }

  /**
   * Adds the event listener of the {@link SKPAdBrowser} to observe the events.
   *
   * @param listener  an event listener which is used to be notified from {@link SKPAdBrowser}
   */
  public SKPAdBrowser addBrowserEventListener(OnBrowserEventListener listener) {
    SKPAdBrowserEventManager.registerBrowserEventListener(listener);

    return this;
  }

  /**
   * Use this method to prepare a JavascriptInterface class.
   * This {@code SKPAdBrowser} returns a JavascriptInterface class instance when creating WebView at
   * the contents loading time by using an SKPAdBrowser fragment.
   *
   * @param jsInterfaceClass JavascriptInterface classe which is a child of SKPAdJavascriptInterface
   */
  public SKPAdBrowser addJavascriptInterface(@NonNull Class<? extends SKPAdJavascriptInterface> jsInterfaceClass) {
    jsInterfaceClasses.add(jsInterfaceClass);

    return this;
  }

  /**
   * @param landingInfo   A LandingInfo which contains url, reward and others.
   */
  public void addLandingInfo(@NonNull LandingInfo landingInfo) {
    // A put with an existing URL replaces that entry, including its createdAtMillis.
    landingInfos.put(landingInfo.getLandingUrl(), landingInfo);
  }

  /**
   * The class needs a public constructor taking a WebView. On the caught failures this logs and
   * returns null, and callers skip the null.
   */
  public final SKPAdJavascriptInterface createJavascriptInterface(WebView webView, Class jsInterfaceClass) {
    Constructor<?> constructor;
    try {
      constructor = jsInterfaceClass.getConstructor(new Class<?>[]{WebView.class});

      return (SKPAdJavascriptInterface) constructor.newInstance(webView);
    } catch (IllegalAccessException e) {
      String txt = jsInterfaceClass.getSimpleName() + " doesn't have default constructor.";
      SKPAdLog.e(TAG, txt, e);
    } catch (InstantiationException e) {
      String txt = "Failed to instantiate " + jsInterfaceClass.getSimpleName() + '.';
      SKPAdLog.e(TAG, txt, e);
    } catch (NullPointerException e) {
      SKPAdLog.e(TAG, "Class name is null", e);
    } catch (NoSuchMethodException e) {
      String txt = "Failed to instantiate " + jsInterfaceClass.getSimpleName() + '.';
      SKPAdLog.e(TAG, txt, e);
    } catch (InvocationTargetException e) {
      String txt = "Failed to instantiate " + jsInterfaceClass.getSimpleName() + '.';
      SKPAdLog.e(TAG, txt, e);
    }

    return null;
  }

  /**
   *
   * @return  Activity which is associated with this {@link SKPAdBrowser}.
   */
  public Activity getActivity() {
    return activity;
  }

  /**
   * This is a internal usage.
   * The {@link SKPAdBrowserFragment} is the custom landing fragment to create WebView contents.
   *
   * @param url A url you need to get the landing information.
   */
  public SKPAdBrowserFragment getFragment(@Nullable String url) {
    // A URL that is null, unknown or already evicted hands a null LandingInfo to the fragment.
    return SKPAdBrowserFragment.newInstance(landingInfos.get(url));
  }

  public Set<SKPAdJavascriptInterface> getSKPAdJavascriptInterfaces(@NonNull WebView webView) {
    Set<SKPAdJavascriptInterface> skpAdJavascriptInterfaces = new HashSet<SKPAdJavascriptInterface>();

    // Each call builds fresh interface instances for the given WebView. Nothing is shared between
    // WebViews.
    for (Class jsInterfaceClass : (HashSet<Class>) jsInterfaceClasses) {
      SKPAdJavascriptInterface interfaceInstance = createJavascriptInterface(webView, jsInterfaceClass);
      if (null != interfaceInstance) {
        skpAdJavascriptInterfaces.add(interfaceInstance);
      }
    }

    return skpAdJavascriptInterfaces;
  }

  public void open(@NonNull LandingInfo landingInfo) {
    // An entry already stored for this URL wins, so its reward, duration and title are kept. The
    // get() also refreshes its access order.
    if (null == landingInfos.get(landingInfo.getLandingUrl())) {
      landingInfos.put(landingInfo.getLandingUrl(), landingInfo);
    }

    Intent intent = new Intent(context, SKPAdBrowserActivity.class);
    // The context is the application context, which cannot start an activity without NEW_TASK.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra(SKPAdBrowserActivity.EXTRA_LANDING_URL, landingInfo.getLandingUrl());
    intent.putExtra(SKPAdBrowserActivity.EXTRA_HIDE_ACTIONBAR, landingInfo.isHideActionBar());
    ContextCompat.startActivity(context, intent, null);
  }

  /**
   * @param landingUrl  url for the landing screen to be shown.
   *
   */
  public void open(@NonNull String landingUrl) {
    open(new LandingInfo(landingUrl, 0, 0L, null, false));
  }

  @Deprecated
  public SKPAdBrowser setOnBrowserEventListener(OnBrowserEventListener listener) {
    return addBrowserEventListener(listener);
  }

  /**
   * Removes the event listener from this browser.
   *
   * @param listener  an event listener to remove.
   */
  public SKPAdBrowser removeBrowserEventListener(OnBrowserEventListener listener) {
    SKPAdBrowserEventManager.unregisterBrowserEventListener(listener);

    return this;
  }

  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  /**
   * All callbacks default to no-ops, so subclasses override only what they need.
   */
  public static class OnBrowserEventListener {
    public void onBrowserOpened() {}

    public void onBrowserClosed() {}

    public void onPageLoaded(String url) {}
    public void onPageLoadError() {}
    public void onUrlLoading(String url) {}
    public void onDeepLinkOpened() {}
    public void onLanding() {}
  }

}
