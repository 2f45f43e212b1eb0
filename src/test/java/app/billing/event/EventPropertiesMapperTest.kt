/*
 * Checks that EventPropertiesMapper names an event after its type in lower camel case, and maps
 * each property to a key of the same name, adding that name under "type".
 */
package app.billing.event

import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class EventPropertiesMapperTest {
    @Test
    fun eventsAreNamedAndLaidOutByTheirProperties() {
        // Built with isSecondTry true and error null, so the expected map keeps an "error" key
        // whose value is null.
        val failed = PurchaseFailed("pro", "onboarding", "tpl", 5L, true, null)
        assertEquals("purchaseFailed", EventPropertiesMapper.getEventName(failed))
        assertEquals(
            mapOf("productId" to "pro", "triggerName" to "onboarding", "paywallName" to "tpl", "timestamp" to 5L,
                "isSecondTry" to true, "error" to null, "type" to "purchaseFailed"),
            EventPropertiesMapper.toMap(failed),
        )
        // Only "type" and "actionName" are checked; the JsonObject payload is not compared.
        val action = EventPropertiesMapper.toMap(CustomPaywallAction(1L, "t", "p", false, "share", JsonObject(emptyMap())))
        assertEquals("customPaywallAction", action["type"])
        assertEquals("share", action["actionName"])
        // get gives null whether the key is absent or holds null, so this does not tell the two
        // apart.
        assertNull(EventPropertiesMapper.toMap(PaywallOpenFailed(3L, "t", "p", false, null, null, null, null))["error"])
    }
}
