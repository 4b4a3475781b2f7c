/*
 * Lets an app observe the lifecycle of selected activities. setLifecycleCallbackListener registers
 * one ActivityLifecycleCallbacks on the Application, and each callback forwards to a
 * LifecycleListner only when isInherited reports that the activity's runtime class is assignable
 * to the requested activity class. Save-instance-state events are received but not forwarded.
 */
package com.skplanet.lib.apphelper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

/**
 * App 라이프 사이클를 헬퍼 클래스.
 */
public class SKPAdAppHelper {
  /**
   * Receiver for the filtered events; each method gets the activity whose lifecycle callback
   * passed the class check.
   */
  public interface LifecycleListner {
    void onCreated(@NonNull Activity activity);
    void onStarted(@NonNull Activity activity);
    void onResumed(@NonNull Activity activity);
    void onPaused(@NonNull Activity activity);
    void onStopped(@NonNull Activity activity);
    void onDestroyed(@NonNull Activity activity);
  }

  /**
   * Returns true when child is parent itself, a subclass or an implementor; for example, parent
   * Activity and a child class extending Activity gives true. A null child skips the loop and
   * gives false, and any Throwable, such as one from a null parent, is printed and gives false.
   */
  @VisibleForTesting
  public static boolean isInherited(Class<?> parent, Class<?> child) {
    Class<?> type = child;
    while (type != null) {
      try {
        if (parent.isAssignableFrom(child)) {
          return true;
        }
        type = type.getSuperclass();
      } catch (Throwable t) {
        t.printStackTrace();
        break;
      }
    }
    return false;
  }
  /**
   * Application 인스턴스에 Activity 의 Lifecycle Callback 를 {@code LifecycleListner}
   * 에 의해 받도록 설정한다.
   *
   * @param application {@link Application}
   * @param activityClass 대상 {@link android.app.Activity} 클래스
   * @param listener Lifecycle 콜백 리스너
   */
  public static void setLifecycleCallbackListener(@NonNull final Application application,
      @NonNull final Class<? extends Activity> activityClass, @NonNull final LifecycleListner listener) {
    // Each call adds another callback, so calling it twice with the same listener delivers every
    // matching event twice; passing Activity.class lets events for all activities through.
    application.registerActivityLifecycleCallbacks(
        new Application.ActivityLifecycleCallbacks() {
          @Override
          public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
            if (isInherited(activityClass, activity.getClass())) {
              listener.onCreated(activity);
            }
          }
          @Override
          public void onActivityStarted(@NonNull Activity activity) {
            if (isInherited(activityClass, activity.getClass())) {
              listener.onStarted(activity);
            }
          }

          @Override
          public void onActivityResumed(@NonNull Activity activity) {
            if (isInherited(activityClass, activity.getClass())) {
              listener.onResumed(activity);
            }
          }

          @Override
          public void onActivityPaused(@NonNull Activity activity) {
            if (isInherited(activityClass, activity.getClass())) {
              listener.onPaused(activity);
            }
          }

          @Override
          public void onActivityStopped(@NonNull Activity activity) {
            if (isInherited(activityClass, activity.getClass())) {
              listener.onStopped(activity);
            }
          }

          @Override
          public void onActivitySaveInstanceState(@NonNull Activity activity, Bundle bundle) {
          }

          @Override
          public void onActivityDestroyed(@NonNull Activity activity) {
            if (isInherited(activityClass, activity.getClass())) {
              listener.onDestroyed(activity);
            }
          }
        });
  }
}
