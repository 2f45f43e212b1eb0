/*
 * Works as a MatchResult-to-String transform, as used by Regex.replace, that records the overall
 * span of all matches in two shared IntRefs. It returns an empty string, so every match is removed
 * from the text.
 */
package app.loader2

import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult

class MatchRangeTracker(
    private val startRef: Ref.IntRef,
    private val endRef: Ref.IntRef,
    private val kind: Int,
) : (MatchResult) -> String {
    override fun invoke(match: MatchResult): String {
        when (kind) {
            0 -> {
                val s = match.range.first
                if (startRef.element == -1) startRef.element = s
                // The start keeps the first match seen while startRef is -1, and the end moves to
                // each match's exclusive end; matches at 2..4 and 7..9 give start 2 and end 10.
                endRef.element = match.range.last + 1
            }
            else -> {
                val s = match.range.first
                if (startRef.element == -1) startRef.element = s
                endRef.element = match.range.last + 1
            }
        }
        return ""
    }
}
