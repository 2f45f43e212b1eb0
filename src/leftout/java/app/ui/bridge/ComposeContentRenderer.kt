/*
 * Renders one of six Compose content bodies, chosen by caseIndex. Each body reads its inputs from
 * the four untyped fields and the three invoke arguments, casting them per case. The cases cover a
 * slot or slider, plain or rich tooltips, survey states, dropdown options, an inbox list, an
 * answer sheet and top-bar actions. Most cases first test the changed-input integer in p3 and may
 * call V() instead of emitting anything. Otherwise they emit content between balanced b0 and p
 * calls and cache click lambdas through P() and m0. Every branch returns Unit.
 */
package app.ui.bridge

import app.actions.ContentScope
import app.welvoria.StyledTextContent
import app.background.jobs.ActionClickAdapter
import app.block.render.OptionClickAction
import app.common.EntityResult
import app.conversation.ConversationViewModel
import app.functions.ComposableFunction3
import app.inbox.InboxViewModel
import app.media.ListComposables
import app.model.DropdownModel
import app.model.TopBarModel
import app.question.answer.AnswerClick
import app.intercom.ui.RouteLambda
import app.screens.ListContentLambda
import app.screens.StateScreens
import app.sheet.SheetAction
import app.sheet.SheetDismissAction
import app.sheet.content.ActionSheet
import app.survey.core.SurveyEmptyState
import app.survey.core.SurveyErrorState
import app.survey.core.SurveyLoadedState
import app.survey.core.SurveyStatusState
import app.survey.core.SurveyUiState
import app.ui.compose.ComposeRuntimeUtils
import app.ui.tooltip.TooltipContent
import com.google.android.gms.internal.auth.n
import expo.modules.kotlin.views.ExpoComposeView
import expo.modules.ui.PlainTooltipView
import expo.modules.ui.RichTooltipView
import expo.modules.ui.SliderProps
import expo.modules.ui.SlotView
import r1.h0_2
import r1.m_2

