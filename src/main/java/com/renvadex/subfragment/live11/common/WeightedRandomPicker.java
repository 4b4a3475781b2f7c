/*
 * Picks one of the added values at random, with chance proportional to its weight, by storing
 * running weight totals as sorted keys.
 */
package com.renvadex.subfragment.live11.common;

import java.util.Map;
import java.util.NavigableMap;
import java.util.Random;
import java.util.TreeMap;

public final class WeightedRandomPicker<T>
{
  // keys are cumulative weights
  public final NavigableMap<Double, T> entries = new TreeMap<>();
  public double totalWeight;
  public final Random random = new Random();

  public final WeightedRandomPicker<T> addEntry(double entryProbability, T entryType) {
    // Zero or negative weights are skipped, so no entry gets a zero-width range.
    if (entryProbability <= 0.0D) {
      return this;
    }
    this.totalWeight = (this.totalWeight + entryProbability);
    this.entries.put(Double.valueOf(this.totalWeight), entryType);

    return this;
  }

  public final T pick() {
    double randomPickedPoint = this.random.nextDouble() * this.totalWeight;
    // Example: A with weight 1 and B with weight 3 give keys 1.0 and 4.0; a draw in [0,4) of 0.5
    // maps to A, while 1.0 or 3.9 map to B, so A comes up 25% of the time. At least one positive
    // entry must be added first.
    Map.Entry<Double, T> randomResult = this.entries.higherEntry(Double.valueOf(randomPickedPoint));
    return randomResult.getValue();
  }
}
