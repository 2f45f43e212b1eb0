/*
 * Covers PurchaseRestorer and EntitlementsSync against TestStore. PurchaseRestorer queries owned
 * purchases by type, acknowledges them and reports whether any count as restored. EntitlementsSync
 * answers ownership and product lookups from a PurchaseRecordCache that it refreshes from the
 * store. Owned purchases are filled per product type ("inapp" or "subs") and product details
 * through the details list. The BillingManager singleton is dropped after each test.
 */
package app.billing

import android.app.Activity
import billing2.PurchaseRecordCache
import com.lorreria.lorreria.AppTestRunner
import helium.purchase.NotFound
import helium.purchase.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class RestoreAndEntitlementsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val logger = logging.Logger.default()

    /**
     * Each call builds a fresh restorer. consumables holds product ids that are acknowledged but
     * not counted as restored, and null counts none as consumable.
     */
    private fun restorer(consumables: Set<String>?) =
        PurchaseRestorer(BillingManager.getInstance(activity), consumables, logger, CoroutineScope(Dispatchers.IO + SupervisorJob()))

    @After fun reset() = TestStore.reset()

    @Test
    fun restoreAcknowledgesAndSkipsConsumables() = runBlocking {
        // No store is installed yet, so the real client's query fails and the answer is false.
        assertFalse(restorer(null).querySubscriptions())
        val store = TestStore.install(activity)
        store.owned["inapp"] = listOf(TestStore.purchase("coins", "t1"))
        store.owned["subs"] = listOf(TestStore.purchase("pro", "t2", acknowledged = true))
        assertTrue(restorer(null).queryInAppProducts())
        assertTrue(restorer(null).querySubscriptions())
        // Only t1 is acknowledged, because t2 is built already acknowledged.
        assertEquals(listOf("t1"), store.acknowledged)
        // A consumable in-app purchase is acknowledged but does not count as restored.
        store.acknowledged.clear()
        assertFalse(restorer(setOf("coins")).queryInAppProducts())
        // t1 is acknowledged again because the store still reports it unacknowledged, yet "coins"
        // no longer counts toward the result.
        assertEquals(listOf("t1"), store.acknowledged)
    }

    @Test
    fun ownershipChecksReadTheRefreshedCache() = runBlocking {
        val sync = EntitlementsSync(BillingManager.getInstance(activity), PurchaseRecordCache(null), logger)
        // Before the store is installed, the check finds no subscription.
        assertFalse(sync.isSubscribed(true))
        val store = TestStore.install(activity)
        store.owned["subs"] = listOf(TestStore.purchase("pro", "t3"))
        // The same sync now finds "pro", so the check reads the store again rather than keeping
        // the earlier false.
        assertTrue(sync.isSubscribed(false))
        // The id in productId:basePlan form matches the "pro" purchase by its product part, while
        // "other" matches nothing.
        assertTrue(sync.isAnyProductOwned(listOf("pro:monthly")))
        assertFalse(sync.isAnyProductOwned(listOf("other")))
        // An expired subscription leaves the cache on the next refresh.
        store.owned.remove("subs")
        // The refresh sees no owned purchases, so the cache is left empty.
        assertFalse(sync.hasPurchases())
    }

    @Test
    fun productLookupPicksThePlanAndCachesIt() = runBlocking {
        val store = TestStore.install(activity)
        store.details += TestStore.subscription("pro", "monthly", "yearly")
        val sync = EntitlementsSync(BillingManager.getInstance(activity), PurchaseRecordCache(null), logger)
        // Of the two plans, the part after the colon selects "yearly".
        val found = sync.fetchProduct("pro:yearly") as Success
        assertEquals("yearly", found.product.basePlanId)
        assertTrue(sync.fetchProduct("missing") is NotFound)
        store.details.clear()
        // The store's details are gone, yet the lookup still succeeds, so it is served from the
        // cache.
        assertTrue(sync.fetchProduct("pro:yearly") is Success)
        // A new purchase of the product drops its cached details.
        TestStore.installed(activity).onPurchasesUpdated(TestStore.result(0), listOf(TestStore.purchase("pro", "t4")))
        // With the cached entry dropped and the store's details empty, the lookup now fails.
        assertTrue(sync.fetchProduct("pro:yearly") is NotFound)
    }
}
