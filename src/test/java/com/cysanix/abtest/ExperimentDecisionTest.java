/*
 * Parses experiments from server JSON and checks which variation decideVariation picks. With a
 * RandomBucketStrategy seeded 42, a running experiment sampled at 100 returns the same variation
 * on repeated calls, and also on a second experiment parsed from the same text. A stopped or
 * zero-sampled experiment returns its own none variation, and JSON without a key makes fromJson
 * return null.
 */
package com.cysanix.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.cysanix.abtest.model.Experiment;
import com.cysanix.abtest.model.Variation;
import com.cysanix.abtest.strategy.RandomBucketStrategy;
import java.util.HashMap;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The A/B module's decision: an experiment from the server's JSON, a bucket from the seed, a variation. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentDecisionTest {
    /**
     * Only status and sampling vary between calls; the single step always holds variations A and B
     * at 30 and 70 traffic, which sum to 100.
     */
    private static Experiment experiment(String status, int sampling) throws Exception {
        return Experiment.fromJson(new JSONObject("{id:7,key:'home_banner',sampling:" + sampling + ",status:'" + status + "',"
                + "variationGroup:[{step:1,variations:[{key:'A',traffic:30,isWinner:0},{key:'B',traffic:70,isWinner:0}]}]}"));
    }

    @Test
    public void runningExperimentKeepsTheSameVariationForTheSameSeed() throws Exception {
        Experiment first = experiment("running", 100);
        first.setStrategy(new RandomBucketStrategy(42));
        Variation picked = first.decideVariation(new HashMap<>());
        assertNotEquals("NONE", picked.getKey());
        assertEquals(picked.getKey(), first.decideVariation(new HashMap<>()).getKey());

        // A second object built from the same JSON and seed must match, so the pick depends on the
        // seed and the data, not on state left in the first experiment.
        Experiment again = experiment("running", 100);
        again.setStrategy(new RandomBucketStrategy(42));
        assertEquals(picked.getKey(), again.decideVariation(new HashMap<>()).getKey());
    }

    @Test
    public void stoppedOrUnsampledExperimentGivesNone() throws Exception {
        Experiment stopped = experiment("stop", 100);
        stopped.setStrategy(new RandomBucketStrategy(42));
        assertEquals(stopped.getNoneVariation().getKey(), stopped.decideVariation(new HashMap<>()).getKey());

        Experiment unsampled = experiment("running", 0);
        unsampled.setStrategy(new RandomBucketStrategy(42));
        assertEquals(unsampled.getNoneVariation().getKey(), unsampled.decideVariation(new HashMap<>()).getKey());
    }

    @Test
    public void experimentWithoutKeyIsRefused() throws Exception {
        // This JSON has a status and a sampling rate but no key field.
        assertNull(Experiment.fromJson(new JSONObject("{id:7,sampling:50,status:'running',variationGroup:[]}")));
    }
}
