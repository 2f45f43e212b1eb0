/*
 * One function type with two behaviors chosen by kind. Kind 0 registers lazy list items from
 * primary, each rendered by SourceListContent together with secondary. Any other kind places
 * measured children instead. For placement, primary holds pairs of a child and a packed offset,
 * and secondary holds pairs of a child and an optional offset supplier that is called only while
 * placing. All children from primary are placed before those from secondary.
 */
package app.conversation5

import keys.DefaultItemKey
import lambdas.ComposableLambdaHolder
import app.lazylist.LazyListBuilder
import app.lazylist.LazyListScope
import lists.IndexedKeyLambda
import placement.ChildPlacement
import placement.MeasuredChild
import app.ui.bridge.SourceListContent
import units.PackedOffset

class ListContentBuilder(
    @JvmField val kind: Int,
    @JvmField val primary: List<*>?,
    @JvmField val secondary: List<*>?
) : Function1<Any?, Any?> {

    override fun invoke(receiver: Any?): Any? {
        when (kind) {
            0 -> {
                val builder = receiver as LazyListScope
                val itemKey = DefaultItemKey(0.toByte(), 1)
                // Kind 0 requires primary to be non-null; a null list throws here, before anything
                // is added to the builder.
                val items = primary!!
                val listSize = items.size
                val key = IndexedKeyLambda(itemKey, 14, items)
                val contentType = ItemContentType(0, items)
                val itemContent = SourceListContent(items, 2, secondary)
                val content = ComposableLambdaHolder(itemContent, true, 2039820996)

                (builder as LazyListBuilder).items(listSize, key, contentType, content)

                return Unit
            }

            else -> {
                val scope = receiver as ChildPlacement

                // Places each child at its fixed offset
                val items = primary
                // Either list may be null; a null list contributes no children, and the other list
                // is still placed.
                if (items != null) {
                    for (index in 0 until items.size) {
                        val shape = items[index] as Pair<*, *>
                        ChildPlacement.placeAt(
                            scope,
                            shape.first as MeasuredChild,
                            (shape.second as PackedOffset).packedValue
                        )
                    }
                }
                // Places each child at its lazily computed offset, or at 0 when there is none
                val paths = secondary
                if (paths != null) {
                    for (index in 0 until paths.size) {
                        val path = paths[index] as Pair<*, *>
                        val child = path.first as MeasuredChild
                        val offset = path.second as (() -> Any?)?
                        ChildPlacement.placeAt(
                            scope,
                            child,
                            if (offset != null) (offset.invoke() as PackedOffset).packedValue else 0L
                        )
                    }
                }

                return Unit
            }
        }
    }
}
