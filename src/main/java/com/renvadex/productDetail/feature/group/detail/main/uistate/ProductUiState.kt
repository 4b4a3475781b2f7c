/*
 * Base for row states: visibility follows enabled unless an implementation overrides isVisible.
 */
package com.renvadex.productDetail.feature.group.detail.main.uistate

interface ProductUiState {
    val enabled: Boolean

    val isVisible: Boolean
        get() = enabled
}
