package com.skplanet.resource.bottomsheet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Guideline

import com.skplanet.resource.R

/**
 * `SKPAdBottomSheet` is a base class for showing a bottom sheet in an Android app.
 * It handles animations, layout setup, and interactions like dismissing the sheet.
 *
 * The bottom sheet fetches its content (a Fragment) from a provider and allows
 * customizing its appearance and behavior.
 */
open class SKPAdBottomSheet : AppCompatActivity() {

    /**
     * Companion object for storing keys and helper methods to start `SKPAdBottomSheet`.
     */
    companion object {
        /**
         * Keys to pass data to `SKPAdBottomSheet` through an `Intent`.
         */
        const val KEY_FRAGMENT_PROVIDER =
            "com.skplanet.resource.bottomsheet.KEY_VIEW_PROVIDER" // Fragment provider class.
        /**
         * Read back with getBooleanExtra in setupContentView; absent means false.
         */
        const val KEY_WRAP_CONTENT =
            "com.skplanet.resource.bottomsheet.KEY_WRAP_CONTENT"  // Whether to wrap the content size.
        /**
         * Absent or non-Boolean values are treated as true by allowDismissLazy.
         */
        const val KEY_ALLOW_DISMISS =
            "com.skplanet.resource.bottomsheet.KEY_ALLOW_DISMISS" // Whether the dialog can be dismissed by user interaction

        /**
         * Starts the `SKPAdBottomSheet` activity.
         *
         * @param context The context used to launch the activity.
         * @param fragmentProviderClass The class implementing `SKPAdBottomSheetFragmentProvider`
         * to provide the content fragment.
         * @param extras Additional data to pass to the activity.
         * @param shouldWrapContent Whether the bottom sheet should adjust
         * its height based on content.
         * @param allowDismissByUserInteraction `true` if user interactions can dismiss the dialog, `false` to prevent dismissal
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(
            context: Context,
            fragmentProviderClass: Class<out SKPAdBottomSheetFragmentProvider>,
            extras: Bundle? = null,
            shouldWrapContent: Boolean = false,
            allowDismissByUserInteraction: Boolean = true
        ) {
            // Always targets SKPAdBottomSheet itself, even when called through a subclass.
            val intent = Intent(context, SKPAdBottomSheet::class.java)
            intent.apply {
                putExtra(KEY_FRAGMENT_PROVIDER, fragmentProviderClass)
                putExtra(KEY_WRAP_CONTENT, shouldWrapContent)
                putExtra(KEY_ALLOW_DISMISS, allowDismissByUserInteraction)
                // Required when context is not an Activity, such as an application context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Put after the three keys, so a caller bundle containing the same keys overrides
                // them.
                extras?.let { putExtras(it) }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Root view for the background of the bottom sheet.
     */
    protected lateinit var backgroundView: View

    /**
     * Main container for the bottom sheet's content.
     */
    private lateinit var cardView: CardView

    /**
     * Guideline to manage the top margin of the bottom sheet.
     */
    private var topMarginGuideline: Guideline? = null

    /**
     * Determines whether the dialog can be dismissed due to user interaction
     */
    private val allowDismissLazy: Lazy<Boolean> = lazy {
        // Lazy because intent is not available while the Activity is constructed. Read once and
        // then cached.
        this@SKPAdBottomSheet.intent.extras?.get(SKPAdBottomSheet.KEY_ALLOW_DISMISS) as? Boolean
            ?: true
    }

    /**
     * Whether to skip exit animation when finishing the activity. (for when ‘finishImmediately’ is called)
     */
    private var skipExitAnimation = false

    /**
     * The first call only starts the exit animations; the slide-out end handler sets
     * skipExitAnimation and calls finish again to actually close.
     */
    override fun finish() {
        if (skipExitAnimation) {
            super.finish()
            // Suppresses the default window transition, since the sheet has already animated out.
            overridePendingTransition(0, 0)
        } else {
            slideOutCard()
            fadeOutBackground()
        }
    }

    /**
     * When dismissal is disallowed, back presses are swallowed entirely.
     */
    override fun onBackPressed() {
        if (isDismissAllowed().not()) return
        super.onBackPressed()
    }

    // region LifeCycles
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Must precede the findViewById calls, which depend on the inflated layout.
        setupContentView()
        backgroundView = findViewById(R.id.bottomSheetBackground)
        cardView = findViewById(R.id.bottomSheetCardView)

        // Disable default window animations for custom sheet animation.
        overridePendingTransition(0, 0)

        // Get the fragment provider and show the bottom sheet
        val provider = createFragmentProvider()
        // Without a usable provider there is nothing to show, so the Activity closes without
        // animating.
        if (provider != null) {
            fadeInBackground()
            showWithAnimation(provider)
        } else {
            finishImmediately()
        }

        backgroundView.setOnClickListener {
            onBackgroundClick(it)
        }
    }
    //endregion

