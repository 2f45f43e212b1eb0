/*
 * Turns an `ExperimentInfo` into a JSON object with a fixed set of keys. The chosen variant and
 * hash details become nested objects. The map's insertion order is kept through `toMap`, so keys
 * appear in the order written. Entries whose Kotlin value is null are left out; a wrapped field
 * that is null still appears as JSON null.
 */
package analytics

import app.experiment.ExperimentHashDetails
import app.experiment.ExperimentInfo
import app.experiment.VariantAllocation
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class ExperimentJsonMapper : ExperimentInfoAnalyticsMapper {
    override fun toJson(experimentInfo: ExperimentInfo): JsonObject {
        // Entries built with `JsonPrimitive` are never null themselves. A null wrapped value
        // becomes JSON null and is kept. Only entries whose whole value is null are dropped:
        // `triggers`, the metadata, `audienceData` and the two nested objects.
        val base = linkedMapOf<String, JsonElement?>(
            "trigger" to JsonPrimitive(experimentInfo.trigger),
            "enrolledTrigger" to JsonPrimitive(experimentInfo.enrolledTrigger),
            "triggers" to experimentInfo.allTriggers?.map { JsonPrimitive(it) }?.let { JsonArray(it) },
            "enrolledAt" to JsonPrimitive(experimentInfo.enrolledAt),
            "isEnrolled" to JsonPrimitive(experimentInfo.isEnrolled),
            "experimentName" to JsonPrimitive(experimentInfo.experimentName),
            "experimentId" to JsonPrimitive(experimentInfo.experimentId),
            "experimentType" to JsonPrimitive(experimentInfo.experimentType),
            "experimentVersionId" to JsonPrimitive(experimentInfo.experimentVersionId),
            "experimentMetadata" to experimentInfo.experimentMetadata,
            "startDate" to JsonPrimitive(experimentInfo.startDate),
            "endDate" to JsonPrimitive(experimentInfo.endDate),
            "audienceId" to JsonPrimitive(experimentInfo.audienceId),
            "audienceData" to experimentInfo.audienceData,
            "chosenVariantDetails" to experimentInfo.chosenVariantDetails?.let { allocationToJson(it) },
            "hashDetails" to experimentInfo.hashDetails?.let { hashDetailsToJson(it) },
        )
        return base.buildJsonObject()
    }

    /**
     * Built without null filtering because all three values are always wrapped primitives.
     */
    private fun hashDetailsToJson(details: ExperimentHashDetails): JsonObject {
        return JsonObject(
            linkedMapOf<String, JsonElement>(
                "hashedUserIdBucket1To100" to JsonPrimitive(details.hashedUserIdBucket1To100),
                "hashedUserId" to JsonPrimitive(details.hashedUserId),
                "hashMethod" to JsonPrimitive(details.hashMethod),
            )
        )
    }

    private fun allocationToJson(allocation: VariantAllocation): JsonObject {
        // Missing `allocationMetadata` is dropped from the nested object, like the top-level
        // entries.
        return linkedMapOf<String, JsonElement?>(
            "allocationName" to JsonPrimitive(allocation.allocationName),
            "allocationId" to JsonPrimitive(allocation.allocationId),
            "allocationIndex" to JsonPrimitive(allocation.allocationIndex),
            "allocationMetadata" to allocation.allocationMetadata,
        ).buildJsonObject()
    }

    // Drops entries whose value is null
    private fun Map<String, JsonElement?>.buildJsonObject(): JsonObject =
        JsonObject(
            this.entries.mapNotNull { (k, v) ->
                v?.let { k to it }
            }.toMap()
        )
}
