/*
 * Reads the ad and tab arguments from the saved state, restores user parameters from encrypted
 * preferences into the shared params, then requests the ad's detail. Results go out as flows:
 * detailStateFlow holds the loaded Ad, unavailableFlow and errorFlow carry messages, and retryFlow
 * signals that no ad id was given. initUserParameter is the entry point and ends by calling
 * loadDetail. Rx subscriptions are collected so onCleared can dispose them.
 */
package co.vellezo.offerwall.ui.show

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.Gender
import co.vellezo.offerwall.PreferenceManager
import co.vellezo.offerwall.api.OfferwallApi
import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.security.EncryptedPreferences
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

internal class ShowViewModel(
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Holds the subscriptions made by loadDetail; onCleared disposes them when the ViewModel is
     * destroyed.
     */
    private val disposables = CompositeDisposable()

    val tabSlug: String? = handle.get("tabSlug")
    val tagSlug: String? = handle.get("tagSlug")
    /**
     * Null when the saved state has no "adId"; loadDetail then returns at once, and
     * initUserParameter emits on retryFlow instead.
     */
    val adId: Int? = handle.get("adId")
    val keepParent: Boolean? = handle.get("keepParent")

    /**
     * Stays null until a detail request succeeds; a StateFlow keeps only the latest Ad, so a
     * collector that arrives late still sees it.
     */
    private val detailState = MutableStateFlow<Ad?>(null)
    val detailStateFlow = detailState.asStateFlow()

    /**
     * No replay is configured, so a message emitted while nothing collects is lost.
     */
    private val unavailableChannel = MutableSharedFlow<String>()
    val unavailableFlow = unavailableChannel.asSharedFlow()

    private val errorChannel = MutableSharedFlow<String>()
    val errorFlow = errorChannel.asSharedFlow()

    private val retryChannel = MutableSharedFlow<Unit>()
    val retryFlow = retryChannel.asSharedFlow()

    fun loadDetail() {
        val adId = adId ?: return

        // find child ad -> its detail, falling back to this ad's detail on error
        val dd =
            if (VellezoInternal.instance.offerwallState.isChildAdEnabled()) {
                OfferwallApi.instance.findChildAd(adId)
                    .flatMap {
                        // The child's own id is used here, so on success the state holds the child
                        // ad's detail, not the argument ad's.
                        OfferwallApi.instance.getAdDetail(it.adId, "deeplink")
                    }
                    .onErrorResumeNext(
                        OfferwallApi.instance.getAdDetail(adId, "deeplink")
                    )
            } else {
                OfferwallApi.instance.getAdDetail(adId, "deeplink")
            }

        disposables.add(
            dd.subscribe({
                detailState.value = it
            }) {
                // The Rx error callback is not a coroutine, so the suspending emit needs a launch
                // in viewModelScope.
                viewModelScope.launch { unavailableChannel.emit("참여할 수 없는 광고입니다.") }
            }
        )
    }

    override fun onCleared() {
        super.onCleared()

        // clear() disposes every added subscription but leaves the container reusable.
        disposables.clear()
    }

    fun initUserParameter() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    val uid = PreferenceManager.Companion.Field.USER_ID
                    val gender = PreferenceManager.Companion.Field.GENDER
                    val birthYear = PreferenceManager.Companion.Field.BIRTH_YEAR
                    // All three migrate calls come before the reads below; Int.MIN_VALUE is the
                    // default that marks a missing birth year.
                    EncryptedPreferences.INSTANCE.migrateString(uid)
                    EncryptedPreferences.INSTANCE.migrateString(gender)
                    EncryptedPreferences.INSTANCE.migrateInt(birthYear, Int.MIN_VALUE)

                    VellezoInternal.instance.params.uid =
                        EncryptedPreferences.INSTANCE.getString(uid)

                    val year =
                        EncryptedPreferences.INSTANCE.getInt(birthYear, Int.MIN_VALUE)
                    // With no stored year the sentinel comes back, and the existing
                    // params.birthYear is kept.
                    if (year != Int.MIN_VALUE) {
                        VellezoInternal.instance.params.birthYear = year
                    }

                    // A missing stored value, or a null from Gender.fromValue, yields
                    // Gender.UNKNOWN.
                    VellezoInternal.instance.params.gender =
                        EncryptedPreferences.INSTANCE.getString(gender)?.let {
                            Gender.fromValue(it)
                        } ?: Gender.UNKNOWN

                    if (adId != null) {
                        loadDetail()
                    } else {
                        retryChannel.emit(Unit)
                    }
                } catch (e: Exception) {
                    // Failures in migration or reading land here; a failed detail request arrives
                    // later through unavailableFlow.
                    errorChannel.emit("일시적인 오류가 발생했습니다.\n잠시 후 다시 시도해주세요.")
                }
            }
        }
    }

    companion object {
    }
}
