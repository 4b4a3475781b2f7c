/*
 * Groups the register screen's navigation, thumbnail, form and search callbacks into one value.
 * Each callback defaults to a do-nothing function from the companion, so callers can leave any of
 * them out.
 */
package com.renvadex.mediatool.presentation.screen.register.event

import com.renvadex.mediatool.presentation.screen.register.RegisterFilter
import com.renvadex.mediatool.presentation.screen.register.model.Thumbnail

data class ScreenUiEvent(
    val navigateChooseVideo: () -> Unit = ::ignoreChooseVideo,
    val navigateVideoPlayer: () -> Unit = ::ignoreVideoPlayer,
    val onThumbnailChanged: (Thumbnail) -> Unit = ::ignoreThumbnailChanged,
    val onFormDataChanged: (String, Any) -> Unit = ::ignoreFormDataChanged,
    val onResetSearchData: () -> Unit = ::ignoreResetSearch,
    val onSearch: (RegisterFilter, String, String) -> Unit = ::ignoreSearch,
    val onSearchMore: (String) -> Unit = ::ignoreSearchMore,
) {
    companion object {
        private fun ignoreChooseVideo() {}
        private fun ignoreVideoPlayer() {}
        /**
         * A form update arrives as a key with an untyped value, so a receiver has to cast the
         * value for each key.
         */
        private fun ignoreFormDataChanged(key: String, value: Any) {}
        /**
         * A search carries a filter, a keyword and an option string, while a search-more call
         * carries only the keyword.
         */
        private fun ignoreSearch(filter: RegisterFilter, keyword: String, option: String) {}
        private fun ignoreResetSearch() {}
        private fun ignoreThumbnailChanged(thumbnail: Thumbnail) {}
        private fun ignoreSearchMore(keyword: String) {}
    }
}
