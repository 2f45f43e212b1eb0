package text.contextmenu

/**
 * Represents the components of a text context menu.
 */
class TextContextMenuData(
    val components: List<List<TextContextMenuItem>>
) {
    override fun toString(): String {
        return "TextContextMenuData(components=${components.joinToString("")})"
    }

    companion object {
        /**
         * Represents an empty [TextContextMenuData].
         */
        val Empty = TextContextMenuData(emptyList())
    }
}
