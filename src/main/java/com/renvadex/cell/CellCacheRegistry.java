/*
 * Empties the static view caches of four cell types in one call. Each clear sits in its own try,
 * so a failure is logged with the cell it concerns and the remaining clears still run.
 */
package com.renvadex.cell;

import com.renvadex.cell.each.BannerProductTypeBCell;
import com.renvadex.cell.each.HomeShoppingDealCell;
import com.renvadex.cell.each.ProductScrollDealCell;
import com.renvadex.cell.each.SearchCatalogCell;
import com.renvadex.util.AppLog;

public final class CellCacheRegistry {
    public static final CellCacheRegistry instance = new CellCacheRegistry();

    /**
     * Static, so callers need not go through instance.
     */
    public static final void clearViewCaches() {
        try {
            BannerProductTypeBCell.clearCachedCells();
        } catch (Exception e) {
            AppLog.logger.logErrorWithException("PuiCellStaticCacheRegistry", "clearViewCaches failed: CellBannerProductTypeB", e);
        }

        try {
            ProductScrollDealCell.helper.clearRecycledViews();
        } catch (Exception e) {
            AppLog.logger.logErrorWithException("PuiCellStaticCacheRegistry", "clearViewCaches failed: CellPuiProductScrollDealBasic", e);
        }

        try {
            HomeShoppingDealCell.Companion.clearRecycledViews();
        } catch (Exception e) {
            AppLog.logger.logErrorWithException("PuiCellStaticCacheRegistry", "clearViewCaches failed: CellPuiProductScrollDealHomeShopping", e);
        }

        try {
            SearchCatalogCell.clearRecycledViews();
        } catch (Exception e) {
            AppLog.logger.logErrorWithException("PuiCellStaticCacheRegistry", "clearViewCaches failed: CellSearchCatalog", e);
        }

    }
}
