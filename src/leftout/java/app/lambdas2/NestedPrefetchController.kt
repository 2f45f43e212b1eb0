/*
 * Tracks pending prefetch items and detects whether a captured view tree has changed since it was
 * hashed. Each constructor fills the untyped fields target and holder with a different shape: a
 * deque and PrefetchStateHolder for the event path, a WeakReference to the view and an optional
 * WeakReference to a Compose host for the staleness path, or a list of states and an array of
 * lists. onPrefetchEvent and buildRequests cast those fields to the deque and holder, so they work
 * only on an instance from the no-argument constructor. isStale casts target to a WeakReference
 * and so needs the view constructor. viewHash and anchorIndex are written by the view constructor
 * and when a start event is handled, and read when requests are built and when hashes are compared.
 */
package app.lambdas2

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import app.tasks6.CancelEvent
import app.tasks6.CancelReason
import app.tasks6.PrefetchState
import app.tasks6.ResultEvent
import app.tasks6.StartEvent
import app.tasks6.TaskEvent
import app.tasks6.TaskMode
import app.util2.PrefetchStateHolder
import capture.ComposeSnapshots
import capture.ComposeTarget
import capture.ViewComposeTarget
import com.google.android.gms.internal.auth.h_2
import diagnostics.DiagnosticLog
import node.ComposeHostView
import snapshot.ComposeSnapshot
import java.lang.ref.WeakReference

/**
 * Keeps pending prefetch items and their state, and detects whether a
 * captured view tree has changed since it was hashed.
 */
class NestedPrefetchControllerV3 {
    // Hashes of the captured view, also reused for event values
    var viewHash: Int = 0
    /**
     * Anchor position from the last start event; isStale also compares it against the visible-view
     * count in the upper half of hashViewTree's result.
     */
    var anchorIndex: Int = 0
    // WeakReference to the view, deque of pending items, or list of states
    val target: Any?
    // PrefetchStateHolder, WeakReference to the Compose view, or array of lists
    var holder: Any? = null
    // State management
    var composeMode = false
    /**
     * Holds the last state from an event or the handle given to the third constructor; isStale
     * reads it as the previous ComposeSnapshot.
     */
    var lastState: Any? = null

    /**
     * Shared by all instances: the Compose availability cache and three recursive view walks, each
     * stopping at depth 20.
     */
    companion object {
        /**
         * Cached result of whether Compose classes are available.
         */
        var composeAvailable: Boolean? = null

        /**
         * Hashes a view tree to a Long: upper 32 bits = number of visible
         * views, lower 32 bits = content hash.
         *
         * Includes content-affecting attributes (text, checked state,
         * enabled) so that content-only changes are detected even when
         * layout bounds haven't changed.
         */
        fun hashViewTree(view: View, depth: Int): Long {
            // Views that are hidden, fully transparent or at depth 20 or deeper return 0 for both
            // halves, so they add nothing to the count and only a multiply by 31 to the parent
            // hash.
            if (depth >= 20 || view.visibility != View.VISIBLE || view.alpha <= 0.0f) return 0L

            // Accumulates bounds and class name with the usual 31 multiplier; Int arithmetic wraps
            // silently on overflow.
            var hash = 17
            hash = hash * 31 + view.left
            hash = hash * 31 + view.top
            hash = hash * 31 + view.width
            hash = hash * 31 + view.height
            hash = hash * 31 + view.javaClass.name.hashCode()

            if (view is TextView) {
                view.text?.let { hash = hash * 31 + it.hashCode() }
            }
            if (view is CompoundButton) {
                hash = hash * 31 + if (view.isChecked) 1 else 0
            }
            // Only an enabled view adds a term, so toggling enabled changes the hash.
            if (view.isEnabled) hash = hash * 31 + 1

            // Starts at 1 for this view; each child adds the visible count taken from the upper 32
            // bits of its result.
            var childCount = 1 // count self
            if (view is ViewGroup) {
                val viewGroup = view as ViewGroup
                for (i in 0 until viewGroup.childCount) {
                    val childResult = hashViewTree(
                        viewGroup.getChildAt(i),
                        depth + 1
                    )
                    // ushr keeps the upper half unsigned. For example, a child result of
                    // 0x0000000300001234 adds 3 to the count and mixes 0x1234 into the hash.
                    childCount += (childResult ushr 32).toInt()
                    hash = hash * 31 + childResult.toInt()
                }
            }

            // Masking with 0xFFFFFFFF keeps a negative hash from sign-extending over the count.
            // For example, a count of 2 and a hash of -1 pack to 0x00000002FFFFFFFF.
            return (childCount.toLong() shl 32) or (hash.toLong() and 0xFFFFFFFFL)
        }

        /**
         * Lightweight content-only hash that skips layout hashing. Used when
         * composeMode is true, so only content changes (text, checked
         * state) are detected.
         *
         * Combines the hashes with XOR.
         */
        fun hashViewContent(view: View, depth: Int): Int {
            // Unlike hashViewTree, this walk ignores alpha, so transparent but visible views still
            // contribute.
            if (depth >= 20 || view.visibility != View.VISIBLE) return 0

            // XOR makes the result independent of child order and layout, and two children with
            // equal hashes cancel each other out.
            var hash = 0
            if (view is TextView) {
                view.text?.let { hash = hash xor it.hashCode() }
            }
            if (view is CompoundButton) {
                // Checked and unchecked states XOR different constants, so toggling a button
                // changes the result.
                hash = hash xor if (view.isChecked) 0x55555555 else -0x55555556
            }

            if (view is ViewGroup) {
                val viewGroup = view as ViewGroup
                for (i in 0 until viewGroup.childCount) {
                    hash = hash xor hashViewContent(viewGroup.getChildAt(i), depth + 1)
                }
            }

            return hash
        }
        /**
         * Recursively searches a view tree for the first [ComposeHostView].
         * Returns that view or null if none is found.
         *
         * The search is limited to a depth of 20.
         */
        fun findComposeView(view: View, depth: Int): View? {
            // Uses the same depth cap as the hash walks, so a host nested deeper than 20 levels is
            // not found.
            if (depth >= 20) return null
            if (view is ComposeHostView) return view

            if (view is ViewGroup) {
                val viewGroup = view as ViewGroup
                for (i in 0 until viewGroup.childCount) {
                    val childResult = findComposeView(viewGroup.getChildAt(i), depth + 1)
                    // The search is depth-first, so the first match in child order wins and ends
                    // the search.
                    if (childResult != null) return childResult
                }
            }
            return null
        }
    }

