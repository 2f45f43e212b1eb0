/*
 * Bundles a block list with a flag saying whether it is caught up.
 */
package app.blocks

import io.intercom.android.sdk.blocks.lib.models.Block

data class RevealedBlocks(
    val blocks: List<Block>,
    val isCaughtUp: Boolean
)
