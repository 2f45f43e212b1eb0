/*
 * Renders one item's detail body as a four-argument composable lambda. invoke first picks which
 * item to show, then either emits an empty branch or remembers an ItemContentLambda and passes it
 * with the stored modifier to ItemDetailWorkbench. The view model, isLoading and items are read on
 * every call, so the choice follows their current values.
 */
package ui.items

import animation.ComposableScope
import app.compose.Composer2
import app.compose.ComposeState
import app.compose.MutableState2
import app.dispatch3.ComposableLambdas
import app.functions.ComposableLambda4
import app.items.ItemViewModel
import support.state.ActivityHost
import ui.lambdas.ItemContentLambda
import ui.workbench.ItemDetailWorkbench

/**
 * Detail body for an item. Unless the item is the view model's current one or [isLoading] is set,
 * the last matching entry of [items] is shown instead, and nothing when there is none.
 */
class ItemDetailContent(
    private val viewModel: ItemViewModel,
    private val item: ActivityHost,
    modifier: e2.e_2,
    private val isLoading: MutableState2<Boolean>,
    private val items: ComposeState<List<ActivityHost>>
) : ComposableLambda4<ComposableScope, ActivityHost, Composer2, Int, Unit> {

    private val modifier: e2.c_2 = modifier

    override operator fun invoke(
        scope: ComposableScope,
        item: ActivityHost,
        composer: Composer2,
        changed: Int,
    ) {
        // The test compares the constructor's item, not the invoke parameter, with the current
        // one; when either test passes, the parameter is shown as it is.
        val focusedItem = if (viewModel.currentItem.value == this.item || isLoading.value) {
            item
        } else {
            // findLast returns the last element equal to the parameter, or null when items holds
            // none.
            items.value.findLast { it == item }
        }
        // With no item to show, only the empty branch is emitted and no workbench is built.
        if (focusedItem == null) {
            (composer as r1.h0_2).b0(105930796)
            composer.p(false)
        } else {
            (composer as r1.h0_2).b0(-1520603531)
            val content = ComposableLambdas.rememberLambda(-1263531443, ItemContentLambda(focusedItem, 14, scope), composer)
            ItemDetailWorkbench(focusedItem, modifier, content, composer, 0x180)
            composer.p(false)
        }
    }
}
