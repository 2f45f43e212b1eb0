/*
 * Holds two block lists, cleaned and extracted, returned together as one value.
 */
package app.blocks

import io.intercom.android.sdk.blocks.lib.models.Block

data class ProcessedBlocks(
    val cleaned: List<Block>,
    val extracted: List<Block>
)
