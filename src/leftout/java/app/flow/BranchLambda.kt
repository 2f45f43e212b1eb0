/*
 * Packs four one-argument callbacks into one class. `kind` selects which branch of `invoke` runs,
 * and the four untyped slots plus `flag` hold the values that branch captured; each call casts
 * them back to their real types. Kind 0 starts a handle drag on a DownloadController. Kind 1 sets
 * scale, alpha and transform origin on a graphics layer. Kind 2 either launches a picker task or
 * hands the picked items straight back, and kind 3 raises two shared flags before passing an entry
 * to a handler. The secondary constructors fix the kind and the slot order, so what a slot means
 * depends on which constructor built the object.
 */
package app.flow

import app.activity.LauncherHandle
import app.animation.VisibilityState
import app.coroutines.CoroutineScope
import app.coroutines.CoroutineUtils
import app.graphics.LayerScope
import app.graphics.TransformOrigin
import app.media.PickerOptions
import app.nav.CoroutineTask
import app.runtime.SnapshotState
import app.runtime.State
import app.selection.SelectionGeometry
import state.SizedBase
import app.store.EntryHandler
import app.bridge4.TextLayoutInput
import kotlin.jvm.internal.Ref
import state.Offset

/**
 * With the primary constructor, callers must fill the slots in the order their kind's branch casts
 * them; a mismatch only fails at invoke, with a ClassCastException.
 */
class BranchLambda(val kind: Int, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val flag: Boolean) : Function1<Any?, Any?> {

    /**
     * The slots are reordered here: dragStart goes into first and the controller into third,
     * matching the casts in branch 0.
     */
    constructor(controller: DownloadController, dragStart: Ref.LongRef, dragDistance: Ref.LongRef, input: TextLayoutInput, flag: Boolean) : this(0, dragStart, dragDistance, controller, input, flag)

    constructor(firstFlag: Ref.BooleanRef, secondFlag: Ref.BooleanRef, handler: EntryHandler, flag: Boolean, queue: kotlin.collections.t_2) : this(3, firstFlag, secondFlag, handler, queue, flag)

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val dragStart = first as Ref.LongRef
                val controller = third as DownloadController
                val input = fourth as TextLayoutInput
                val dragDistance = second as Ref.LongRef
                p1 as Offset
                // The drag start comes from the handle chosen by flag, passed through
                // SelectionGeometry.adjust. The distance then restarts at zero and
                // previousDragOffset at -1, so later moves are measured from this new start.
                dragStart.element = SelectionGeometry.adjust(controller.handlePosition(flag))
                controller.setDragPosition(input, dragStart.element)
                dragDistance.element = 0L
                controller.previousDragOffset = -1
                return Unit
            }
            1 -> {
                val visible = (first as VisibilityState).visible
                val originState = second as SnapshotState
                val scaleState = third as State
                val alphaState = fourth as State
                val layer = p1 as LayerScope
                // Without the flag the animated states drive the layer, otherwise the visibility picks fixed values
                layer.setScaleX(if (!flag) (scaleState.value as Number).toFloat() else if (visible.value as Boolean) 1.0f else 0.8f)
                layer.setScaleY(if (!flag) (scaleState.value as Number).toFloat() else if (visible.value as Boolean) 1.0f else 0.8f)
                layer.setAlpha(if (!flag) (alphaState.value as Number).toFloat() else if (!(visible.value as Boolean)) 0.0f else 1.0f)
                layer.setTransformOrigin((originState.value as TransformOrigin).packedValue)
                return Unit
            }
            2 -> {
                val scope = first as CoroutineScope
                val onResult = second as Function1<Any?, Any?>
                val launcher = third as LauncherHandle
                val options = fourth as PickerOptions
                val items = p1 as List<*>
                // The task is launched only when the list is non-empty and flag is set. An empty
                // pick, or flag false, goes straight to onResult, so an empty pick never starts
                // the task.
                if (!items.isEmpty() && flag) CoroutineUtils.launch(scope, null, null, CoroutineTask(launcher, items, options, null, 13), 3)
                else onResult.invoke(items)
                return Unit
            }
            else -> {
                val firstFlag = first as Ref.BooleanRef
                val secondFlag = second as Ref.BooleanRef
                val handler = third as EntryHandler
                val queue = fourth as kotlin.collections.t_2
                val entry = p1 as SizedBase
                // Both shared flags are set before handle is called, so they already read true
                // even if the handler throws.
                firstFlag.element = true
                secondFlag.element = true
                handler.handle(entry, flag, queue)
                return Unit
            }
        }
    }
}
