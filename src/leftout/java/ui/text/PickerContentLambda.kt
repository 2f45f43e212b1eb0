/*
 * One class holds four composable bodies and chooses between them by variant. Variant 0 draws a
 * selection handle through a remembered cached drawer. Variant 1 shows a picker's expand button:
 * the anchor content, a spacer and a drop-down arrow that rotates with flag. Variant 2 measures
 * one child and defers its placement. The default variant renders a slider through SliderDefaults.
 * In each case apply casts captured and its three untyped arguments to the types that body
 * expects.
 */
package ui.text

import app.compose.util.EffectLambda
import app.dispatch3.ComposableLambda
import app.dispatch8.ButtonScope
import app.dispatch8.PaddingModifiers
import app.dispatch8.Spacers
import app.nav.IconResources
import app.ui2.ContentSlot2
import app.ui2.IconDisplay
import app.ui2.PickerMetrics
import app.ui2.SliderColors
import app.ui2.SliderDefaults
import com.lorreria.lorreria.R
import drawing.DrawModifiers
import functions.TriFunction
import graphics.Colors
import graphics.SolidBrush
import layout.MeasureContext
import layout.Measurable
import runtime.ComposeState
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.Composer2
import ui.compose2.ColumnLayoutPolicy
import ui.compose2.Modifier3
import units.Constraints
import vectors.ClosePath
import vectors.MoveTo
import vectors.RelativeLineTo
import vectors.VectorBuilder

/**
 * captured and flag are the values the body closes over, and variant fixes which body apply runs
 * for the whole life of the object.
 */
class PickerContentLambda(
    val captured: Any?,
    val flag: Boolean,
    val variant: Int
) : TriFunction {

    /**
     * Always builds the slider body, variant 3, with the colors as the captured value.
     */
    constructor(flag: Boolean, colors: SliderColors) : this(colors, flag, 3)

    override fun apply(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val function = captured as Function0<*>
                val modifier = p1 as Modifier3
                val comp = p2 as Composer2
                p3 as Int
                val impl = comp as ComposerImpl
                impl.startGroup(-196777734)
                val color = (impl.consume(SelectionColorsLocal.local) as SelectionColors).handleColor
                // Plain or, unlike the short-circuit operator, always runs all three change
                // checks.
                val changed = impl.changedLong(color) or impl.changedInstance(function) or impl.changedBoolean(flag)
                var block = impl.rememberedValue()
                // A new HandleDrawer is built on first use, when the slot still holds
                // ComposerConstants.empty, or when the color, function or flag has changed.
                // Otherwise the remembered instance is reused.
                if (changed || block === ComposerConstants.empty) {
                    block = HandleDrawer(color, function, flag)
                    impl.updateRememberedValue(block)
                }
                val result = DrawModifiers.drawWithCache(modifier, block as Function1<*, *>)
                impl.endGroup(false)
                return result
            }
            1 -> {
                val anchorContent = captured as ComposableLambda
                val expandButton = p1 as ButtonScope
                val comp1 = p2 as Composer2
                val flags1 = p3 as Int
                // This is false only when bit 4 is set and bit 0 is clear. For example, 0x10 masks
                // to 16 and gives false, while 0x11 masks to 17 and 0x00 masks to 0, and both give
                // true.
                val changed = (flags1 and 0x11) != 16
                val impl = comp1 as ComposerImpl
                if (impl.shouldExecute(flags1 and 1, changed)) {
                    anchorContent.invoke(comp1, 0)
                    val start = PickerMetrics.spacing
                    val base = ColumnLayoutPolicy.instance
                    Spacers.spacer(PaddingModifiers.width(base, start), comp1)
                    var icon = IconResources.arrowDropDown
                    if (icon == null) {
                        // Builds the drop-down arrow once and caches it for later calls.
                        val builder = VectorBuilder("Filled.ArrowDropDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
                        val brush = SolidBrush(Colors.black)
                        val path = ArrayList<Any>(32)
                        path.add(MoveTo(7.0f, 10.0f))
                        path.add(RelativeLineTo(5.0f, 5.0f))
                        path.add(RelativeLineTo(5.0f, -5.0f))
                        path.add(ClosePath.instance)
                        VectorBuilder.addPath(builder, path, 0, brush, 14336)
                        icon = builder.build()
                        IconResources.arrowDropDown = icon
                    }
                    // The two branches open groups with different keys, so each description lookup
                    // keeps its own group. When flag is set, the icon also gets the day-selection
                    // text and a 180 degree rotation below.
                    val contentDescription = if (flag) {
                        impl.startGroup(1509384391)
                        val d = IconResources.stringResource(comp1, R.string.m3c_date_picker_switch_to_day_selection)
                        impl.endGroup(false)
                        d
                    } else {
                        impl.startGroup(1509478662)
                        val d = IconResources.stringResource(comp1, R.string.m3c_date_picker_switch_to_year_selection)
                        impl.endGroup(false)
                        d
                    }
                    val alpha = if (flag) 180.0f else 0.0f
                    val modifier = DrawModifiers.rotate(base, alpha)
                    // The same cached arrow is shown in both states, and only its description and
                    // rotation angle differ.
                    IconDisplay.show(icon, contentDescription, modifier, 0L, comp1, 0, 8)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val scrollState = captured as ComposeState
                val measure = p1 as MeasureContext
                // The child is measured with the incoming constraints. The layout then takes
                // exactly the child's width and height, so it never adds size of its own.
                val placeable = (p2 as Measurable).measure((p3 as Constraints).value)
                // Placement is passed to EffectLambda variant 2, which also receives the scroll
                // state and flag.
                val placementBlock = EffectLambda(scrollState, flag, placeable, 2)
                return MeasureContext.layout(measure, placeable.width, placeable.height, placementBlock)
            }
            else -> {
                val colors = captured as SliderColors
                val paddingValues = p1 as ContentSlot2
                val comp2 = p2 as Composer2
                val flags2 = p3 as Int
                // Only bits 1 to 3 of the caller's flags are kept before 0x30000030 is ORed in.
                // For example, flags2 = 0x16 becomes 0x6, and the result is 0x30000036.
                SliderDefaults.instance.render(
                    paddingValues,
                    null,
                    flag,
                    colors,
                    null,
                    null,
                    0.0f,
                    0.0f,
                    comp2,
                    (flags2 and 0xe) or 0x30000030
                )
                return Unit
            }
        }
    }
}