    /**
     * Creates an empty controller with a deque of pending items.
     */
    constructor() {
        // Event-path setup; onPrefetchEvent and buildRequests cast target to this deque and holder
        // to this state holder.
        target = ArrayDeque<Any?>()
        holder = PrefetchStateHolder(22)
    }

    /**
     * Captures a view and, if one is found, its Compose host view.
     */
    constructor(view: View, composeTarget: ComposeTarget) {
        // The reference is weak, so the controller does not keep the view alive; isStale treats a
        // cleared reference as changed.
        target = WeakReference(view)

        // Determine compose mode/holder from compose target
        val composeView = if (composeTarget is ViewComposeTarget) {
            composeTarget.viewRef.get()
        } else {
            null
        }

        // When the target supplies no view, the code searches the captured view's own tree. The
        // availability result is cached in the companion, so later instances reuse it.
        val actualComposeView = composeView ?: run {
            val available = composeAvailable ?: try {
                composeAvailable = true
                true
            } catch (e: ClassNotFoundException) {
                composeAvailable = false
                false
            }

            if (available) {
                try {
                    findComposeView(view, 0)
                } catch (e: NoClassDefFoundError) {
                    composeAvailable = false
                    null
                }
            } else null
        }

        // Selects content-only hashing and the snapshot comparison in isStale.
        composeMode = actualComposeView != null
        holder = actualComposeView?.let { WeakReference(it) }

        // Record the initial hashes that isStale compares against.
        if (composeMode) {
            viewHash = hashViewContent(view, 0)
        } else {
            val initialResult = hashViewTree(view, 0)
            anchorIndex = (initialResult ushr 32).toInt()
            viewHash = initialResult.toInt()
        }
    }

    /**
     * Creates a controller for the given nested prefetch states.
     */
    constructor(lastState: PrefetchHandle, prefetchItemsList: List<*>) {
        this.lastState = lastState
        target = prefetchItemsList
        // One empty slot per state, the same length as the list.
        holder = arrayOfNulls<List<*>>(prefetchItemsList.size)

        // An empty list only logs a warning; the controller is still built.
        if (prefetchItemsList.isEmpty())
            DiagnosticLog.warn(
                "NestedPrefetchController shouldn't be created with no states"
            )
    }

