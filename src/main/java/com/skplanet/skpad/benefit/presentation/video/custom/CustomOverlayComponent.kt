/*
 * Builds the player overlay by inflating a ConstraintLayout into the given container, creating
 * thumbnail, controller, loading and finished-panel sub-components inside it, and then adding a
 * caller-supplied VideoPlayerOverlayView whose optional sound, fullscreen and remaining-time views
 * are driven by the video store. Button clicks dispatch store actions, and each new state
 * re-applies drawables, the sound selection and the remaining-time visibility. The nested provider
 * hands out this component together with a middleware that share the same overlay view. That
 * middleware forwards reward-progress ticks to the overlay before passing every action on.
 */
package com.skplanet.skpad.benefit.presentation.video.custom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.skplanet.lib.SKPAdLog
import com.skplanet.video.CustomOverlayProvider
import com.skplanet.video.R
import com.skplanet.video.components.UiComponent
import com.skplanet.video.components.controller.ControllerComponent
import com.skplanet.video.components.finished.FinishedPanelComponent
import com.skplanet.video.components.loading.LoadingComponent
import com.skplanet.video.components.thumbnail.ThumbnailComponent
import com.skplanet.video.model.VideoError
import com.skplanet.video.redux.Action
import com.skplanet.video.redux.DispatchFunction
import com.skplanet.video.redux.ErrorEvents
import com.skplanet.video.redux.Middleware
import com.skplanet.video.redux.RewardEvents
import com.skplanet.video.redux.SKPAdVideoAppStateContainer
import com.skplanet.video.redux.ScreenAction
import com.skplanet.video.redux.Store
import com.skplanet.video.redux.StoreSubscriber
import com.skplanet.video.redux.VideoAction

/**
 * 커스텀 오버레이를 초기화하는 CustomOverlayComponent
 * 이 VideoPlayerOverlayView 를 통해 비디오를 재생하기 위해 사용되는 사운드 버튼 등을 사용자가 직접 설정하도록 지원합니다.
 * @see VideoPlayerOverlayView
 */
