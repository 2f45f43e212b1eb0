/*
 * How the user's context and traits are encoded for the backend and analytics.
 */
package app.helium.userdata

import com.velnelia.paywall.core.HeliumUserTraits
import com.velnelia.paywall.core.HeliumUserTraitsArgument
import com.velnelia.paywall.core.identity.model.CodableUserContext
import datetime.DateTimeParser
import kotlinx.serialization.json.JsonElement

interface ContextEncoder {
    fun buildUserContextJson(userContext: CodableUserContext): Map<String, JsonElement>

    /** The context with the user's ids, as the initialize request sends it. */
    fun buildUserContextWithIds(userContext: CodableUserContext): Map<String, JsonElement>

    companion object {
        fun defaultEncoder(): ContextEncoder = metadata.ContextMetadata.create()
    }
}

interface TraitsEncoder {
    fun encodeTraits(traits: HeliumUserTraits): Map<String, JsonElement>

    fun encodeArgument(argument: HeliumUserTraitsArgument): JsonElement

    companion object {
        fun create(): TraitsEncoder = TraitsJsonEncoder(DateTimeParser.create())
    }
}
