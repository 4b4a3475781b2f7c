/*
 * Supplies the two view models that need constructor arguments. Each gets a SavedStateHandle built
 * from the creation extras, and the video detail view model also gets the repositories taken from
 * VellezoInternal. One shared factory comes from getOrCreateInstance.
 */
package co.vellezo.offerwall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import co.vellezo.offerwall.data.repo.TrackingRepository
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.ui.base.videodetail.VideoDetailViewModel
import co.vellezo.offerwall.ui.show.ShowViewModel

class ViewModelFactory() : ViewModelProvider.Factory {
    /**
     * Both repositories are read once, when the factory is built.
     */
    private val adRepository = with(VellezoInternal.getInstance()) {
        adRepository
    }

    private val trackingRepository = with(VellezoInternal.getInstance()) {
        trackingRepository
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val savedStateWithBundle = extras.createSavedStateHandle()

        // Any other class throws IllegalArgumentException; the unchecked cast to T holds because
        // each branch's type is assignable to modelClass.
        return when {
            modelClass.isAssignableFrom(ShowViewModel::class.java) -> {
                ShowViewModel(savedStateWithBundle)
            }
            modelClass.isAssignableFrom(VideoDetailViewModel::class.java) -> {
                VideoDetailViewModel(adRepository, savedStateWithBundle, trackingRepository)
            }
            else -> {
                throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
            }
        } as T
    }

    companion object {
        private var instance: ViewModelFactory? = null

        /**
         * Synchronized, so concurrent first calls create a single factory.
         */
        @Synchronized
        fun getOrCreateInstance(): ViewModelFactory {
            if (instance == null) {
                instance = ViewModelFactory()
            }
            return instance!!
        }
    }
}
