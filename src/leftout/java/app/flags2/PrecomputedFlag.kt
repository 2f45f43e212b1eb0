/*
 * Carries one flag's precomputed variation, allocation and logging details as the PropertyValue
 * fields. serialId is the only one that may be null.
 */
package app.flags2

import app.evaluation.PropertyValue
import org.json.JSONObject

internal data class PrecomputedFlag(
    override val variationType: String,
    override val variationValue: String,
    override val doLog: Boolean,
    override val allocationKey: String,
    override val variationKey: String,
    override val extraLogging: JSONObject,
    override val reason: String,
    override val serialId: Long?,
) : PropertyValue
