/*
 * Shows a table as a lazy list item and scrolls the list forward when the table grows taller than
 * a reference height. optionText receives the table's measured height in pixels from
 * onSizeChanged. optionNumber holds the reference height: heightProvider seeds it, and it is then
 * updated from the list's viewport height. A third effect watches optionText and, whenever that
 * value exceeds optionNumber, animates the list by the difference.
 */
package app.conversation5

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.Dp
import parts.TableContent
import tables.TableData

class ContentListItem(
    val lazyListState: LazyListState,
    val heightProvider: () -> Float,
    val bottomPadding: Dp,
    val content: TableData,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val optionText = remember { mutableIntStateOf(0) }
        val optionNumber = remember { mutableStateOf(heightProvider()) }
        LaunchedEffect(lazyListState) {
            optionNumber.value = heightProvider()
        }
        LaunchedEffect(lazyListState) {
            snapshotFlow { lazyListState.layoutInfo.viewportSize.height }
                .collect { height -> optionNumber.value = height.toFloat() }
        }
        LaunchedEffect(lazyListState) {
            snapshotFlow { optionText.intValue }
                .collect { height ->
                    if (height > optionNumber.value) {
                        // Scrolls only by the excess: a table measured at 1200 against a reference
                        // of 1000 moves the list by 200.
                        lazyListState.animateScrollBy(height - optionNumber.value)
                    }
                }
        }
        val modifier2 = Modifier
            .fillMaxWidth()
            .padding(bottom = bottomPadding)
            .onSizeChanged { size -> optionText.intValue = size.height }
        TableContent(content, modifier2, true)
    }
}
