/*
 * Lifecycle observer for a category page fragment that logs lifecycle transitions, records a
 * screen view on every resume, clears its Rx disposables on stop and resets the fragment's
 * view-created flag on destroy. The disposable container is created lazily on first access, so
 * onStop creates an empty one if nothing used it earlier.
 */
package com.renvadex.subfragment.home;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.renvadex.util.AppLog;
import com.renvadex.util.ScreenTracker;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class CategoryPageLifecycleObserver
  implements DefaultLifecycleObserver
{
  public final CategoryPageFragment fragment;
  public final String logTag = "CategoryPageLifecycle";
  /**
   * Backing holder for getDisposables; createDisposables runs only on the first getValue.
   */
  public final Lazy disposables$delegate;

  public CategoryPageLifecycleObserver(CategoryPageFragment fragment) {
    this.fragment = fragment;
    this.disposables$delegate = LazyKt.lazy(CategoryPageLifecycleObserver::createDisposables);
  }

  public final io.reactivex.disposables.CompositeDisposable getDisposables() { return (io.reactivex.disposables.CompositeDisposable)this.disposables$delegate.getValue(); }

  @Override
  public void onCreate(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onCreate(owner);
    AppLog.Companion.debug(logTag, "In LifecycleObserver - onCreate");
  }

  @Override
  public void onStart(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onStart(owner);
    AppLog.Companion.debug(logTag, "In LifecycleObserver - onStart");
  }

  @Override
  public void onResume(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onResume(owner);
    ScreenTracker.Companion.logScreenView("CategoryPageLifecycle");
  }

  @Override
  public void onPause(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onPause(owner);
    AppLog.Companion.debug(logTag, "In LifecycleObserver - onPause");
  }

  @Override
  public void onStop(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onStop(owner);
    // clear disposes every subscription added while started but keeps the container usable, so new
    // ones can be added after the next start.
    getDisposables().clear();
    AppLog.Companion.debug(logTag, "In LifecycleObserver - onStop");
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onDestroy(owner);
    // Resets the fragment's view-created flag once the owner is destroyed.
    this.fragment.setViewCreated(false);
    AppLog.Companion.debug(logTag, "In LifecycleObserver - onDestroy");
  }

  public static io.reactivex.disposables.CompositeDisposable createDisposables() { return new io.reactivex.disposables.CompositeDisposable(); }
}
