/*
 * Builds the body of a BoxWithConstraints that shows an avatar image clipped to a shape, with an
 * optional border and badge. It first picks the shape, inset by a size based on the max width when
 * constrained, and stores both in MutableStates. It then emits a Box node whose modifier paints
 * colorState as the background, adds the border and clips. Inside it sits an async image with
 * remembered slot lambdas and callbacks that write colorState, so the background follows the load
 * result.
 */
package avatarimage

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import asyncimage.SubcomposeAsyncImage
import app.ui.support.SharedUtils
import composefunctions.ComposableFunction3
import app.dispatch3.ComposableLambdas
import draw.ClipModifier
import foundation.ModifierExtensions
import graphics.ColorFunctions
import graphics.ColorValue
import graphics.LinearGradientBrush
import graphics.Shape
import imageloading.ImageLoaders
import layout.BoxMeasurePolicies
import layout.BoxScopeImpl
import layout.BoxWithConstraintsScope
import layout.SizeModifiers
import node.ComposeNodeFns
import runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.MutableState
import runtime.Updater
import app.shape.InsetShape
import ui.Alignments
import ui.ComposedModifier
import ui.ModifierCompanion
import app.density.DensityValue

class BoxConstraintsContent(
   private val constrained: Boolean,
    private val shape: Shape,
    private val bordered: Boolean,
    private val sizeState: MutableState,
 private val shapeState: MutableState,
    private val colorState: MutableState,
    private val label: ArticleViewModel,
    private val textColor: Long,
    private val contentColor: ColorValue?,
    private val titleColor: Long,
    private val subtitleColor: Long
) : ComposableFunction3 {
    override fun invoke(scopeArg: Any?, composerArg: Any?, flagArg: Any?): Any? {
        val boxWithConstraintsScope = scopeArg as BoxWithConstraintsScope
        val optComposer = composerArg as Composer
        val flag = (flagArg as Number).toInt()
        // When bits 2 and 4 are clear, 4 is ORed in if the composer sees a changed scope,
        // otherwise 2.
        val changedFlags = if (flag and 6 == 0) {
            flag or (if ((optComposer as ComposerImpl).changed(boxWithConstraintsScope)) 4 else 2)
        } else {
            flag
        }
        // Skips only with bits 16 and 2 set, bit 1 clear and a skipping composer.
        if (changedFlags and 0x13 == 18 && (optComposer as ComposerImpl).skipping()) {
            optComposer.skipToGroupEnd()
        } else {
            if (this@BoxConstraintsContent.constrained) {
                // Wider boxes get a larger inset
                val size = (if (DensityValue.compare(boxWithConstraintsScope.maxWidth(), 36f) > 0) {
                    16
                } else {
                    8
                }).toFloat()
                sizeState.value = DensityValue(size)
                // sizeState is read back right after being written, so the inset equals the size
                // just chosen.
                shapeState.value = InsetShape(
                    shape,
                    (this@BoxConstraintsContent.sizeState.value as DensityValue).value
                )
            } else {
                // Without constraint the plain shape is used, and sizeState keeps its previous
                // value.
                shapeState.value = shape
            }
            val boxScope = BoxScopeImpl.instance
            val modifier = boxScope.matchParentSize()
            // Background, then border, then clip are chained in that order, all using the shape
            // now in shapeState.
            val backgroundContent =
                ModifierExtensions.background(
                    modifier, (colorState.value as ColorValue).value,
                    shapeState.value as Shape
                )
            val backgroundContent1 = shapeState.value as Shape
            val modified = if (bordered) {
                // The brush's two points are each packed with the x float bits in the upper 32
                // bits and y in the lower: from (0, 0) to (infinity, 0).
                ModifierExtensions.border(
                    backgroundContent,
                    .5f,
                    LinearGradientBrush(
                        listOf(
                            ColorValue(ColorFunctions.colorOf(0x33FFFFFF)),
                            ColorValue(ColorFunctions.colorOf(0x33FFFFFF))
                        ),
                        null,
                        (0.0f.toRawBits().toLong() shl 32) or (0.0f.toRawBits()
                            .toLong() and 0xffffffffL),
                        (Float.POSITIVE_INFINITY.toRawBits().toLong() shl 32) or (0.0f.toRawBits()
                            .toLong() and 0xffffffffL),
                        0
                    ),
                    backgroundContent1
                )
            } else {
                backgroundContent
            }
            val clip = ClipModifier.clip(
                modified,
                shapeState.value as Shape
            )
            val maybeCachedBoxMeasurePolicy = BoxMeasurePolicies.maybeCached(
                Alignments.topStart,
                false
            )
            val composerImpl = optComposer as ComposerImpl
            val compositeKeyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap = composerImpl.currentCompositionLocalMap()
            val composed = ComposedModifier.materialize(clip, optComposer)
            val nodeFactory = ComposeNodeFns.nodeFactory
            // Opens the Box node, creating it while inserting and reusing the existing one
            // otherwise; the Updater calls then apply the measure policy, locals, key hash, init
            // block and modifier.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            Updater.set(
                maybeCachedBoxMeasurePolicy,
                ComposeNodeFns.setMeasurePolicy,
                optComposer
            )
            Updater.set(
                localMap,
                ComposeNodeFns.setCompositionLocals,
                optComposer
            )
            Updater.set(
                compositeKeyHash,
                ComposeNodeFns.setCompositeKeyHash,
                optComposer
            )
            Updater.initialize(optComposer, ComposeNodeFns.initBlock)
            Updater.set(
                composed,
                ComposeNodeFns.setModifier,
                optComposer
            )
            // Everything emitted from here up to end(true) becomes a child of that Box.
            val imageModel = label.imageUrl(optComposer)
            val imageAlignment = Alignments.center
            val modifierCompanion = ModifierCompanion.instance
            val modifier2 = SizeModifiers.fillMax(
                boxScope.align(modifierCompanion, imageAlignment), 1.0f
            )
            val contentDescription = label.contentDescription
            // The loader is built from the Context read from the composition local.
            val imageLoader = ImageLoaders.forContext(
                composerImpl.consume(
                    AndroidCompositionLocals_androidKt.b
                ) as Context
            )
            // Both slot lambdas draw AvatarOrInitials with the title and subtitle colors: mode 0
            // for loading, mode 1 for error.
            val loadingContent = ComposableLambdas.rememberLambda(
                -1513639009,
                SubcomposeContentRenderer(
                    label,
                    titleColor,
                    subtitleColor,
                    0
                ), optComposer
            )
            val errorContent = ComposableLambdas.rememberLambda(
                427755177,
                SubcomposeContentRenderer(
                    label,
                    titleColor,
                    subtitleColor,
                    1
                ), optComposer
            )
            // Each replace group reuses its remembered callback unless the slot is empty or a
            // captured value changed, so recomposing with the same textColor passes the same
            // instances.
            composerImpl.startReplaceGroup(1981535699)
            val color = textColor
            var status2 = composerImpl.changedLong(color)
            var value = composerImpl.rememberedValue()
            val empty = ComposerConstants.EMPTY
            if (status2 || value === empty) {
                // Loading callback: fills colorState with textColor only while it is unspecified.
                value = ColorStateUpdater(
                    color,
                    colorState,
                    0
                )
                composerImpl.updateRememberedValue(value)
            }
            val ev = value as (Any?) -> Any?
            composerImpl.end(false)
            composerImpl.startReplaceGroup(1981548379)
            status2 = composerImpl.changed(
                contentColor
            ) or composerImpl.changedLong(color)
            var value2 = composerImpl.rememberedValue()
            if (status2 || value2 === empty) {
                // Also keyed on contentColor, because this success callback writes contentColor
                // when present and otherwise n.S of textColor, always overwriting colorState.
                value2 = DefaultColorStateUpdater(
                    contentColor,
                    color,
                    colorState
                )
                composerImpl.updateRememberedValue(value2)
            }
            val ev2 = value2 as (Any?) -> Any?
            composerImpl.end(false)
            composerImpl.startReplaceGroup(1981542035)
            status2 = composerImpl.changedLong(color)
            var value3 = composerImpl.rememberedValue()
            if (status2 || value3 === empty) {
                // Error callback: same rule as loading, so a color already set by success is kept.
                value3 = ColorStateUpdater(
                    color,
                    colorState,
                    1
                )
                composerImpl.updateRememberedValue(value3)
            }
            val ev3 = value3 as (Any?) -> Any?
            composerImpl.end(false)
            SubcomposeAsyncImage(
                imageModel,
                contentDescription,
                imageLoader,
                modifier2,
                loadingContent,
                errorContent,
                ev,
                ev2,
                ev3,
                optComposer,
                12779520,
                384,
                256080
            )
            // Closes the Box node, so the badge below is its sibling, not its child.
            composerImpl.end(true)
            if (constrained) {
                // The badge is sized by sizeState (16 or 8, as set above) and anchored bottom end.
                SharedUtils.ProgressBadge(
                    boxScope.align(
                        SizeModifiers.size(
                            modifierCompanion, (sizeState.value as DensityValue).value
                        ),
                        Alignments.bottomEnd
                    ),
                    optComposer,
                    0
                )
            }
        }
        return Unit
    }
}