// Composable content bodies, selected by caseIndex.
class ComposeContentRenderer(
    @JvmField val fourth: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val caseIndex: Int,
) : ComposableFunction3 {

    /**
     * Builds the tooltip case. actionSlot lands in fourth, plainTooltipView in first, scope in
     * second and richTooltipView in third, with caseIndex fixed at 1. Case 1 reads the fields back
     * from exactly those positions, so reordering these arguments breaks it.
     */
    constructor(
        plainTooltipView: PlainTooltipView?,
        scope: ContentScope?,
        richTooltipView: RichTooltipView?,
        actionSlot: SlotView?,
    ) : this(actionSlot, plainTooltipView, scope, richTooltipView, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // caseIndex picks the branch. Any value outside 0 to 5 falls through to the top-bar branch
        // at the end rather than failing.
        return when (caseIndex) {
            0 -> {
                val composer = p2 as m_2
                val changedInput = (p3 as Number).toInt()
                val content = fourth as SlotView?
                if ((changedInput and 0x11) == 16 && (composer as h0_2).E()) {
                    // V() is reached only when changedInput masked with 0x11 equals 16 and E()
                    // returns true. Inputs 16 and 18 pass the mask, but 0 and 17 do not, so those
                    // always emit content.
                    composer.V()
                } else if (content != null) {
                    // A non-null slot wins over the slider. It renders with fresh ContentOptions
                    // and a flag of (8 or ExpoComposeView.$stable) shl 3, which is 64 when $stable
                    // is 0.
                    val composerImpl = composer as h0_2
                    composerImpl.b0(588234963)
                    val options = ContentOptions()
                    composerImpl.b0(1820091807)
                    content.Content(options, composer, (8 or ExpoComposeView.`$stable`) shl 3)
                    // Two p(false) calls follow the two b0 calls made just above, keeping the b0
                    // and p calls balanced on this path.
                    composerImpl.p(false)
                    composerImpl.p(false)
                } else {
                    // With no slot, first, second and third are cast to i0.j_2, l1.de_2 and
                    // SliderProps. Only SliderProps.enabled is read from the props, and a null
                    // third throws at this cast.
                    val composerImpl = composer as h0_2
                    composerImpl.b0(588323871)
                    l1.le_2.a.a(
                        first as i0.j_2,
                        null,
                        second as l1.de_2,
                        (third as SliderProps).enabled,
                        0L,
                        composer,
                        196614,
                    )
                    composerImpl.p(false)
                }
                Unit
            }
            1 -> {
                val item = p1 as l1.gi_2
                val composer = p2 as m_2
                val changedInput = (p3 as Number).toInt()
                val scope = second as ContentScope
                val richTooltipView = third as RichTooltipView?
                val plainTooltipView = first as PlainTooltipView?
                if (plainTooltipView != null) {
                    // A plain tooltip view takes priority, and the rich one is used only when no
                    // plain view was supplied. With neither, only an empty b0 and p pair is
                    // emitted.
                    val composerImpl = composer as h0_2
                    composerImpl.b0(1854198777)
                    // Each color prop goes through n.Q. A null result falls back to l1.b2_2.e with
                    // a q1.g1_2 entry; otherwise the result's .a is used.
                    val containerColorValue = n.Q(plainTooltipView.props.containerColor.value)
                    composerImpl.b0(1445287375)
                    val containerColor = if (containerColorValue == null) {
                        l1.b2_2.e(q1.g1_2.a, composer)
                    } else {
                        containerColorValue.a
                    }
                    composerImpl.p(false)
                    val contentColorValue = n.Q(plainTooltipView.props.contentColor.value)
                    composerImpl.b0(1445291915)
                    val contentColor = if (contentColorValue == null) {
                        l1.b2_2.e(q1.g1_2.c, composer)
                    } else {
                        contentColorValue.a
                    }
                    composerImpl.p(false)
                    // The content is a TooltipContent(1, plainTooltipView) lambda. The flags keep
                    // only bits 0xe of changedInput and add 0x30000000, so a changedInput of 6
                    // gives 0x30000006.
                    l1.ei_2.a(
                        item,
                        ModifierFactory.create(
                            plainTooltipView.props.modifiers.value,
                            scope.modifierHost,
                            scope.modifierScope,
                            scope.modifierEvents,
                            composer,
                            64,
                        ),
                        0.0f,
                        null,
                        contentColor,
                        containerColor,
                        0.0f,
                        0.0f,
                        b2.j_2.e(-2026718075, TooltipContent(1, plainTooltipView), composer),
                        composer,
                        changedInput and 0xe or 0x30000000,
                        206,
                    )
                    composerImpl.p(false)
                } else if (richTooltipView != null) {
                    val composerImpl = composer as h0_2
                    composerImpl.b0(1854805323)
                    // The title and text slots are looked up by name on the rich view. A missing
                    // title or action slot passes null with no lambda built for it, while text is
                    // wrapped in SlotContent as found.
                    val title = EntityResult.findSlot("title", richTooltipView)
                    val text = EntityResult.findSlot("text", richTooltipView)
                    val themeLocal = l1.x8_2.b
                    val colors = l1.zh_2.a((composerImpl.j(themeLocal) as l1.v8).a)
                    composerImpl.b0(1445313015)
                    val titleComposable = if (title == null) null else b2.j_2.e(2082284507, SlotContent(title, 16), composer)
                    composerImpl.p(false)
                    val action = fourth as SlotView?
                    composerImpl.b0(1445315063)
                    val actionComposable = if (action == null) null else b2.j_2.e(1384285428, SlotContent(action, 17), composer)
                    composerImpl.p(false)
                    val bgColor = n.Q(richTooltipView.props.containerColor.value)
                    // Prop colors, when n.Q returns non-null, override the theme-derived colors.a
                    // to d. All four values are then checked again against 16L below.
                    val containerColor = if (bgColor != null) bgColor.a else colors.a
                    val textColor = n.Q(richTooltipView.props.contentColor.value)
                    val contentColor = if (textColor != null) textColor.a else colors.b
                    val titleColor = n.Q(richTooltipView.props.titleContentColor.value)
                    val titleContentColor = if (titleColor != null) titleColor.a else colors.c
                    val actionIconColor = n.Q(richTooltipView.props.actionContentColor.value)
                    val actionContentColor = if (actionIconColor != null) actionIconColor.a else colors.d
                    // The theme is read a second time for the 16L fallbacks. Any color exactly
                    // equal to 16L is swapped for the matching themeColors entry, so a
                    // containerColor of 16L becomes themeColors.a.
                    val themeColors = l1.zh_2.a((composerImpl.j(themeLocal) as l1.v8).a)
                    val jbColors = l1.jb_2(
                        if (containerColor == 16L) themeColors.a else containerColor,
                        if (contentColor != 16L) contentColor else themeColors.b,
                        if (titleContentColor != 16L) titleContentColor else themeColors.c,
                        if (actionContentColor == 16L) themeColors.d else actionContentColor,
                    )
                    // Unlike the plain tooltip, the flags here are only changedInput and 0xe, with
                    // no extra high bits added.
                    l1.ei_2.b(
                        item,
                        ModifierFactory.create(
                            richTooltipView.props.modifiers.value,
                            scope.modifierHost,
                            scope.modifierScope,
                            scope.modifierEvents,
                            composer,
                            64,
                        ),
                        titleComposable,
                        actionComposable,
                        0.0f,
                        null,
                        jbColors,
                        0.0f,
                        0.0f,
                        b2.j_2.e(-1996255501, SlotContent(text, 18), composer),
                        composer,
                        changedInput and 0xe,
                    )
                    composerImpl.p(false)
                } else {
                    val composerImpl = composer as h0_2
                    // With no tooltip view given, this path still emits one b0 and p pair, like
                    // the other two branches.
                    composerImpl.b0(1855938342)
                    composerImpl.p(false)
                }
                Unit
            }
            2 -> {
                val padding = p1 as k0.u1_2
                val composer = p2 as m_2
                val changedInput = (p3 as Number).toInt()
                // fourth holds the survey state. first, second and third are three callbacks
                // passed unchanged to StateScreens.loaded.
                val effect = fourth as SurveyUiState?
                var flag = changedInput
                // When changedInput has neither bit 2 nor bit 4 set, f(padding) supplies one: 4
                // when it returns true, else 2. For example, changedInput 16 with f false gives
                // flag 18, which reaches the E() check; with f true it gives 20, which always
                // renders.
                if ((changedInput and 6) == 0) {
                    flag = flag or if ((composer as h0_2).f(padding)) 4 else 2
                }
                if ((flag and 0x13) == 18 && (composer as h0_2).E()) {
                    composer.V()
                } else if (effect is SurveyLoadedState) {
                    val composerImpl = composer as h0_2
                    composerImpl.b0(-509515994)
                    // The loaded, error and status states all receive the same modifier, built
                    // from h2.p_2.d and padding.
                    StateScreens.loaded(
                        effect,
                        first as (Any?) -> Unit,
                        second as (Any?) -> Unit,
                        third as (Any?) -> Unit,
                        k0.c_2.z(h2.p_2.d, padding),
                        composer,
                        0,
                    )
                    composerImpl.p(false)
                } else if (effect is SurveyErrorState) {
                    val composerImpl = composer as h0_2
                    composerImpl.b0(-509504751)
                    com.bumptech.glide.e_2.b(effect, k0.c_2.z(h2.p_2.d, padding), composer, 0)
                    composerImpl.p(false)
                } else if (effect is SurveyStatusState) {
                    val composerImpl = composer as h0_2
                    composerImpl.b0(-509498669)
                    com.bumptech.glide.f_2.d(effect, k0.c_2.z(h2.p_2.d, padding), composer, 0)
                    composerImpl.p(false)
                } else {
                    // Any state other than the four handled here throws from missingBranch.
                    // SurveyEmptyState emits only an empty b0 and p pair.
                    if (effect != SurveyEmptyState) {
                        throw ComposeRuntimeUtils.missingBranch(-509517452, composer as h0_2, false)
                    }
                    val composerImpl = composer as h0_2
                    composerImpl.b0(1385593533)
                    composerImpl.p(false)
                }
                Unit
            }
            3 -> {
                // fourth is cast to a non-null DropdownModel before the skip test, so a null model
                // throws even when the body would be skipped.
                val dropdownModel = fourth as DropdownModel
                val composer = p2 as m_2
                val changedInput = (p3 as Number).toInt()
                if ((changedInput and 0x11) == 16 && (composer as h0_2).E()) {
                    composer.V()
                } else {
                    // A null options list draws no items. Otherwise every option gets its own text
                    // lambda and its own click action.
                    val optionStrings = dropdownModel.props.options as Iterable<String>?
                    if (optionStrings != null) {
                        val selectedState = first as r1.z0_2
                        val onItemClick = second as (Any?) -> Unit
                        val expandedState = third as r1.z0_2
                        for (option in optionStrings) {
                            val optionText = b2.j_2.e(1941734396, StyledTextContent(option, 0), composer)
                            val composerImpl = composer as h0_2
                            composerImpl.b0(-1795403254)
                            // The cached click action is rebuilt when any of the four checked
                            // inputs reports a change, or when P() returns the r1.l_2.a marker.
                            // Otherwise the value from P() is reused.
                            val changed = composerImpl.f(selectedState) or composerImpl.f(option) or
                                composerImpl.f(onItemClick) or composerImpl.h(dropdownModel)
                            var remembered = composerImpl.P()
                            if (changed || remembered === r1.l_2.a) {
                                remembered = OptionClickAction(option, onItemClick, dropdownModel, selectedState, expandedState)
                                composerImpl.m0(remembered)
                            }
                            val onClick = remembered as () -> Unit
                            composerImpl.p(false)
                            // Each option is emitted by l1.r_2.b with fixed flags 6 and 508, so
                            // changedInput never reaches the items.
                            l1.r_2.b(optionText, onClick, null, null, null, false, null, null, composer, 6, 508)
                        }
                    }
                }
                Unit
            }
            4 -> {
                val innerPadding = p1 as k0.u1_2
                val composer = p2 as m_2
                val changedInput = (p3 as Number).toInt()
                // first, second, third and fourth map to the view model and three lambdas. The
                // route and view model are compared with h, the two lambdas with f, to decide
                // whether to rebuild the ListContentLambda.
                val applyChanges = third as () -> Unit
                val undoChanges = second as () -> Unit
                val showDatePicker = first as InboxViewModel
                val updateTargetState = fourth as RouteLambda
                var flag = changedInput
                if ((changedInput and 6) == 0) {
                    flag = flag or if ((composer as h0_2).f(innerPadding)) 4 else 2
                }
                if ((flag and 0x13) == 18 && (composer as h0_2).E()) {
                    composer.V()
                } else {
                    // The modifier fills the full width and applies innerPadding through k0.c_2.o.
                    // innerPadding is also passed separately to a90.e_2.c.
                    val layoutModifier = k0.c_2.o(k0.j2_2.d(h2.p_2.d, 1.0f), innerPadding)
                    val alignment = h2.b_2.Y
                    val composerImpl = composer as h0_2
                    composerImpl.b0(1124491879)
                    val changed = composerImpl.h(updateTargetState) or composerImpl.h(showDatePicker) or
                        composerImpl.f(undoChanges) or composerImpl.f(applyChanges)
                    var remembered = composerImpl.P()
                    if (changed || remembered === r1.l_2.a) {
                        remembered = ListContentLambda(updateTargetState, showDatePicker, undoChanges, applyChanges, 3)
                        composerImpl.m0(remembered)
                    }
                    val callback = remembered as (Any?) -> Unit
                    composerImpl.p(false)
                    // The flags shift flag into the 0x380 bits and add 0x30000. For example, flag
                    // 4 becomes 4 shl 6 = 0x100, which the mask keeps, giving 0x30100.
                    a90.e_2.c(
                        layoutModifier,
                        null,
                        innerPadding,
                        null,
                        alignment,
                        null,
                        false,
                        null,
                        callback,
                        composer,
                        flag shl 6 and 0x380 or 0x30000,
                        474,
                    )
                }
                Unit
            }
            5 -> {
                val composer = p2 as m_2
                val changedInput = (p3 as Number).toInt()
                if ((changedInput and 0x11) == 16 && (composer as h0_2).E()) {
                    composer.V()
                } else {
                    val modifier = k0.c_2.M(h2.p_2.d, k0.c_2.i)
                    // fourth, first, second and third become the AnswerClick, the pf0.n scope, the
                    // ConversationViewModel and an r1.z0_2. The box's measure policy comes from
                    // k0.t_2.d with h2.b_2.d.
                    val answerClick = fourth as AnswerClick
                    val scope = first as pf0.n
                    val state = second as ConversationViewModel
                    val lambda = third as r1.z0_2
                    val measurePolicy = k0.t_2.d(h2.b_2.d, false)
                    val composerImpl = composer as h0_2
                    // The key hash, locals map and materialized modifier are gathered before the
                    // node is emitted. They are then set on it through r1.g_2.F, each under its
                    // own i3.g_2 entry.
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materializedModifier = h2.a_2.c(modifier, composer)
                    val nodeFactory = i3.g_2.b
                    // Emits the box layout node, creating it when inserting and reusing it otherwise.
                    composerImpl.f0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.p0()
                    }
                    r1.g_2.F(measurePolicy, i3.g_2.f, composer)
                    r1.g_2.F(localMap, i3.g_2.e, composer)
                    r1.g_2.F(compositeKeyHash, i3.g_2.g, composer)
                    r1.g_2.B(composer, i3.g_2.h)
                    r1.g_2.F(materializedModifier, i3.g_2.d, composer)
                    val sheetState = answerClick.state
                    // The three SheetAction lambdas differ only in their final index: 0, 1 or 2.
                    // Each is rebuilt when scope, answerClick or state reports a change, or when
                    // P() returns r1.l_2.a.
                    composerImpl.b0(-1711815186)
                    val changed = composerImpl.h(scope) or composerImpl.h(answerClick) or composerImpl.h(state)
                    var firstRemembered = composerImpl.P()
                    if (changed || firstRemembered === r1.l_2.a) {
                        firstRemembered = SheetAction(scope, answerClick, state, lambda, 0)
                        composerImpl.m0(firstRemembered)
                    }
                    val firstAction = firstRemembered as () -> Unit
                    composerImpl.p(false)
                    composerImpl.b0(-1711807057)
                    val changed1 = composerImpl.h(scope) or composerImpl.h(answerClick) or composerImpl.h(state)
                    var secondRemembered = composerImpl.P()
                    if (changed1 || secondRemembered === r1.l_2.a) {
                        secondRemembered = SheetAction(scope, answerClick, state, lambda, 1)
                        composerImpl.m0(secondRemembered)
                    }
                    val secondAction = secondRemembered as () -> Unit
                    composerImpl.p(false)
                    composerImpl.b0(-1711798833)
                    val changed2 = composerImpl.h(scope) or composerImpl.h(answerClick) or composerImpl.h(state)
                    var thirdRemembered = composerImpl.P()
                    if (changed2 || thirdRemembered === r1.l_2.a) {
                        thirdRemembered = SheetAction(scope, answerClick, state, lambda, 2)
                        composerImpl.m0(thirdRemembered)
                    }
                    val thirdAction = thirdRemembered as () -> Unit
                    composerImpl.p(false)
                    composerImpl.b0(-1711791060)
                    val changed3 = composerImpl.h(state)
                    var dismissRemembered = composerImpl.P()
                    if (changed3 || dismissRemembered === r1.l_2.a) {
                        // The dismiss action is rebuilt only when state reports a change. It goes
                        // with the three actions and answerClick.state to ActionSheet.content.
                        dismissRemembered = SheetDismissAction(state, lambda, 1)
                        composerImpl.m0(dismissRemembered)
                    }
                    val dismissAction = dismissRemembered as () -> Unit
                    composerImpl.p(false)
                    ActionSheet.content(sheetState, firstAction, secondAction, thirdAction, dismissAction, composer, 0)
                    // This p call passes true and follows the f0 call at the top of this branch.
                    // Every other p call in this class passes false.
                    composerImpl.p(true)
                }
                Unit
            }
            else -> {
                // Any caseIndex other than 0 to 5 lands here and reads the top bar's actions from
                // fourth.
                val composer = p2 as m_2
                val changedInput = (p3 as Number).toInt()
                val action = first as (Any?) -> Unit
                if ((changedInput and 0x11) == 16 && (composer as h0_2).E()) {
                    composer.V()
                } else {
                    val messages = (fourth as TopBarModel).actions
                    val composerImpl = composer as h0_2
                    composerImpl.b0(-1166851020)
                    val changed = composerImpl.f(action)
                    var remembered = composerImpl.P()
                    if (changed || remembered === r1.l_2.a) {
                        // The ActionClickAdapter wrapping action is cached. It is rebuilt only
                        // when f(action) reports a change or P() returns the r1.l_2.a marker.
                        remembered = ActionClickAdapter(action, 15)
                        composerImpl.m0(remembered)
                    }
                    val currentOnItemClick = remembered as (Any?) -> Unit
                    composerImpl.p(false)
                    // second is cast to r1.q2_2 and its value to o2.t_2, whose a is passed on. A
                    // value of any other type throws at this cast.
                    ListComposables.actionItems(
                        messages,
                        currentOnItemClick,
                        ((second as r1.q2_2<*>).value as o2.t_2).a,
                        third as (Any?) -> Unit,
                        composer,
                        0,
                    )
                }
                Unit
            }
        }
    }
}
