package com.lannotra.pointplus.core;

import com.lannotra.pointplus.Inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * CatalogInventory - inventory of catalog ads
 */
class CatalogInventory extends InventoryImpl
{
	CatalogInventory()
	{
		// The inventory is loaded from the catalog URI in the settings.
		super(Settings.getInstance().catalog_inventory_uri);
	}

	@Override
	protected Inventory.Id getInventoryId()
	{
		return Inventory.Id.CATALOG;
	}

	/**
	 * Orders all advertisements; no limit is applied
	 * @param mAdvertisementArray
	 * @return
	 */
	@Override
	protected AdImpl[] deliverAds(ArrayList<AdImpl> mAdvertisementArray, int count, Date since, boolean locked)
	{
		// Sorts the caller's list in place; count, since and locked do not limit or filter the
		// result.
		Collections.sort(mAdvertisementArray, new AdCompare());
		return mAdvertisementArray.toArray(new AdImpl[0]);
	}

	/**
	 * AdCompare - active ads first, ads with click rewards first, then by index
	 */
	private static class AdCompare implements Comparator<AdImpl>
	{
		@Override
		public int compare(AdImpl ad1, AdImpl ad2)
		{
			if(ad1.mAdInfo.active)
			{
				if(ad2.mAdInfo.active)
				{
					boolean reward1 = ad1.clickRewards > 0;
					boolean reward2 = ad2.clickRewards > 0;

					// For example, with both active, ad1 rewarding and ad2 not, this is 0 - 1 =
					// -1, so ad1 comes first.
					return (reward1 == reward2) ? ad1.index - ad2.index : (reward2 ? 1 : 0) - (reward1 ? 1 : 0);
				}

				// inactive posts should always sink

				return -1;
			}
			else if(!ad2.mAdInfo.active)
			{
				// inactive posts sort by index
				return ad1.index - ad2.index;
			}

			// inactive before active: sink
			return 1;
		}
	}
}
