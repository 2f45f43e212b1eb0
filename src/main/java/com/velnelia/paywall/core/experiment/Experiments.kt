/*
 * The core's names for the experiment parts, and the mapper that reads a trigger's experiment
 * from the config: the experiment, its audience, the variant the backend chose for this user and
 * the hash that chose it.
 */
package com.velnelia.paywall.core.experiment

import app.experiment.ExperimentHashDetails
import app.experiment.ExperimentInfo
import app.experiment.ExperimentVariantDetails
import app.paywall.config.PaywallTriggerEntity
import json.getString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/**
 * These aliases only rename the experiment types; they add no behaviour.
 */
typealias ExperimentCache = app.experiment.AllocationStorage

typealias ExperimentManager = AllocationManager

typealias ExperimentTracker = app.experiment.ExperimentAllocator

/**
 * A fun interface, so a mapper can be given as a lambda.
 */
fun interface ExperimentMapper {
    fun map(entity: PaywallTriggerEntity): ExperimentInfo?
}

/** No experiment info, or one without an experiment id, maps to null. */
class DefaultExperimentMapper : ExperimentMapper {
    override fun map(entity: PaywallTriggerEntity): ExperimentInfo? {
        val json = entity.experimentInfo ?: return null
        // The id comes from the JSON first, then from the entity's experimentID; for example, JSON
        // without experimentId and an entity with an id yields the entity's id, and with neither
        // the entity maps to null.
        val experimentId = json.getString("experimentId") ?: entity.experimentID ?: return null
        // A value that is not a JSON object gives null here, so chosenVariantDetails or
        // hashDetails below is null too.
        val variant = json["chosenVariantDetails"] as? JsonObject
        val hash = json["hashDetails"] as? JsonObject
        // Mapped from config alone, the info is never enrolled: isEnrolled is false and
        // enrolledTrigger, enrolledAt and experimentMetadataDictionary are null. In allTriggers,
        // elements that are not primitives are dropped, so ["a", {}, 3] gives ["a", "3"].
        return ExperimentInfo(
            trigger = entity.trigger,
            enrolledTrigger = null,
            allTriggers = (json["triggers"] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content },
            enrolledAt = null,
            isEnrolled = false,
            experimentName = json.getString("experimentName"),
            experimentId = experimentId,
            experimentType = json.getString("experimentType"),
            experimentVersionId = json.getString("experimentVersionId"),
            experimentMetadata = json["experimentMetadata"] as? JsonObject,
            experimentMetadataDictionary = null,
            startDate = json.getString("startDate"),
            endDate = json.getString("endDate"),
            audienceId = json.getString("audienceId"),
            audienceData = json["audienceData"] as? JsonObject,
            chosenVariantDetails = variant?.let {
                // Each missing or wrongly typed field becomes null without failing the whole
                // mapping; allocationIndex is null unless its value reads as an integer, so 2.5
                // gives null.
                ExperimentVariantDetails(
                    allocationName = it.getString("allocationName"),
                    allocationId = it.getString("allocationId"),
                    allocationIndex = (it["allocationIndex"] as? JsonPrimitive)?.intOrNull,
                    allocationMetadata = it["allocationMetadata"] as? JsonObject,
                )
            },
            hashDetails = hash?.let {
                // The bucket is read the same way: a value that does not read as an integer gives
                // null.
                ExperimentHashDetails(
                    hashedUserIdBucket1To100 = (it["hashedUserIdBucket1To100"] as? JsonPrimitive)?.intOrNull,
                    hashedUserId = it.getString("hashedUserId"),
                    hashMethod = it.getString("hashMethod"),
                )
            },
        )
    }
}
