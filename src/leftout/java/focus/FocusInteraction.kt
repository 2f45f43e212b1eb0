package focus

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Tracks the [Focus] interactions of this [InteractionSource] as a [State].
 *
 * @return [State] representing whether this [InteractionSource] is currently focused
 */
@Composable
fun InteractionSource.collectIsFocusedAsState(): State<Boolean> {
    val isFocused = remember { mutableStateOf(false) }
    // Collection is keyed on this source, so a new source restarts with an empty list.
    LaunchedEffect(this) {
        // A list rather than a flag, so overlapping Focus events keep the state true until each
        // one is unfocused.
        val focusInteractions = mutableListOf<Focus>()
        interactions().collect { interaction ->
            when (interaction) {
                is Focus -> focusInteractions.add(interaction)
                is Unfocus -> focusInteractions.remove(interaction.focus)
            }
            // An Unfocus whose Focus was never recorded removes nothing.
            isFocused.value = focusInteractions.isNotEmpty()
        }
    }
    return isFocused
}
