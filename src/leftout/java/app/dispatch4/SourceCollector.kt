/*
 * Collects stack-trace data from a visitor walk of group source info. Strings arrive through
 * addString, and frames arrive through addGroup while searchSource descends to an anchor. Both
 * land in the shared items list in arrival order. flush hands that list to the subclass's consume.
 * Subclasses supply the group-key computation and the resolution of child source info.
 */
package app.dispatch4

import binaryclass.SourceResult
import binaryclass.SourceVisitor
import constants.FrameUpdate
import names.ArticleMetadata
import names.ExitInfoWriterLambda
import runtime.ComposerConstants
import slots.ChildSourceInfo
import slots.GroupSourceInfo
import java.util.ArrayList

/**
 * Collects string values handed to the visitor and builds stack trace frames
 * from group source information.
 */
abstract class SourceCollector(kind: Int) : SourceVisitor {
    /**
     * Holds both the accepted strings and the ComposeStackTraceFrame entries, in the order they
     * were added.
     */
    val items = ArrayList<Any>()

    override fun onUpdate(update: FrameUpdate) {}

    override fun onEvent(source: ExitInfoWriterLambda, event: ArticleMetadata) {}

    override fun resolveSource(source: ExitInfoWriterLambda): SourceResult? = null

    /**
     * The list is not cleared here, so a later flush passes the earlier entries again.
     */
    override fun flush() {
        consume(items.map { it.toString() }.toTypedArray())
    }

    abstract fun consume(result: Array<String>)

    /**
     * Null and non-String values are dropped without any record.
     */
    override fun addString(value: Any?) {
        if (value is String) {
            items.add(value)
        }
    }

    // Adds a frame for the group when the slot holds the composer's empty sentinel.
    open fun addIfSentinel(
        groupKey: Int,
        slot: Any?,
        group: GroupSourceInfo,
        child: Any?
    ) {
        if (slot != ComposerConstants.Empty) {
            return
        }
        addGroup(groupKey, group, null)
    }

    abstract fun computeGroupKey(childSourceInfo: ChildSourceInfo): Int

    // Adds a frame for every group on the path to the anchor and reports whether it was found.
    open fun searchSource(groupId: Int, group: GroupSourceInfo, anchor: Any?): Boolean {
        // This local shadows the collector's items field: it is the group's child list, not the
        // collected output.
        val items = group.items()
        if (items == null) {
            // A leaf group that is live matches only by offset. A leaf that is not live always
            // counts as a match, and no anchor check is made.
            if (group.isLive) {
                val start = group.startOffset()
                val end = group.endOffset()
                val result = when (anchor.let { it is Int }) {
                    // The anchor must be an Int. A range matches when start <= anchor < end, and
                    // an empty range matches only its own offset. Example: start 4 and end 8 match
                    // anchor 7 but not anchor 8, while start 4 and end 4 match anchor 4.
                    true -> (start <= (anchor as Int) && (anchor as Int) < end) ||
                        start == end && start == (anchor as Int)
                    else -> {
                        false
                    }
                }
                if (result) {
                    addGroup(group.groupKey(), group, null)
                }
                return result
            }
            // This frame uses the groupId from the top-level call, while the live case above uses
            // the group's own key.
            addGroup(groupId, group, null)
            return true
        } else {
            // forEach is inline, so each return true exits searchSource itself. The first matching
            // child wins, and later siblings are not visited.
            items.forEach { item ->
                when (item) {
                    is ChildSourceInfo -> {
                        if (item == anchor) {
                            addGroup(group.groupKey(), group, item)
                            return true
                        }
                    }
                    is GroupSourceInfo -> {
                        // The child's frames are added before its parent's frame, so the list runs
                        // from innermost to outermost.
                        if (searchSource(groupId, item, anchor)) {
                            addGroup(group.groupKey(), group, item)
                            return true
                        }
                    }
                    else -> error("Unexpected child source info $item")
                }
            }
            return false
        }
    }

    /**
     * Any value that is neither kind throws IllegalStateException.
     */
    open fun toSourceInfo(child: Any?): GroupSourceInfo = when (child) {
        is ChildSourceInfo -> resolveSourceInfo(child)
        is GroupSourceInfo -> child
        else -> error("Unexpected child source info $child")
    }

    /**
     * Only the key is recorded: the source info and offset stay null, and group and item are not
     * used.
     */
    open fun addGroup(groupKey: Int, group: GroupSourceInfo, item: Any?) {
        items.add(ComposeStackTraceFrame(groupKey, null, null))
    }

    abstract fun resolveSourceInfo(child: ChildSourceInfo): GroupSourceInfo
}
