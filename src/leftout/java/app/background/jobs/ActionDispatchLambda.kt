/*
 * Runs one of six callback bodies chosen by variant, casting target, extra and the invoked
 * argument to what that branch needs, with number as a shared integer parameter. The branches
 * cover axis-offset placement, text insertion with cursor placement, adding media entries to a
 * capped queue, conditionally setting a value, pruning stale map slots, and scroll-adjusted
 * vertical placement.
 */
package app.background.jobs

import android.content.Context
import android.net.Uri
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ActionDispatchLambda(
    val target: Any?,
    val number: Int,
    val extra: Any?,
    val variant: Int,
) : (Any?) -> Unit {

    constructor(target: Any?, extra: Any?, number: Int, variant: Int) : this(target, number, extra, variant)

    /**
     * Builds the variant 3 callback, with state as target and value as extra.
     */
    constructor(number: Int, state: q0.b_2, value: r1.z0_2) : this(state, number, value, 3)

    override fun invoke(arg: Any?) {
        when (variant) {
            0 -> {
                val ccs = target as TextLayoutResultProvider
                val placeable = extra as g3.k1_2
                val placementScope = arg as g3.j1_2
                var currentProgress = ccs.state.a.f()
                if (currentProgress < 0) {
                    currentProgress = 0
                }
                // The shift is the progress, floored at 0, capped at number and negated. E.g.
                // progress 150 with number 100 gives -100, and progress -5 gives 0.
                val wiggleValue = -(if (currentProgress <= number) currentProgress else number)
                val isVertical = ccs.isVertical
                // Only one axis moves: a vertical layout gets dx 0 and dy the shift, otherwise dx
                // gets the shift and dy is 0.
                val dx = if (isVertical) 0 else wiggleValue
                val dy = if (!isVertical) 0 else wiggleValue
                placementScope.d = true
                g3.j1_2.l(placementScope, placeable, dx, dy, null, 12)
                placementScope.d = false
            }

            1 -> {
                val text = target as String
                val annotations = extra as List<*>
                val textFieldState = arg as e1.a_2
                val composition = textFieldState.w
                if (composition != null) {
                    val start = composition.a
                    // composition.a packs two ints: the high 32 bits are taken as the start and
                    // the low 32 bits as the other bound, so the text replaces that range.
                    val actualStart = (start shr 32).toInt()
                    f1.h0_2.v(textFieldState, actualStart, (start and 0xffffffffL).toInt(), text)
                    if (text.length > 0) {
                        textFieldState.d(actualStart, text.length + actualStart, annotations)
                    }
                } else {
                    val actualStart = t3.q0_2.g(textFieldState.v)
                    f1.h0_2.v(textFieldState, actualStart, t3.q0_2.f(textFieldState.v), text)
                    if (text.length > 0) {
                        textFieldState.d(actualStart, text.length + actualStart, annotations)
                    }
                }
                val currentSelection = t3.q0_2.g(textFieldState.v)
                // A positive number counts from the current selection, so number 1 leaves it at 5
                // + 1 - 1 = 5. Otherwise it moves back by the text length, e.g. selection 5,
                // number 0 and text "abc" give 2.
                val offsetAfterInsertion = if (number > 0) {
                    currentSelection + number - 1
                } else {
                    currentSelection + number - text.length
                }
                // The offset is passed with bounds 0 and the length of e, and the result is set as
                // a range whose two ends are equal.
                val newCursorPos = jh0.q_2.d(
                    offsetAfterInsertion,
                    0,
                    textFieldState.e.length
                )
                textFieldState.f(
                    t3.g0_2.b(
                        newCursorPos,
                        newCursorPos
                    )
                )
            }
            2 -> {
                val viewModel = target as fd0.y_2
                val context = extra as Context
                @Suppress("UNCHECKED_CAST")
                val uris = arg as List<Uri>

                val mediaItems = ArrayList<ve0.e_2>()
                // URIs for which ln.a_2.L returns null are dropped without notice.
                for (uri in uris) {
                    val mediaItem = ln.a_2.L(context, uri)
                    if (mediaItem != null) {
                        mediaItems.add(mediaItem)
                    }
                }
                val queue = viewModel.r
                val scope = androidx.lifecycle.w0_2.i(viewModel)
                queue.e = number
                var added: List<kd0.z1_2> = emptyList()
                val entries = queue.v as hk0.p1_2
                var rejected: Int
                // At most 10 entries are kept; the rest are counted as rejected.
                do {
                    // Each pass rereads the list and rebuilds the accepted entries with fresh
                    // UUIDs, repeating while l returns false for the swap from current to the
                    // extended list. E.g. 7 existing entries and 5 new items give 3 accepted and 2
                    // rejected.
                    val current = entries.value
                    @Suppress("UNCHECKED_CAST")
                    val existing = current as List<kd0.z1_2>
                    val free = 10 - existing.size
                    val accepted = if (free <= 0) {
                        emptyList()
                    } else {
                        mediaItems.take(free)
                    }
                    rejected = mediaItems.size - accepted.size
                    val created = accepted.map { mediaItem ->
                        kd0.z1_2(UUID.randomUUID().toString(), mediaItem, kd0.x1_2.a)
                    }
                    added = created
                } while (!entries.l(current, existing + created))
                for (entry in added) {
                    // Only entries from the final successful pass get a job, stored in queue.x
                    // under the entry's id string.
                    val job = ek0.e0_2.y(scope, null, null, gd0.q_2(queue, entry, number, null), 3)
                    @Suppress("UNCHECKED_CAST")
                    (queue.x as ConcurrentHashMap<Any?, Any?>).put(entry.a, job)
                }
                added.size
                if (rejected > 0) {
                    ek0.e0_2.y(androidx.lifecycle.w0_2.i(viewModel), viewModel.B, null, fd0.h_2(viewModel, null, 13), 2)
                }
            }
            3 -> {
                val source = target as q0.b_2
                val interactionSource = extra as r1.z0_2
                val atMaxSize = arg as Boolean

                // The value is set only when number matches the current f() of source.d.i;
                // otherwise the call does nothing.
                if (number == (source.d.i as r1.f1_2).f()) interactionSource.setValue(atMaxSize)
            }
            4 -> {
                val block = target as r1.s1_2
                val newOffset = extra as w.f0_2
                val previous = arg as r1.o

                // Pruning runs only when block.e equals number, newOffset equals block.f and
                // previous is an r1.r_2.
                if (block.e == number && newOffset == block.f && previous is r1.r_2) {
                    // Walks the map's control bytes and removes every occupied slot whose token differs.
                    val metadata = newOffset.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slot = metadata[group]
                            if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                                // bitCount is 8 for groups before lastIndex and 7 for the last
                                // one. Before it, group - lastIndex is negative, so its inverse
                                // has a clear sign bit, while at lastIndex the inverse is -1 and
                                // ushr 31 gives 1.
                                val bitCount = 8 - ((group - lastIndex).inv() ushr 31)
                                for (bit in 0 until bitCount) {
                                    if ((0xffL and slot) < 128L) {
                                        // Each group holds eight slots, so group 2, bit 3 is slot
                                        // 19 in b and c.
                                        val index = (group shl 3) + bit
                                        val key = newOffset.b[index]
                                        // A slot is stale when its stored value in c differs from
                                        // number.
                                        val stale = newOffset.c[index] != number
                                        if (stale) {
                                            val observations = previous.y
                                            xk0.j_2.a0(observations, key, block)
                                            if (key is r1.y_2) {
                                                if (!observations.c(key)) {
                                                    xk0.j_2.b0(previous.U, key)
                                                }
                                                block.g?.k(key)
                                            }
                                        }
                                        if (stale) {
                                            // g(index) runs only after the key was read and
                                            // handled above.
                                            newOffset.g(index)
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (bitCount != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                }
            }
            else -> {
                val radius = target as v0.x1_2
                val placeable = extra as g3.k1_2
                val placementScope = arg as g3.j1_2

                val cursorOffset = radius.e
                val scrollWheelValue = radius.d
                val layoutResult = radius.v.invoke() as v0.r1_2?

                val cursorRect = v0.t0_2.l(placementScope, cursorOffset, radius.i, layoutResult?.a, false, placeable.d)

                scrollWheelValue.a(g0.i2_2.Vertical, cursorRect, number, placeable.e)

                // The offset is the negated value rounded to an int, e.g. 12.4 gives -12, and
                // placement moves only along y.
                val roundedDiff = Math.round(-scrollWheelValue.a.f())
                g3.j1_2.j(placementScope, placeable, 0, roundedDiff)
            }
        }
    }
}
