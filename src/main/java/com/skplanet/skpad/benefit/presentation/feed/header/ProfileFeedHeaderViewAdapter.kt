/*
 * Feed header that shows a profile banner. Clicking the banner opens the profile form. When the
 * form's result arrives, the feed is refreshed if the user profile no longer needs more
 * information. onCreateView inflates the layout and stores the context, and onBindView finds the
 * banner views and wires the click. The form's Single is observed on the main thread through two
 * nested callback classes, and its subscription is stored in refreshDisposable. The refresh path
 * disposes that subscription before asking the FeedRefresher to reload.
 */
package com.skplanet.skpad.benefit.presentation.feed.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.skplanet.lib.SKPAdLog
import com.skplanet.skpad.benefit.presentation.bi.FeedEventTracker
import com.skplanet.skpad.benefit.presentation.feed.R
import com.skplanet.skpad.benefit.profile.presentation.ProfileFormViewManager
import com.skplanet.skpad.benefit.profile.util.SKPAdUserProfileUtil

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ProfileFeedHeaderViewAdapter(
  private val unitId: String,
  private val refresher: FeedRefresher
) : FeedHeaderViewAdapter {

  private var context: Context? = null
  private var bannerView: ViewGroup? = null
  private var bannerTextView: TextView? = null
  private var bannerDescriptionView: TextView? = null
  private var refreshDisposable: Disposable? = null

  /**
   * Click events are tagged with the unit this header was created for.
   */
  private val eventTracker = FeedEventTracker(unitId)

  override fun onCreateView(context: Context, parent: ViewGroup?): View {
    this.context = context
    return (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.skpad_view_feed_profile_header, parent, false)
  }

  /**
   * baseReward is not used here. Only the banner views are looked up, and each one can be null if
   * the layout lacks that id, so every later use goes through a safe call.
   */
  override fun onBindView(view: View, baseReward: Int) {
    bannerView = view.findViewById(R.id.profileBanner)
    bannerTextView = view.findViewById(R.id.profileBannerText)
    bannerDescriptionView = view.findViewById(R.id.profileBannerDescription)

    bannerView?.setOnClickListener {
      ProfileFormViewManager(it.context, unitId)
          .launchProfileForm(ProfileFormCallback(this))
      eventTracker.trackEvent(
          FeedEventTracker.EventType.FEED,
          FeedEventTracker.EventName.PROFILE_BANNER_CLICK
      )
    }
  }

  override fun onDestroyView() {
  }

  private fun refreshIfProfileComplete() {
    // The result callback runs on both success and error of the form. The refresh therefore
    // depends only on the current profile state, not on the form's outcome.
    if (!SKPAdUserProfileUtil().needMoreInformation()) {
      refreshDisposable?.dispose()
      refreshDisposable = null
      refreshFeed()
    }
  }

  private fun refreshFeed() {
    SKPAdLog.d(TAG, "refreshFeed()")
    refresher.refresh()
  }

  companion object {
    private const val TAG = "ProfileFeedHeaderViewAdapter"
  }

  interface FeedRefresher {
    fun refresh()
  }

  class ProfileFormCallback(
    private val adapter: ProfileFeedHeaderViewAdapter
  ) : (Single<Boolean>) -> Unit {

    override fun invoke(profileFormSingle: Single<Boolean>) {
      adapter.refreshDisposable = profileFormSingle
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(ProfileFormResultCallback(adapter))
    }

    class ProfileFormResultCallback(
      private val adapter: ProfileFeedHeaderViewAdapter
    ) : (Boolean?, Throwable?) -> Unit {
      override fun invoke(
        updated: Boolean?,
        error: Throwable?
      ) {
        adapter.refreshIfProfileComplete()
      }
    }

  }
}
