/*
 * The analytics mapper's name for the variant an experiment chose.
 */
package app.experiment

typealias VariantAllocation = ExperimentVariantDetails
