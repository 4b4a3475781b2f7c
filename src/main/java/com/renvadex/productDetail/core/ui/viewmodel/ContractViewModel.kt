/*
 * Holds a screen's ContractState in a StateFlow, derives a ContractUiState from it through the
 * subclass's mapToUiState, and delivers one-off UiEffects through a buffered channel. Subclasses
 * supply the first state and the mapping. They change state only through updateState and emit
 * effects through sendEffect.
 */
package com.renvadex.productDetail.core.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvadex.productDetail.core.ui.contract.ContractState
import com.renvadex.productDetail.core.ui.contract.ContractUiState
import com.renvadex.productDetail.core.ui.uieffect.UiEffect
import com.renvadex.productDetail.core.ui.util.sharingPolicy
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

abstract class ContractViewModel : ViewModel() {

    /**
     * Because of lazy, getInitialState runs on first access rather than during ContractViewModel's
     * constructor, so an override can read the subclass's own properties as long as nothing
     * touches state while the subclass is still being built.
     */
    val mutableState: MutableStateFlow<ContractState> by
        lazy { MutableStateFlow(getInitialState()) }

    open val state: StateFlow<ContractState> by
        lazy { mutableState.asStateFlow() }

    // Ui state mapped from the current state, starting from the mapped current value
    val uiState: StateFlow<ContractUiState> by
        lazy { state.map(::mapToUiState).stateIn(viewModelScope, sharingPolicy(), mapToUiState(state.value)) }

    /**
     * With BUFFERED capacity, sendEffect returns at once until the buffer fills. Through
     * receiveAsFlow, each effect reaches only one collector and is consumed once.
     */
    private val effectChannel =
        Channel<UiEffect>(capacity = Channel.BUFFERED)

    val effects: Flow<UiEffect> = effectChannel.receiveAsFlow()

    abstract fun getInitialState(): ContractState

    fun updateState(reducer: ContractState.() -> ContractState) {
        // update re-runs the reducer if another thread changed the value in between, so a reducer
        // may run more than once and should only compute a new state.
        mutableState.update { it.reducer() }
    }

    /**
     * Suspends only when the channel buffer is full and no collector is draining it.
     */
    suspend fun sendEffect(effect: UiEffect) {
        effectChannel.send(effect)
    }

    abstract fun mapToUiState(state: ContractState): ContractUiState
}
