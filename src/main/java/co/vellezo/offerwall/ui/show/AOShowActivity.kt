/*
 * Acts as a screen with no layout of its own that waits on its view model, then forwards to
 * OfwListActivity or to VellezoDialogActivity and finishes itself either way. onCreate starts four
 * flow collectors in lifecycleScope before calling initUserParameter. Each collector either fills
 * and launches the shared lazy defaultIntent or shows an error dialog. Transitions are zeroed on
 * entry and in finish, so the hand-off runs without animation.
 */
package co.vellezo.offerwall.ui.show

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import co.vellezo.offerwall.aoViewModel
import co.vellezo.offerwall.ui.activity.VellezoDialogActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AOShowActivity: AppCompatActivity() {

    private val viewModel: ShowViewModel by aoViewModel()

    fun overrideEnterTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideTransition(OVERRIDE_TRANSITION_OPEN)
        } else {
            overrideTransition(OVERRIDE_TRANSITION_OPEN)
        }
    }

    /**
     * On API 34 and above the close type is used; below it overrideTransition ignores the type, so
     * passing the open type there changes nothing.
     */
    fun overrideExitTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideTransition(OVERRIDE_TRANSITION_CLOSE)
        } else {
            overrideTransition(OVERRIDE_TRANSITION_OPEN)
        }
    }

    // Disables the open/close animation for this activity
    fun overrideTransition(overrideType: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(overrideType, 0, 0)
        } else {
            @Suppress("deprecation")
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Adds FLAG_ACTIVITY_NO_ANIMATION and finishes this activity, so the dialog takes its place.
     */
    private fun showErrorDialog(messageCode: String) {
        val intent = VellezoDialogActivity.createIntent(this, messageCode)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overrideEnterTransition()

        // The collectors are launched before initUserParameter, so they are already running when
        // it is called.
        observeViewModel()

        viewModel.initUserParameter()
    }

    fun observeViewModel() {
        viewModel.detailStateFlow
            .filterNotNull()
            .onEach {
                // defaultIntent is a single lazy instance, so extras put here stay on it. Its tab
                // and tag slugs are read from the view model on first access, which happens in one
                // of these collectors rather than when the activity is created.
                defaultIntent.apply {
                    putExtra("EXTRA_VIEW_URL", it.viewUrl)
                    putExtra("EXTRA_DETAIL_TITLE", it.viewItemsInfo?.titleBar)
                    putExtra("EXTRA_KEEP_PARENT", viewModel.keepParent)
                }
                openOfwList()
            }
            .catch {
                showErrorDialog("일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.")
            }
            .launchIn(lifecycleScope)

        viewModel.unavailableFlow.onEach {
            // A null keepParent counts as true. For example, null opens the list with
            // ERROR_MESSAGE, while false shows the message in a dialog instead.
            val isKeepParent = viewModel.keepParent ?: true
            if (isKeepParent) {
                defaultIntent.apply { putExtra("ERROR_MESSAGE", it) }
                openOfwList()
            } else showErrorDialog(it)
        }.catch {
            showErrorDialog("일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.")
        }.launchIn(lifecycleScope)

        viewModel.errorFlow.onEach {
            showErrorDialog(it)
        }.catch {
            showErrorDialog("일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.")
        }.launchIn(lifecycleScope)

        viewModel.retryFlow.onEach {
            openOfwList()
        }.catch {
            showErrorDialog("일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.")
        }.launchIn(lifecycleScope)
    }

    /**
     * The exit override comes after super.finish(), which is when a pending transition for closing
     * this activity takes effect.
     */
    override fun finish() {
        super.finish()
        overrideExitTransition()
    }

    private val defaultIntent: Intent by lazy {
        Intent(this@AOShowActivity, OfwListActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            viewModel.tabSlug?.let {
                putExtra("EXTRA_TAB_SLUG", it)
            }
            viewModel.tagSlug?.let {
                putExtra("EXTRA_TAG_SLUG", it)
            }
        }
    }

    /**
     * SINGLE_TOP together with CLEAR_TOP brings an existing OfwListActivity in the task to the top
     * instead of stacking a new one.
     */
    fun openOfwList() {
        startActivity(defaultIntent)
        finish()
    }


    companion object {
        /**
         * adId, tabSlug and tagSlug are added only when non-null, while keepParent is always
         * written. These keys differ from the EXTRA_ keys that defaultIntent passes on.
         */
        fun createIntent(context: Context, adId: Int?, keepParent: Boolean, tabSlug: String?, tagSlug: String?): Intent {
            return Intent(context, AOShowActivity::class.java).apply {
                adId?.let { putExtra("adId", it) }
                tabSlug?.let { putExtra("tabSlug", it) }
                tagSlug?.let { putExtra("tagSlug", it) }
                putExtra("keepParent", keepParent)
            }
        }
    }
}
