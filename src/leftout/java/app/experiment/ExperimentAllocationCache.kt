/*
 * Keeps experiment allocations, loaded from storage once when the cache is built, and looks one up
 * for an experiment, trying the given audience before the default audience.
 */
package app.experiment

import app.dispatch2.DispatchingFunction
import app.feature.task.ActionDispatcher
import app.platform.IsoDateParser
import app.storage.AllocationStorage

internal class ExperimentAllocationCache(
    private val allocationStorage: AllocationStorage,
    private val eventListener: DispatchingFunction,
    private val experimentInfoFetcher: ActionDispatcher,
) {
    private val dateTimeParser = IsoDateParser()
    /**
     * LinkedHashMap copies the loaded map, so loadAllocations is called only once, at
     * construction.
     */
    private val allocations: LinkedHashMap<String, StoredAllocation> = LinkedHashMap(
        allocationStorage.loadAllocations()
    )

    // Keys are "<experimentId>-<audienceId>"; the given audience is tried first, then the default one.
    fun findAllocation(experimentId: String, audienceId: String?, defaultAudienceId: String): StoredAllocation? {
        // A null audienceId skips straight to the default key. For experimentId "e1" and
        // audienceId "a2", "e1-a2" is tried first, then "e1-<default>". If both miss, the result
        // is null.
        return            if ((audienceId != null)) {
            allocations["$experimentId-$audienceId"]
        } else {
            null
        } ?: allocations["$experimentId-$defaultAudienceId"]
    }
}
