/*
 * Runs one of four jobs, chosen by d. Values 0, 1 and 2 cast v to the matching type and pass e and
 * i to a static method on it. Any other value casts v to KeyboardTarget and refills its bitmap
 * slots. The refill resolves the positions ahead of currentIndex and moves bitmaps from unwanted
 * slot keys to wanted positions. It creates new ARGB_8888 bitmaps of e by i when no spare exists,
 * then sets midpoint and clears isPreparing.
 */
package com.swmansion.reanimated.keyboard

import android.graphics.Bitmap
import com.swmansion.gesturehandler.react.RNGestureHandlerModule
import com.swmansion.reanimated.pseudoSelectors.PseudoSelectorManager
import frames.KeyboardTarget
import frames.Patterns
import java.util.ArrayDeque

class a_2(
    @JvmField val v: Any,
    @JvmField val e: Int,
    @JvmField val i: Int,
    @JvmField val d: Int,
) : Runnable
{
    // The argument order differs from the primary constructor, and d is fixed at 1, so run always
    // calls PseudoSelectorManager.j.
    constructor(e: Int, i: Int, v: PseudoSelectorManager) : this(v, e, i, 1)

    override fun run() {
        when (d) {
            0 -> WindowsInsetsManager.c(v as WindowsInsetsManager, e, i)
            1 -> PseudoSelectorManager.j(e, i, v as PseudoSelectorManager)
            2 -> RNGestureHandlerModule.a(v as RNGestureHandlerModule, e, i)
            else -> {
                with(v as KeyboardTarget) {
                    outer@ while (true) {
                        // A negative currentIndex such as -1 becomes offset 0.
                        val topOffset = currentIndex.takeIf { it >= 0 } ?: 0
                        // resolve the next `lookahead` positions, starting at the offset
                        val range = (0 until lookahead).map { indexer.resolve(it + topOffset) }
                        val takenList = range.filter { validIndices.contains(it) }
                        val takenSet = takenList.toSet()
                        // Slot keys outside the wanted positions are spares and are handed out in
                        // the deque's order.
                        val availableIndices = ArrayDeque(slots.keys - takenSet)

                        for (index: Int in takenList) {
                            if (slots[index] != null) continue
                            // the current index dropped out of the range: start over
                            if (currentIndex != -1 && !takenSet.contains(currentIndex)) continue@outer

                            // With no spare left, key -1 is looked up, so a fresh bitmap is
                            // created below.
                            val bitmapIndex = availableIndices.pollFirst() ?: -1
                            var currentPattern = slots[bitmapIndex]
                            var bitmap = currentPattern?.reference?.copyOrNull() ?: run {
                                val newBitmap = bitmapFactory.createBitmap(e, i, Bitmap.Config.ARGB_8888)
                                currentPattern = Patterns(newBitmap)
                                newBitmap.clone()
                            }

                            currentPattern!!.inUse = true
                            bitmap.use { prepare(index, it) }
                            // The pattern moves from its old key to index, so each Patterns sits
                            // under one key only.
                            slots.remove(bitmapIndex)
                            currentPattern!!.inUse = false
                            slots[index] = currentPattern!!
                        }

                        val newSetIndex = if (takenList.isEmpty()) {
                            (lookahead * 0.5f).toInt()
                        } else {
                            val entry = takenList.size
                            // For example, five taken positions give 5*0.5=2.5, truncated to 2, so
                            // takenList[2] is used. An empty list with lookahead 8 gives 4.
                            takenList[(entry * 0.5f).toInt().coerceIn(0, entry - 1)]
                        }

                        midpoint = newSetIndex
                        isPreparing = false

                        return
                    }
                }
            }
        }
    }
}
