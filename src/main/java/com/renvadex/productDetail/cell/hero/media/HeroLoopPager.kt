/*
 * Makes a Compose pager appear to loop by giving it Int.MAX_VALUE virtual pages and mapping each
 * one to a real page by modulo. The pager starts near the middle of that range. An effect then
 * reports settled pages as real indices and jumps to the matching virtual page when the real index
 * changes from outside.
 */
package com.renvadex.productDetail.cell.hero.media

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import com.renvadex.productDetail.cell.hero.HeroMediaUiState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal const val HERO_LOOP_VIRTUAL_PAGE_COUNT = Int.MAX_VALUE

@Composable
internal fun rememberHeroLoopPagerState(state: HeroMediaUiState): PagerState {
    val realPageCount = state.pages.size
    val initialPage = resolveHeroLoopInitialPage(
        realPageIndex = state.initialPageIndex,
        pageCount = realPageCount
    )

    return rememberPagerState(
        initialPage = initialPage,
        pageCount = { HERO_LOOP_VIRTUAL_PAGE_COUNT }
    )
}

@Composable
internal fun HeroLoopPagerEffect(
    pagerState: PagerState,
    pageCount: Int,
    realPageIndex: Int,
    onPageSelected: (Int) -> Unit
) {
    // Skips both effects when there are no pages, because the helpers below divide by pageCount.
    if (pageCount <= 0) return

    LaunchedEffect(pagerState, pageCount) {
        // Emits each settled page as a real index. With 5 pages, settling on 3 and then on 8 maps
        // to 3 both times, so distinctUntilChanged reports it once.
        snapshotFlow { pagerState.settledPage }
            .map { settledPage -> heroRealPageIndex(settledPage, pageCount) }
            .distinctUntilChanged()
            .collect { realPageIndex ->
                onPageSelected(realPageIndex)
            }
    }

    LaunchedEffect(realPageIndex) {
        // Does not jump while a scroll is in progress, so an outside index change does not cut
        // into a drag.
        if (pagerState.isScrollInProgress) {
            return@LaunchedEffect
        }

        val targetPage = resolveHeroLoopPageForRealIndex(
            currentVirtualPage = pagerState.currentPage,
            realPageIndex = realPageIndex,
            pageCount = pageCount
        )
        if (targetPage != pagerState.currentPage) {
            pagerState.scrollToPage(targetPage)
        }
    }
}

internal fun heroRealPageIndex(
    virtualPage: Int,
    pageCount: Int
): Int {
    // Adding pageCount before the second modulo keeps negative input in range, e.g. -1 with 4
    // pages gives 3.
    return ((virtualPage % pageCount) + pageCount) % pageCount
}

// Starts in the middle of the virtual range so the pager can scroll both ways.
internal fun resolveHeroLoopInitialPage(
    realPageIndex: Int,
    pageCount: Int
): Int {
    val normalizedRealPageIndex = realPageIndex.coerceIn(0, pageCount - 1)
    // Rounds half the range down to a multiple of pageCount, so the start page maps back to the
    // requested index. With 3 pages this gives 1073741823.
    val centerBlock = (HERO_LOOP_VIRTUAL_PAGE_COUNT / 2 / pageCount) * pageCount
    return centerBlock + normalizedRealPageIndex
}

internal fun resolveHeroLoopPageForRealIndex(
    currentVirtualPage: Int,
    realPageIndex: Int,
    pageCount: Int
): Int {
    val normalizedRealPageIndex = realPageIndex.coerceIn(0, pageCount - 1)
    val currentRealPageIndex = heroRealPageIndex(currentVirtualPage, pageCount)
    // Stays within the current block of pages. Virtual 12 with 5 pages is real 2, so real index 4
    // gives 12 - 2 + 4 = 14.
    return currentVirtualPage - currentRealPageIndex + normalizedRealPageIndex
}
