/*
 * Keeps the current identity as a single IdentityInfo in a volatile field. Each update builds a
 * replacement with copy and swaps the reference in, and getState returns whichever reference was
 * written last.
 */
package app.paywall

import profile.IdentityInfo
import tracking.IdentityProvider

class EventStateHolder : IdentityProvider {
    @Volatile
    private var state: IdentityInfo = IdentityInfo()

    override fun reset() {
        // Drops every identity field except the anonymous id.
        state = IdentityInfo(anonymousId = state.anonymousId)
    }

    override fun identify(id: String, traits: String?, brand: String?, extraInfo: Map<String, Any>) {
        // toMap stores a copy, so later changes to the caller's map do not reach the state.
        state = state.copy(id = id, traits = traits, brand = brand, extraInfo = extraInfo.toMap())
    }

    override fun setAnonymousId(id: String?) {
        state = state.copy(anonymousId = id)
    }

    override fun updateTraits(properties: Map<String, Any>) {
        state = state.copy(extraInfo = state.extraInfo + properties)
    }

    override fun getState(): IdentityInfo = state
}
