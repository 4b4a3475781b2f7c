/*
 * Opens the profile form for a unit id and can report when it closes. When the given context is an
 * AppCompatActivity, the form is shown as a fragment on that activity; otherwise
 * ProfileFormDummyActivity is started to host it. A caller who passes a close listener receives a
 * Single that subscribes to the use case's closed stream and succeeds with true on its first
 * emission. The `subscription` field holds that stream's subscription so the handler can dispose
 * it.
 */
package com.skplanet.skpad.benefit.profile.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.profile.di.ProfileModule
import com.skplanet.skpad.benefit.profile.domain.usecase.GetProfileViewClosedObservableUsecase
import com.skplanet.skpad.benefit.profile.presentation.view.ProfileFormDummyActivity
import com.skplanet.skpad.benefit.profile.presentation.view.ProfileFormFragment
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProfileFormViewManager(context: Context, private val unitId: String) {
  /**
   * The use case comes from a ProfileModule built with the same context and unit id as this
   * manager.
   */
  private val closedObservableUsecase: GetProfileViewClosedObservableUsecase =
    ProfileModule(context, unitId).provideGetProfileViewClosedObservableUsecase()
  private val appContext = context
  private var subscription: Disposable? = null

  fun launchProfileForm() {
    launchProfileForm(null)
  }

  /**
   * The listener is called after the form has been launched. Single.create is lazy, so the closed
   * stream is subscribed only once the listener subscribes to the Single it receives.
   */
  fun launchProfileForm(closeListener: ((Single<Boolean>) -> Unit)?) {
    if (isAppCompatActivity(appContext)) {
      openProfileForm(appContext, unitId)
    } else {
      startDummyActivity(appContext, unitId)
    }
    closeListener?.invoke(observeClosedSingle())
  }

  private fun observeClosedSingle(): Single<Boolean> {
    // Each subscription to the returned Single overwrites `subscription`. Errors from the stream
    // are logged and not passed to the emitter.
    return Single.create<Boolean> { s: SingleEmitter<Boolean> ->
      subscription =
        closedObservableUsecase()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(Consumer {
            SKPAdLog.d(TAG, "ProfileView is detected closed")
            s.onSuccess(true)
            // Disposing after the first emission means only one close is reported for each
            // subscription.
            subscription?.dispose()
          }, Consumer {
            SKPAdLog.e(TAG, it)
          })
    }
  }

  private fun startDummyActivity(context: Context, unitId: String) {
    val intent = Intent(context, ProfileFormDummyActivity::class.java).apply {
      putExtra(ProfileFormDummyActivity.KEY_UNIT_ID, unitId)
      // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
      // such as an application or service context.
      if (context !is Activity) {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
      }
    }
    context.startActivity(intent)
  }

  private fun isAppCompatActivity(context: Context): Boolean {
    return context is AppCompatActivity
  }

  companion object {
    private const val TAG = "ProfileFormViewManager"
    /**
     * Does nothing unless the context is an AppCompatActivity, because the fragment needs its
     * supportFragmentManager. The dummy activity reuses this helper.
     */
    fun openProfileForm(context: Context, unitId: String) {
      if (context is AppCompatActivity) {
        ProfileFormFragment().apply {
          setUnitId(unitId)
        }.show(context.supportFragmentManager, "external_auth_fragment")
      }
    }
  }
}
