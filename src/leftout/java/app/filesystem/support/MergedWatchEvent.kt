/*
 * Value record for one merged file-watch event: the changed path, which may be null, the raw event
 * flags and a directory marker.
 */
package app.filesystem.support

import app.helpers.ImageUtils
import compose.ComposeRuntimeUtils
import hashing.HashUtils
import http.exchange.CommonUtils

class MergedWatchEvent(val changedPath: String?, val flags: Int, val isDirectory: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MergedWatchEvent) return false
        if (changedPath != other.changedPath) return false
        if (flags != other.flags) return false
        if (isDirectory != other.isDirectory) return false
        return true
    }

    override fun hashCode(): Int {
        // A null path counts as 0 before it is multiplied by 31; flags and isDirectory are folded
        // in afterwards.
        val pathHash = (changedPath?.hashCode() ?: 0) * 31
        val flagsHash = HashUtils.combineInt(flags, pathHash, 31)
        return isDirectory.hashCode() + flagsHash
    }

    override fun toString(): String {
        // Flags are printed wrapped as WatchEventFlags(rawValue=...), and the class prints under
        // the label MergedEvent.
        val flagsText = ImageUtils.concatIntStrings(flags, "WatchEventFlags(rawValue=", ")")
        return ComposeRuntimeUtils.appendAndBuild(
            CommonUtils.newBuilderFive("MergedEvent(changedPath=", changedPath, ", flags=", flagsText, ", isDirectory="),
            isDirectory,
            ")"
        )
    }
}
