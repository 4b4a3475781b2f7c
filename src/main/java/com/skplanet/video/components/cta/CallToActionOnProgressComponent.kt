/*
 * Inflates a call-to-action layout, adds it to the container at once, and turns clicks on its two
 * buttons into store actions. The call-to-action click sends
 * ScreenAction.ClickCallToActionOnProgress with the container's context. The ad choice click sends
 * ScreenAction.ClickAdChoiceOnProgress. The store subscription runs from registerStore until
 * releaseStore, and the states it delivers leave the view unchanged.
 */
package com.skplanet.video.components.cta

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber

class CallToActionOnProgressComponent<T : SKPAdVideoAppStateContainer>(container: ViewGroup, val store: Store<T>) :
    UiComponent, StoreSubscriber<T> {

    /**
     * Inflated with attachToRoot false, so the returned view is the layout root and the
     * ConstraintLayout cast applies to it rather than to the container; init then adds it
     * explicitly.
     */
    private val rootView = LayoutInflater.from(container.context)
        .inflate(R.layout.skpad_video_call_to_action_on_progress, container, false) as ConstraintLayout

    private val callToActionButton = rootView.findViewById<Button>(R.id.callToAction)
    private val adChoiceButton = rootView.findViewById<ImageView>(R.id.adchoice)

    /**
     * Listeners are wired at construction, so clicks dispatch even before registerStore;
     * dispatching needs only the store reference, not a subscription.
     */
    init {
        container.addView(rootView)
        callToActionButton.setOnClickListener {
            onCallToActionClick(this, container, it)
        }
        adChoiceButton.setOnClickListener {
            onAdChoiceClick(this, it)
        }
    }

    /**
     * Read from the inflated root on every access, so it is whatever id the layout assigns to its
     * root view.
     */
    override val containerId: Int get() {
        return rootView.id
    }

    override fun newState(state: T) {

    }

    companion object {
        private fun onCallToActionClick(
            component: CallToActionOnProgressComponent<*>,
            container: ViewGroup,
            it: View
        ) {
            component.store.dispatch(ScreenAction.ClickCallToActionOnProgress(container.context!!))
        }

        private fun onAdChoiceClick(component: CallToActionOnProgressComponent<*>, it: View) {
            component.store.dispatch(ScreenAction.ClickAdChoiceOnProgress)
        }
    }

    override fun registerStore() {
        store.subscribe(this)
    }

    override fun releaseStore() {
        store.unsubscribe(this)
    }
}
