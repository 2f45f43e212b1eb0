/*
 * Acts as a builder callback for a lazy layout that adds a single interval, sized by the number of
 * values in range. Each item's content is an ItemContentLambda. That lambda receives the range
 * together with all the other captured values, passed along unchanged.
 */
package app.ui2

import app.common.PickerModel
import app.composables.ComposableBlock
import app.scroll.ScrollPosition
import ui.layout.lazy.ItemDefinition
import ui.layout.lazy.ItemSpans
import ui.layout.lazy.LazyBuilderScope
import kotlin.ranges.IntRange

class IndexedItemsAction(
    val range: IntRange,
    val itemsState: PickerModel,
    val onItemClick: () -> Unit,
    val onItemLongClick: () -> Unit,
    val itemCount: Int,
    val lazyListState: ScrollPosition,
    val contentPadding: Int,
    val itemContent: (Any?) -> Unit,
    val itemKeys: DateFormatter,
    val itemSpacing: DatePickerContext
) : (LazyBuilderScope) -> Unit
{
    override fun invoke(scope: LazyBuilderScope)
    {
        // count() walks the range, so 1..5 gives 5 items, and an empty range such as 5..1 adds an
        // interval of size 0.
        val size = range.count()
        scope.intervals.addInterval(
            size,
            ItemDefinition(
                LazyBuilderScope.defaultSpec,
                ItemSpans.DEFAULT,
                ComposableBlock(
                    ItemContentLambda(
                        range,
                        itemsState,
                        onItemClick,
                        onItemLongClick,
                        itemCount,
                        lazyListState,
                        contentPadding,
                        itemContent,
                        itemKeys,
                        itemSpacing
                    ),
                    true,
                    -1895584772
                )
            )
        )
    }
}
