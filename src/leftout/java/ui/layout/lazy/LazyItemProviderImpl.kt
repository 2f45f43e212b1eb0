/*
 * Supplies a lazy list with its item count, keys, content types and per-item composition. Counts
 * come from the builder scope's intervals. Keys come from the key map, with the scope's default
 * key as fallback. item() composes each entry as a restartable group that can be skipped when
 * nothing changed, and wraps it in a pinnable item so state.pinnedItems can keep it alive.
 */
package ui.layout.lazy

import composables.ComposableBlocks
import keys.KeyIndexMap
import lambdas.IndexedContent
import lambdas.RecomposeCall
import lazylayout.LazyItemSource
import lazylayout.LazyLayouts
import runtime.ComposeContext
import runtime.ComposeContextImpl

class LazyItemProviderImpl(
    val state: ListState,
    val itemsSource: LazyBuilderScope,
    val keyIndexMap: KeyIndexMap,
) : LazyItemSource {

    /**
     * The count is the number of intervals the builder scope reports, so an empty scope yields
     * zero items.
     */
    override val itemsCount: Int
        get() = itemsSource.intervals().size

    override fun getKey(index: Int): Any {
        // Indices with no entry in the key map fall back to the scope's default key for that
        // index, so a key is always returned.
        return keyIndexMap.keyAt(index) ?: itemsSource.defaultKey(index)
    }

    override fun getContentType(index: Int): Any? {
        return itemsSource.contentTypeAt(index)
    }

    override fun getIndex(key: Any): Int {
        return keyIndexMap.indexOf(key)
    }

    override fun item(index: Int, key: Any, composer: ComposeContext, changed: Int) {
        // The cast to ComposeContextImpl throws ClassCastException for any other ComposeContext.
        val composerImpl = composer as ComposeContextImpl
        composerImpl.startRestartGroup(1493551140)
        // Change flags: index in bits 1-2, key in bits 4-5, this provider in bits 7-8.
        val dirty = (if (composerImpl.changed(index)) 4 else 2) or changed or
            (if (composerImpl.changedObject(key)) 32 else 16) or
            (if (composerImpl.changedInstance(this)) 256 else 128)
        // The second argument is false only when bits 0, 1, 4 and 7 give exactly 146. That means
        // index, key and provider all reported unchanged and bit 0 is clear. Example: with changed
        // = 0 and nothing new, dirty = 2|16|128 = 146, so the group may skip.
        if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            // The flags are repacked for pinnableItem's argument order, key first and then index.
            // The key bits move from 4-5 down to 1-2 (for example 32 shr 3 = 4), and the index
            // bits move from 1-2 up to 4-5 (for example 4 shl 3 = 32).
            LazyLayouts.pinnableItem(
                key,
                index,
                state.pinnedItems,
                ComposableBlocks.remember(726189336, IndexedContent(this, index, 3), composerImpl),
                composerImpl,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70)
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
        val scope = composerImpl.endRestartGroup()
        // A null scope means there is nothing to restart. Otherwise the stored call reruns item
        // with the same index, key and incoming changed flags when this group recomposes.
        if (scope != null) {
            scope.block = RecomposeCall(this, index, key, changed, 20)
        }
    }

    /**
     * Equality depends only on itemsSource; state and keyIndexMap are ignored, so two providers
     * over the same source compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemProviderImpl) return false
        return itemsSource == other.itemsSource
    }

    /**
     * Matches equals by hashing itemsSource alone.
     */
    override fun hashCode(): Int {
        return itemsSource.hashCode()
    }
}
