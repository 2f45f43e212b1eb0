/*
 * Experiment allocations: where they are kept between launches (the app's preferences, as JSON
 * by "userId-experimentId" key), what an enrollment records, and what an allocator does.
 */
package app.experiment

import android.content.Context
import com.velnelia.paywall.core.experiment.StoredAllocation
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

data class EnrollmentDetails(val enrolledAt: String?, val isEnrolled: Boolean, val enrolledTrigger: String?)

interface ExperimentAllocator {
    fun reset(resetGeneratedIdentifier: Boolean)

    fun resolveAllocation(trigger: String, experimentId: String?): EnrollmentDetails

    fun enroll(trigger: String, showingFallback: Boolean)

    fun getAllocationsJson(): JsonObject
}

class AllocationStorage(context: Context) {
    private val prefs = context.getSharedPreferences("experiment_allocations_ktx", Context.MODE_PRIVATE)
    private val serializer = MapSerializer(String.serializer(), StoredAllocation.serializer())

    /** Allocations stored by earlier runs; an unreadable store counts as empty. */
    fun get(): Map<String, StoredAllocation> =
        prefs.getString(KEY, null)?.let { runCatching { Json.decodeFromString(serializer, it) }.getOrNull() } ?: emptyMap()

    fun saveAllocations(allocations: Map<String, StoredAllocation>) {
        prefs.edit().putString(KEY, Json.encodeToString(serializer, allocations)).apply()
    }

    fun clearAllocations() {
        prefs.edit().remove(KEY).apply()
    }

    fun getAllocationsJson(): JsonObject = Json.encodeToJsonElement(serializer, get()).jsonObject

    companion object {
        private const val KEY = "allocations"

        fun getInstance(context: Context) = AllocationStorage(context.applicationContext)
    }
}
