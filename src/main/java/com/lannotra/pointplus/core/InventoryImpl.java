/*
 * Keeps one ad inventory's state between a background update task and callers that ask for ads.
 * InventoryUpdateTask fetches ads; when it reports a change, the deliver task copies its results
 * here and stages a fresh InventoryInfo. acquire() and acquireAndWait() post the acquire task,
 * which publishes the staged info, runs selectAds (reset, filterAds, then the subclass's
 * deliverAds) and hands the result to the Adapter, either on the main handler or by waking the
 * waiting caller. The flags mAcquired and mPendingAcquire stop repeat deliveries until release()
 * clears them, and a pending acquire is completed when the next update arrives.
 */
package com.lannotra.pointplus.core;

import android.content.pm.PackageManager;

import com.lannotra.pointplus.AdInfo;
import com.lannotra.pointplus.Adapter;
import com.lannotra.pointplus.Inventory;
import com.lannotra.pointplus.InventoryInfo;
import com.lannotra.pointplus.UserProfile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

abstract class InventoryImpl implements Inventory, UpdateTask.Listener {
    private InventoryUpdateTask mUpdateTask;
    private ArrayList<AdImpl> mAds;
    private long mUpdateIntervalMillis;
    protected double mTotalImpressionRate;
    private int mViewLimit;
    /**
     * setInventoryInfo stages a new value; getInventoryInfo returns it only after publish() in the
     * acquire task or for a pending acquire.
     */
    private Staged<InventoryInfo> mInventoryInfo;
    /**
     * Null for acquire(), a fresh monitor for acquireAndWait(); notifyInventoryInfo uses it to
     * choose between waking the waiting caller and posting to the main handler.
     */
    private Object mAcquireLock;
    /**
     * Set when an acquire ran before any info was published; setInventoryInfo then finishes that
     * acquire as soon as the next update is staged.
     */
    private boolean mPendingAcquire;
    /**
     * True after info has been delivered; the acquire task does nothing while it is set, so a
     * second acquire without release() brings no new selection.
     */
    private boolean mAcquired;
    /**
     * Stored by acquireAndWait and passed to deliverAds on every later selection, including ones
     * started by acquire().
     */
    private boolean mShuffleRequested;

    /**
     * create with update interval
     */
    public InventoryImpl(String url) {
        mUpdateTask = new InventoryUpdateTask(getInventoryId(), url, isPreloadEnabled());
        mUpdateTask.addListener(this);
        mInventoryInfo = new Staged<InventoryInfo>();
        mAds = new ArrayList<AdImpl>();
        mUpdateIntervalMillis = 0;

        // With no response to wait for, the first acquire can publish this info and deliver at
        // once, even though mAds is still empty.
        if (!shouldWaitResponse()) {
            // use staged object directly as getInventoryInfo() should return non-null object
            InventoryInfo inventoryInfo = new InventoryInfo();
            inventoryInfo.id = getInventoryId();
            mInventoryInfo.stage(inventoryInfo);
        }
    }

    protected abstract Inventory.Id getInventoryId();

    protected abstract AdImpl[] deliverAds(ArrayList<AdImpl> ads, int viewLimit, Date date, boolean shuffle);

    /**
     * Resets each ad's runtime fields from its server values so the last filter or promotion pass
     * does not carry over: active from enabled, click rewards from nominalClickRewards, unlock and
     * promotion rewards back to 0.
     */
    protected AdImpl[] selectAds(ArrayList<AdImpl> ads, int viewLimit) {
        Date currentTime = new Date(System.currentTimeMillis());

        for (int i = 0; i < ads.size(); i++) {
            AdImpl ad = ads.get(i);
            AdInfo adInfo = ad.mAdInfo;
            adInfo.active = ad.enabled;
            adInfo.clickRewards = ad.clickRewards = ad.nominalClickRewards;
            adInfo.unlockRewards = 0;
            ad.clickPromotionRewards = 0;
            ad.unlockPromotionRewards = 0;
        }

        filterAds(ads, currentTime);
        // The subclass picks and orders the survivors; each delivered ad's sequence is then set to
        // its position in the returned array.
        AdImpl[] deliveredAds = deliverAds(ads, viewLimit, currentTime, mShuffleRequested);

        Log.d("Delivered: " + deliveredAds.length);
        for (int i = 0; i < deliveredAds.length; i++) {
            deliveredAds[i].mAdInfo.sequence = i;
            Log.xv(deliveredAds[i].id + " @" + System.identityHashCode(deliveredAds[i]) + " " + deliveredAds[i].mAdInfo.active + " " + deliveredAds[i].mAdInfo.clickRewards + " " + deliveredAds[i].mAdInfo.unlockRewards);
        }
        long elapsedTime = System.currentTimeMillis() - currentTime.getTime();
        Log.xv("Elapsed Time(" + getInventoryId() + "): " + elapsedTime + "ms");
        return deliveredAds;
    }

