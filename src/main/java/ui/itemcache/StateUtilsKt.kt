package ui.itemcache

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import kotlin.Unit

/**
 * Reads the [MutableState] so that the current observer starts tracking it.
 */
fun MutableState<Unit>.touchState() {
    value
}

private fun MutableState<Unit>.asState(): MutableState<Unit> = this

/**
 * Creates a [MutableState] holding `Unit` in which every write counts as a change.
 */
fun createDefaultState() = mutableStateOf(
    Unit,
    neverEqualPolicy()
).asState()

/**
 * Writes `Unit` to the [MutableState].
 */
fun MutableState<Unit>.resetState() {
    // With neverEqualPolicy, as from createDefaultState, each write notifies readers although the
    // value stays Unit.
    value = Unit
}
