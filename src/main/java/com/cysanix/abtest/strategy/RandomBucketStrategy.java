/*
 * Assigns a variation from a deterministic bucket: a Random seeded with the seed plus a hash of
 * the key gives the same value in 0 to 9999 for the same inputs. Eligibility checks the
 * exclusive-group range or the experiment sampling, then the bucket's last two digits pick a
 * variation by cumulative traffic.
 */
package com.cysanix.abtest.strategy;

import com.cysanix.abtest.ABTestManager;
import com.cysanix.abtest.model.ExclusiveGroup;
import com.cysanix.abtest.model.Experiment;
import com.cysanix.abtest.model.Variation;
import com.cysanix.abtest.util.AbTestUtils;

import java.util.List;
import java.util.Random;

// bucket: consistent hash
public class RandomBucketStrategy implements SelectionStrategy {
    public long seed;

    public RandomBucketStrategy(long l) {
        this.seed = l;
    }

    @Override
    public Variation select(Experiment experiment) {
        List<Variation> v = experiment.getVariations();
        long b = bucket(experiment);
        if (!isEligible(experiment)) return experiment.getNoneVariation();
        // Indexes are tried in the order 0, 4, 3, 2, 1, skipping any past the list end. Example:
        // traffic 50, 30, 20 and bucket 7260 give 60; index 0 reaches 50, then index 2 reaches 70,
        // so index 2 is chosen.
        int[] a = {0, 4, 3, 2, 1};
        int acc = 0;
        for (int i = 0; i < a.length; i++) {
            if (a[i] < v.size()) {
                acc += v.get(a[i]).getTraffic();
                if (b % 100 < acc) {
                    return v.get(a[i]);
                }
            }
        }
        return experiment.getNoneVariation();
    }

    public long exclusiveBucket(Experiment experiment) {
        ExclusiveGroup exclusiveGroup = experiment.getExclusiveGroup();
        if (exclusiveGroup == null) return -1;
        return new Random(seed + AbTestUtils.hashString((exclusiveGroup.getKey()))).nextInt(10000);
    }

    public long bucket(Experiment experiment) {
        return new Random(seed + AbTestUtils.hashString(experiment.getKey())).nextInt(10000);
    }

    public boolean isEligible(Experiment experiment) {
        ExclusiveGroup exclusiveGroup = experiment.getExclusiveGroup();
        if (exclusiveGroup != null) {
            if (!ABTestManager.getInstance().getExperimentQuery().isVariationAllowed(experiment)) {
                return false;
            }
            long ex = exclusiveBucket(experiment);
            // Open below and closed above in bucket units: start 20 and end 50 admit buckets 2001
            // to 5000.
            return ex > exclusiveGroup.getStartSampling() * 100 && exclusiveGroup.getEndSampling() * 100 >= ex;
        }
        return bucket(experiment) < experiment.getSampling() * 100;
    }
}
