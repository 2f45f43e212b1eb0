/*
 * Acts as a no-argument function that builds one of the owner's components, chosen by index, so
 * one class can back several lazy values and callbacks. Each case reads what it needs from the
 * ConversationContent owner at the moment it is invoked.
 */
package app.paywall

import android.content.Context
import app.billing.BillingManager
import app.billing.EntitlementsSync
import app.feature.task.ActionDispatcher
import app.dispatch2.DispatchingFunction
import app.experiment.ExperimentAllocationCache
import app.support.MultiHolder
import app.util2.TaggedHolder
import app.storage.AllocationStorage

class LazyFactory(val owner: ConversationContent, val index: Int) : () -> Any? {

    override operator fun invoke(): Any? = when (index) {
                0 -> BillingManager.retentionSchedule.getInstance(owner.context)
                // The store-country provider's value is cast to BillingManager, so this build
                // throws ClassCastException if the value is anything else. Its onChanged callback
                // is a LazyFactory with index 3, which saves entitlement statuses each time it
                // fires.
                1 -> EntitlementsSync(
                    owner.storeCountryProvider.value as BillingManager,
                    TaggedHolder(MultiHolder(owner.context, 16)),
                    owner.logger
                ).apply { onChanged = LazyFactory(owner, 3) }
                // Allocations are kept in the private experiment_allocations_ktx preferences file.
                // Fetching, and the cached lookup through the owner's getRawExperimentInfo, are
                // delegated back to the owner.
                2 -> ExperimentAllocationCache(
                    AllocationStorage(
                        owner.context.getSharedPreferences(
                            "experiment_allocations_ktx",
                            Context.MODE_PRIVATE
                        )
                    ),
                    fetchExperiment = DispatchingFunction(8, owner),
                    cachedExperimentInfo = ActionDispatcher(
                        1,
                        owner,
                        ConversationContent::class.java,
                        "getRawExperimentInfo",
                        "getRawExperimentInfo(Ljava/lang/String;)Lcom/velnelia/paywall/core/experiment/ExperimentInfo;",
                        0,
                        4
                    )
                )
                else -> {
                    // Index 3, and any index outside 0 to 2, runs this side effect and returns
                    // Unit rather than a component.
                    owner.saveEntitlementStatuses()
                    Unit
                }
    }
}
