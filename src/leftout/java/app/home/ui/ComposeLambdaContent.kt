/*
 * Draws one of several composable bodies, chosen by caseIndex, behind one three-argument function
 * type that the composer calls with a scope, itself and the changed flags. The three constructor
 * slots hold captured values whose types depend on the case. The cases cover a header image, date
 * and date-range picker dialog content, a slider or custom slot view, survey choice lists, the
 * survey "other option" input row, a ticket row with an outlined button, a collections screen,
 * block action parts, and button text with an optional icon. Several cases compare the changed
 * flags with the composer's skipping state so they can skip work. Two cases build a row layout
 * node by hand: they open it, set its measure policy, locals, key hash and modifier, emit its
 * children and close it.
 */
package app.home.ui

import app.content.Content
import app.content.HeaderState
import app.dispatch3.ComposableLambdas
import app.ui.bridge.ComposeContentLambda
import app.ui.bridge.ContentOptions
import app.ui.bridge.DialogsContentLambda
import com.lorreria.lorreria.R
import app.conversation.SurveyChoiceList
import dh0.ComposableFunction3
import expo.modules.kotlin.views.ExpoComposeView
import expo.modules.ui.DatePickerDialogProps
import expo.modules.ui.DateRangePickerDialogProps
import expo.modules.ui.SliderProps
import expo.modules.ui.SlotView
import app.density.Density
import ui.compose2.Modifier3
import ui.compose2.BoxKt
import ui.compose2.Alignment
import io.intercom.android.sdk.blocks.lib.models.Block
import app.callbacks.HeaderImageKeys
import app.dispatch8.ButtonScope
import app.dispatch8.ColumnScope
import app.dispatch8.PaddingKt
import app.dispatch8.PaddingModifiers
import app.dispatch8.PaddingValues
import app.dispatch8.Arrangement
import app.dispatch8.ColumnMeasurePolicy
import app.ui2.DatePickerContext
import app.ui2.DatePickerState
import app.ui2.DateRangePickerState
import app.ui2.DialogDefaults
import app.ui2.IconDisplay
import app.ui2.SliderColors
import app.ui2.SliderDefaults
import app.ui2.SliderState
import app.ui2.TextDisplay
import app.conversation.ui.ListItem
import app.blocks.ActionPartRenderer
import app.blocks.BlockRenderState
import r1.AnimationState
import r1.Composer2
import r1.ComposerConstants
import r1.ComposerImpl
import r1.ComposerKt
import r1.MutableState2
import animation.AnimatedScope
import i3.ApplierRegistry
import i3.ComposeNodeFns
import jl.ComposeRuntimeUtils
import yf0.IntercomThemeLocal
import yf0.ThemeTypography
import d30.StringResourceKt
import d10.IconResources
import vm0.HeaderImage
import app.intercom.ui3.SurveyQuestionScreen
import app.media.ListComposables
import support.state.NavController
import app.sync.ArticleModel
import yd0.HeaderImageViewModel
import app.survey.core.SurveyUiColors
import app.util4.AudioUtils
import app.ui.compose.ButtonColors
import app.ui.compose.ButtonComponents
import app.ui.compose.ComposeStyle
import android.content.Context

/**
 * Holds three untyped captured slots plus caseIndex. invoke casts each slot to the type its case
 * expects, so slots holding other types throw ClassCastException at the first cast. Any caseIndex
 * not listed in the when, such as 9 or a negative value, falls through to the button-text branch.
 */
