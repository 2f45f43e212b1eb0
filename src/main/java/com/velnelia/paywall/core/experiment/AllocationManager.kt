package com.velnelia.paywall.core.experiment

import paywall.event.EventListener as PaywallEventListener
import paywall.event.UserAllocatedEvent
import app.experiment.AllocationStorage
import app.experiment.EnrollmentDetails
import app.experiment.ExperimentAllocator
import app.experiment.ExperimentInfo
import datetime.DateTimeParser
import com.velnelia.paywall.core.IdentityManager
import kotlinx.serialization.json.JsonObject

/**
 * Manages A/B test allocations and experiment enrollment for users,
 * dispatching a UserAllocatedEvent on new enrollments
 */
class AllocationManager(
    private val allocationStorage: AllocationStorage,
    private val eventListener: PaywallEventListener,
    private val experimentInfoFetcher: (String) -> ExperimentInfo?,
    private val dateTimeParser: DateTimeParser = DateTimeParser.getDefault()
) : ExperimentAllocator {

    // In-memory allocations keyed by "userId-experimentId" or "userId-trigger"
    private val allocations: MutableMap<String, StoredAllocation> = allocationStorage.get().toMutableMap()

    /**
     * Reset allocations - clears all experiment enrollments
     * when the generated identifier is being reset
     */
    override fun reset(resetGeneratedIdentifier: Boolean) {
        // With false, stored enrollments survive the reset.
        if (resetGeneratedIdentifier) {
            allocations.clear()
            allocationStorage.clearAllocations()
        }
    }

    /**
     * Resolve allocation details for a trigger and experiment
     */
    override fun resolveAllocation(trigger: String, experimentId: String?): EnrollmentDetails {
        val userId = IdentityManager.getOrCreateInstance().persistentUserId
        val allocation = findAllocation(userId, experimentId, trigger)

        // isEnrolled is true for any stored match, even one whose enrolledAt is null.
        return EnrollmentDetails(
            enrolledAt = allocation?.enrolledAt,
            isEnrolled = allocation != null,
            enrolledTrigger = allocation?.enrolledTrigger
        )
    }

    /**
     * Enroll user in the trigger's experiment unless a fallback is showing
     */
    override fun enroll(trigger: String, showingFallback: Boolean) {
        // While a fallback shows, no entry is stored and no event is sent.
        if (showingFallback) return

        val experimentInfo = experimentInfoFetcher(trigger) ?: return
        val userId = IdentityManager.getOrCreateInstance().persistentUserId
        // Without an experimentId there is no key to store under.
        val experimentId = experimentInfo.experimentId ?: return

        val allocationKey = "$userId-$experimentId"
        // This also matches an entry under the trigger key, so identical data stored that way
        // suppresses re-enrollment.
        val existingAllocation = findAllocation(userId, experimentId, trigger)

        // Its enrolledAt is read separately from the one in the event, so the two can differ by a
        // few milliseconds.
        val newAllocation = StoredAllocation.create(experimentInfo, trigger)

        // Only enroll if data has changed
        if (isDifferent(newAllocation, existingAllocation)) {
            // Store the new allocation
            allocations[allocationKey] = newAllocation

            // Remove old trigger-based key if using experiment-based key
            val triggerKey = "$userId-$trigger"
            // The two keys match only when experimentId equals trigger. Removing in that case
            // would drop the entry just written.
            if (allocationKey != triggerKey) {
                allocations.remove(triggerKey)
            }

            // Persist to storage
            allocationStorage.saveAllocations(allocations)

            // Create updated experiment info with enrollment details
            val updatedExperimentInfo = experimentInfo.copy(
                enrolledTrigger = trigger,
                enrolledAt = dateTimeParser.isoString(System.currentTimeMillis()),
                isEnrolled = true
            )

            // Dispatch UserAllocatedEvent
            eventListener.onEvent(
                UserAllocatedEvent(
                    timestamp = System.currentTimeMillis(),
                    trigger = trigger,
                    experimentInfo = updatedExperimentInfo
                )
            )
        }
    }

    /**
     * Get all current allocations as JSON
     */
    override fun getAllocationsJson(): JsonObject {
        // This reads from storage, not from the in-memory map.
        return allocationStorage.getAllocationsJson()
    }

    /**
     * Find existing allocation for user and experiment
     */
    private fun findAllocation(
        userId: String,
        experimentId: String?,
        trigger: String
    ): StoredAllocation? {
        // Try experiment-based lookup first
        if (experimentId != null) {
            // The experiment key takes precedence over the trigger key. A null experimentId
            // searches only the trigger key.
            val experimentKey = "$userId-$experimentId"
            allocations[experimentKey]?.let { return it }
        }

        // Try trigger-based lookup as fallback
        val triggerKey = "$userId-$trigger"
        return allocations[triggerKey]
    }

    /**
     * Check if stored allocation data is different from new allocation
     */
    private fun isDifferent(
        newAllocation: StoredAllocation,
        existingAllocation: StoredAllocation?
    ): Boolean {
        if (existingAllocation == null) return true

        // Only these four fields count. A new trigger, version or time for the same variant keeps
        // the first enrollment and sends no event.
        return newAllocation.experimentId != existingAllocation.experimentId ||
                newAllocation.allocationId != existingAllocation.allocationId ||
                newAllocation.allocationIndex != existingAllocation.allocationIndex ||
                newAllocation.audienceId != existingAllocation.audienceId
    }
}
