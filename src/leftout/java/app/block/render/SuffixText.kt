/*
 * Suffix text with separate spoken text and a colour; EMPTY uses blank strings and o2.t_2.b.
 */
package app.block.render

data class SuffixText(
    val text: String,
    val ttsText: String,
    val color: o2.t_2
) {
    companion object {
        val EMPTY = SuffixText("", "", o2.t_2.b)
    }
}