class CustomOverlayComponent<T : SKPAdVideoAppStateContainer> constructor(
    container: ViewGroup,
    private val store: Store<T>, private val playerOverlayView: VideoPlayerOverlayView
) : UiComponent, StoreSubscriber<T> {

    /**
     * Sub-components in creation order; registerStore and releaseStore fan out to them in this
     * order.
     */
    private val components = mutableListOf<UiComponent>()
    /**
     * Inflated overlay root; its id is reported as containerId, and the sub-components and check
     * box are constrained inside it.
     */
    private val rootLayout: ConstraintLayout

    private lateinit var thumbnailComponent: ThumbnailComponent<T>

    private lateinit var controllerComponent: ControllerComponent<T>

    private lateinit var loadingComponent: LoadingComponent<T>

    private lateinit var finishedPanelComponent: FinishedPanelComponent<T>

    private lateinit var participatedCheck: View

    init {
        // 재생 오버레이 컴포넌트에 대한 xml 리소스 inflate.
        rootLayout = LayoutInflater.from(container.context).inflate(
            R.layout.skpad_video_component_overlay, container, false
        ) as ConstraintLayout

        SKPAdLog.d(TAG, "init")
        container.addView(rootLayout)

        // The order matters: the lateinit sub-components must exist before constrainComponents and
        // addParticipatedCheckBox read their ids and barrier.
        initComponents(rootLayout)
        constrainComponents(rootLayout)
        // The overlay view is added to the outer container after rootLayout, so default drawing
        // order puts it above the built-in components.
        setupButtons(container)
        // Runs last because its constraints refer to controllerComponent's button barrier.
        addParticipatedCheckBox(rootLayout)
    }

    /**
     * Each sub-component is created with the inflated root as its parent and the shared store, and
     * is kept both in the list and in its own field.
     */
    private fun initComponents(container: ViewGroup) {
        SKPAdLog.d(TAG, "initComponents 1")
        (ThumbnailComponent(container, store)).also {
            components.add(it)
            thumbnailComponent = it
        }
        SKPAdLog.d(TAG, "initComponents 2")
        (ControllerComponent(container, store)).also {
            components.add(it)
            controllerComponent = it
        }
        SKPAdLog.d(TAG, "initComponents 3")
        (LoadingComponent(container, store)).also {
            components.add(it)
            loadingComponent = it
        }
        SKPAdLog.d(TAG, "initComponents 4")
        (FinishedPanelComponent(container, store)).also {
            components.add(it)
            finishedPanelComponent = it
        }
    }





    /**
     * Inflated with attachToRoot false so it can be added explicitly and then constrained by its
     * id.
     */
    private fun addParticipatedCheckBox(rootViewContainer: ConstraintLayout) {
        participatedCheck = LayoutInflater.from(rootViewContainer.context).inflate(
            R.layout.skpad_video_check_box,
            rootViewContainer,
            false
        )
        participatedCheck.visibility = View.INVISIBLE
        rootViewContainer.addView(participatedCheck)
        // Cloning copies the root's current constraints, so applyTo keeps earlier layout and only
        // adds the check box rules.
        ConstraintSet().also {
            it.clone(rootViewContainer)
            it.connect(
                participatedCheck.id,
                ConstraintSet.TOP,
                controllerComponent.bottomBarrierOfButtons.id,
                ConstraintSet.BOTTOM
            )
            it.connect(
                participatedCheck.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            it.connect(
                participatedCheck.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            it.connect(
                participatedCheck.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            // With both top and bottom connected, a bias of 0 pins the box directly under the
            // button barrier instead of centring it in the remaining space.
            it.setVerticalBias(
                participatedCheck.id,
                0.0f
            )
            it.applyTo(rootViewContainer)
        }
    }

    private fun setupButtons(container: ViewGroup) {
        // VideoPlayerOverlayView에 미리 지정된 ID가 없는 경우 생성해서 넣어줍니다.
        if (playerOverlayView.id == View.NO_ID) {
            // ViewCompat.generateViewId returns an id that does not collide with generated
            // resource ids.
            playerOverlayView.id = ViewCompat.generateViewId()
        }
        // 사운드 버튼이 있는 경우 클릭 리스너 지정합니다.
        playerOverlayView.getSoundButton()?.let { soundButton ->
            soundButton.setOnClickListener {
                val state = store.state
                // Toggles mute: at volume 0 it dispatches 1, and any other volume, e.g. 0.4,
                // dispatches 0.
                if(state.skpAdVideoState().videoState.volume == 0.0f) {
                    store.dispatch(VideoAction.SetVolume(1f))
                } else {
                    store.dispatch(VideoAction.SetVolume(0f))
                }
            }
        }

        // 풀스크린 버튼이 있는 경우 클릭 리스너 지정합니다.
        playerOverlayView.getFullscreenButton()?.let { fullscreenButton ->
            fullscreenButton.setOnClickListener {
                val state = store.state
                // Once the campaign counts as participated, the click reports AlreadyParticipated
                // through the store instead of requesting fullscreen.
                if(state.skpAdVideoState().campaignState.isParticipated) {
                    store.dispatch(ErrorEvents.Error(VideoError.AlreadyParticipated))
                } else {
                    store.dispatch(ScreenAction.ClickFullscreenBtn)
                }
            }
        }
        // VideoPlayerOverlayView 를 부모 컨테이너에 넣어줍니다.
        container.addView(
            playerOverlayView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Pins the thumbnail, controller and finished-panel containers to all four parent edges; the
     * controller is also set to MATCH_CONSTRAINT so it fills the root.
     */
    private fun constrainComponents(rootViewContainer: ConstraintLayout) {
        ConstraintSet().also {
            it.clone(rootViewContainer)
            // thumbnail component 제약
            it.connect(
                thumbnailComponent.containerId,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            it.connect(
                thumbnailComponent.containerId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            it.connect(
                thumbnailComponent.containerId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            it.connect(
                thumbnailComponent.containerId,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            // controller component 제약
            it.connect(
                controllerComponent.containerId,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            it.connect(
                controllerComponent.containerId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            it.connect(
                controllerComponent.containerId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            it.connect(
                controllerComponent.containerId,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            it.constrainWidth(controllerComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
            it.constrainHeight(controllerComponent.containerId, ConstraintSet.MATCH_CONSTRAINT)
            // Finished panel component 제약
            it.connect(
                finishedPanelComponent.containerId,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            it.connect(
                finishedPanelComponent.containerId,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            it.connect(
                finishedPanelComponent.containerId,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            it.connect(
                finishedPanelComponent.containerId,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )

            it.applyTo(rootViewContainer)
        }
    }

    /**
     * ImageViews take the drawable as their image and lose any background so the two do not
     * overlap; other views use it as their background.
     */
    fun setButtonDrawable(view: View, @DrawableRes drawableResourceId: Int) {
        if (view is ImageView) {
            view.setImageResource(drawableResourceId)
            view.background = null
        } else {
            view.setBackgroundResource(drawableResourceId)
        }
    }
    override val containerId: Int get() {
        return rootLayout.id
    }

    /**
     * Runs on every store update, so the overlay views always reflect the latest state rather than
     * tracking changes.
     */
    override fun newState(state: T) {
        val appState = state.skpAdVideoState()
        // Reset to hidden on each state.
        participatedCheck.visibility = View.INVISIBLE
        playerOverlayView.getSoundButton()?.let {
            setButtonDrawable(it, appState.uiResourceState.videoUiConfig.soundVolumeSelectorResId)
            // Selected while sound is on, letting a selector drawable show the volume state.
            it.isSelected = appState.videoState.volume != 0f
        }
        playerOverlayView.getFullscreenButton()?.let {
            setButtonDrawable(it, appState.uiResourceState.videoUiConfig.fullscreenBtnResId)
        }
        playerOverlayView.getRemainingTimeView()?.let {
            val minimumTime = appState.campaignState.getMinimumTime(appState.videoState.totalDuration)
            val participated =  appState.campaignState.isParticipated
            // Milliseconds left until the minimum watch time, divided by 1000; e.g. a minimum of
            // 10000 at position 4000 gives 6.
            val remainingTime = (minimumTime -  appState.videoState.currentPosition)/1000

            // Hidden after participation, once the minimum is reached, or when the minimum is 3000
            // ms or less; with 10000 and 4000 it stays visible.
            it.visibility = if (participated || remainingTime <= 0 || minimumTime <= 3000)
                View.GONE
            else
                View.VISIBLE
        }
    }

    /**
     * Subscribes itself before its sub-components, and releaseStore unsubscribes in the same
     * order.
     */
    override fun registerStore() {
        store.subscribe(this)
        components.forEach {
            it.registerStore()
        }
    }

    override fun releaseStore() {
        store.unsubscribe(this)
        components.forEach {
            it.releaseStore()
        }
    }

    /**
     * Supplies the view component and the middleware with the same overlay view, so both act on
     * one instance.
     */
    class BenefitCustomOverlayProvider<T : SKPAdVideoAppStateContainer>(private val overlayView: VideoPlayerOverlayView): CustomOverlayProvider<T> {
        override fun provideComponent(container: ViewGroup, store: Store<T>): UiComponent {
            return CustomOverlayComponent(container, store, overlayView)
        }

        override fun provideMiddleware(): Middleware<T> {
            return CustomComponentMiddleware(overlayView)
        }
    }

    class CustomComponentMiddleware<T : SKPAdVideoAppStateContainer>(private val overlayView: VideoPlayerOverlayView) : Middleware<T> {
        override fun invoke(store: Store<T>, action: Action, next: DispatchFunction) {
            // State is read before this action is passed to next, so the overlay sees the values
            // held when the tick arrives; the minimum time is derived from the total duration.
            if (action is RewardEvents.RewardProgressLeftTimeChanged) {
                val totalTime = store.state.skpAdVideoState().videoState.totalDuration
                val currentPosition = store.state.skpAdVideoState().videoState.currentPosition
                val minimumTime = store.state.skpAdVideoState().campaignState.getMinimumTime(totalTime)
                overlayView.onVideoPlayTimeUpdated(totalTime, currentPosition, minimumTime)
            }

            // Every action, including the progress tick, continues down the chain unchanged.
            next.dispatch(action)
        }
    }

    companion object {
        const val TAG = "CustomOverlayComponent"
    }
}
