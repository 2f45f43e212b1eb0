/*
 * Provides one two-argument function object whose behaviour is picked by the stored index: some
 * branches turn a state object into lists, arrays, bundles or single values for saving, some
 * produce list keys, and some are composable bodies driven by a Composer and a changed-flags
 * integer. Each call casts its arguments to the types that branch expects, so a caller must pair
 * an index with matching argument types or a ClassCastException follows. Saving branches that need
 * nested savers pass the SaverScope from the first argument on to TextFieldSerializers.save. No
 * state is shared between calls beyond the index fixed at construction.
 */
package app.nav

import android.os.Bundle
import app.anchor.FloatStateHolder
import app.bridge4.AnnotatedSpan
import app.bridge4.AnnotatedText
import app.bridge4.ClickableLinkAnnotation
import app.bridge4.TextFieldSerializers
import app.bridge4.TextRange
import app.bridge4.UrlLinkAnnotation
import app.bundle.Bundles
import app.density.MathUtils
import conversation.state.ListItemModel
import app.font.FontStyle
import app.font.FontSynthesis
import app.font.FontWeight
import app.geometry.Offset
import app.imagevector.ColorValue
import app.imagevector.Shadow
import app.intercom.ui2.AmplitudeSample
import app.intercom.ui2.SampleRingBuffer
import app.lazy.StaggeredGridState
import app.pager.PagerState
import app.registry.StateRegistry
import app.runtime.Composer
import app.runtime.ComposerFlags
import app.runtime.ComposerImpl
import app.runtime.FloatState
import app.runtime.IntState
import app.saveable.SaverScope
import app.savedstate.StateWriter
import app.screens.PreviewScreens
import app.style.BaselineShift
import app.style.Hyphens
import app.style.TextAlign
import app.style.TextDecoration
import app.style.TextDirection
import app.style.TextGeometricTransform
import app.style.TextIndent
import app.unit.TextUnit
import app.unit.TextUnitType
import io.intercom.android.sdk.models.Source
import support.state.NavBackStackEntryState
import support.state.NavController
import java.io.Serializable

/**
 * Save functions, key functions and empty composable bodies, chosen by [index].
 */
class SavedStateLambda : Function2<Any?, Any?, Any?> {
    /**
     * Fixed at construction and read on every invoke; values 0 to 28 pick a named branch, and any
     * other value falls to the unit-type branch at the end.
     */
    @JvmField
    val index: Int

    /**
     * The marker is not stored; only the index is kept.
     */
    constructor(marker: Byte, index: Int) {
        this.index = index
    }

    // The argument is ignored; this form always runs branch 8.
    constructor(index: Int) {
        this.index = 8
    }

