/*
 * Holds the screen state as a MutableStateFlow of OptionActionHandler and exposes it twice: as a
 * read-only StateFlow, and as uiState, a StateFlow of OptionStateProvider made by mapping each
 * state through mapToUiModel. All three flows are built lazily on first access, so
 * createInitialState and mapToUiModel run when state is first read rather than during
 * construction. Subclasses change state through updateState.
 */
package com.renvadex.productDetail.core.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.renvadex.productDetail.core.ui.contract.OptionActionHandler
import com.renvadex.productDetail.core.ui.contract.OptionStateProvider
import com.renvadex.productDetail.core.ui.util.sharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

abstract class StatefulContractViewModel : EffectViewModel () {

    private val mutableUiStateLazy = lazy {
        createMutableUiState(this)
    }

    private val readOnlyUiStateLazy = lazy {
        createReadOnlyUiState(this)
    }

    private val uiStateLazy = lazy {
        createUiState(this)
    }

    abstract fun createInitialState(): OptionActionHandler

    abstract fun mapToUiModel(state: OptionActionHandler): OptionStateProvider


    protected open val readOnlyUiState
        get() = readOnlyUiStateLazy.value

    open val uiState
        get() = uiStateLazy.value

    protected val mutableUiState
        get() = mutableUiStateLazy.value


    private fun createMutableUiState(model: StatefulContractViewModel): MutableStateFlow<OptionActionHandler> =
        MutableStateFlow(model.createInitialState())


    /**
     * The current state is mapped once up front so the shared flow starts with a matching UI model
     * instead of waiting for an upstream emission; collection runs in viewModelScope under the
     * sharingStarted policy.
     */
    private fun createUiState(model: StatefulContractViewModel): StateFlow<OptionStateProvider> = run {
        val state = model.readOnlyUiState
        val initialUiState = model.mapToUiModel(state.value)

        state
            .map { model.mapToUiModel(it) }
            .stateIn(
                model.viewModelScope,
                sharingStarted,
                initialUiState
            )
    }


    private fun createReadOnlyUiState(model: StatefulContractViewModel): StateFlow<OptionActionHandler> =
        model.mutableUiState.asStateFlow()


    /**
     * MutableStateFlow.update reruns the transform if another writer changed the value in between,
     * so action may run more than once and should have no side effects.
     */
    protected fun updateState(
        action: OptionActionHandler.() -> OptionActionHandler
    ) {
        mutableUiState.update {
            action(it)
        }
    }
}
