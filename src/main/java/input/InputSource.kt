package input

/**
 * The different sources of input.
 */
@JvmInline
value class InputSource(
    val value: Int
) {
    /**
     * Any value other than 1 or 2 prints "Error" instead of throwing.
     */
    override fun toString(): String =
        when (this) {
            Touch -> "Touch"
            Keyboard -> "Keyboard"
            else -> "Error"
        }

    companion object {
        /**
         * Touch screen input
         */
        val Touch = InputSource(1)

        /**
         * Keyboard input
         */
        val Keyboard = InputSource(2)
    }
}
