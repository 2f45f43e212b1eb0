package app.blocks

import io.intercom.android.sdk.blocks.lib.models.Block

/**
 * Text run: Consecutive non-code blocks grouped together.
 */
data class TextRun(val blocks: List<Block>) : BlockGroup