    /**
     * The first argument is a Composer in the composable branches and a SaverScope in the branches
     * that nest savers; branches that only read the value ignore it.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (index) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // Only the low two bits decide the result, so changed = 2 gives false and changed
                // = 6 also gives false, while changed = 1 or 3 gives true.
                val parametersChanged = (changed and 3) != 2
                val flags = changed and 1
                val composerImpl = composer as ComposerImpl
                // When shouldExecute reports false the composer skips to the group end; either way
                // nothing else is emitted.
                if (!composerImpl.shouldExecute(flags, parametersChanged)) {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val position = p1 as Int
                val source = p2 as Source
                val id = source.id
                // A non-empty id is returned as is; an empty id builds a key from position and URL
                // hash, so position 3 gives "source_3_" followed by the hash, and two empty-id
                // sources at different positions get different keys.
                return if (id.length == 0) "source_" + position + "_" + source.url.hashCode() else id
            }
            2 -> {
                val map = (p2 as StateRegistry).performSave()
                // An empty map becomes null, so a registry with nothing to save contributes no
                // entry at all.
                return if (map.isEmpty()) null else map
            }
            3 -> {
                val navController = p2 as NavController
                val impl = navController.impl
                val backStackStates = impl.backStackStates
                val backQueue = impl.backQueue
                val backStackMap = impl.backStackMap
                val navigatorNames = ArrayList<String>()
                val navigatorState = Bundles.bundleOf()
                for (entry in impl.navigatorProvider.navigators.toMap().entries) {
                    // No navigator contributes state here, so the names list stays empty.
                }
                // The bundle is created only when some section has data, so when every collection
                // is empty and no deep link was handled the result is null rather than an empty
                // bundle.
                var savedState: Bundle?
                if (!navigatorNames.isEmpty()) {
                    savedState = Bundles.bundleOf()
                    StateWriter.putStringList(navigatorState, "android-support-nav:controller:navigatorState:names", navigatorNames)
                    StateWriter.putSavedState(savedState, "android-support-nav:controller:navigatorState", navigatorState)
                } else {
                    savedState = null
                }
                if (!backQueue.isEmpty()) {
                    if (savedState == null) {
                        savedState = Bundles.bundleOf()
                    }
                    val entries = ArrayList<Bundle>()
                    // Each back-stack entry is written in queue order, so the list order matches
                    // the queue order.
                    for (entry in backQueue) {
                        entries.add(NavBackStackEntryState(entry).writeToState())
                    }
                    savedState.putParcelableArrayList("android-support-nav:controller:backStack", entries)
                }
                if (!backStackMap.isEmpty()) {
                    if (savedState == null) {
                        savedState = Bundles.bundleOf()
                    }
                    // The array is sized to the map, so each destination id lands at the same
                    // position as its id string in the parallel list.
                    val destinationIds = IntArray(backStackMap.size)
                    val ids = ArrayList<String>()
                    var i = 0
                    for ((destinationId, id) in backStackMap) {
                        val next = i + 1
                        destinationIds[i] = destinationId
                        // A null id is stored as an empty string so both lists keep the same
                        // length and stay aligned by position.
                        ids.add(id ?: "")
                        i = next
                    }
                    savedState.putIntArray("android-support-nav:controller:backStackDestIds", destinationIds)
                    StateWriter.putStringList(savedState, "android-support-nav:controller:backStackIds", ids)
                }
                if (!backStackStates.isEmpty()) {
                    if (savedState == null) {
                        savedState = Bundles.bundleOf()
                    }
                    val stateIds = ArrayList<String>()
                    for ((id, states) in backStackStates) {
                        stateIds.add(id)
                        val bundles = ArrayList<Bundle>()
                        for (state in states) {
                            bundles.add(state.writeToState())
                        }
                        // Every id gets its own key suffix, so two ids never overwrite each other,
                        // and the id list written after the loop names which suffixed keys exist.
                        savedState.putParcelableArrayList("android-support-nav:controller:backStackStates:" + id, bundles)
                    }
                    StateWriter.putStringList(savedState, "android-support-nav:controller:backStackStates", stateIds)
                }
                if (navController.deepLinkHandled) {
                    if (savedState == null) {
                        savedState = Bundles.bundleOf()
                    }
                    // This flag is written only when true, so a missing key stands for false.
                    savedState.putBoolean("android-support-nav:controller:deepLinkHandled", navController.deepLinkHandled)
                }
                return savedState
            }
            4 -> {
                // The item's key is the only value used; the first argument is ignored.
                return (p2 as ListItemModel).key
            }
            5 -> {
                val buffer = p2 as SampleRingBuffer
                // One timestamp is taken before the loops, so every age in the result is measured
                // from the same moment.
                val currentTimeMillis = System.currentTimeMillis()
                val samples = buffer.samples()
                val values = arrayOfNulls<Serializable>(4)
                values[0] = buffer.key
                val size = samples.size
                val amplitudes = FloatArray(size)
                for (i in 0 until size) {
                    amplitudes[i] = (samples[i] as AmplitudeSample).amplitude
                }
                values[1] = amplitudes
                val size1 = samples.size
                val levels = FloatArray(size1)
                for (i in 0 until size1) {
                    levels[i] = (samples[i] as AmplitudeSample).level
                }
                values[2] = levels
                val size2 = samples.size
                val ages = LongArray(size2)
                for (i in 0 until size2) {
                    // Age is now minus sample time; with now = 10000 and a sample at 9400 the
                    // stored age is 600.
                    ages[i] = currentTimeMillis - (samples[i] as AmplitudeSample).timestamp
                }
                values[3] = ages
                // The result is always four items in a fixed order: key, amplitudes, levels, ages,
                // and the three arrays share the same length and sample order.
                return listOf(*values)
            }
            6 -> {
                val arrays = arrayOfNulls<IntArray>(2)
                val scrollPosition = (p2 as StaggeredGridState).scrollPosition
                arrays[0] = scrollPosition.indices as IntArray
                arrays[1] = scrollPosition.scrollOffsets as IntArray
                // Two arrays in order: indices first, then scroll offsets.
                return listOf(*arrays)
            }
            7 -> {
                // Returns the current offset as a single Float.
                return (p2 as FloatStateHolder).offset.value() as Float
            }
            8 -> {
                // The incoming changed flags are not forwarded; the content is always called with
                // updateChangedFlags(1).
                PreviewScreens.Content(p1 as Composer, ComposerFlags.updateChangedFlags(1))
                return Unit
            }
            9 -> {
                val values = arrayOfNulls<Any>(3)
                val pagerState = p2 as PagerState
                values[0] = (pagerState.scrollPosition.currentPageState as IntState).intValue()
                // The page offset is clamped, so 0.7 is stored as 0.5 and -0.9 as -0.5, while
                // values already inside the range pass through.
                values[1] = MathUtils.coerceIn((pagerState.scrollPosition.pageOffsetState as FloatState).floatValue(), -0.5F, 0.5F)
                // The list holds current page, clamped offset and page count in that order.
                values[2] = pagerState.pageCount()
                return listOf(*values)
            }
            10 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val parametersChanged = (changed and 3) != 2
                val flags = changed and 1
                val composerImpl = composer as ComposerImpl
                if (!composerImpl.shouldExecute(flags, parametersChanged)) {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                val parametersChanged = (changed and 3) != 2
                val flags = changed and 1
                val composerImpl = composer as ComposerImpl
                if (!composerImpl.shouldExecute(flags, parametersChanged)) {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val values = arrayOfNulls<Any>(2)
                val scope = p1 as SaverScope
                val text = p2 as AnnotatedText
                values[0] = text.text
                // Annotations are saved through the range-list saver with the same scope, so the
                // second item is whatever that saver returns, not the raw annotation list.
                values[1] = TextFieldSerializers.save(text.annotations, TextFieldSerializers.annotationRangeListSaver, scope)
                return arrayListOf(*values)
            }
            13 -> {
                // Only the mask integer is kept.
                return (p2 as TextDecoration).mask
            }
            14 -> {
                val values = arrayOfNulls<Float>(2)
                val transform = p2 as TextGeometricTransform
                values[0] = transform.scaleX
                values[1] = transform.skewX
                // Two floats in order: scaleX then skewX.
                return arrayListOf(*values)
            }
            15 -> {
                val values = arrayOfNulls<Any>(2)
                val scope = p1 as SaverScope
                val indent = p2 as TextIndent
                val firstLine = indent.firstLine
                val firstLineUnit = TextUnit(firstLine)
                val textUnitSaver = TextFieldSerializers.textUnitSaver
                // Both indents are wrapped as TextUnit and saved with the same saver, first line
                // first and rest line second.
                values[0] = TextFieldSerializers.save(firstLineUnit, textUnitSaver, scope)
                val restLine = indent.restLine
                values[1] = TextFieldSerializers.save(TextUnit(restLine), textUnitSaver, scope)
                return arrayListOf(*values)
            }
            16 -> {
                // Only the numeric weight is returned.
                return (p2 as FontWeight).weight
            }
            17 -> {
                val values = arrayOfNulls<Any>(2)
                val scope = p1 as SaverScope
                val link = p2 as UrlLinkAnnotation
                values[0] = link.url
                // Item one is the URL, item two the styles saved through the link-styles saver.
                values[1] = TextFieldSerializers.save(link.styles, TextFieldSerializers.linkStylesSaver, scope)
                return arrayListOf(*values)
            }
            18 -> {
                // Only the multiplier is kept.
                return (p2 as BaselineShift).multiplier
            }
            19 -> {
                val scope = p1 as SaverScope
                val ranges = p2 as List<*>
                val saved = ArrayList<Any?>(ranges.size)
                val size = ranges.size
                for (i in 0 until size) {
                    // Each span is saved one by one with the range saver, so the output list has
                    // one entry per input span in the same order.
                    saved.add(TextFieldSerializers.save(ranges[i] as AnnotatedSpan, TextFieldSerializers.annotationRangeSaver, scope))
                }
                return saved
            }
            20 -> {
                val values = arrayOfNulls<Int>(2)
                val range = p2 as TextRange
                // Start and end are packed into the high and low 32 bits.
                values[0] = (range.packedValue shr 32).toInt()
                // A packed value of (5 shl 32) or 9 yields the list [5, 9].
                values[1] = (range.packedValue and 0xffffffffL).toInt()
                return arrayListOf(*values)
            }
            21 -> {
                val values = arrayOfNulls<Any>(3)
                val scope = p1 as SaverScope
                val shadow = p2 as Shadow
                val color = shadow.color
                values[0] = TextFieldSerializers.save(ColorValue(color), TextFieldSerializers.colorSaver, scope)
                val offset = shadow.offset
                values[1] = TextFieldSerializers.save(Offset(offset), TextFieldSerializers.offsetSaver, scope)
                // Blur radius is stored directly, after the nested color and offset results, so
                // position in the list is the only link from each value to its field.
                values[2] = shadow.blurRadius
                return arrayListOf(*values)
            }
            22 -> {
                // Alignment, direction, hyphens, style and synthesis each save as their single
                // value field.
                return (p2 as TextAlign).value
            }
            23 -> {
                return (p2 as TextDirection).value
            }
            24 -> {
                return (p2 as Hyphens).value
            }
            25 -> {
                return (p2 as FontStyle).value
            }
            26 -> {
                return (p2 as FontSynthesis).value
            }
            27 -> {
                val scope = p1 as SaverScope
                val textUnit = p2 as TextUnit?
                val unspecified = TextUnit.UNSPECIFIED
                val saved: Any
                // A unit equal to the unspecified constant saves as false instead of a list.
                if (if (textUnit == null) false else TextUnit.equalsImpl(textUnit.packedValue, unspecified)) {
                    saved = false
                } else {
                    val values = arrayOfNulls<Any>(2)
                    // Otherwise the result is a two-item list: the numeric value, then the unit
                    // type saved through its own saver.
                    values[0] = TextUnit.valueOf(textUnit!!.packedValue)
                    val type = TextUnit.typeOf(textUnit.packedValue)
                    values[1] = TextFieldSerializers.save(TextUnitType(type), TextFieldSerializers.textUnitTypeSaver, scope)
                    saved = arrayListOf(*values)
                }
                return saved
            }
            28 -> {
                val values = arrayOfNulls<Any>(2)
                val scope = p1 as SaverScope
                val link = p2 as ClickableLinkAnnotation
                values[0] = link.tag
                // Same shape as the URL link branch, with the tag in place of the URL.
                values[1] = TextFieldSerializers.save(link.styles, TextFieldSerializers.linkStylesSaver, scope)
                return arrayListOf(*values)
            }
            else -> {
                // A type equal to the first constant saves as 0, one equal to the second as 1, and
                // any other type as false.
                val type = (p2 as TextUnitType).packed
                // The unit type is kept in the high bits of the packed value.
                return if (TextUnitType.equalsImpl(type, 8589934592L)) 0
                else if (TextUnitType.equalsImpl(type, 4294967296L)) 1
                else false
            }
        }
    }
}
