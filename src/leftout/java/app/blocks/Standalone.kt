package app.blocks

import io.intercom.android.sdk.blocks.lib.models.Block

/**
 * Standalone block: Code block or other block that doesn't merge.
 */
data class Standalone(val block: Block) : BlockGroup