class ComposeLambdaContent(
    @JvmField val state: Any?,
    @JvmField val extra: Any?,
    @JvmField val payload: Any?,
    @JvmField val caseIndex: Int,
) : ComposableFunction3 {
    /**
     * The changed flags arrive as an Int wrapped in Number, and the scope's type also depends on
     * caseIndex. Modifier3.Default is the starting modifier for every padding, spacer and node
     * modifier below.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        val modifier: Modifier3 = Modifier3.Default
        val payloadValue = payload
        val extraValue = extra
        when (caseIndex) {
            0 -> {
                val animatedScope = scope as AnimatedScope
                val m = composer as Composer2
                val intValue = (changed as Number).toInt()
                val stateHolder = state as MutableState2<*>
                val headerState = stateHolder.value as HeaderState?
                if (headerState is Content) {
                    val header = headerState.header
                    val lightStyle = header.headerBackdropStyle
                    val darkStyle = header.headerBackdropStyleDark
                    val h = m as ComposerImpl
                    val density =
                        h.consume(HeaderImageKeys.LocalDensity) as Density
                    // The AnimationState value is converted through the current density so that
                    // the header image gets a dp value. It is read on every call, so changes to it
                    // reach the render.
                    val dp = density.toDp(((payloadValue as AnimationState).value()))
                    val viewModel = extraValue as HeaderImageViewModel

                    // Remember the load callback, keyed on the view model.
                    h.startReplaceableGroup(-1050762168)
                    val changedCallback = h.changedInstance(viewModel)
                    var callback = h.rememberedValue()
                    // A new bound reference is created only when the view model instance differs
                    // from the previous composition or the slot is still empty. Otherwise the
                    // remembered reference is reused, so HeaderImage gets the same callback object
                    // across recompositions.
                    if (changedCallback || callback == ComposerConstants.Empty) {
                        callback =
                            viewModel::onHeaderImageLoaded
                        h.updateRememberedValue(callback)
                    }
                    h.endGroup(false)
                    HeaderImage.render(
                        dp,
                        lightStyle,
                        darkStyle,
                        callback as () -> Unit,
                        m,
                        0
                    )
                }
            }

            1 -> {
                val columnScope = scope as ColumnScope
                val m = composer as Composer2
                val intValue = (changed as Number).toInt()
                val extraValue1 = extraValue as DatePickerContext
                val state1 = state as DatePickerState
                val payloadValue1 = payloadValue as DatePickerDialogProps
                // The body is skipped by jumping to the group end only when changed masked with
                // 0x11 equals 16 and the composer is skipping. For example, changed 16 gives 16
                // and skips while skipping, but changed 17 gives 17 and always renders.
                if ((intValue and 0x11) != 16 || !(m as ComposerImpl).getSkipping()) {
                    val displayedMonth = state1.displayedMonth()
                    // The displayed month is read once and shared by the month header and the
                    // nested content lambda.
                    ListComposables.render(
                        displayedMonth,
                        m,
                        0
                    )
                    val transition =
                        DialogDefaults.transition
                    // Providers binds the context's provided value to the dialog transition for
                    // everything composed inside the nested lambda. That lambda receives the
                    // month, the dialog props, the picker state and the context.
                    ComposerKt.Providers(
                        ComposeRuntimeUtils.localProvider(
                            extraValue1.providedValue,
                            transition
                        ),
                        ComposableLambdas.composableLambda(
                            744053147, ComposeContentLambda(
                                displayedMonth,
                                payloadValue1,
                                state1,
                                extraValue1
                            ), m
                        ), m, 56
                    )
                } else {
                    (m as ComposerImpl).skipToGroupEnd()
                }
            }

            2 -> {
                val columnScope = scope as ColumnScope
                val m = composer as Composer2
                val intValue = (changed as Number).toInt()
                val extraValue2 = extraValue as DatePickerContext
                val state2 = state as DateRangePickerState
                val payloadValue2 = payloadValue as DateRangePickerDialogProps
                // Uses the same skip rule as the single-date branch. Here the nested
                // DialogsContentLambda receives the range props, the range state, the context and
                // the selector 3.
                if ((intValue and 0x11) != 16 || !(m as ComposerImpl).getSkipping()) {
                    ListComposables.render(
                        state2.displayedMonth(),
                        m,
                        0
                    )
                    val transition =
                        DialogDefaults.transition
                    ComposerKt.Providers(
                        ComposeRuntimeUtils.localProvider(
                            extraValue2.providedValue,
                            transition
                        ),
                        ComposableLambdas.composableLambda(
                            -1501706518, DialogsContentLambda(
                                payloadValue2,
                                state2,
                                extraValue2,
                                3
                            ), m
                        ), m, 56
                    )
                } else {
                    (m as ComposerImpl).skipToGroupEnd()
                }
            }

            7 -> {
                val block = scope as Block
                val m = composer as Composer2
                val intValue = (changed as Number).toInt()
                // The block arrives as the scope, while the state, extra and payload slots become
                // the render state and two callbacks. Only changed masked with 14 is forwarded to
                // the renderer.
                ActionPartRenderer.render(
                    block,
                    state as BlockRenderState,
                    extra as () -> Unit,
                    payloadValue as (Any?) -> Unit,
                    null,
                    m,
                    intValue and 14,
                    16
                )
            }

            3 -> {
                val sliderState = scope as SliderState
                val m = composer as Composer2
                var intValue = (changed as Number).toInt()
                val view = state as SlotView?
                if (intValue and 6 == 0) {
                    val changedState = m as ComposerImpl
                    intValue = intValue or if (
                        if (intValue and 8 == 0) changedState.changed(sliderState)
                        else changedState.changedInstance(sliderState)
                    ) 4 else 2
                }
                // With the computed bits, masking with 0x13 gives 18 only for an unchanged state
                // plus bit 16. For example, changed 16 with an unchanged slider becomes 18 and
                // skips while the composer is skipping, but changed 0 becomes 2 and renders.
                if ((intValue and 0x13) != 18 || !(m as ComposerImpl).getSkipping()) {
                    // A non-null SlotView replaces the default slider entirely. Each path opens
                    // and closes its own replaceable groups, so the group structure stays balanced
                    // whichever path runs.
                    if (view != null) {
                        val m2 = m as ComposerImpl
                        m2.startReplaceableGroup(-1725570254)
                        val options = ContentOptions(null, null, null, 15)
                        m2.startReplaceableGroup(637074272)
                        view.Content(options, m, (ExpoComposeView.`$stable` or 8) shl 3)
                        m2.endGroup(false)
                        m2.endGroup(false)
                    } else {
                        val m2 = m as ComposerImpl
                        m2.startReplaceableGroup(-1725481718)
                        val extraValue15 = extra as SliderProps
                        // The fallback slider takes enabled from the SliderProps in extra and its
                        // colors from payload, and it forwards the slider state's low change bits
                        // (0xE).
                        SliderDefaults.Slider(
                            sliderState,
                            null,
                            extraValue15.enabled,
                            payloadValue as SliderColors,
                            null,
                            null,
                            0.0f,
                            0.0f,
                            m,
                            0x6000008 or (0xE and intValue)
                        )
                        m2.endGroup(false)
                    }
                } else {
                    (m as ComposerImpl).skipToGroupEnd()
                }
            }

            4 -> {
                val columnScope = scope as AnimatedScope
                val m = composer as Composer2
                val intValue = (changed as Number).toInt()
                // Renders the survey choice list from the string, list and callback held in the
                // three slots.
                SurveyChoiceList.render(
                    state as String,
                    extraValue as List<Nothing>,
                    payloadValue as () -> Unit,
                    m,
                    0
                )
            }

            5 -> {
                val animatedScope = scope as AnimatedScope
                val m = composer as Composer2
                val intValue = (changed as Number).toInt()
                val surveyColors = state as SurveyUiColors
                val value = extraValue as String
                val onChange = payloadValue as (String) -> Unit
                // The row policy uses start arrangement and top alignment. Together with the local
                // map, compound key hash and materialized modifier, it is written into the node
                // opened below.
                val layout =
                    ColumnMeasurePolicy.rowLayout(Arrangement.Start, Alignment.Top, m, 0)
                val h = m as ComposerImpl
                val hashCode =
                    java.lang.Long.hashCode((h.compoundKeyHash)
                    )
                val map =
                    h.currentCompositionLocalMap()
                val modifierVal  = BoxKt.materialize(modifier, m)
                ApplierRegistry.instance.javaClass
                val factory = ComposeNodeFns.Constructor
                // startNode opens the row node. createNode builds it with the factory only while
                // inserting, and useNode reuses the existing node on recomposition. The setValue
                // calls that follow apply to this node, and endGroup(true) at the end closes it.
                h.startNode()
                if (h.inserting) {
                    h.createNode(factory)
                } else {
                    h.useNode()
                }
                ComposerKt.setValue(
                    layout,
                    ComposeNodeFns.SetMeasurePolicy,
                    m
                )
                ComposerKt.setValue(
                    map,
                    ComposeNodeFns.SetLocalMap,
                    m
                )
                ComposerKt.setValue(
                    hashCode,
                    ComposeNodeFns.SetCompoundKeyHash,
                    m
                )
                ComposerKt.invalidateBlock(m, ComposeNodeFns.SkipBlock)
                ComposerKt.setValue(
                    modifierVal,
                    ComposeNodeFns.SetModifier,
                    m
                )
                // The row's children are the "other option" label in body typography, a spacer
                // padded by 4, and a basic text field bound to value and onChange with a
                // placeholder string.
                val surveysMultiselectOtherOptionInputLabel =
                    StringResourceKt.stringResource(m, R.string.intercom_surveys_multiselect_other_option_input_label)
                h.startReplaceableGroup(-989585502)
                // Typography is read from the theme local inside its own replaceable group. The
                // same pattern appears in branch 6 and in the button-text branch.
                val typography =
                    h.consume(IntercomThemeLocal.local) as ThemeTypography
                h.endGroup(false)
                TextDisplay.renderText(
                    surveysMultiselectOtherOptionInputLabel,
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    typography.body,
                    m,
                    0,
                    0,
                    131070
                )
                PaddingKt.Spacer(PaddingModifiers.padding(modifier, 4), m)
                // The field color is derived from the survey colors' colorValue before it is
                // handed to the text field.
                val fieldColor = com.google.android.gms.internal.auth.n.d0(
                    surveyColors.colorValue
                )
                val surveysMultiselectOtherOptionInputPlaceholder =
                    StringResourceKt.stringResource(m,R.string.intercom_surveys_multiselect_other_option_input_placeholder)
                AudioUtils.renderBasicTextField(
                    value,
                    surveysMultiselectOtherOptionInputPlaceholder,
                    onChange,
                    null,
                    fieldColor,
                    0,
                    false,
                    null,
                    0,
                    6,
                    false,
                    null,
                    false,
                    0.0f,
                    m,
                    805306368,
                    6,
                    14824
                )
                // Closes the node opened by startNode. Without it the composer's group stack would
                // be left unbalanced.
                h.endGroup(true)
            }

            6 -> {
                val animatedScope = scope as AnimatedScope
                val m = composer as Composer2
                val intValue = (changed as Number).toInt()
                // Builds the same hand-made row as branch 5, except that children are centered
                // with Alignment.Center instead of top-aligned.
                val h1 = Alignment.Center
                val state3 = state as () -> Unit
                val item = extraValue as ListItem
                val payloadValue3 = payloadValue as Context
                val layout2 =
                    ColumnMeasurePolicy.rowLayout(Arrangement.Start, h1, m, 48)
                val h2 = m as ComposerImpl
                val hashCode2 =
                    java.lang.Long.hashCode((h2.compoundKeyHash)
                    )
                val map2 =
                    h2.currentCompositionLocalMap()
                val modifierVal2  = BoxKt.materialize(modifier, m)
                ApplierRegistry.instance.javaClass
                val factory2 = ComposeNodeFns.Constructor
                h2.startNode()
                if (h2.inserting) {
                    h2.createNode(factory2)
                } else {
                    h2.useNode()
                }
                ComposerKt.setValue(
                    layout2,
                    ComposeNodeFns.SetMeasurePolicy,
                    m
                )
                ComposerKt.setValue(
                    map2,
                    ComposeNodeFns.SetLocalMap,
                    m
                )
                ComposerKt.setValue(
                    hashCode2,
                    ComposeNodeFns.SetCompoundKeyHash,
                    m
                )
                ComposerKt.invalidateBlock(m, ComposeNodeFns.SkipBlock)
                ComposerKt.setValue(
                    modifierVal2,
                    ComposeNodeFns.SetModifier,
                    m
                )
                val intercomYourTicket =
                    StringResourceKt.stringResource(m,R.string.intercom_your_ticket)
                h2.startReplaceableGroup(-989585502)
                val typography =
                    h2.consume(IntercomThemeLocal.local) as ThemeTypography
                h2.endGroup(false)
                TextDisplay.renderText(
                    intercomYourTicket,
                    null,
                    0L,
                    0L,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    typography.body,
                    m,
                    0,
                    0,
                    131070
                )
                // The outlined button gets the stored () -> Unit as its first argument and padding
                // of 14 horizontally and 12 vertically. Its content is a composable lambda built
                // from the list item, the selector 13 and the Context.
                ButtonComponents.renderOutlinedButton(
                    state3,
                    PaddingKt.paddingHV(
                        modifier,
                        14,
                        12
                    ), false, ButtonColors.colors(m), null,
                        ComposableLambdas.composableLambda(
                            -1554241908,
                            ArticleViewModel(item, 13, payloadValue3),
                            m
                        ), m, 196656, 20
                )
                // Closes the row node opened by startNode in this branch, pairing with it as in
                // branch 5.
                h2.endGroup(true)
            }

            8 -> {
                val paddingValues = scope as PaddingValues
                val m = composer as Composer2
                var intValue = (changed as Number).toInt()
                // Uses the same change probe as the slider branch, but always compares the padding
                // values by equality.
                if (intValue and 6 == 0) {
                    val changedState2 = m as ComposerImpl
                    intValue = intValue or if (changedState2.changed(paddingValues)) 4 else 2
                }
                if ((intValue and 0x13) != 18 || !(m as ComposerImpl).getSkipping()) {
                    val stateList0 = state as List<Nothing>

                    // A list with exactly one element selects COLLECTION_DETAILS. An empty list,
                    // or one with two or more elements, selects COLLECTIONS.
                    val str = if (stateList0.size == 1) "COLLECTION_DETAILS" else "COLLECTIONS"
                    val ticketListModel = extraValue as ArticleModel
                    val navController = payloadValue as NavController
                    // The scope's padding values are applied to the default modifier, so the
                    // screen is laid out inside the padding that the caller's scope supplies.
                    SurveyQuestionScreen.render(
                        ticketListModel,
                        navController,
                        str,
                        stateList0,
                        PaddingKt.paddingValues(modifier, paddingValues),
                        m,
                        0
                    )
                } else {
                    (m as ComposerImpl).skipToGroupEnd()
                }
            }

            else -> {
                val buttonScope = scope as ButtonScope
                val m = composer as Composer2
                val intValue = (changed as Number).toInt()
                // Button content: text in body typography, tinted with the style's content color,
                // followed by an optional icon.
                val composeStyle = state as ComposeStyle
                if ((intValue and 0x11) != 16 || !(m as ComposerImpl).getSkipping()) {
                    val m2 = m as ComposerImpl
                    m2.startReplaceableGroup(-989585502)
                    val typography =
                        m2.consume(IntercomThemeLocal.local) as ThemeTypography
                    m2.endGroup(false)
                    val textStyle = typography.body
                    val contentColor = composeStyle.contentColor
                    TextDisplay.renderText(
                        extraValue as String,
                        null,
                        contentColor,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        textStyle,
                        m,
                        0,
                        0,
                        131066
                    )
                    // A null payload renders text only. A non-null Int is used as an icon resource
                    // id, preceded by a spacer with 6 top padding and drawn at size 16 in the same
                    // content color as the text.
                    val payloadValue4 = payloadValue as Int?
                    if (payloadValue4 != null) {
                        val iconResourceId = payloadValue4.toInt()
                        PaddingKt.Spacer(
                            PaddingModifiers.paddingTop(
                                modifier,
                                6
                            ), m
                        )
                        IconDisplay.renderIcon(
                            IconResources.iconPainter(
                                iconResourceId,
                                m,
                                0
                            ), null, PaddingModifiers.size(modifier, 16),
                            composeStyle.contentColor, m, 440, 0
                        )
                    }
                } else {
                    (m as ComposerImpl).skipToGroupEnd()
                }
            }
        }
        // Always returns Unit, because the function type requires an Any result.
        return Unit
    }
}