    /**
     * Marks ads inactive in place rather than removing them; checks run in order and the first
     * failing one ends the checks for that ad.
     */
    protected void filterAds(ArrayList<AdImpl> ads, Date currentTime) {
        final Stats stats = ManagerImpl.getInstance().getStats();

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentTime);
        // Each target field is a bitmask tested against a one-bit vector for now. Hour 14 gives
        // 1<<14; DAY_OF_WEEK runs 1 (Sunday) to 7, so Sunday is bit 0 and Saturday bit 6.
        int hourVector = 1 << calendar.get(Calendar.HOUR_OF_DAY);
        int weekdayVector = 1 << (calendar.get(Calendar.DAY_OF_WEEK) - 1);

        int sexVector = 0;
        UserProfile userProfile = ManagerImpl.getInstance().getUserProfile();
        // Sex value 1 maps to bit 0, value 2 to bit 1; with no profile or no sex the vector stays
        // 0, so any ad with a sex target is dropped.
        if (userProfile != null && userProfile.sex != null)
            sexVector = (1 << (userProfile.sex.value - 1));

        // Five-year age bands from 11: age 11 gives (10/5)-2 = 0, bit 0; age 16 gives bit 1; age
        // 30 gives (29/5)-2 = 3, value 8. Under 11 or unknown leaves 0, failing every age target.
        int ageVector = 0;
        if (userProfile != null && userProfile.age >= 11)
            ageVector = (1 << (((userProfile.age - 1) / 5) - 2));

        Log.xv("Target vector: " + hourVector + "," + weekdayVector + "," + sexVector + "," + ageVector);

