package com.lannotra.pointplus.core;

import com.lannotra.pointplus.AdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Random;

/**
 * The lane houses AdImpl objects in slots, one slot per category.
 */
class AdLane
{
	/**
	 * Slot indices; the iterator walks slots in this order, so sticky ads come first and house ads
	 * last.
	 */
	private static final int STICKY = 0;
	private static final int CPM = 1;
	private static final int AD = 2;
	private static final int HOUSE = 3;

	ArrayList<AdImpl> mSlots[] = new ArrayList[4]; // slots are categories
	Random mRandom;

	AdLane()
	{
		for (int i=0; i<mSlots.length; i++)
		{
			mSlots[i] = new ArrayList<AdImpl>();
		}

		mRandom = new Random();
	}

	/// add - add advertisement to appropriate slot
	void add(AdImpl advertisement)
	{
		// Only the STICKY, AD and HOUSE priorities are placed; any other priority value, including
		// 1, leaves the ad out of the lane.
		switch(advertisement.priority)
		{
			case STICKY:
				mSlots[STICKY].add(advertisement);
			break;

			case AD:

				// AD-priority ads of type CPM go to the CPM slot; the CPM slot is filled only this
				// way.
				if(advertisement.mAdInfo.type == AdInfo.AdType.CPM)
				{
					mSlots[CPM].add(advertisement);
				}
				else
				{
					mSlots[AD].add(advertisement);
				}

			break;

			case HOUSE:
				mSlots[HOUSE].add(advertisement);
			break;
		}
	}

	/// selectCPMs - set impression weights for the CPM slot and trim it to the limit
	void selectCPMs(double global_impressions, int limit, boolean locked)
	{
		ArrayList<AdImpl> cpms = mSlots[CPM];

		// find the largest number of remaining impressions
		long ri = 0, maxri = 0;

		for (AdImpl ad : cpms)
		{
			ri = ad.remainingImpressions;

			if (maxri < ri)
			{
				maxri = ad.remainingImpressions;
			}

			Log.xv("ri = " + maxri + "," + ad.remainingImpressions);
		}

		// Maps the largest remaining count to Integer.MAX_VALUE; for example maxri 1000 gives
		// about 2147483.6, so an ad with 500 left weighs about 1073741823. With maxri 0 every
		// weight becomes 0.
		double scaler = maxri == 0 ? 0 : (double)Integer.MAX_VALUE / (double)maxri;

		Log.xv("CPM Impression Scaler: " + scaler);

		// weights are initialized, or renormalized to the current remaining impressions

		if (locked)
		{
			for (AdImpl ad : cpms)
			{
				ad.weight = (int)((double)ad.remainingImpressions * scaler);
			}
		}
		else
		{
			for (AdImpl ad : cpms)
			{
				if( ad.weight == 0 )
				{
					ad.weight = (int)((double)ad.remainingImpressions * scaler);

					// seed the shuffle factor for a new weight
					ad.shuffleFactor = (double)ad.weight * mRandom.nextDouble() * 1000;
				}
				else
				{
					// renormalize
					ad.shuffleFactor /= (double)ad.weight;
					// Dividing by the old weight and multiplying by the new one keeps the ad's
					// random draw and rescales it to the new weight.
					ad.weight = (int)((double)ad.remainingImpressions * scaler);
					ad.shuffleFactor *= (double)ad.weight;
				}
			}
		}

		// When not locked, factors are not redrawn, so this only sorts by the stored factors.
		shuffle(cpms, locked);

		// room left after the sticky slot

		limit = Math.min(Math.max(0, limit - mSlots[STICKY].size()), cpms.size());

		Log.xv("Max CPM Limit: " + limit);

		// the slot is sorted, so the first ad without weight ends the selection

		for (int i=0; i<limit; i++)
		{
			// A weight of 0 gives a shuffle factor of 0, which sorts after every positive factor.
			if(cpms.get(i).weight <= 0)
			{
				limit = i;
				break;
			}
		}

		// drop everything past the limit

		while (cpms.size() > limit)
		{
			cpms.remove(cpms.size() - 1);
		}

		Log.xv("Finalized CPM Limit: " + limit);
	}

	/// select - order the slots needed to fill the limit
	void select(int limit, boolean locked)
	{
		Log.v("Lane Metrics: " + mSlots[STICKY].size() + "," + mSlots[CPM].size()
			+ "," + mSlots[AD].size() + "," + mSlots[HOUSE].size());

		shuffle(mSlots[STICKY], locked);

		int current_size = mSlots[STICKY].size() + mSlots[CPM].size();

		// the ad slot is only ordered when sticky and cpm ads don't reach the limit
		if (current_size < limit)
		{
			shuffle(mSlots[AD], locked);
			current_size += mSlots[AD].size();
		}

		// If we still need to round out the list, we place house ads at the end
		if (current_size < limit)
		{
			shuffle(mSlots[HOUSE], locked);
		}
	}

	/// shuffle - weighted shuffle, sorted by descending shuffle factor
	private void shuffle(ArrayList<AdImpl> slot, boolean locked)
	{
		if(locked)
		{
			for (AdImpl advertisement : slot)
			{
				// Factor is weight times a uniform draw in [0, 1) times 1000, so heavier ads tend
				// to sort earlier.
				advertisement.shuffleFactor = (double) advertisement.weight * mRandom.nextDouble() * 1000;
			}
		}

		Collections.sort(slot, new AdCompare());
	}

	/// size - total active inventory in this lane
	int size()
	{
		int aggregate_size = 0;

		for (ArrayList<AdImpl> slot : mSlots)
		{
			aggregate_size += slot.size();
		}

		return aggregate_size;
	}

	/// iterator - iterate all slots in order
	public Iterator<AdImpl> iterator()
	{
		return new AdIterator();
	}

	/**
	 * AdIterator - iterates the ads of all slots, slot by slot
	 */
	private class AdIterator implements Iterator<AdImpl>
	{
		private int mCurrent = 0;
		private Iterator<AdImpl> mCursor = mSlots[mCurrent].iterator();

		private void advance()
		{
			// Skips empty slots but stops at the last one, so mCursor always refers to a slot.
			while (!mCursor.hasNext() && mCurrent < mSlots.length - 1)
			{
				mCursor = mSlots[++mCurrent].iterator();
			}
		}

		@Override
		public boolean hasNext()
		{
			advance();
			return mCursor.hasNext();
		}

		@Override
		public AdImpl next()
		{
			advance();
			return mCursor.next();
		}

		@Override
		public void remove()
		{
			// removal is not supported
		}
	}

	/**
	 * AdCompare - orders by descending shuffle factor
	 */
	private static class AdCompare implements Comparator<AdImpl>
	{
		@Override
		public int compare(AdImpl ad1, AdImpl ad2)
		{
			return Double.compare(ad2.shuffleFactor, ad1.shuffleFactor);
		}
	}
}
