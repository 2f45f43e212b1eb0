/*
 * The encoder of the user's context that the config download sends: ids come from the identity
 * manager current when each request is built.
 */
package metadata

import app.helium.userdata.ContextEncoder
import app.helium.userdata.UserContextEncoder
import com.velnelia.paywall.core.IdentityManager

object ContextMetadata {
    fun create(): ContextEncoder =
        UserContextEncoder(
            sessionIdProvider = { IdentityManager.getOrCreateInstance().sessionId },
            persistentIdProvider = { IdentityManager.getOrCreateInstance().persistentUserId },
            initializeIdProvider = { IdentityManager.getOrCreateInstance().instanceId },
            userIdProvider = { IdentityManager.getOrCreateInstance().activeUserId },
            hasCustomUserIdProvider = { IdentityManager.getOrCreateInstance().hasCustomUserId },
        )
}
