/*
 * Serializable record of one stored allocation. The last three fields default to null, so encoded
 * data that lacks them still decodes.
 */
package app.experiment

import kotlinx.serialization.Serializable

@Serializable
public data class StoredAllocation(
    public val experimentId: String?,
    public val allocationId: String?,
    public val allocationIndex: Int?,
    public val audienceId: String?,
    public val experimentVersionId: String? = null,
    public val enrolledAt: String? = null,
    public val enrolledTrigger: String? = null,
)
