/*
 * Splits blocks into render groups in one pass, buffering non-code blocks and flushing them as a
 * TextRun at each code block and at the end. For example, [PARAGRAPH, PARAGRAPH, CODE, PARAGRAPH]
 * gives [TextRun(2), Standalone(CODE), TextRun(1)], and an empty list gives an empty result.
 */
package app.blocks

import io.intercom.android.sdk.blocks.lib.BlockType
import io.intercom.android.sdk.blocks.lib.models.Block

/**
 * Only CODE breaks a run; any type added here also becomes Standalone.
 */
private val CODE_BLOCK_TYPES = setOf(BlockType.CODE)

/**
 * Partitions blocks into rendering groups.
 *
 * Groups CONSECUTIVE non-code blocks into a TextRun.
 * Breaks on: CODE blocks, each of which becomes its own Standalone group.
 */
fun List<Block>.groupBlocks(): List<BlockGroup> {
    val groups = mutableListOf<BlockGroup>()
    val currentTextRun = mutableListOf<Block>()

    forEach { block ->
        val hasCodeBlock = CODE_BLOCK_TYPES.contains(block.type)

        if (hasCodeBlock) {
            // Flush text run, start new group
            if (currentTextRun.isNotEmpty()) {
                // toList copies the buffer, so the following clear does not empty the stored run.
                groups.add(TextRun(currentTextRun.toList()))
                currentTextRun.clear()
            }
            // Consecutive code blocks yield adjacent Standalone groups with no empty TextRun
            // between them.
            groups.add(Standalone(block))
        } else {
            val type = block.type

            // Add to current text run
            if (type == BlockType.PARAGRAPH) {
                currentTextRun.add(block)
            } else {
                // Other non-code block
                currentTextRun.add(block)
            }
        }
    }

    // Flush remaining text run
    if (currentTextRun.isNotEmpty()) {
        groups.add(TextRun(currentTextRun.toList()))
        currentTextRun.clear()
    }

    return groups
}
