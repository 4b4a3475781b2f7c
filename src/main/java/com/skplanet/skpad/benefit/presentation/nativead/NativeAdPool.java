/*
 * Process-wide registry that maps an ad id, as a decimal string, to weak references to each
 * NativeAd registered for it, so participation can be applied to all wrappers of one ad without
 * keeping them alive. add appends a reference, and iterateAds first prunes cleared references,
 * then runs an Action on each wrapper still alive. setParticipated uses this to mark those
 * wrappers as rewarded. Every key comes from String.valueOf of an id, which is why contains
 * converts its Long with toString.
 */
package com.skplanet.skpad.benefit.presentation.nativead;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NativeAdPool {

    public static volatile NativeAdPool instance;

    /**
     * Creates the single instance lazily, inside a lock on the class.
     */
    public static NativeAdPool getInstance() {
        synchronized (NativeAdPool.class) {
            if (instance == null) {
                instance = new NativeAdPool();
            }
            return instance;
        }
    }

    public final Map adsById;

    public NativeAdPool() {
        adsById = new HashMap<>();
    }

    /**
     * An unknown id gets a new empty list that is stored in the map, so the returned list is the
     * one kept there.
     */
    public List getOrCreateAds(String id) {
        List ads;
        if (adsById.containsKey(id)) {
            ads = (List) adsById.get(id);
        } else {
            ads = new ArrayList<WeakReference<NativeAd>>();
            adsById.put(id, ads);
        }
        return ads;
    }

    public void add(@NonNull final NativeAd nativeAd) {
        getOrCreateAds(String.valueOf(nativeAd.getAd().getId())).add(new WeakReference<>(nativeAd));
    }

    /**
     * Walks backwards so removing an entry does not shift ones not yet checked; an emptied list
     * has its map entry removed, so contains then returns false for that id.
     */
    public final void pruneReleasedRefs(String adId) {
        if (!adsById.containsKey(adId)) { return; }

        List ads = (List) adsById.get(adId);
        for (int i = ads.size() - 1; i >= 0; i--) {
            WeakReference<NativeAd> ref = (WeakReference<NativeAd>) ads.get(i);
            if (ref.get() == null) {
                ads.remove(ref);
                ref.clear();
            }
        }
        if (ads.isEmpty()) {
            adsById.remove(adId);
        }
    }

    public boolean contains(Long id) {
        return adsById.containsKey(id.toString());
    }

    /**
     * A null action still prunes cleared references but visits nothing.
     */
    public void iterateAds(@NonNull final String participatedId, Action action) {
        pruneReleasedRefs(participatedId);
        if (action == null) { return; }

        List ads = getOrCreateAds(participatedId);
        for (Object ref : ads) {
            WeakReference<NativeAd> wd = (WeakReference<NativeAd>) ref;
            if (wd.get() != null) {
                action.onItem(wd.get());
            }
        }
    }

    public void removeReleased() {
        synchronized (adsById) {
            // copy the keys, pruning may remove entries from the map
            Set<String> ownerAdIds = new HashSet<String>(adsById.keySet());
            for (String ownerAdId : ownerAdIds) {
                pruneReleasedRefs(ownerAdId);
            }
        }
    }

    public interface Action {
        void onItem(NativeAd ad);
    }

    /**
     * Builds the key with String.valueOf, the same way add does, e.g. id 42 gives "42".
     */
    public void iterateAds(@NonNull final int participatedId, Action action) {
        iterateAds(String.valueOf(participatedId), action);
    }

    /**
     * Marks every live wrapper of this id as rewarded, which changes their isRewarded,
     * isParticipated and available-reward results.
     */
    public void setParticipated(final int participatedId) {
        iterateAds(participatedId, new Action() {
            @Override
            public void onItem(NativeAd ad) {
                ad.markAsRewarded();
            }
        });
    }
}
