/*
 * Contract for choosing the variation an experiment assigns.
 */
package com.cysanix.abtest.strategy;

import com.cysanix.abtest.model.Experiment;
import com.cysanix.abtest.model.Variation;

public interface SelectionStrategy {
	public Variation select(Experiment experiment);
}
