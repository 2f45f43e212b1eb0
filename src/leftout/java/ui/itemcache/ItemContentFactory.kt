/*
 * Builds and caches one composable content lambda per item key, so an item can reuse its content
 * while its index and type stay the same. getOrCreateContent returns the cached lambda or replaces
 * the entry with a new CachedItemContent. When that lambda runs, it asks itemsProvider for the
 * current ItemProvider, finds the item's current index by key, and emits ItemContent. A
 * DisposableEffect keyed on the item key clears the lambda when the item leaves composition, so
 * the next getContent builds a fresh one. findItemKey answers type queries from the cache first
 * and from the provider second.
 */
package ui.itemcache

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import q3.h_2
import v1.f1_2
import v1.s0_2

/**
 * itemsProvider is called again on every lookup and cast to ItemProvider, so callers always see
 * the provider's current state; context is passed to ItemContent wrapped in StableValue.
 */
internal class ItemContentFactory(
    private val context: h_2,
    val itemsProvider: () -> Any,
) {
    /**
     * Holds the CachedItemContent entries, stored and read by item key through cache.x and
     * cache.e.
     */
    private val cache: s0_2 = f1_2.b()

    /**
     * Reuses an entry only when both index and itemType match; otherwise it overwrites the key's
     * entry. For example, key "a" cached at index 3 and requested at index 4 gets a new
     * CachedItemContent and a new lambda.
     */
    fun getOrCreateContent(index: Int, key: Any?, itemType: Any?): Composer.(Int) -> Any? {
        val existingItem = cache.e(key) as CachedItemContent?
        return if (existingItem != null &&
            existingItem.index == index &&
            existingItem.itemType == itemType
        ) {
            existingItem.getContent()
        } else {
            val newItem = CachedItemContent(index, key, itemType)
            cache.x(key, newItem)
            newItem.getContent()
        }
    }

    /**
     * Despite its name, this returns the item type for key: the cached entry's itemType if there
     * is one, else the provider's content type at the key's index, else null (also for a null
     * key).
     */
    fun findItemKey(key: Any?): Any? {
        if (key == null) return null

        val existingItem = cache.e(key) as CachedItemContent?
        if (existingItem != null) return existingItem.itemType

        val itemProvider = itemsProvider() as ItemProvider
        val index = itemProvider.getIndex(key)
        if (index != -1) return itemProvider.getContentType(index)

        return null
    }

    /**
     * index is mutable because the running content updates it when the key is found at a new
     * position.
     */
    private inner class CachedItemContent(
        var index: Int,
        val key: Any?,
        val itemType: Any?
    ) {
        private var content: (Composer.(Int) -> Any?)? = null

        /**
         * Built on first use and kept until DisposeHandle sets content back to null.
         */
        fun getContent() = content ?: createContent().also { content = it }

        private fun createContent(): Composer.(Int) -> Any? {
            val item = this
            return composableLambdaInstance(818252804, true, object : (Composer, Int) -> Unit {
                // Drops the cached content once the item leaves the composition.
                inner class DisposeHandle(
                    private val item: CachedItemContent
                ) : DisposableEffectResult {
                    override fun dispose() {
                        item.content = null
                    }
                }

                private fun createDisposable(
                    item: CachedItemContent,
                    scope: DisposableEffectScope
                ): DisposableEffectResult = DisposeHandle(
                    item
                )

                override fun invoke(composer: Composer, changed: Int) {
                    // Runs the body only when shouldExecute allows it; otherwise the group is
                    // skipped at the end.
                    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                        if (isTraceInProgress())
                            traceEventStart(
                                818252804,
                                changed,
                                -1,
                                "androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory.CachedItemContent.createContentLambda.<anonymous> (LazyLayoutItemContentFactory.kt:85)"
                            )
                        val itemsProvider2 = itemsProvider() as ItemProvider
                        var itemIndex = item.index
                        // The item may have moved; look its index up again by key.
                        if (!(itemIndex < itemsProvider2.itemCount &&
                                    itemsProvider2.getKey(
                                        itemIndex
                                    ) == key)
                        ) {
                            // Example: key k cached at index 2 moves to 5, so getKey(2) != k and
                            // getIndex gives 5, which is stored; if the key is gone, -1 leaves
                            // item.index unchanged.
                            itemIndex = itemsProvider2.getIndex(key)
                            if (itemIndex != -1) {
                                item.index = itemIndex
                            }
                        }
                        // The present and absent cases use separate replace groups, and the absent
                        // case emits an empty one, so the composer never mixes the two shapes.
                        if (itemIndex != -1) {
                            composer.startReplaceGroup(-1664741271)
                            ItemContent(
                                itemsProvider2,
                                StableValue(context),
                                itemIndex,
                                StableValue(key),
                                composer,
                                0
                            )
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-1664505826)
                            composer.endReplaceGroup()
                        }
                        // The effect lambda is remembered and rebuilt only when the item instance
                        // changed or nothing has been remembered yet.
                        val itemChanged = composer.changedInstance(item)
                        val item2 = item
                        var effect = composer.rememberedValue()
                        if (itemChanged || effect === Composer.Empty) {
                            effect = { scope: DisposableEffectScope -> createDisposable(item2, scope) }
                            composer.updateRememberedValue(effect)
                        }
                        // Keyed on key, so a key change or leaving composition runs dispose and
                        // drops the cached lambda.
                        @Suppress("UNCHECKED_CAST")
                        DisposableEffect(
                            key, effect as DisposableEffectScope.() -> DisposableEffectResult,
                            composer,
                            0
                        )
                        if (isTraceInProgress())
                            traceEventEnd()
                        return
                    }
                    composer.skipToGroupEnd()
                }

            })
        }
    }
}
