/*
 * Checks how PlayBillingRepository turns Play Billing answers into paywall results, purchase
 * records and restore outcomes. Most tests install a TestStore into the BillingManager singleton,
 * script its launch and update codes, and then read back its launch count and acknowledged tokens.
 * The @After reset drops the singleton, so any test that does not install a store sees the real
 * client, which answers code -1 on the Robolectric host. Main is redirected to Dispatchers.IO for
 * every test and restored afterwards, so work the code dispatches to Main does not queue behind
 * the test thread that runBlocking keeps busy.
 */
package app.billing

import android.app.Activity
import app.paywall.Cancelled
import app.paywall.FailedResult
import app.paywall.Success
import com.lorreria.lorreria.AppTestRunner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class PlayBillingRepositoryTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The repository reaches the activity through a lambda that wraps it in an ActivityProvider.
     * Its scope uses a SupervisorJob, so one failing child does not cancel the others.
     */
    private val repo = PlayBillingRepository({ TestStore.provider(activity) }, logging.Logger.default(), null, CoroutineScope(Dispatchers.IO + SupervisorJob()))
    private val pro = TestStore.subscription("pro", "monthly", "yearly")

    @Before fun mainOnIo() = Dispatchers.setMain(Dispatchers.IO)
    @After fun reset() { Dispatchers.resetMain(); TestStore.reset() }

    @Test
    fun withoutPlayStoreThePurchaseFailsAsAnUnreachableStore() = runBlocking {
        // No store is installed here, so the real client answers. The message starts with the
        // title and code -1, and the text after the dash is not pinned.
        val result = repo.fetchPurchaseRecord(pro, "monthly", null) as FailedResult
        assertTrue(result.exception.message!!.startsWith("Play Store billing failed: Service Disconnected (Response Code: -1) — "))
    }

    @Test
    fun aPaidPurchaseIsRecordedAndAcknowledged() = runBlocking {
        val store = TestStore.install(activity)
        store.purchased = listOf(TestStore.purchase("pro", "tok-1"))
        // The launch answers OK by default, and about 100 ms later the store delivers OK with the
        // purchased list through PurchaseRelay. Success therefore means the repository waited for
        // that update.
        assertSame(Success, repo.launchPurchaseFlow(pro, "yearly", null))
        assertEquals("tok-1", repo.lastPurchase!!.purchaseToken)
        // The purchase is acknowledged because TestStore.purchase builds it with acknowledged set
        // to false.
        assertEquals(listOf("tok-1"), store.acknowledged)
    }

    @Test
    fun outcomesMapToPaywallResults() = runBlocking {
        val store = TestStore.install(activity)
        // After the next OK launch, the store's update answer is 1, which the repository reports
        // as Cancelled.
        store.updateCodes += listOf(1)
        assertSame(Cancelled, repo.launchPurchaseFlow(pro, "monthly", null))
        // A retryable code is launched three times before it fails; the debug message follows the title.
        store.launchCodes += listOf(12, 12, 12)
        store.launches = 0
        val failed = repo.launchPurchaseFlow(pro, "monthly", null) as FailedResult
        assertEquals(3, store.launches)
        assertEquals("Play Store billing failed: Network error (Response Code: 12)", failed.exception.message)
        // A subscription with no offer for the asked base plan launches nothing.
        store.launches = 0
        assertTrue((repo.launchPurchaseFlow(pro, "weekly", null) as FailedResult).exception.message!!.startsWith("No offer token"))
        // The missing offer is caught before any launch reaches the store.
        assertEquals(0, store.launches)
    }

    @Test
    fun restoreQueriesInAppAndSubscriptionsTogether() = runBlocking {
        // No store is installed yet, so the purchase query fails and loadPurchases answers false.
        assertTrue(!repo.loadPurchases())
        val store = TestStore.install(activity)
        store.owned["subs"] = listOf(TestStore.purchase("pro", "t5"))
        assertTrue(repo.loadPurchases())
        store.owned.remove("subs")
        store.owned["inapp"] = listOf(TestStore.purchase("coins", "t6"))
        // Owned in-app purchases alone also give true, so each call queries both product types.
        assertTrue(repo.loadPurchases())
        // t5 is acknowledged on the second load and t6 on the third. After "subs" is removed, t5
        // is not returned again.
        assertEquals(listOf("t5", "t6"), store.acknowledged)
    }

    @Test
    fun developerErrorIsRetriedOnceWithFreshDetails() = runBlocking {
        val store = TestStore.install(activity)
        // These are the details the store returns when the repository fetches again: "pro" with
        // only a monthly plan.
        store.details += TestStore.subscription("pro", "monthly")
        store.purchased = listOf(TestStore.purchase("pro", "tok-2"))
        // Only the first launch gets 5. The retry takes the default code 0 and succeeds, which
        // makes two launches.
        store.launchCodes += listOf(5)
        assertSame(Success, repo.launchPurchaseFlow(pro, "monthly", null))
        assertEquals(2, store.launches)
        // A second DEVELOPER_ERROR after the refetch is not retried again.
        store.launchCodes += listOf(5, 5)
        store.launches = 0
        assertTrue((repo.launchPurchaseFlow(pro, "monthly", null) as FailedResult).exception.message!!.contains("Developer Error (Response Code: 5)"))
        // The first 5 causes one refetch and retry. The second 5 ends the flow, and both queued
        // codes are used up.
        assertEquals(2, store.launches)
    }
}