    /**
     * Applies an event to the stored items and state.
     */
    fun onPrefetchEvent(event: TaskEvent) {
        // The cast fails unless this instance came from the no-argument constructor.
        val toFetch = target as ArrayDeque<Any?>

        @Suppress("LocalVariableName", "UNCHECKED_CAST")
        val stateHolder = holder as PrefetchStateHolder
        // Set on every event, which lets buildRequests produce output from then on.
        composeMode = true

        when (event) {
            is StartEvent -> {
                val state = event.state
                val anchorIdx = event.anchorIndex
                val vHash = event.viewHash
                val items = event.items

                stateHolder.setState(state)
                lastState = event.lastState

                when (event.mode) {
                    // Replaces all pending items and takes both the anchor and the view hash from
                    // the event.
                    TaskMode.VP -> {
                        toFetch.clear()
                        viewHash = vHash
                        anchorIndex = anchorIdx
                        toFetch.addAll(items)
                    }
                    // Keeps the existing viewHash. Inserting in reverse with addFirst puts the new
                    // items in front in their original order. For example, pending [c] plus items
                    // [a, b] becomes [a, b, c].
                    TaskMode.LIST -> {
                        anchorIndex = anchorIdx
                        (items.size - 1 downTo 0).forEach { i ->
                            toFetch.addFirst(items[i])
                        }
                    }
                    // Appends after the existing items and keeps the previous anchor.
                    TaskMode.GRID -> {
                        viewHash = vHash
                        toFetch.addAll(items)
                    }
                }
            }
            is CancelEvent -> {
                // Resets the holder with the outside reason, then always throws, so a caller
                // sending a cancel always gets an exception.
                stateHolder.reset(null, CancelReason.OUTSIDE)
                throw NullPointerException()
            }
            is ResultEvent -> {
                // Updates only the state; pending items, anchor and hash stay as they are.
                stateHolder.setState(event.state)
                lastState = event.lastState
            }
        }
    }

    /**
     * Builds the events that describe the stored items and state.
     */
    fun buildRequests(): List<TaskEvent> {
        val toFetch = target as ArrayDeque<Any?>

        // Before any event, composeMode is still false on this path, so no requests are built.
        if (!composeMode)
            return emptyList()

        val requests = mutableListOf<TaskEvent>()

        @Suppress("LocalVariableName", "UNCHECKED_CAST")
        val stateHolder = holder as PrefetchStateHolder
        val currentState = stateHolder.state()

        // Exactly one event is returned. It is a start event carrying a copy of the pending items
        // with the current anchor and hash, or a result event when the deque is empty.
        if (toFetch.isNotEmpty()) {
            // pending items exist
            requests.add(
                StartEvent.build(
                    items = toFetch.toList(),
                    anchor = anchorIndex,
                    viewHash = viewHash,
                    state = currentState,
                    lastState = lastState as PrefetchState?
                )
            )
        } else {
            // no pending items
            requests.add(ResultEvent(currentState, lastState as PrefetchState?))
        }

        return requests
    }

    /**
     * Checks if content has changed since this view was captured.
     *
     * @return true if the view or its content changed
     */
    fun isStale(): Boolean {
        // A view that has been collected counts as changed.
        val view = (target as WeakReference<*>).get() as View? ?: return true

        if (composeMode) {
            val currentContentHash = hashViewContent(view, 0)
            if (currentContentHash != viewHash)
                return true
        } else {
            val currentResult = hashViewTree(view, 0)
            // Both halves must match: the visible-view count against anchorIndex and the low 32
            // bits against viewHash.
            if ((currentResult ushr 32).toInt() != anchorIndex
                || currentResult.toInt() != viewHash
            ) {
                return true
            }
        }

        // In compose mode, also compare Compose snapshots
        if (composeMode) {
            // A cleared or absent host reference is treated as changed.
            val composeView = (holder as WeakReference<*>?)?.get() as View?
            val composeCheck = if (composeView != null) {
                try {
                    val snapshot = ComposeSnapshots.snapshotOf(composeView)
                    val prevSnapshot = lastState as ComposeSnapshot?
                    // Detect semantic content changes (text, attribute changes)
                    // by comparing contentHash.
                    val changed = if (prevSnapshot != null) {
                        if (snapshot != null) {
                            if (prevSnapshot.contentHash == snapshot.contentHash) {
                                false
                            } else {
                                h_2.r("MP.ComposeHelper", "Snapshot: contentHash changed")
                                true
                            }
                        } else {
                            true
                        }
                    } else {
                        false
                    }
                    h_2.r("MP.DeadClickDetector", "Compose dead click check - changed: $changed")
                    changed
                } catch (e: NoClassDefFoundError) {
                    true // Conservative fallback
                }
            } else {
                true
            }
            if (composeCheck) return true
        }

        // Reached only when the hashes match and, in compose mode, the snapshots also match.
        return false
    }
}
