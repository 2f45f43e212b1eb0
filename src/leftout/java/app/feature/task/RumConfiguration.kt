/*
 * Immutable value pairing a RUM application id with its feature configuration.
 */
package app.feature.task

import config.FeatureConfiguration

data class RumConfiguration(
    val applicationId: String,
    val featureConfiguration: FeatureConfiguration,
)
