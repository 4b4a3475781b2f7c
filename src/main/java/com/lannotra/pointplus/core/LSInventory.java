/*
 * Lock-screen inventory: fetches with preloading, delivers at once without waiting for a response,
 * and lays out selected items as groups of one ad and two contents. Active ads are split by
 * content type into an ad lane and a contents lane, with CPM contents dropped; the group count is
 * limited by viewLimit, the ad lane and half the contents lane, and promotion rewards are then
 * added on top.
 */
package com.lannotra.pointplus.core;

import com.lannotra.pointplus.AdInfo;
import com.lannotra.pointplus.Inventory;
import com.lannotra.pointplus.UserProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

class LSInventory extends InventoryImpl {
    LSInventory() {
        super(Settings.getInstance().lock_screen_inventory_uri);
    }

    @Override
    protected Inventory.Id getInventoryId() {
        return Inventory.Id.LOCK_SCREEN;
    }

    @Override
    protected boolean isPreloadEnabled() {
        return true;
    }

    @Override
    protected boolean shouldWaitResponse() {
        return false;
    }

    @Override
    protected AdImpl[] deliverAds(ArrayList<AdImpl> ads, int viewLimit, Date currentTime, boolean shuffle) {
        AdLane aLane = new AdLane();
        AdLane cLane = new AdLane();

        for (AdImpl ad : ads) {
            if (ad.mAdInfo.active) {
                // split into ad lane and contents lane
                if (ad.contentType == AdImpl.ContentType.AD) {
                    aLane.add(ad);
                    Log.xv("A " + ad.id);
                }
                else {
                    // CPM contents are dropped
                    if (ad.mAdInfo.type != AdInfo.AdType.CPM) {
                        cLane.add(ad);
                        Log.xv("C " + ad.id);
                    }
                    else {
                        Log.xv ("filtered by CPM Contents: " + ad.id);
                    }
                }
            }
        }

        // Worked case: viewLimit 5, 4 ads, 5 contents gives maxSize 4, then min(8, 5)/2 = 2
        // groups, so 6 items; the integer halving leaves one content out.
        int maxSize = viewLimit;
        Log.xv("initial size: " + maxSize);

        // selectCPMs runs before the ad lane is measured, so aLane.size() below is the size after
        // it.
        aLane.selectCPMs(mTotalImpressionRate, maxSize, shuffle);
        maxSize = Math.min(maxSize, aLane.size());
        Log.xv("ad-aware size: " + maxSize + " (" + aLane.size() + ")");

        // each ad is followed by two contents
        int cSize = maxSize * 2;
        cSize = Math.min(cSize, cLane.size()) / 2;
        maxSize = cSize;
        Log.xv("final size: " + maxSize + " (" + cLane.size() + ")");

        // common
        aLane.select(maxSize, shuffle);
        cLane.select(maxSize * 2, shuffle);

        Iterator<AdImpl> aIterator = aLane.iterator();
        Iterator<AdImpl> cIterator = cLane.iterator();
        AdImpl[] deliveredAds = new AdImpl[maxSize * 3];

        for (int i = 0; i < maxSize; i++) {
            // Ads sit at slots 0, 3, 6 and so on, each followed by two contents.
            deliveredAds[i * 3] = aIterator.next();
            deliveredAds[i * 3 + 1] = cIterator.next();
            deliveredAds[i * 3 + 2] = cIterator.next();
        }
        addPromotionRewards(deliveredAds, currentTime);

        return deliveredAds;
    }

    /**
     * Does nothing without a profile or outside the promotion window: it applies only when start
     * is strictly before now and stop strictly after, and only while today's promotion count is
     * under the configured frequency.
     */
    private void addPromotionRewards(AdImpl[] ads, Date currentTime) {
        final ManagerImpl manager = ManagerImpl.getInstance();
        final UserProfile userProfile = manager.getUserProfile();

        final Date promotionStart = manager.getPromotionStart();
        final Date promotionStop = manager.getPromotionStop();
        if (userProfile == null
        ||  (promotionStart != null && !promotionStart.before(currentTime))
        ||  (promotionStop  != null && !promotionStop.after(currentTime)))
            return;

        if (manager.getPromotionFrequency() > manager.getStats().getPromotionCount(currentTime)) {
            int clickRewardPromotion  = manager.getClickPromotionReward();
            int unlockRewardPromotion = manager.getUnlockPromotionReward();
            boolean adRewardPromotion = manager.isAdClickPromoted();

            // Every delivered item gets the unlock promotion. Click promotion goes to CPV, CPI,
            // CPE and CPA when ad clicks are promoted, and to any item whose real click reward is
            // 0, such as a CPM ad zeroed by filterAds.
            for (AdImpl ad : ads) {
                ad.unlockPromotionRewards = unlockRewardPromotion;

                // add click promotion rewards
                // type check is needed
                if (adRewardPromotion) {
                    switch (ad.mAdInfo.type) {
                        case CPV:
                            // fall through
                        case CPI:
                            // fall through
                        case CPE:
                            // fall through
                        case CPA:
                            ad.clickPromotionRewards = clickRewardPromotion;
                            break;
                        case CPM:
                        case CPC:
                        case CPT:
                        default:
                            ad.clickPromotionRewards = 0;
                            break;

                    }
                } else {
                    ad.clickPromotionRewards = 0;
                }

                // always add if no real click rewards
                // regardless of ad type
                if (ad.clickRewards == 0) {
                    ad.clickPromotionRewards = clickRewardPromotion;
                }

                // Adds onto the values selectAds reset, so rewards do not grow across selections:
                // a click reward of 0 with promotion 10 shows 10.
                ad.mAdInfo.clickRewards  += ad.clickPromotionRewards;
                ad.mAdInfo.unlockRewards += ad.unlockPromotionRewards;
            }
        }
    }
}
