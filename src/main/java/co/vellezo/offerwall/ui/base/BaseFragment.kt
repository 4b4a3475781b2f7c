/*
 * Shows and hides a loading indicator for subclasses, and shows errors in a dialog with a single
 * confirm button. setLoading(true) first removes any existing indicator, then builds a new one
 * from the indicator class held in the offerwall state and adds it to the activity's decor root
 * view, so this fragment shows at most one indicator at a time; onDestroyView takes it down again.
 */
package co.vellezo.offerwall.ui.base

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.ui.VellezoDialog
import co.vellezo.offerwall.ui.indicator.VellezoOfwIndicatorView
import co.vellezo.offerwall.utils.Logger

abstract class BaseFragment : Fragment() {

	private var loadingIndicator: VellezoOfwIndicatorView? = null

	private fun removeLoadingIndicator() {
		try {
			loadingIndicator?.let {
				it.stopAnimation()
				getContainer().removeView(it)
				loadingIndicator = null
			}
		} catch (e: Throwable) {

		}
	}

	private fun showLoadingIndicator() {
		try {
			removeLoadingIndicator()
			val indicatorViewClass = VellezoInternal.instance.offerwallState.indicatorViewClass
			// The configured class must have a constructor taking a single Context; if it does
			// not, the exception is logged and no indicator is shown.
			loadingIndicator = (indicatorViewClass.getDeclaredConstructor(Context::class.java).newInstance(requireContext()) as VellezoOfwIndicatorView?)
			getContainer().addView(loadingIndicator)
			loadingIndicator?.startAnimation()
		} catch (e: Throwable) {
			Logger.logError("showLoadingIndicator : ${e.message}")
		}
	}

	open fun setLoading(isLoading: Boolean) {
		if (isLoading) showLoadingIndicator() else removeLoadingIndicator()
	}

	fun getContainer(): ViewGroup {
		return requireActivity().window.decorView.rootView as ViewGroup
    }

	open fun showError(errorResponse: VellezoError) {
		VellezoDialog.DialogBuilder(context)
			.setMessage(errorResponse.message)
			.setSubmitButton("확인", null)
			.build()
			.show()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		removeLoadingIndicator()
		loadingIndicator = null
	}
}
