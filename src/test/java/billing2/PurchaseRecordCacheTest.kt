/*
 * Tests PurchaseRecordCache and PersistedEntitlementsStore on the application context. A second
 * instance built from the same context reads back what the first one wrote. Purchases are built
 * from the billing library's JSON form with an empty signature.
 */
package billing2

import com.android.billingclient.api.Purchase
import com.lorreria.lorreria.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(AppTestRunner::class)
class PurchaseRecordCacheTest {
    private val context = RuntimeEnvironment.getApplication()

    // purchaseState 0 in the store's JSON is PURCHASED, 4 is PENDING.
    private fun purchase(product: String, orderId: String, state: Int = 0, autoRenewing: Boolean = true) =
        Purchase("""{"orderId":"$orderId","productIds":["$product"],"purchaseState":$state,"purchaseToken":"t-$orderId","autoRenewing":$autoRenewing}""", "")

    @Test
    fun addKeepsEarlierRecordsReplaceDropsThemAndBothSurviveARestart() {
        val cache = PurchaseRecordCache.fromContext(context)
        // The pending purchase P is left out.
        cache.addPurchases(listOf(purchase("pro", "A"), purchase("pro", "P", state = 4)), "subs")
        // A's second record, with auto-renew off, is ignored, as the check on the first record
        // below shows.
        cache.addPurchases(listOf(purchase("pro", "A", autoRenewing = false), purchase("max", "B")), "subs")
        // Pending purchases are not cached, and the first record of an order wins.
        assertEquals(listOf("A", "B"), cache.queryRecords("subs").map { it.orderId })
        assertTrue(cache.queryRecords("subs").first().isAutoRenewing)

        cache.addPurchases(listOf(purchase("coins", "C")), "inapp")
        // Replace swaps out only the subs records; the inapp record C stays.
        cache.replacePurchases(listOf(purchase("max", "B")), "subs")
        // A null type queries records of every type.
        assertEquals(setOf("B", "C"), cache.queryRecords(null).map { it.orderId }.toSet())

        val reloaded = PurchaseRecordCache.fromContext(context)
        assertEquals(listOf("max"), reloaded.queryRecords("subs").single().products)
        assertEquals("inapp", reloaded.queryRecords("inapp").single().productType)
    }

    @Test
    fun entitlementFlagsTellUnsavedFromFalseAndASaveReplacesTheSet() {
        val store = PersistedEntitlementsStore(context)
        // A saved false is kept apart from a flag that was never saved, which reads as null.
        store.saveEntitlements(mapOf("onboarding" to false, "settings" to true))
        assertFalse(store.get("onboarding")!!)
        assertNull(store.get("unknown"))
        // Each save replaces the whole set, so onboarding is gone afterwards.
        store.saveEntitlements(mapOf("settings" to true))
        assertNull(store.get("onboarding"))
        assertTrue(PersistedEntitlementsStore(context).get("settings")!!)
    }
}
