/*
 * Looks up the ExperimentInfo associated with a placement identifier.
 */
package app.paywall;

import app.experiment.ExperimentInfo;

public interface PlacementProvider {
    ExperimentInfo getPlacement(String placementId);
}