    /**
     * Animates the display of the bottom sheet.
     */
    private fun showWithAnimation(
        provider: SKPAdBottomSheetFragmentProvider
    ) {
        val animation =
            AnimationUtils.loadAnimation(this, R.anim.skpad_slide_in_from_bottom_to_top)

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // The fragment is added as the slide starts, so its content slides in with the
                // card.
                replaceFragment(provider)
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Clearing the animation lets slideOutCard, which refuses to run while cardView
                // has an animation, start later.
                cardView.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        cardView.startAnimation(animation)
    }

    /**
     * Replaces the current content with the fragment provided by the provider.
     */
    private fun replaceFragment(fragmentProvider: SKPAdBottomSheetFragmentProvider) {
        val extras = this.intent.extras
        // Allowing state loss because this runs from an animation callback, possibly after state
        // has been saved.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragmentProvider.getFragment(this, extras))
            .commitAllowingStateLoss()
    }

    /**
     * Handles clicks on the background to dismiss the bottom sheet.
     */
    private fun onBackgroundClick(view: View){
        if (isDismissAllowed()) finish()
    }

    /**
     * Dynamically adjust the guideline based on the specified margin.
     *
     * @param dp The amount to adjust the margin with dp unit.
     */
    fun setTopMarginWithDp(
        dp: Float
    ) {
        topMarginGuideline?.apply {
            // A percent of -1 clears the percent position so the begin offset takes effect.
            setGuidelinePercent(-1f)
            // The value is converted from dp to pixels and truncated. Does nothing in the
            // wrap-content layout, where no guideline exists.
            setGuidelineBegin((dp * resources.displayMetrics.density).toInt())
        }
    }

    /**
     * Finishes the bottom sheet immediately, skipping animations.
     */
    protected fun finishImmediately() {
        skipExitAnimation = true
        finish()
    }

    /**
     * Checks whether dismissing the bottom sheet by user interaction is allowed
     */
    private fun isDismissAllowed(): Boolean {
        return allowDismissLazy.value
    }

    /**
     * Creates the fragment provider from the intent's extras.
     *
     * @return An instance of `SKPAdBottomSheetFragmentProvider` or `null` if not available.
     */
    protected fun createFragmentProvider(): SKPAdBottomSheetFragmentProvider? {
        return try {
            val providerClass = intent.extras
                ?.get(KEY_FRAGMENT_PROVIDER) as? Class<*>
            // Requires a no-arg constructor. A missing extra, a non-class value, a failed
            // instantiation or a wrong type all land in the catch and give null.
            providerClass?.newInstance() as SKPAdBottomSheetFragmentProvider
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Fades in the background of the bottom sheet.
     */
    protected fun fadeInBackground() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.skpad_fade_in_short)
        backgroundView.startAnimation(animation)
    }

    /**
     * Fades out the background of the bottom sheet.
     */
    protected fun fadeOutBackground() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.skpad_fade_out_short)
        backgroundView.startAnimation(animation)
    }

    /**
     * Animates the exit of the bottom sheet.
     */
    protected fun slideOutCard() {
        // Ignores repeated finish calls while the card is still animating, including during the
        // entrance slide.
        if (cardView.animation != null) return

        val animation =
            AnimationUtils.loadAnimation(this, R.anim.skpad_slide_out_from_top_to_bottom)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                cardView.clearAnimation()
                cardView.visibility = View.GONE
                skipExitAnimation = true
                // skipExitAnimation is set first so this finish really closes the Activity instead
                // of animating again.
                finish()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        cardView.startAnimation(animation)
    }

    /**
     * Sets the content view based on the intent's wrap-content flag.
     */
    private fun setupContentView() {
        val isWrapContent = intent.getBooleanExtra(KEY_WRAP_CONTENT, false)

        if (isWrapContent) {
            setContentView(R.layout.activity_skpad_bottom_sheet_wrap_content)
        } else {
            setContentView(R.layout.activity_skpad_bottom_sheet)
            // Only the full-height layout has this guideline; in wrap-content mode it stays null.
            topMarginGuideline = findViewById(R.id.topMargin)
        }
    }
}
