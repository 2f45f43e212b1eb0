/*
 * Scrolls to a child index after clamping it to the current child count.
 */
package app.ui.bridge

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import scroll.ScrollState
import state.ChildCountReceiver
import state.ChildCountSink

internal suspend fun scrollToIndex(
  variant: Int,
  index: Int,
  countSource: ChildCountSink?,
  scope: CoroutineScope,
  scrollState: ScrollState?,
) {
  val receiver = countSource as ChildCountReceiver
  val n = receiver.childCount()
  // With no children nothing launches. Otherwise index 12 with 5 children scrolls to 4, and index
  // -3 scrolls to 0.
  if (n > 0) {
    // Keep the requested index inside the available items before scrolling.
    val target = index.coerceIn(0, n - 1)
    val job = scope.launch(
      block = ScrollToItemBlock(scrollState, target, null, variant),
    )
    // Waits for the scroll job, so this call returns only after the scroll finishes.
    job.join()
  }
}
