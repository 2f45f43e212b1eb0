/*
 * Acts as a single two-argument function whose behaviour is chosen by the integer kind fixed at
 * construction, with each branch of invoke reading its two untyped arguments as whatever types
 * that branch needs. Branches cover building a shared counter store for a data file, reading typed
 * values out of a ReadableMap through DynamicFromMap, applying window insets as view margins,
 * copying saved state out of a scatter map, combining coroutine contexts, copying files and
 * several small counting or folding steps. A caller must pass arguments of the types its kind
 * expects, or the casts throw ClassCastException.
 */
package app.bridge

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.WindowInsetsCompat

import app.background.jobs.i2_2

import com.facebook.react.bridge.DynamicFromMap
import com.facebook.react.bridge.ReadableMap
import com.swmansion.reanimated.pseudoSelectors.TouchHoverCoordinator

import app.coroutines.y1_2

import expo.modules.speechrecognition.ExpoSpeechService

import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption

import kotlin.coroutines.CoroutineContext

class MultiFunction : (Any?, Any?) -> Any? {
    /**
     * Branch selector for invoke; any value above 25 reaches the else branch.
     */
    val kind: Int

    constructor(marker: Byte, kind: Int) {
        this.kind = kind
    }

    // The single-argument form always selects branch 22.
    constructor(ignored: Int) {
        kind = 22
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            // BrightnessStoreDelegate.createDataStore builds this with kind 0, so each data file
            // it opens gets wrapped in a SharedCounterStore here.
            val file = (p1 as okio.Path).toFile()
            val coordinator = t5.o0_2(lk0.d_2.i, file)
            // The version counter lives in a sibling file next to the data file.
            val versionFile = File(file.parentFile, file.name + ".intercom_version")
            SharedCounterStore(coordinator, versionFile)
        }

        1 -> (p2 as i2_2).a.f()

        // Kinds 2 to 9 each route the map and key to a different DynamicFromMap accessor.
        2 -> DynamicFromMap.b(p1 as ReadableMap, p2 as String)
        3 -> DynamicFromMap.g(p1 as ReadableMap, p2 as String)
        4 -> DynamicFromMap.c(p1 as ReadableMap, p2 as String)
        5 -> DynamicFromMap.f(p1 as ReadableMap, p2 as String)
        6 -> DynamicFromMap.d(p1 as ReadableMap, p2 as String)
        7 -> DynamicFromMap.e(p1 as ReadableMap, p2 as String)
        8 -> DynamicFromMap.a(p1 as ReadableMap, p2 as String)
        9 -> DynamicFromMap.h(p1 as ReadableMap, p2 as String)
        10 -> {
            val view = p1 as View
            val windowInsets = p2 as WindowInsetsCompat
            val insets = windowInsets.getInsets(647)
            val layoutParams = view.layoutParams as FrameLayout.LayoutParams
            // The view's layout params must be FrameLayout.LayoutParams, since the inset sizes are
            // applied directly as its margins.
            layoutParams.setMargins(insets.left, insets.top, insets.right, insets.bottom)
            // Returning CONSUMED stops the insets from being handed on to child views.
            WindowInsetsCompat.CONSUMED
        }

        11 -> TouchHoverCoordinator.a(p1 as ViewGroup, p2 as MotionEvent)
        12 -> {
            val holder = p2 as e2.e_2
            val savedStates = holder.d
            val registries = holder.e
            val keys = registries.b
            val values = registries.c
            val metadata = registries.a
            // With metadata of size 3 this gives lastIndex 1, so groups 0 and 1 are visited.
            val lastIndex = metadata.size - 2
            // Walks the occupied slots of the scatter map, eight metadata bytes per group.
            if (lastIndex >= 0) {
                var group = 0
                while (true) {
                    var word = metadata[group]
                    // If this mask test fails, the whole group is skipped without checking its
                    // slots one by one.
                    if ((word.inv() shl 7) and word and -9187201950435737472L != -9187201950435737472L) {
                        // For a group before lastIndex the shifted term is 0, giving 8 slots; for
                        // the group at lastIndex it is 1, giving 7, which then ends the walk.
                        val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                        for (slot in 0 until slotCount) {
                            // Only the low byte of word is tested, and word is shifted right by 8
                            // after every slot so that each slot's byte takes its turn there.
                            if ((word and 0xFFL) < 128L) {
                                // Slot index is group times 8 plus slot, e.g. group 2, slot 3
                                // gives index 19.
                                val index = (group shl 3) + slot
                                val key = keys[index]
                                val saved = (values[index] as e2.g_2).c()
                                // An empty result deletes the key, so keys left with nothing to
                                // save are removed rather than stored empty.
                                if (saved.isEmpty()) {
                                    savedStates.remove(key)
                                } else {
                                    savedStates[key] = saved
                                }
                            }
                            word = word shr 8
                        }
                        if (slotCount != 8) {
                            break
                        }
                    }
                    if (group == lastIndex) {
                        break
                    }
                    group++
                }
            }
            // Returns null rather than an empty map when no saved state remains.
            savedStates.ifEmpty { null }
        }

        13 -> p2

        14 -> p1 as Boolean
        15 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
        16 -> (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
        // Orders two values by their b fields and returns only -1, 0 or 1, so a large difference
        // cannot overflow an Int.
        17 -> java.lang.Long.signum((p1 as eo.i_2).b - (p2 as eo.i_2).b)
        18 -> ExpoSpeechService.c(p1 as String, p2 as Map<*, *>)
        19 -> p1 == p2
        20 -> {
            val source = (p1 as k60.d_2).toPath()
            val destination = (p2 as k60.d_2).toPath()
            // An existing destination file is overwritten.
            Files.copy(source, destination, StandardCopyOption.REPLACE_EXISTING)
            Unit
        }

        21 -> (p1 as Int) + 1

        22 -> {
            ab.a0_2.c(p1 as r1.m_2, r1.g_2.H(1))
            Unit
        }

        23 -> when {
            p2 !is y1_2 -> p1
            else -> {
                val count = if (p1 is Int) p1 else 1
                if (count == 0) p2 else count + 1
            }
        }

        24 -> {
            (p1 as y1_2?) ?: (p2 as? y1_2)
        }

        25 -> {
            val state = p1 as jk0.z_2
            if (p2 is y1_2) {
                // Keeps a value and an element at the same position in two arrays and then
                // advances the shared position, so both arrays stay filled up to state.d.
                val previous = p2.g0(state.a)
                val values = state.b
                val position = state.d
                values[position] = previous
                val elements = state.c
                state.d = position + 1
                elements[position] = p2
            }
            state
        }

        else -> {
            val composer = p1 as r1.h0_2
            val changed = p2 as Int
            // shouldRun is false only when the low two bits of changed equal 2, e.g. changed 6
            // gives false and changed 5 gives true.
            val shouldRun = (changed and 3) != 2
            if (!composer.S(changed and 1, shouldRun)) {
                composer.V()
            }
            Unit
        }
    }
}
