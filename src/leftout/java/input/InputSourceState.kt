package input

import androidx.compose.runtime.mutableStateOf

/**
 * Holds the currently used type of input.
 */
class InputSourceState(
    source: InputSource,
    private val onChange: (InputSource) -> Unit
) : SourceProvider {

    val sourceState = mutableStateOf(source)

    /**
     * The current input source
     */
    override var source: Int
        get() = sourceState.value.value
        set(value) {
            // Any Int is wrapped as given; values other than Touch and Keyboard are not rejected.
            sourceState.value = InputSource(value)
            onChange(sourceState.value)
        }
}
