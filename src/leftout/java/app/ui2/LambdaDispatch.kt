/*
 * Routes a two-argument call to one of many behaviours chosen by the integer kind. Each branch
 * casts target and both arguments to the types it expects, so a wrong kind or argument type fails
 * with a ClassCastException. The branches cover composable render calls, bottom-sheet anchor
 * calculation, three-column grid sizing, reflective view and props construction, opening a
 * document or address, snapshot change handling under locks, shape hit-tests, paging hints and
 * text position notifications. Several branches walk hash-set metadata directly, in groups of
 * eight control bytes, instead of using an iterator. Branches that only act return Unit; the
 * others return the value they compute.
 */
package app.ui2

import android.content.Context
import android.graphics.RectF
import android.view.View
import animation.TransitionHolder
import appcontext.AppContext
import tracing.RecordBuilder
import app.util2.SharedHelpers
import channels.SignalChannel
import checks.Checks
import com.google.android.gms.internal.measurement.uf_2
import dispatch.Dispatcher
import app.blocks.PartRenderer
import errors.BranchException
import expo.modules.kotlin.views.ComposeFunctionHolder
import functions.ComposableLambda4
import geometry.TextRange
import app.core2.DraggableAnchors
import graphics.ColorKt
import grid.GridColumns
import app.lambdas2.DispatchLambda
import app.delegate2.TaggedDelegate
import app.injector.Injector
import items.ItemsHolder
import layout.GridState
import lazy.LazyGridMeasureResult
import links.UrlOpener
import mime.MimeTypes
import paging.Hint
import paging.PagerHelper
import paging.PagerTask
import paging.Side
import props.Holder
import props.IntrospectionStrategy
import props.PropsBinder
import reflect.ViewKind
import reflection.ConstraintUtils
import runtime.Composer2
import runtime.Composer2Holder
import runtime.Composer2Holder2
import runtime.ComposerHolder
import runtime.ComposerImpl
import runtime.ComposerKt
import runtime.Editor
import runtime.Invalidatable
import runtime.Iterator
import runtime.SnapshotState
import scatter.SnapshotSet
import scatter.SnapshotSets
import sets.ChangeTracker
import sets.SetWrapper
import shapes.ShapeHolder
import snapshots.TrackedRecord
import ui.text.TextFieldEditor
import textfield.Notifier
import textfield.TextFieldKt
import textfield.Updater
import unit.Constraints
import app.density.Density
import unit.IntSize
import app.density.LayoutDirection
import kotlin.coroutines.resume

// A group of eight control bytes whose high bits are all set holds no element.
private const val FULL_GROUP_MASK = -0x7f7f7f7f7f7f7f80L

/**
 * kind is fixed at construction and picks the branch in invoke; target is the receiver that branch
 * casts and uses.
 */
