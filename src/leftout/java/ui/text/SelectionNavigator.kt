/*
 * Holds a working cursor for keyboard-style navigation over an EditorValue. The selection is the
 * only state that changes, and every move method rewrites it through setSelection. Moves clear
 * cursorState.cachedX, except vertical moves, which set it once and then reuse it. Offsets are
 * converted to transformed coordinates before each layout query and converted back to original
 * coordinates before they are returned. Every layout-based query returns null when no layout
 * snapshot exists.
 */
package ui.text

import app.bridge4.AnnotatedText
import app.bridge4.TextLayoutResult
import app.bridge4.TextRange
import app.bridge4.TextRangeFactory
import app.brush.Direction
import app.text.input.TextLayoutSnapshot
import app.text.input.WordBoundaries
import editing.CommitTextCommand
import editing.EditCommand
import editing.EditorValue
import editing.SetSelectionCommand
import editing.TextFieldStyle
import geometry.Bounds

class SelectionNavigator(
    val value: EditorValue,
    val mapping: TextFieldStyle,
    val layoutSnapshot: TextLayoutSnapshot?,
    val cursorState: CursorState
) {
    /**
     * These are read once from value at construction. Later changes to selection never write back
     * into value.
     */
    val originalText: AnnotatedText = value.text
    val originalSelection: Long = value.selection

    val layoutResult: TextLayoutResult? = layoutSnapshot?.layoutResult

    /**
     * The code reads the upper 32 bits as the range start and the lower 32 bits as the cursor end.
     */
    var selection: Long = originalSelection

    /**
     * Always the same object as originalText.
     */
    val currentText: AnnotatedText = originalText

    /**
     * A collapsed selection asks predicate for at most one command, and a null result gives null.
     * A non-empty range always gives two commands: commit an empty string, then collapse to its
     * lower bound. For example, range 4..9 becomes an empty commit followed by the cursor at 4,4.
     */
    fun findSelectionHandles(predicate: (SelectionNavigator) -> EditCommand?): List<EditCommand>? {
        return if (TextRange.isCollapsed(selection)) {
            val result = predicate(this)
            if (result != null) listOf(result) else null
        } else {
            listOf(CommitTextCommand("", 0), SetSelectionCommand(TextRange.min(selection), TextRange.min(selection)))
        }
    }

    /**
     * The range's upper bound is mapped to transformed space and its line is found. That line's
     * end is then mapped back to an original offset.
     */
    fun getLineEndOffset(): Int? {
        val snapshot = layoutResult ?: return null
        val textLayoutInput = snapshot.input
        val lineEnd = textLayoutInput.lineEnd(
            textLayoutInput.lineForOffset(mapping.toTransformed(TextRange.max(selection))),
            true
        )
        return mapping.toOriginal(lineEnd)
    }

    /**
     * Works like the line-end lookup, but uses the lower bound of the range and the line's start.
     */
    fun getLineStartOffset(): Int? {
        val snapshot = layoutResult ?: return null
        val lineStart = snapshot.lineStart(
            snapshot.input.lineForOffset(
                mapping.toTransformed(TextRange.min(selection))
            )
        )
        return mapping.toOriginal(lineStart)
    }

    fun findNextWordOffset(): Int? {
        val snapshot = layoutResult ?: return null
        var pos = getCursorIndex()
        // Scans forward from the cursor until a word boundary ends past pos, with the probe index
        // clamped to the last character. For example, cursor 5 inside a word spanning 3..8 returns
        // 8, mapped back. If no boundary is found, the text length is returned.
        while (pos < originalText.text.length) {
            var index = currentText.text.length - 1
            if (pos <= index) {
                index = pos
            }
            val boundary = snapshot.wordBoundary(index)
            // The end of the word boundary is taken from the lower 32 bits.
            val end = (boundary and 0xffffffffL).toInt()
            if (end > pos) {
                return mapping.toOriginal(end)
            }
            pos++
        }
        return originalText.text.length
    }

    fun findPreviousWordOffset(): Int? {
        val snapshot = layoutResult ?: return null
        var pos = getCursorIndex()
        while (pos > 0) {
            var index = currentText.text.length - 1
            if (pos <= index) {
                index = pos
            }
            val boundary = snapshot.wordBoundary(index)
            // The start of the word boundary is taken from the upper 32 bits, which mirrors the
            // forward scan. If no earlier start is found, the result is 0.
            val start = (boundary shr 32).toInt()
            if (start < pos) {
                return mapping.toOriginal(start)
            }
            pos--
        }
        return 0
    }

    fun isLtrAtSelection(): Boolean {
        val layout = layoutResult
        // A missing layout counts as left-to-right, because null is never Rtl.
        return layout?.directionAt(getCursorIndex()) != Direction.Rtl
    }

    fun getVerticalOffset(layoutResult: TextLayoutResult, lineOffset: Int): Int {
        val position = getCursorIndex()
        val state = cursorState
        // The cursor's x is cached only on the first vertical move. Repeated calls with different
        // line offsets therefore aim at the same column until a horizontal move clears it.
        if (state.cachedX == null) {
            state.cachedX = layoutResult.cursorRect(position).left
        }

        val layout = layoutResult.input
        val targetLine = layout.lineForOffset(position) + lineOffset

        if (targetLine < 0) return 0
        if (targetLine >= layout.lineCount) return currentText.text.length

        // Subtracting 1 puts the probe y just above the target line's bottom edge.
        val targetLineBottom = layout.lineBottom(targetLine) - 1
        val resolvedStickyOffset = state.cachedX!!

        if (isLtrAtSelection() && resolvedStickyOffset >= layoutResult.lineRight(targetLine) ||
            !isLtrAtSelection() && resolvedStickyOffset <= layoutResult.lineLeft(targetLine)
        ) {
            return layout.lineEnd(targetLine, true)
        }

        // Position packed as x in the high and y in the low 32 bits.
        val packed = (targetLineBottom.toRawBits().toLong() and 0xffffffffL) or
            (resolvedStickyOffset.toRawBits().toLong() shl 32)
        return mapping.toOriginal(layout.offsetForPosition(packed))
    }

    fun getNearestOffset(snapshot: TextLayoutSnapshot, lineOffset: Int): Int {
        val coordinates = snapshot.textCoordinates
        // With no text coordinates the bounds fall back to Bounds.zero. The added height is then
        // zero, so the probe stays on the cursor's own line.
        val cursorRect = if (coordinates != null) {
            snapshot.containerCoordinates?.boundsOf(coordinates, true)
        } else {
            null
        }

        val targetCursor = cursorRect ?: Bounds.zero
        val result = snapshot.layoutResult
        // The cursor is read from value.selection, the starting selection, not from any later
        // move.
        val transformed = mapping.toTransformed((value.selection and 0xffffffffL).toInt())
        val cursorPosition = result.cursorRect(transformed)
        val left = cursorPosition.left
        // The bounds height, read as a float from the lower 32 bits, is multiplied by lineOffset.
        // For example, a height of 400 and lineOffset -1 put the probe 400 above the cursor top.
        val top = java.lang.Float.intBitsToFloat((targetCursor.packedSize() and 0xffffffffL).toInt()) * lineOffset +
            cursorPosition.top

        // Position packed as x in the high and y in the low 32 bits.
        val packed = (top.toRawBits().toLong() and 0xffffffffL) or (left.toRawBits().toLong() shl 32)
        return mapping.toOriginal(result.input.offsetForPosition(packed))
    }

    fun moveToWordEnd() {
        cursorState.cachedX = null
        if (currentText.text.length > 0) {
            if (isLtrAtSelection()) {
                moveToWordStart()
            } else {
                cursorState.cachedX = null
                if (currentText.text.length > 0) {
                    // nextCharOffset returns -1 when there is no next position, and the selection
                    // is then left as it is.
                    val nextWord = WordBoundaries.nextCharOffset((selection and 0xffffffffL).toInt(), currentText.text)
                    if (nextWord != -1) {
                        setSelection(nextWord, nextWord)
                    }
                }
            }
        }
    }

    fun moveToNextWord() {
        cursorState.cachedX = null
        val s = currentText.text
        val s2 = currentText.text
        if (s.length > 0) {
            val start = TextRange.max(selection)
            val n = WordBoundaries.nextWordOffset(start, s2)
            // If the search returns the current end and the text has not ended, it restarts one
            // position later so the cursor always moves. For example, an end of 5 that is already
            // a boundary retries from 6.
            val num = if (n == TextRange.max(selection) && n != s2.length) {
                WordBoundaries.nextWordOffset(n + 1, s2)
            } else {
                n
            }
            setSelection(num, num)
        }
    }

    fun moveToWordStart() {
        cursorState.cachedX = null
        if (currentText.text.length > 0) {
            // A result of -1 means there is no earlier position, and the selection stays as it is.
            val wordStart = WordBoundaries.previousCharOffset((selection and 0xffffffffL).toInt(), currentText.text)
            if (wordStart != -1) {
                setSelection(wordStart, wordStart)
            }
        }
    }

    fun moveToPreviousWord() {
        cursorState.cachedX = null
        val s = currentText.text
        val s2 = currentText.text
        if (s.length > 0) {
            val end = TextRange.min(selection)
            val n = WordBoundaries.previousWordOffset(end, s2)
            // This is the backward version of the retry: a result equal to the current start,
            // other than 0, searches again from one position earlier.
            val num = if (n == TextRange.min(selection) && n != 0) {
                WordBoundaries.previousWordOffset(n - 1, s2)
            } else {
                n
            }
            setSelection(num, num)
        }
    }

    fun moveToWordBoundaryRtl() {
        cursorState.cachedX = null
        if (currentText.text.length > 0) {
            // In left-to-right text this steps one character forward. In right-to-left text it
            // uses moveToWordStart.
            if (isLtrAtSelection()) {
                cursorState.cachedX = null
                if (currentText.text.length > 0) {
                    val nextWord = WordBoundaries.nextCharOffset((selection and 0xffffffffL).toInt(), currentText.text)
                    if (nextWord != -1) {
                        setSelection(nextWord, nextWord)
                    }
                }
            } else {
                moveToWordStart()
            }
        }
    }

    fun moveToLineStart() {
        cursorState.cachedX = null
        if (currentText.text.length > 0) {
            val value = getLineStartOffset()
            if (value != null) {
                val v = value.toInt()
                setSelection(v, v)
            }
        }
    }

    fun moveToLineEnd() {
        cursorState.cachedX = null
        if (currentText.text.length > 0) {
            val value = getLineEndOffset()
            if (value != null) {
                val v = value.toInt()
                setSelection(v, v)
            }
        }
    }

    fun selectWord() {
        if (currentText.text.length > 0) {
            // The anchor is kept from the selection the navigator started with, and the current
            // cursor end is kept. The range therefore reaches from where the edit began to where
            // the cursor is now.
            selection = TextRangeFactory.create((originalSelection shr 32).toInt(), (selection and 0xffffffffL).toInt())
        }
    }

    fun setSelection(start: Int, end: Int) {
        selection = TextRangeFactory.create(start, end)
    }

    /**
     * The cursor is the lower 32 bits of selection, mapped into the transformed space that layout
     * queries expect.
     */
    fun getCursorIndex(): Int {
        return mapping.toTransformed((selection and 0xffffffffL).toInt())
    }
}
