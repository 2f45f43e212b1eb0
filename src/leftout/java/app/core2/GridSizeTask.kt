/*
 * Two blocks, chosen by kind, that share cellSize. Kind 0 takes a ScrollSession receiver, scrolls
 * it by cellSize and writes the returned value into sizeState. Kind 1 resizes a RingBuffer from
 * the size held in sizeState and keeps the newest entries. Neither suspends, so each finishes
 * within its first invokeSuspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.core2

import buffers.BufferDefaults
import buffers.RingBuffer
import buffers.RingEntry

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.CoroutineScope

class GridSizeTask : SuspendLambda, Function2<Any?, Any?, Any?> {
    val kind: Int
    val cellSize: Float
    /**
     * A var because kind 0 gets its ScrollSession receiver in create and stores it here.
     */
    var grid: Any?
    val sizeState: Any?

    // 1
    constructor(
        f: Float, grid_: RingBuffer?,
        sizeState_: r1.e1_2?,
        framework3: Continuation<Any?>?
    ) : super(2, framework3) {
        kind = 1
        this.cellSize = f
        grid = grid_
        sizeState = sizeState_
    }

    // 0
    constructor(sizeState_: kotlin.jvm.internal.h0_2?, f: Float, framework2: Continuation<Any?>?) : super(
        2,
        framework2
    ) {
        kind = 0
        sizeState = sizeState_
        this.cellSize = f
        grid = null
    }

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        return if (kind == 0) {
            (create(arg1 as ScrollSession?, arg2 as Continuation<*>) as GridSizeTask).invokeSuspend(Result.success(Unit))
        } else {
            (create(arg1 as CoroutineScope?, arg2 as Continuation<*>) as GridSizeTask).invokeSuspend(Result.success(Unit))
        }
    }

    override fun create(arg1: Any?, framework3: Continuation<*>): Continuation<Unit> {
        // arg1 is the receiver of the block
        return if (kind == 0) {
            val continuation: GridSizeTask =
                GridSizeTask(this.sizeState as kotlin.jvm.internal.h0_2?, this.cellSize, framework3 as Continuation<Any?>)
            continuation.grid = arg1
            continuation as Continuation<Unit>
        } else {
            GridSizeTask(
                this.cellSize,
                this.grid as RingBuffer?,
                this.sizeState as r1.e1_2?,
                framework3 as Continuation<Any?>
            ) as Continuation<Unit>
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (kind == 0) {
            result.getOrThrow()
            (sizeState as kotlin.jvm.internal.h0_2).d =
                (grid as ScrollSession).scrollBy(this.cellSize)
            return Unit
        } else {
            result.getOrThrow()
            val size = sizeState as r1.e1_2
            val defaults = BufferDefaults.config
            // A size of 0 or less leaves the buffer untouched.
            if (size.f() > 0f) {
                // Example: size 1000 with cellSize 10 gives 100 cells, times 1.5 is 150, which is
                // within range. Size 100 gives 15, which is raised to 50.
                val columns = size.f()

                // capacity is 1.5x the number of visible cells, clamped to 50..200
                val newRows =
                    if (!(columns <= 0f) && !(cellSize <= 0f)) {
                        (((columns / this.cellSize).toInt()) * 1.5f).toInt().coerceIn(50, 200)
                    } else {
                        // Used when cellSize is 0 or negative.
                        70
                    }
                val buffer = grid as RingBuffer
                val oldCapacity = buffer.capacity
                // With equal capacity, nothing is rebuilt.
                if (newRows != oldCapacity) {
                    val oldEntries = buffer.items
                    val oldHead = buffer.head
                    val oldSize = buffer.size
                    buffer.capacity = newRows
                    buffer.items = arrayOfNulls<RingEntry>(newRows)
                    buffer.head = 0
                    buffer.size = 0
                    // re-add the newest entries that still fit
                    val kept = Math.min(oldSize, newRows)
                    val skipped = oldSize - kept
                    for (i in 0 until kept) {
                        // head points past the newest entry, so this walks from the oldest kept
                        // entry to the newest. Example: capacity 100, head 30, size 100 and 60 new
                        // slots skip 40 entries and read indexes 70 to 99, then 0 to 29.
                        val oldElementIndex =
                            (oldHead - oldSize + skipped + i + oldCapacity) % oldCapacity
                        val oldEntry = oldEntries[oldElementIndex]
                        // Null slots are dropped, so the new size can be smaller than kept.
                        if (oldEntry != null) {
                            buffer.add(oldEntry)
                        }
                    }
                }
            }
            return Unit
        }
    }
}
