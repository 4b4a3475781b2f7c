/*
 * Supplies BackMiddleware objects, which need no dependencies, so one factory object is shared by
 * every caller of create.
 */
package com.skplanet.video.middlewares;

import com.skplanet.video.redux.SKPAdVideoAppStateContainer;

import dagger.internal.Factory;

public final class BackMiddleware_Factory<T extends SKPAdVideoAppStateContainer>
    implements Factory<BackMiddleware<T>> {
  @Override
  public BackMiddleware<T> get() {
    return newInstance();
  }

  /**
   * One raw INSTANCE serves every type argument T. This works because the factory holds no state
   * and T is erased at run time. The cast it needs is why unchecked warnings are suppressed.
   */
  @SuppressWarnings("unchecked")
  public static <T extends SKPAdVideoAppStateContainer> BackMiddleware_Factory<T> create() {
    return InstanceHolder.getInstance();
  }

  public static <T extends SKPAdVideoAppStateContainer> BackMiddleware<T> newInstance() {
    return new BackMiddleware<T>();
  }

  // Holds the shared factory instance
  public abstract static class InstanceHolder {
    /**
     * Created when InstanceHolder is first used, which is the first create() call. Because it is
     * final, it is never replaced.
     */
    public static final BackMiddleware_Factory INSTANCE = new BackMiddleware_Factory<>();

    public static BackMiddleware_Factory getInstance() {
      return INSTANCE;
    }
  }
}
