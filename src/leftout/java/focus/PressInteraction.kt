package focus

/**
 * Represents a press interaction.
 *
 * @see [focus.PressInteraction.Press]
 * @see [focus.PressInteraction.Release]
 * @see [focus.PressInteraction.Cancel]
 */
sealed interface PressInteraction : Interaction {

    /**
     * Represents the initiation of a press interaction.
     *
     * @see [focus.PressInteraction.Release]
     * @see [focus.PressInteraction.Cancel]
     */
    class Press(val offset: Long) : PressInteraction

    /**
     * Describes a press interaction ending.
     */
    class Release(val press: Press) : PressInteraction

    /**
     * Describes a press interaction that was cancelled.
     *
     * @see [focus.PressInteraction.Release]
     */
    class Cancel(val press: Press) : PressInteraction
}