class LambdaDispatch(@JvmField val kind: Int, @JvmField val target: Any?) :
    Function2<Any?, Any?, Any?> {

    /**
     * The arguments come in a different order from the primary constructor, and the middle Int is
     * not stored.
     */
    constructor(target: Any?, ignored: Int, kind: Int) : this(kind, target)

    /**
     * Always builds a kind 2 grid dispatcher; columns is not kept, and only gridState is used.
     */
    constructor(columns: GridColumns?, gridState: GridState?) : this(2, gridState)

    override fun invoke(obj: Any?, obj2: Any?): Any {
        when (kind) {
            0 -> {
                val vcController = target as VcController
                // obj2 is only cast to Int and its value is not used; the render call always
                // passes changedFlags(7).
                obj2 as Int
                vcController.render(obj as Composer2, ComposerKt.changedFlags(7))
                return Unit
            }
            1 -> {
                val stateHolder = target as StateHolder
                val intSize = obj as IntSize
                val height = (obj2 as Constraints).maxHeight.toFloat()
                // Collects anchor keys and pixel positions in insertion order; Hidden is always
                // added, at the full max height.
                val mapBuilder = RecordBuilder(15)
                var initial = SheetValue.Hidden
                mapBuilder.put(initial, height)
                // Partial expansion is offered only when the low 32 bits of the packed size exceed
                // half the height and skipPartial is off; e.g. height 1000 and len 800 give Hidden
                // 1000, PartiallyExpanded 500, Expanded 200, while len 300 gives only Hidden 1000
                // and Expanded 700.
                if ((intSize.packedValue and 0xffffffffL).toInt() > height / 2 && !stateHolder.skipPartial) {
                    mapBuilder.put(SheetValue.PartiallyExpanded, height / 2.0f)
                }
                // Expanded is added for any non-zero len and is clamped at 0 when len exceeds the
                // height; e.g. len 1200 with height 1000 gives 0. With len 0, Hidden is the only
                // anchor.
                val len = (intSize.packedValue and 0xffffffffL).toInt()
                if (len != 0) {
                    mapBuilder.put(SheetValue.Expanded, maxOf(0.0f, height - len))
                }
                val keys = mapBuilder.keys as ArrayList<*>
                val positions = mapBuilder.positions as FloatArray
                // The builder's position array can be longer than its entry count, so it is
                // trimmed to keys.size.
                val anchors = DraggableAnchors(keys, positions.copyOfRange(0, keys.size))

                val currentValue = stateHolder.currentValue.value as SheetValue

                // Keeps the current value where the new anchors still support it. Ordinal 0 keeps
                // Hidden, ordinal 1 moves to Expanded, and ordinal 2 prefers PartiallyExpanded,
                // then Expanded. If the wanted anchor is missing, initial stays Hidden. Any other
                // ordinal throws.
                when (currentValue.ordinal) {
                    0 -> {}
                    1 -> {
                        if (anchors.hasAnchorFor(SheetValue.Expanded)) {
                            initial = SheetValue.Expanded
                        }
                    }
                    2 -> {
                        if (anchors.hasAnchorFor(SheetValue.PartiallyExpanded)) {
                            initial = SheetValue.PartiallyExpanded
                        } else if (anchors.hasAnchorFor(SheetValue.Expanded)) {
                            initial = SheetValue.Expanded
                        }
                    }
                    else -> throw BranchException(0)
                }
                // Returns the anchors paired with the chosen starting value.
                return Pair(anchors, initial)
            }
            2 -> {
                val gridState = target as GridState
                val density = obj as Density
                val constraints = obj2 as Constraints
                // An unbounded width is reported through Checks before the split below is
                // computed.
                if (constraints.maxWidth == Int.MAX_VALUE) {
                    Checks.report("LazyVerticalGrid's width should be bound by parent.")
                }
                // Two spacing gaps, rounded to pixels, are subtracted before the width is split
                // among three columns.
                val spaceBy = constraints.maxWidth - 2 * density.roundToPixels(gridState.spacing())
                val base = spaceBy / 3
                // The remainder pixels go to the first columns; e.g. maxWidth 1000 with 10 px
                // spacing gives spaceBy 980, base 326, remainder 2, and sizes 327, 327, 326.
                val remainder = spaceBy % 3
                val list = ArrayList<Int>(3)
                for (index in 0 until 3) {
                    list.add((if (index < remainder) 1 else 0) + base)
                }
                val sizes = list.toIntArray()
                val positions = IntArray(sizes.size)
                // arrange writes into positions, which is returned with the sizes. The direction
                // is fixed to Ltr.
                gridState.arrange(density, constraints.maxWidth, sizes, LayoutDirection.Ltr, positions)
                return LazyGridMeasureResult(sizes, 3, positions)
            }
            3 -> {
                val dispatchCallback = target as DispatchCallback
                obj2 as Int
                dispatchCallback.render(obj as Composer2, ComposerKt.changedFlags(1))
                return Unit
            }
            4 -> {
                val viewFactory = target as ViewFactory
                val context = obj as Context
                val appContext = obj2 as AppContext
                // Any exception is wrapped with the component name, including one from a props
                // strategy that is not an IntrospectionStrategy. The props type needs a
                // no-argument constructor.
                val instance = try {
                    (viewFactory.propsStrategy as IntrospectionStrategy).propsType.jvmClass
                        .getDeclaredConstructor().newInstance() as Holder
                }
                catch (exception: Exception) {
                    throw IllegalStateException("Could not instantiate props instance of " + (viewFactory.name as String) + " compose component.", exception)
                }
                return ComposeFunctionHolder(context, appContext, viewFactory.name as String, viewFactory.content as ComposableLambda4, instance, (viewFactory.delegate as TaggedDelegate).value as PropsBinder)
            }
            5 -> {
                val factory = target as uf_2
                val ctx = obj as Context
                val appContext = obj2 as AppContext
                // Looks up a (Context, AppContext) constructor first; if none exists, the result
                // is null rather than an exception.
                val constructor1 = try {
                    ConstraintUtils.javaClassOf(factory.i as ViewKind).getConstructor(Context::class.java, AppContext::class.java)
                }
                catch (exception: NoSuchMethodException) {
                    null
                }
                // The two-argument constructor is preferred, then the Context-only one. If a
                // constructor throws, the error goes to factory.I together with ctx and
                // appContext, and the result of that call becomes the view.
                val view: View = if (constructor1 != null) {
                    try {
                        constructor1.newInstance(ctx, appContext)!! as View
                    }
                    catch (throwable: Throwable) {
                        factory.I(ctx, appContext, throwable)
                    }
                } else {
                    val constructor2 = try {
                        ConstraintUtils.javaClassOf(factory.i as ViewKind).getConstructor(Context::class.java)
                    }
                    catch (exception: NoSuchMethodException) {
                        null
                    }
                    if (constructor2 != null) {
                        try {
                            constructor2.newInstance(ctx)!! as View
                        }
                        catch (throwable2: Throwable) {
                            factory.I(ctx, appContext, throwable2)
                        }
                    } else {
                        // Reached only when neither constructor exists.
                        throw IllegalStateException("Didn't find a correct constructor for " + (factory.i as ViewKind))
                    }
                }
                return view
            }
            6 -> {
                val itemsHolder = target as ItemsHolder
                obj2 as Int
                SharedHelpers.renderItems(itemsHolder, obj as Composer2, ComposerKt.changedFlags(1))
                return Unit
            }
            7 -> {
                val file = target as Context
                // Only the mime type in obj2 decides which opener is used; obj is the string
                // handed to either one.
                if (MimeTypes.isPdf(obj2 as String)) {
                    PartRenderer.open(file, (obj as String), "application/pdf")
                } else {
                    UrlOpener.open((obj as String), file, Injector.get().settings.value(), false)
                }
                return Unit
            }
            8 -> {
                val dispatcher = target as Dispatcher
                obj as Int
                // obj is cast to Int but not used. The three type checks are independent, so a
                // value that implements several of these types goes through each step in order.
                if (obj2 is ComposerHolder) {
                    // The pending set is created lazily and stored on the dispatcher, so later
                    // calls add to the same set.
                    val pending = dispatcher.pending as SnapshotSet? ?: run {
                        val empty = SnapshotSets.EMPTY
                        SnapshotSet().also { dispatcher.pending = it }
                    }
                    pending.insert(obj2)
                    (dispatcher.tracker as ChangeTracker).record(obj2)
                }
                if (obj2 is Invalidatable) {
                    dispatcher.handle(obj2)
                }
                if (obj2 is Iterator) {
                    obj2.dispose()
                }
                return Unit
            }
            9 -> {
                val composer = obj as Composer2
                val changed = obj2 as Int
                // Derives both flags from the low two bits of changed; e.g. changed 2 gives
                // shouldRender false and forceFlag 0, while changed 3 gives true and 1.
                val shouldRender = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as ComposerImpl

                if (composerImpl.shouldRun(forceFlag, shouldRender)) {
                    throw NullPointerException()
                }

                // Reached only when shouldRun returns false.
                composerImpl.skipRemaining()

                return Unit
            }
            10 -> {
                val editor = target as Editor
                val changed = obj as Set<*>
                // Both scans and the clearing of waiters happen under editor.lock. A waiter added
                // by another thread is therefore either signalled now or kept for the next change.
                synchronized(editor.lock) {
                    val pendingReads = editor.pendingReads
                    val callback = DispatchLambda(changed, 14, editor)
                    // Walks the scatter set's control bytes one 8-byte group at a time. Element
                    // index is group times 8 plus the slot; e.g. group 1, slot 2 reads element 10.
                    val elements = pendingReads.elements
                    val metadata = pendingReads.metadata
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slot = metadata[group]
                            if (((slot.inv() shl 7) and slot and FULL_GROUP_MASK) != FULL_GROUP_MASK) {
                                // count is 8 for every group before the last and 7 for the last
                                // group; e.g. metadata of size 3 gives lastIndex 1, so group 0
                                // scans 8 slots and group 1 scans 7.
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (slotIndex in 0 until count) {
                                    // A control byte below 128 marks an occupied slot. Shifting
                                    // slot right by 8 brings the next slot's byte into the low
                                    // bits.
                                    if ((slot and 0xffL) < 128L) {
                                        callback.invoke(elements[(group shl 3) + slotIndex])
                                    }
                                    slot = slot shr 8
                                }
                                // Only the last group has fewer than eight slots, so the scan ends
                                // there.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex) {
                                break
                            }
                            group++
                        }
                    }
                    // Each waiting channel receives one Unit, and the set is then cleared, so each
                    // waiter is woken once per change.
                    val waiters = editor.waiters
                    val waiterElements = waiters.elements
                    val waiterMetadata = waiters.metadata
                    val lastWaiterIndex = waiterMetadata.size - 2
                    if (lastWaiterIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slot = waiterMetadata[group]
                            if (((slot.inv() shl 7) and slot and FULL_GROUP_MASK) != FULL_GROUP_MASK) {
                                val count = 8 - ((group - lastWaiterIndex).inv() ushr 31)
                                for (slotIndex in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        (waiterElements[(group shl 3) + slotIndex] as SignalChannel).offer(Unit)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == lastWaiterIndex) {
                                break
                            }
                            group++
                        }
                    }
                    editor.waiters.clear()
                }
                return Unit
            }
            11 -> {
                val composer2Holder = target as Composer2Holder
                val collection = obj as Set<*>
                synchronized(composer2Holder.stateLock) {
                    // Changes are collected only when the state is at or past Idle in
                    // SnapshotState's order. Otherwise the block yields null and nothing is
                    // resumed.
                    if ((composer2Holder.state.value as SnapshotState).compareTo(SnapshotState.Idle) >= 0) {
                        val h = composer2Holder.invalidations
                        // The backing scatter set of a SetWrapper is scanned directly with the
                        // same group walk; any other Set is iterated. Both paths keep every
                        // element that is not a TrackedRecord, and keep a TrackedRecord only when
                        // isReadIn(1) is true.
                        if (collection is SetWrapper) {
                            val backing = collection.backing
                            val elements = backing.elements
                            val metadata = backing.metadata
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var group = 0
                                while (true) {
                                    var slot = metadata[group]
                                    if (((slot.inv() shl 7) and slot and FULL_GROUP_MASK) != FULL_GROUP_MASK) {
                                        val count = 8 - ((group - lastIndex).inv() ushr 31)
                                        for (slotIndex in 0 until count) {
                                            if ((slot and 0xffL) < 128L) {
                                                val recordM = elements[(group shl 3) + slotIndex]
                                                if (recordM !is TrackedRecord) {
                                                    h.add(recordM)
                                                }
                                                else if (recordM.isReadIn(1)) {
                                                    h.add(recordM)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        if (count != 8) {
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
                        else {
                            for (recordM in collection) {
                                if (recordM !is TrackedRecord) {
                                    h.add(recordM)
                                }
                                else if (recordM.isReadIn(1)) {
                                    h.add(recordM)
                                }
                            }
                        }
                        // The continuation is taken inside the lock but resumed after the lock is
                        // released, so resumed code never runs while stateLock is held.
                        composer2Holder.takeContinuation()
                    }
                    else null
                }?.resume(Unit)
                return Unit
            }
            12 -> {
                val composerHolder = target as Composer2Holder2
                val changed = obj as Set<Any?>
                var signal: SignalChannel? = null
                synchronized(composerHolder.lock) {
                    val observed = composerHolder.observedReads
                    // With no observed set, only singleRead is checked against changed.
                    if (observed == null) {
                        if ((changed as Iterable<Any?>).contains(composerHolder.singleRead)) {
                            signal = composerHolder.changeSignal
                        }
                    } else {
                        val elements = observed.elements
                        val metadata = observed.metadata
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            var group = 0
                            search@ while (true) {
                                var slot = metadata[group]
                                if (((slot.inv() shl 7) and slot and FULL_GROUP_MASK) != FULL_GROUP_MASK) {
                                    val count = 8 - ((group - lastIndex).inv() ushr 31)
                                    for (slotIndex in 0 until count) {
                                        // The first observed element found in changed sets signal,
                                        // and break@search leaves both loops, so at most one
                                        // signal is sent.
                                        if ((slot and 0xffL) < 128L && changed.contains(elements[(group shl 3) + slotIndex])) {
                                            signal = composerHolder.changeSignal
                                            break@search
                                        }
                                        slot = slot shr 8
                                    }
                                    if (count != 8) {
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
                // Offered after the lock is released, so the channel is not touched while
                // composerHolder.lock is held.
                signal?.offer(Unit)
                return Unit
            }
            13 -> {
                (target as (Any?) -> Any?).invoke(obj)
                // obj2 and the function's result are discarded; this branch always returns Unit.
                return Unit
            }
            14 -> {
                val shapeHolder = target as ShapeHolder
                val rectF = obj as RectF
                val dims = obj2 as RectF
                val shapeScaler1 = ColorKt.toRect(rectF)
                val shapeScaler2 = ColorKt.toRect(dims)
                // Mode 0 tests whether the two rectangles overlap. Any other mode tests whether
                // dims contains the centre of rectF. The result is a Boolean.
                return when (shapeHolder.mode)
                {
                    0 -> shapeScaler1.overlaps(shapeScaler2)
                    else -> shapeScaler2.contains(shapeScaler1.center())
                }
            }
            15 -> {
                val pagerTask = target as PagerTask
                val headerPager = obj as Hint
                obj2 as Hint
                // Each side is checked on its own, so one task can replace both hints. latest is
                // updated before the push, so each hint records the task sent to its sink.
                if (PagerHelper.shouldReplace(pagerTask, headerPager.latest, Side.PREPEND)) {
                    headerPager.latest = pagerTask
                    headerPager.sink.push(pagerTask)
                }

                if (PagerHelper.shouldReplace(pagerTask, obj2.latest, Side.APPEND)) {
                    obj2.latest = pagerTask
                    obj2.sink.push(pagerTask)
                }
                return Unit
            }
            16 -> {
                val textFieldEditor = target as TextFieldEditor
                obj2 as Int
                TextFieldKt.render(textFieldEditor, obj as Composer2, ComposerKt.changedFlags(1))
                return Unit
            }
            17 -> {
                val notifier = target as Notifier
                // obj is not used; only the packed range value is forwarded.
                notifier.notifyPosition((obj2 as TextRange).packedValue)
                return Unit
            }
            18 -> {
                val updater = target as Updater
                obj2 as Int
                updater.render(obj as Composer2, ComposerKt.changedFlags(1))
                return Unit
            }
            else -> {
                // Every kind outside 0 to 18 lands here.
                val transitionHolder = target as TransitionHolder
                obj2 as Int
                transitionHolder.render(obj as Composer2, ComposerKt.changedFlags(1))
                return Unit
            }
        }
    }
}
