/*
 * Carries browser events between publishers and listeners over the shared RxBus. A publisher puts
 * a BrowserEvent, and optionally a URL, into a map; each registered listener gets its own
 * subscription, which reads the map and calls the matching callback. listenerDisposables holds one
 * subscription per listener. BROWSER_CLOSED removes the listener after notifying it, so a listener
 * must register again to follow the next browser session.
 */
package com.skplanet.skpad.browser;

import com.skplanet.lib.SKPAdLog;
import com.skplanet.lib.rxbus.RxBus;
import com.skplanet.lib.rxbus.RxEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class SKPAdBrowserEventManager {
    public enum  BrowserEvent { BROWSER_OPENED, BROWSER_CLOSED, PAGE_LOADED, PAGE_LOAD_ERROR, URL_LOADED, DEEP_LINK_OPENED, LANDING }

    private static final String EXTRA_BROWSER_EVENT = "com.skplanet.skpad.benefit.presentation.web.SKPAdBrowserEventManager.EXTRA_BROWSER_EVENT";
    private static final String EXTRA_URL           = "com.skplanet.skpad.benefit.presentation.web.SKPAdBrowserEventManager.EXTRA_URL";

    /**
     * One disposable per listener. Registering the same listener again disposes the stored
     * disposable and replaces it.
     */
    public static HashMap<SKPAdBrowser.OnBrowserEventListener, Disposable>
          listenerDisposables = new HashMap<SKPAdBrowser.OnBrowserEventListener, Disposable>();

    public static class ActionBrowserEvent extends RxEvent {
        public Map eventMap;

        public ActionBrowserEvent(Map<String, Object> eventMap) {
            this.eventMap = eventMap;
        }

        public Map<String, Object> getEventMap() {
            return eventMap;
        }
    }

    /**
     * Sends an event with no URL, so onPageLoaded and onUrlLoading would receive null.
     */
    public static void publish(BrowserEvent browserEvent) {
        publishWithExtras(browserEvent, new HashMap<String, Object>());
    }

    /**
     * Writes the event key into the caller's map rather than into a copy, overwriting any earlier
     * value under that key.
     */
    public static void publishWithExtras(BrowserEvent browserEvent, Map map) {
        map.put(EXTRA_BROWSER_EVENT, browserEvent);

        RxBus.INSTANCE.publish(new ActionBrowserEvent(map));
    }

    public static void registerBrowserEventListener(final SKPAdBrowser.OnBrowserEventListener listener) {
        Disposable disposable = RxBus.INSTANCE.register(ActionBrowserEvent.class)
              .subscribe(new Consumer<ActionBrowserEvent>() {
                  @Override
                  public void accept(ActionBrowserEvent event) {
                      // A map without the event key is ignored rather than reported.
                      BrowserEvent browserEvent = (BrowserEvent)event.getEventMap().get(EXTRA_BROWSER_EVENT);
                      if (null == browserEvent) {
                          return;
                      }

                      // Null when the publisher supplied no URL entry.
                      String url = (String)event.getEventMap().get(EXTRA_URL);

                      switch (browserEvent) {
                          case BROWSER_OPENED: { listener.onBrowserOpened(); } break;
                          case BROWSER_CLOSED: {
                              listener.onBrowserClosed();

                              // The subscription disposes itself here, so a closed browser ends
                              // this listener's delivery.
                              SKPAdBrowserEventManager.unregisterBrowserEventListener(listener);
                          } break;

                          case PAGE_LOADED: { listener.onPageLoaded(url); } break;
                          case PAGE_LOAD_ERROR: { listener.onPageLoadError(); } break;
                          case URL_LOADED: { listener.onUrlLoading(url); } break;
                          case DEEP_LINK_OPENED: { listener.onDeepLinkOpened(); } break;
                          case LANDING: { listener.onLanding(); } break;
                      }
                  }

              }, new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) {
                      SKPAdLog.e("SKPAdBrowserEventManager", throwable);
                  }

              });

        // Re-registering the same listener keeps only the newest subscription, so it is not called
        // twice per event.
        Disposable previous = listenerDisposables.put(listener, disposable);
        if (previous != null) {
            previous.dispose();
        }
    }

    /**
     * A listener that was never registered, or was already removed by BROWSER_CLOSED, is ignored.
     */
    public static void unregisterBrowserEventListener(SKPAdBrowser.OnBrowserEventListener listener) {
        if (listenerDisposables.containsKey(listener)) {
            listenerDisposables.get(listener).dispose();
            listenerDisposables.remove(listener);
        }
    }

}
