/*
 * Tests PurchaseFlow, which launches Play's billing flow and waits for the store's purchase
 * update, together with PurchaseHandler's acknowledge and consume calls, against TestStore. An
 * outcome is Purchased, UserCancelled, AlreadyInProgress or Failure(code, message, fromLaunch).
 * fromLaunch is true when the launch call itself failed and false when the later update failed.
 */
package app.billing

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams
import com.lorreria.lorreria.AppTestRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class PurchaseFlowTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Billing params for the monthly plan with offer token "token-monthly", built once and reused
     * by every launch.
     */
    private val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
        BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(TestStore.subscription("pro", "monthly")).setOfferToken("token-monthly").build(),
    )).build()

    @Before fun mainOnIo() = Dispatchers.setMain(Dispatchers.IO)
    @After fun reset() { Dispatchers.resetMain(); TestStore.reset() }

    private fun launch() = runBlocking { PurchaseFlow().launchPurchaseFlow(BillingManager.getInstance(activity), activity, params) }

    @Test
    fun withoutPlayStoreTheLaunchFailsAsAnUnreachableStore() {
        val failure = launch() as Failure
        // Code -1 comes from the real client. fromLaunch is true because the launch call itself
        // failed.
        assertEquals(-1, failure.responseCode)
        assertEquals(true, failure.fromLaunch)
    }

    @Test
    fun aPaidPurchaseComesBackAndIsAcknowledged() = runBlocking {
        val store = TestStore.install(activity)
        val bought = TestStore.purchase("pro", "tok-1")
        store.purchased = listOf(bought)
        assertEquals(listOf(bought), (launch() as Purchased).purchases)
        val handler = PurchaseHandler(BillingManager.getInstance(activity), emptySet())
        // When the store answers OK, the acknowledge and consume calls both return
        // BlockStyleDefault, and the store records the token in each of its lists.
        assertSame(BlockStyleDefault, handler.acknowledgePurchase(bought))
        assertSame(BlockStyleDefault, handler.consumePurchase(bought))
        assertEquals(listOf("tok-1"), store.acknowledged)
        assertEquals(listOf("tok-1"), store.consumed)
    }

    @Test
    fun storeAnswersMapToOutcomesAndOnlyTransientLaunchFailuresAreRetried() {
        val store = TestStore.install(activity)
        // Three launches, each OK at launch time, receive the updates 1, 7 and 0 in turn.
        store.updateCodes += listOf(1, 7, 0)
        assertSame(UserCancelled, launch())
        // A failing update gives fromLaunch false and the empty debug message.
        assertEquals(Failure(7, "", false), launch())
        // OK without any purchase is reported as an error.
        assertEquals(Failure(6, "", false), launch())
        store.launches = 0
        store.launchCodes += listOf(12, 12, 12)
        assertEquals(Failure(12, "", true), launch())
        // Three launches for three 12s means a transient launch failure is retried up to two more
        // times before it is reported.
        assertEquals(3, store.launches)
        store.launches = 0
        store.launchCodes += listOf(5)
        assertEquals(Failure(5, "", true), launch())
        // Code 5 at launch is not retried here. The repository's refetch-and-retry for code 5
        // happens above this flow.
        assertEquals(1, store.launches)
    }

    @Test
    fun aSecondFlowWhileOneRunsLaunchesNothing() = runBlocking {
        val store = TestStore.install(activity)
        store.purchased = listOf(TestStore.purchase("pro", "tok-2"))
        val flow = PurchaseFlow()
        val manager = BillingManager.getInstance(activity)
        // The first flow runs on IO, where it waits about 100 ms for the store's update.
        val first = async(Dispatchers.IO) { flow.launchPurchaseFlow(manager, activity, params) }
        // Polls until the store has counted the first launch, so the second call surely overlaps
        // the running flow.
        while (store.launches == 0) Thread.sleep(5)
        // The second call on the same flow returns at once, without reaching the store.
        assertSame(AlreadyInProgress, flow.launchPurchaseFlow(manager, activity, params))
        assert(first.await() is Purchased)
        // Only the first flow launched, and it still got its purchase.
        assertEquals(1, store.launches)
    }
}