        for (AdImpl ad : ads) {
            AdInfo adInfo = ad.getAdInfo();

            if (!adInfo.active) {
                Log.xv("filtered by server: " + ad.id);
                continue;
            }

            if (ad.campaignStart != null && currentTime.before(ad.campaignStart)) {
                adInfo.active = false;
                Log.xv ("filtered by campaign start(" + ad.campaignStart + ": " + ad.id);
                continue;
            }

            if (ad.campaignStop != null && currentTime.after(ad.campaignStop)) {
                adInfo.active = false;
                Log.xv ("filtered by campaign stop(" + ad.campaignStop + ": " + ad.id);
                continue;
            }

            if (!stats.hasBudget(ad, currentTime)) {
                adInfo.active = false;
                Log.xv("filtered by budget: " + ad.id);
                continue;
            }

            // When click rewards are used up, CPM, CPC and CPT ads stay shown with zero click
            // rewards; any other type is dropped.
            if (!stats.clickRewardsAvailable(ad, currentTime)) {
                switch (ad.mAdInfo.type) {
                    case CPM:
                    case CPC:
                    case CPT:
                        ad.clickRewards = 0;
                        adInfo.clickRewards = 0;
                        break;
                    default:
                        adInfo.active = false;
                        Log.xv("filtered by frequency: " + ad.id);
                        continue;
                }
            }

            switch (ad.mAdInfo.type) {
                case CPI:
                    // fall through
                case CPE:
                    // fall through
                case CPA:
                    // Install-type ads are dropped once their package is installed, unless the ad
                    // allows daily repeat click rewards (frequency above 0).
                    if (ad.clickRewardFrequencyDaily <= 0 && isPackageInstalled(ad.packageName)) {
                        adInfo.active = false;
                        Log.xv("filtered by package: " + ad.id);
                        continue;
                    }
                    break;
            }

            // A target of -1 means no targeting for that dimension; otherwise the ad passes only
            // if its mask shares the current bit.
            if (ad.targetHour != -1 && (ad.targetHour & hourVector) == 0) {
                adInfo.active = false;
                Log.xv("filtered by hour: (" + ad.targetHour + ")" + ad.id);
                continue;
            }

            if (ad.targetWeekday != -1 && (ad.targetWeekday & weekdayVector) == 0) {
                adInfo.active = false;
                Log.xv("filtered by weekday: (" + ad.targetWeekday + ")" + ad.id);
                continue;
            }

            if (ad.targetSex != -1 && (ad.targetSex & sexVector) == 0) {
                adInfo.active = false;
                Log.xv("filtered by sex: (" + ad.targetSex + ")" + ad.id);
                continue;
            }

            if (ad.targetAge != -1 && (ad.targetAge & ageVector) == 0) {
                adInfo.active = false;
                Log.xv("filtered by age: (" + ad.targetAge + ")" + ad.id);
                continue;
            }
        }
    }

    /**
     * Null or empty name counts as not installed; otherwise getPackageInfo succeeding means
     * installed and NameNotFoundException means not.
     */
    private boolean isPackageInstalled(String packageName) {
        if (packageName == null || packageName.length() == 0)
            return false;

        PackageManager pm = ManagerImpl.getApplication().getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    protected boolean isPreloadEnabled() {
        return false;
    }

    protected boolean shouldWaitResponse() {
        return true;
    }

    /**
     * start update task on worker
     */
    void startTasks() {
        ManagerImpl manager = ManagerImpl.getInstance();
        manager.getUpdateWorker().postTask(mUpdateTask);
    }

    /**
     * stop update task on worker
     */
    void stopTasks() {
        ManagerImpl manager = ManagerImpl.getInstance();
        manager.getUpdateWorker().removeTask(mUpdateTask);
    }

    /**
     * Only LOCK_SCREEN and CATALOG map to a manager flag; any other id counts as inactive, which
     * stops both delivery and rescheduling.
     */
    boolean isActive() {
        ManagerImpl manager = ManagerImpl.getInstance();
        boolean active = false;
        switch (getInventoryId()) {
            case LOCK_SCREEN:
                active = manager.isActive();
                break;
            case CATALOG:
                active = manager.isCActive();
                break;
        }
        return active;
    }

    /**
     * Interface implementation : UpdateTask.Listener
     */
    @Override
    public void updateTaskChanged(final UpdateTask sender) {
        // The update's results are moved in through mDeliverTask on the manager's task queue, and
        // only while the inventory is active.
        if (isActive()) {
            ManagerImpl manager = ManagerImpl.getInstance();
            if (sender == mUpdateTask)
                manager.postTask(mDeliverTask);
        }
    }

    /**
     * Re-posts the update task on the update worker after mUpdateIntervalMillis, which is 0 before
     * the first delivery; while inactive nothing is posted.
     */
    private void scheduleUpdate() {
        if (isActive()) {
            ManagerImpl manager = ManagerImpl.getInstance();
            manager.getUpdateWorker().postTaskDelayed(mUpdateTask, mUpdateIntervalMillis);
            Log.v(getInventoryId() + " scheduled: " + mUpdateIntervalMillis);
        }
    }

    @Override
    public InventoryInfo getInventoryInfo() {
        return mInventoryInfo.get();
    }

    /**
     * Without a pending acquire the new info just waits staged for the next acquire; with one, it
     * is published and the selection delivered now.
     */
    protected void setInventoryInfo(InventoryInfo inventoryInfo) {
        mInventoryInfo.stage(inventoryInfo);

        if (mPendingAcquire) {
            if (mInventoryInfo.publish()) {
                scheduleUpdate();
            }
            notifyInventoryInfo();
        }
    }

    @Override
    public void acquire() {
        try {
            ManagerImpl manager = ManagerImpl.getInstance();
            // Clearing the lock makes notifyInventoryInfo deliver through the main handler instead
            // of waking a waiter.
            mAcquireLock = null;
            manager.postTask(mAcquireTask);
            Log.d("" + getInventoryId());
        }
        catch (Exception e) {
        }
    }

    @Override
    public void acquireAndWait(long timeoutMillis, boolean shuffle) {
        try {
            ManagerImpl manager = ManagerImpl.getInstance();
            mAcquireLock = new Object();
            Log.d(getInventoryId() + " " + timeoutMillis);

            // The acquire task is posted while this monitor is held, so if it runs on another
            // thread its notifyAll waits until this thread is inside wait().
            synchronized (mAcquireLock) {
                long t0 = System.currentTimeMillis();
                mShuffleRequested = shuffle;
                manager.postTask(mAcquireTask);
                try {
                    // Returns on notify or after timeoutMillis; either way the adapter is then
                    // called with whatever info is published, and null skips the call.
                    mAcquireLock.wait(timeoutMillis);
                }
                catch (Exception e) {
                    Log.xv("interrupted", e);
                    // Rethrown to the outer catch, which logs it, so an interrupted wait skips the
                    // adapter call.
                    throw e;
                }
                Log.xv("wet: " + (System.currentTimeMillis() - t0));

                InventoryInfo inventoryInfo = getInventoryInfo();
                if (inventoryInfo != null) {
                    // Here the adapter runs on the calling thread, not on the main handler as
                    // after acquire().
                    Adapter adapter = ManagerImpl.getAdapter();
                    if (adapter != null) {
                        t0 = System.currentTimeMillis();
                        adapter.updateInventoryInfo(inventoryInfo);
                        Log.xv("cet: " + (System.currentTimeMillis() - t0));
                    }
                }
            }
        }
        catch (Exception e) {
            Log.xv("", e);
        }
    }

    @Override
    public void release() {
        try {
            ManagerImpl manager = ManagerImpl.getInstance();
            manager.postTask(mReleaseTask);
            Log.d("" + getInventoryId());
        }
        catch (Exception e) {
        }
    }

    private Task mAcquireTask = new Task() {
        @Override
        protected void doWork() throws Retry {
            // A repeat acquire while delivered or pending is ignored. A successful publish
            // schedules the next update; with nothing published yet the acquire is left pending
            // for setInventoryInfo.
            if (!mAcquired && !mPendingAcquire) {
                // updated
                if (mInventoryInfo.publish()) {
                    scheduleUpdate();
                }

                InventoryInfo inventoryInfo = mInventoryInfo.get();
                if (inventoryInfo == null)
                    mPendingAcquire = true;
                else
                    notifyInventoryInfo();
            }
        }
    };

    private Task mDeliverTask = new Task() {
        @Override
        protected void doWork() throws Retry {
            // Copies the update task's results here on the manager's queue; the interval comes
            // from the server response, and the new info staged last lets a pending acquire
            // complete.
            mViewLimit = mUpdateTask.getViewLimit();
            mTotalImpressionRate = mUpdateTask.getTotalImpressionRate();

            mAds = mUpdateTask.getAds();
            mUpdateIntervalMillis = mUpdateTask.getMaxRetryDelayMillis();

            InventoryInfo inventoryInfo = new InventoryInfo();
            inventoryInfo.id = getInventoryId();
            setInventoryInfo(inventoryInfo);
        }
    };

    private Task mReleaseTask = new Task() {
        @Override
        protected void doWork() throws Retry {
            // Only acquire state is cleared; ads and published info stay, so the next acquire can
            // deliver at once.
            mAcquired = false;
            mPendingAcquire = false;
            mAcquireLock = null;
        }
    };

    /**
     * The flags are set first so further acquire tasks return early; the fresh selection is stored
     * in the published info before the caller is woken or the main thread notified.
     */
    private void notifyInventoryInfo() {
        mAcquired = true;
        mPendingAcquire = false;

        InventoryInfo inventoryInfo = getInventoryInfo();
        AdImpl[] bestAds = selectAds(mAds, mViewLimit);
        inventoryInfo.ads = bestAds;

        if (mAcquireLock != null) {
            synchronized (mAcquireLock) {
                mAcquireLock.notifyAll();
            }
        }
        else {
            ManagerImpl.getMainHandler().post(mNotifyInventoryInfoTask);
        }
    }

    private Runnable mNotifyInventoryInfoTask = new Runnable() {
        @Override
        public void run() {
            try {
                Adapter adapter = ManagerImpl.getAdapter();
                // Exceptions, including a null adapter, are logged and dropped.
                adapter.updateInventoryInfo(getInventoryInfo());
            }
            catch (Exception e) {
                Log.xv("", e);
            }
        }
    };

    /**
     * Linear scan of the current ad list; null when there is no list or no match.
     */
    AdImpl findAdById(int id) {
        if (mAds != null) {
            for (AdImpl ad : mAds) {
                if (ad.id == id)
                    return ad;
            }
        }
        return null;
    }
}
