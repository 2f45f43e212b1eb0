/*
 * Acts as a single function object whose behaviour is chosen by kind. Kind 0 turns a regex match's
 * class list into an opening font tag colored from a ColorScheme. The other kinds take an alpha
 * from colorScheme and pass it with color to q2.d_2 calls. Because colorScheme is typed Any and
 * cast inside invoke, the value given for it must match the kind, or the cast throws
 * ClassCastException.
 */
package app.block.render

import theme.ColorScheme

class HtmlColorSpan(
    val color: Long,
    val colorScheme: Any,
    val kind: Int,
) : (Any?) -> Any? {

    // kind 0: turns a highlighted token's class list into an opening <font color="#RRGGBB"> tag
    constructor(colorScheme: ColorScheme, color: Long) : this(color, colorScheme, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val scheme = colorScheme as ColorScheme
                val matchResult = p1 as MatchResult
                // The regex needs a capture group, or groupValues[1] throws. For the class list
                // "nc k", the loop takes nameColor from "nc" and stops before reaching "k".
                val className = matchResult.groupValues[1]
                var result = color
                // The first class with a known color wins; otherwise the default color is kept
                for (token in className.split(' ')) {
                    val highlightColor: o2.t_2? = when (token) {
                        "k", "kc", "kd", "kn", "kp", "kr", "kt", "ow" -> o2.t_2(scheme.keywordColor)
                        "s", "dl", "sx", "na", "sa", "sb", "sc", "sd", "se", "s1", "s2", "sh", "si", "sr", "ss" -> o2.t_2(scheme.stringColor)
                        "m", "mb", "mf", "mo", "il", "mh", "mi" -> o2.t_2(scheme.numberColor)
                        "c", "c1", "ch", "cm", "cp", "cs", "cpf" -> o2.t_2(scheme.commentColor)
                        "bp", "fm", "nf", "nb", "nc" -> o2.t_2(scheme.nameColor)
                        "nt" -> o2.t_2(scheme.tagColor)
                        "o", "p" -> o2.t_2(scheme.operatorColor)
                        else -> null
                    }
                    if (highlightColor != null) {
                        result = highlightColor.a
                        break
                    }
                }
                // Masking with 0x00FFFFFF keeps six hex digits, so a converted value of 0xFF1A2B3C
                // gives #1A2B3C.
                val hexColor = "#%06X".format(o2.d0_2.L(result) and 0x00FFFFFF)
                return "<font color=\"$hexColor\">"
            }
            1 -> {
                // Draws the color with an alpha taken from the supplied value, clamped to 0..1
                val scrollState = colorScheme as () -> Number
                val drawScope = p1 as q2.d_2
                // A supplied value of 1.4 is drawn with fraction 1, and -0.2 with fraction 0.
                val fraction = jh0.q_2.c(scrollState().toFloat(), 0f, 1f)
                q2.d_2.T(drawScope, color, 0L, 0L, fraction, null, 118)
                return Unit
            }
            else -> {
                // Draws the color with the alpha held by the state
                val state = colorScheme as r1.q2_2<*>
                val drawScope = p1 as q2.d_2
                q2.d_2.E0(
                    drawScope,
                    o2.t_2.c(color, (state.value as Number).toFloat()),
                    0f,
                    0L,
                    null,
                    0,
                    126,
                )
                return Unit
            }
        }
    }
}
