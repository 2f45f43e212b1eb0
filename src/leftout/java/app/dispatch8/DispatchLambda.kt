/*
 * Packs four unrelated functions into one Function1 whose branch is chosen by id, with prefix and
 * the four untyped fields reinterpreted per branch. Branch 0 places measured children, 1 builds an
 * enter and exit transition from a direction state, 2 stores layout coordinates and derives the
 * vertical space left in the window, and any other id forwards to ReactHostImpl.g. The fields must
 * hold the types the chosen branch casts them to, or invoke throws ClassCastException.
 */
package app.dispatch8

import android.graphics.Rect
import animation.TransitionAction
import animation.TransitionData
import animation.TransitionEffects
import animation.TransitionScope
import animation.Transitions
import app.geometry.Bounds
import app.layout.ChildPlacer
import app.layout.LayoutCoordinates
import app.layout.MeasureContext
import app.layout.MeasureScope
import app.layout.MeasuredChild
import app.margin.MarginLambda
import app.math.FloatRounding
import app.motion.AnimationOwner
import app.offset.SlideOffsetLambda
import app.sizes.SizeConversions
import app.sizing.SpecLambda
import app.state.ChildCountReceiver
import app.state.ChildCountSink
import app.state.MutableState2
import app.ui2.TransitionState
import app.ui2.ViewRef
import com.bumptech.glide.e_2
import com.facebook.react.bridge.Callback
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.ReactInstance

/** Function whose behaviour is selected by [id]. */
public class DispatchLambda(
    val prefix: Int,
    val id: Int,
    val juntionsKey: Any?,
    val resetKey: Any?,
    val falseKeeper: Any?,
    val view: Any?,
) : Function1<Any?, Any?> {

  /**
   * Fixes id to 2; prefix is the second argument here, not the first.
   */
  constructor(
      juntionsKey: ViewRef?,
      prefix: Int,
      resetKey: MutableState2?,
      falseKeeper: ChildCountReceiver?,
      view: ChildCountReceiver?,
  ) : this(prefix, 2, juntionsKey, resetKey, falseKeeper, view)

  /**
   * Fixes id to 1; prefix comes fourth, after the three specs.
   */
  constructor(
      juntionsKey: AnimationOwner?,
      resetKey: AnimationOwner?,
      falseKeeper: AnimationOwner?,
      prefix: Int,
      view: AnimationOwner?,
  ) : this(prefix, 1, juntionsKey, resetKey, falseKeeper, view)

  override fun invoke(arg: Any?): Any? =
      when (id) {
        // Each child's horizontal position comes from its own cross alignment if it has one, or
        // from the policy otherwise; its other coordinate is positions at the same index.
        0 -> {
          val children = juntionsKey as Array<MeasuredChild?>
          val policy = resetKey as ColumnLayoutPolicy
          val scope: MeasureContext = falseKeeper as MeasureScope
          val positions = view as IntArray
          val placer = arg as ChildPlacer
          var index = 0
          for (child in children) {
            val next = index + 1
            // A null child throws, and positions must be at least as long as children.
            val data = child!!.layoutData()
            val layoutData = if (data is ChildLayoutData) data else null
            val layoutDirection = scope.layoutDirection
            val crossAlignment = layoutData?.crossAlignment
            ChildPlacer.placeChild(
                placer,
                child,
                if (crossAlignment != null) crossAlignment.align(prefix, child.width, layoutDirection)
                else policy.horizontalAlignment.align(child.width, prefix, layoutDirection),
                positions[index])
            index = next
          }
          Unit
        }
        1 -> {
          val slideSpec = juntionsKey as AnimationOwner
          val fadeInSpec = resetKey as AnimationOwner
          val fadeOutSpec = falseKeeper as AnimationOwner
          val sizeSpec = view as AnimationOwner
          val direction = ((arg as TransitionScope).state() as TransitionState).value
          val transition: TransitionData
          // When direction is 1, incoming content slides in with SlideOffsetLambda(28) while
          // outgoing content slides out with MarginLambda; otherwise the two offsets swap. Both
          // sides fade with their own specs.
          if (direction == 1) {
            transition =
                Transitions.combine(
                    TransitionEffects.slideIn(SlideOffsetLambda(28), slideSpec)
                        .plus(TransitionEffects.fadeIn(fadeInSpec, 0.0f, 2)),
                    TransitionEffects.fadeOut(fadeOutSpec, 0.0f, 2)
                        .plus(TransitionEffects.slideOut(MarginLambda(prefix, 3), slideSpec)))
          } else {
            transition =
                Transitions.combine(
                    TransitionEffects.slideIn(MarginLambda(prefix, 3), slideSpec)
                        .plus(TransitionEffects.fadeIn(fadeInSpec, 0.0f, 2)),
                    TransitionEffects.slideOut(SlideOffsetLambda(28), slideSpec)
                        .plus(TransitionEffects.fadeOut(fadeOutSpec, 0.0f, 2)))
          }
          // Size changes between the two contents animate with sizeSpec.
          val sizeLambda = SpecLambda(23, sizeSpec)
          transition.sizeTransform = TransitionAction(sizeLambda)
          transition
        }
        2 -> {
          val viewRef = juntionsKey as ViewRef
          val coordinatesState = resetKey as MutableState2
          val widthState = falseKeeper as ChildCountReceiver
          val heightState = view as ChildCountReceiver
          val coordinates = arg as LayoutCoordinates
          coordinatesState.value = coordinates
          // The size packs width into the high 32 bits; for width 300 and height 200, shifting
          // right by 32 leaves 300.
          val width = (coordinates.size() shr 32).toInt()
          (widthState as ChildCountSink).set(width)
          val rootView = viewRef.view
          val rect = Rect()
          // The visible frame supplies the top and bottom limits for the space calculation.
          rootView.getWindowVisibleDisplayFrame(rect)
          val top = rect.top
          val bottom = rect.bottom
          // Reads back the coordinates just stored; if they are detached, the bounds become ZERO.
          val current = coordinatesState.value as LayoutCoordinates?
          val bounds: Bounds =
              if (current != null && current.isAttached()) {
                e_2.a(current.toWindow(0L), SizeConversions.toSize(current.size()))
              } else {
                Bounds.ZERO
              }
          // prefix acts as a margin kept inside both edges of the frame.
          val minTop = top + prefix
          val maxBottom = bottom - prefix
          val boundsTop = bounds.top
          // Space above or below the bounds when they are on screen, otherwise the whole window.
          val available: Int =
              if (!(boundsTop > bottom) && !(bounds.bottom < top)) {
                // For example, a frame from 0 to 2000 with prefix 16 and bounds from 500 to 600
                // gives max(484, 1384), which is 1384. Bounds wholly outside the frame get the
                // full 1968 instead.
                FloatRounding.roundToInt(Math.max(boundsTop - minTop, maxBottom - bounds.bottom))
              } else {
                maxBottom - minTop
              }
          // Negative space, which happens when the margins exceed the room, is clamped to 0.
          val max = Math.max(available, 0)
          (heightState as ChildCountSink).set(max)
          Unit
        }
        else -> {
          // Any other id runs ReactHostImpl.g with the host, the name, prefix, the value, the
          // callback and the instance passed in as the argument.
          val host = juntionsKey as ReactHostImpl
          val name = resetKey as String
          val value = falseKeeper as String
          val callback = view as Callback
          val instance = arg as ReactInstance
          ReactHostImpl.g(host, name, prefix, value, callback, instance)
        }
      }
}
