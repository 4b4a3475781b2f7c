/*
 * Builds an overlay ConstraintLayout inside the given container, creates nine child components in
 * it and pins each child's root view to the overlay's edges. The init block runs in a fixed order:
 * it adds the layout to the container, creates the children, then applies the constraints. The
 * constraints read each child's containerId through fields that are set while the children are
 * created. registerStore and releaseStore pass on to every child, so one call wires or unwires the
 * whole overlay. The overlay subscribes too, but its newState does nothing. Edge margins are given
 * in dp and turned into pixels by dpToPx.
 */
package com.skplanet.video.components.overlay

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.components.back.BackButtonComponent
import com.skplanet.video.components.controller.ControllerComponent
import com.skplanet.video.components.finished.FinishedPanelComponent
import com.skplanet.video.components.fullscreen.FullscreenButtonComponent
import com.skplanet.video.components.landing.LandingButtonComponent
import com.skplanet.video.components.loading.LoadingComponent
import com.skplanet.video.components.reward.RewardProgressContainerComponent
import com.skplanet.video.components.sound.SoundComponent
import com.skplanet.video.components.thumbnail.ThumbnailComponent
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber

class OverlayComponent<T : SKPAdVideoAppStateContainer>(
    container: ViewGroup,
    private val store: Store<T>
) : UiComponent, StoreSubscriber<T> {

    companion object {
        const val TAG = "OverlayComponent"
        /**
         * All five margins are 8 dp. They are converted with dpToPx before being passed to
         * connect, so the pixel gap grows with screen density.
         */
        const val REWARD_PROGRESS_MARGIN_DP = 8
        const val SOUND_BUTTON_MARGIN_DP = 8
        const val FULLSCREEN_BUTTON_MARGIN_DP = 8
        const val BACK_BUTTON_MARGIN_DP = 8
        const val LANDING_BUTTON_MARGIN_DP = 8
    }

    /**
     * Holds the children in creation order, which is the order used by registerStore and
     * releaseStore.
     */
    private val components = mutableListOf<UiComponent>()
    /**
     * The lateinit fields are assigned inside initComponents through also. Reading one before the
     * init block has run throws UninitializedPropertyAccessException.
     */
    lateinit var thumbnailComponent: ThumbnailComponent<T>
    lateinit var controllerComponent: ControllerComponent<T>
    lateinit var soundComponent: SoundComponent<T>
    lateinit var fullscreenButtonComponent: FullscreenButtonComponent<T>
    lateinit var loadingComponent: LoadingComponent<T>
    lateinit var rewardProgressContainerComponent: RewardProgressContainerComponent<T>
    lateinit var backButtonComponent: BackButtonComponent<T>
    lateinit var landingButtonComponent: LandingButtonComponent<T>
    lateinit var finishedPanelComponent: FinishedPanelComponent<T>

    /**
     * The cast requires the layout's root to be a ConstraintLayout, otherwise construction fails
     * with ClassCastException. attachToRoot is false because init adds the view explicitly.
     */
    private val constraintLayout = LayoutInflater.from(container.context).inflate(R.layout.skpad_video_component_overlay, container, false) as ConstraintLayout

    /**
     * applyConstraints must come after initComponents, because it reads the lateinit child fields
     * and clones constraints from the children already in the layout.
     */
    init {
        SKPAdLog.d(TAG, "init")
        container.addView(constraintLayout)
        initComponents(constraintLayout)
        applyConstraints(constraintLayout)
    }

    override val containerId: Int
        get() = constraintLayout.id

    /**
     * The overlay subscribes first, then each child in creation order. releaseStore unsubscribes
     * in the same order.
     */
    override fun registerStore() {
        store.subscribe(this)
        components.forEach { it.registerStore() }
    }

    override fun releaseStore() {
        store.unsubscribe(this)
        components.forEach { it.releaseStore() }
    }


    /**
     * Each child receives the overlay ConstraintLayout as its container, not the outer container.
     * This way the constraints applied afterwards can refer to its views.
     */
    private fun initComponents(container: ViewGroup) {
        SKPAdLog.d(TAG, "initComponents()")
        components += ThumbnailComponent(container, store).also { thumbnailComponent = it }
        components += ControllerComponent(container, store).also { controllerComponent = it }
        SKPAdLog.d(TAG, "initComponents() 2")
        components += FinishedPanelComponent(container, store).also { finishedPanelComponent = it }
        SKPAdLog.d(TAG, "initComponents() 3")
        components += SoundComponent(container, store).also { soundComponent = it }
        components += FullscreenButtonComponent(container, store).also { fullscreenButtonComponent = it }
        components += LoadingComponent(container, store).also { loadingComponent = it }
        components += RewardProgressContainerComponent(container, store).also { rewardProgressContainerComponent = it }
        components += BackButtonComponent(container, store).also { backButtonComponent = it }
        components += LandingButtonComponent(container, store).also { landingButtonComponent = it }
        SKPAdLog.d(TAG, "initComponents() 4")
    }

    /**
     * clone copies the current constraints and sizes of every child in the layout, so only the
     * listed connections change. A view tied to all four parent edges keeps its own size and is
     * centred. Here that applies to the thumbnail, finished panel and reward progress views. The
     * smaller buttons are tied to two edges and sit in a corner.
     */
    private fun applyConstraints(rootViewContainer: ConstraintLayout) {
        val constraintSet = ConstraintSet().apply {
            clone(rootViewContainer)
            connect(thumbnailComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(thumbnailComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(thumbnailComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(thumbnailComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            connect(controllerComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(controllerComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(controllerComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(controllerComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            // MATCH_CONSTRAINT lets the controller's size follow its four connected edges, so it
            // fills the whole overlay instead of being centred.
            constrainWidth(controllerComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
            constrainHeight(controllerComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
            connect(finishedPanelComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(finishedPanelComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(finishedPanelComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(finishedPanelComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            // The sound button sits in the bottom-start corner, with an 8 dp gap from both edges.
            connect(soundComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(SOUND_BUTTON_MARGIN_DP))
            connect(soundComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dpToPx(SOUND_BUTTON_MARGIN_DP))
            connect(fullscreenButtonComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(FULLSCREEN_BUTTON_MARGIN_DP))
            connect(fullscreenButtonComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(FULLSCREEN_BUTTON_MARGIN_DP))
            connect(rewardProgressContainerComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            connect(rewardProgressContainerComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(rewardProgressContainerComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(rewardProgressContainerComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            // The back button sits in the top-start corner, and the landing button in the
            // bottom-end corner.
            connect(backButtonComponent.containerId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dpToPx(BACK_BUTTON_MARGIN_DP))
            connect(backButtonComponent.containerId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dpToPx(BACK_BUTTON_MARGIN_DP))
            connect(landingButtonComponent.containerId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(LANDING_BUTTON_MARGIN_DP))
            connect(landingButtonComponent.containerId, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dpToPx(LANDING_BUTTON_MARGIN_DP))
        }

        // applyTo writes the built constraints onto the children's layout params, which changes
        // their placement in the next layout pass.
        constraintSet.applyTo(rootViewContainer)
    }

    /**
     * Rounds half up by adding 0.5 before truncating. For example, 8 dp at density 1.33 gives
     * 10.64 + 0.5 = 11.14, which becomes 11 px.
     */
    fun dpToPx(dp: Int): Int {
        val density = constraintLayout.resources.displayMetrics.density
        return (dp.toFloat() * density + 0.5f).toInt()
    }

    /**
     * The overlay has no state-driven behaviour of its own. Each child reacts to updates through
     * its own subscription.
     */
    override fun newState(state: T) {}

}
