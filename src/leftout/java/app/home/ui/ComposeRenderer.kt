/*
 * Renders one of nineteen pieces of UI from a single ComposableFunction3 by switching on kind in
 * render: kinds 0 to 12, 14 and 17 are drawn inline, kinds 13, 15 and 16 go to private helpers,
 * and every other kind draws a scrolling column of content blocks. Each instance carries two
 * untyped values, payload and extra, which each branch casts to the types it expects, so a
 * mismatch throws ClassCastException at the first render. Every branch receives a scope or
 * argument, the Composer2 and an Int of change flags. Most branches emit layout nodes with the
 * same start-node, create-or-reuse, set-properties and end-group steps, and every group start and
 * end must stay balanced and keyed the same way on each recomposition.
 */
package app.home.ui

import android.content.Context
import android.graphics.Color
import analytics.core.HeroCarouselContent
import app.articles.ArticleSection
import app.avatars.AvatarWrapper
import app.background.jobs.BackgroundModifiers
import app.background.jobs.ListScrollState
import app.block.render.BlockRenderTextStyle
import app.block.render.ImageSizeMode
import app.callbacks.TestTags
import app.chips.ChipLambdas
import app.content.HeaderLoaded
import app.content.HeaderState
import conversation.state.ConversationEnded
import app.conversation.SurveyChoiceList
import app.conversation.ui.ClickLambdas
import app.conversation.ui.ItemContentType
import app.conversation.ui.ListItem
import ui.compose2.Alignment
import ui.compose2.BoxKt
import ui.compose2.ColumnLayoutPolicy
import app.core.ComposeNodeFns
import app.core.ComposeUiApplier
import ui.compose2.Modifier3
import app.core.ScopeHandle
import app.density.ComposeRuntimeUtils
import app.dispatch3.ComposableFunction3
import app.dispatch3.ComposableFunction4
import app.dispatch3.ComposableLambda
import app.dispatch3.ComposableLambdas
import app.dispatch8.Arrangement
import app.dispatch8.BoxMeasurePolicy
import app.dispatch8.ColumnMeasurePolicy
import app.dispatch8.ColumnScope
import app.dispatch8.FlowRowScope
import app.dispatch8.InsetValues
import app.dispatch8.PaddingKt
import app.dispatch8.PaddingModifiers
import app.dispatch8.PaddingValues
import app.dispatch8.RowMeasurePolicy
import app.dispatch8.RowScope
import app.errors.UnmatchedStateException
import app.imagevector.ColorKt
import app.imagevector.ColorValue
import app.input.TextFieldValue
import app.input.VisualTransforms
import app.intercom.ui2.InputFallbacks
import app.intercom.ui3.ThemeAccess
import app.intercom.ui3.ThemeColors
import app.intercom.ui3.ThemeLocals
import app.intercom.ui3.ThemeTypography
import app.intercom.ui3.TypographyLocals
import app.lambdas.LambdaDispatcher
import app.lazy.suppliers.LazyInstanceSupplier
import app.lazylist.ItemScope
import app.media.MediaComposables
import app.question.answer.PromptContent
import app.core.FormatHelpers
import app.replies.ReplyOption
import app.shape.CornerShapes
import app.support2.AppUtilsKt
import app.survey.core.SecondaryCta
import app.survey.core.SurveyUiColors
import app.text.TextWeights
import app.textfield.colors.TextFieldColors2
import app.tokens.ColorTokens
import app.transition.EnterTransitionSpec
import animation.AnimatedScope
import app.ui.BlockData
import app.ui.BlockRenderer
import app.ui.BlockSpec
import app.ui.ColorResolver
import app.ui.Composer2
import app.ui.ComposerConstants
import app.ui.ComposerImpl
import app.ui.ComposerKt
import app.ui.ConnectionListener
import app.collections.state.ContentRow
import app.ui.ImageContent
import app.ui.ImageLoadEmpty
import app.ui.ImageLoadError
import app.ui.ImageLoadState
import app.ui.ImageLoadSuccess
import app.ui.ImageLoading
import app.ui.ImageScope
import app.ui.ModalSheet
import app.ui.MutableState2
import app.ui.QuickReplyHolder
import app.ui.ScopeHolder
import app.ui.SnackbarContent
import app.ui.SnackbarData
import app.ui.StringResourceKt
import app.ui.TextFieldDefaults
import app.ui.TextStyle
import app.ui.bridge.SnackbarStyles
import app.ui.compose.BitmapUtils
import app.ui.compose.ButtonComponents
import app.ui.compose.ChipComponents
import app.ui.compose.ChipDefaults
import app.ui2.FabComponents
import app.ui2.IconDisplay
import app.ui2.SystemDefaultsProvider
import app.ui2.TextDisplay
import app.utils.MiscUtils
import app.web.WebRenderHelper
import com.lorreria.lorreria.R
import com.google.android.gms.internal.auth.n
import expo.modules.ui.SnackbarView
import io.intercom.android.sdk.models.FileType
import io.intercom.android.sdk.models.Part

// Composable content lambdas; [kind] selects which content is drawn.
class ComposeRenderer : ComposableFunction3 {
    /**
     * Chooses the branch in render. Values 0 to 17 each have their own branch, and every other
     * value, negatives included, falls to the block-list branch at the end.
     */
    val kind: Int
    /**
     * First untyped input, whose expected type depends on kind. For example, it is a HeaderState
     * for kind 0, a nullable SnackbarView for 1, a String title for 3, 4, 5 and 12, and a
     * ListScrollState for the fallback branch.
     */
    val payload: Any?
    val extra: Any?

    constructor(payload: Any?, kind: Int, extra: Any?) {
        // Stores the values as given. Nothing here ties payload or extra to kind, so a wrong
        // pairing shows up only when render casts them.
        this.kind = kind
        this.payload = payload
        this.extra = extra
    }

    /**
     * Same three fields with the parameters in a different order, and extra typed as
     * Function0<Unit>. This matches the kinds that read extra as a click handler, such as 0, 9 and
     * 12.
     */
    constructor(extra: Function0<Unit>, payload: Any?, kind: Int) {
        this.kind = kind
        this.extra = extra
        this.payload = payload
    }

    /**
     * Draws the ticket card for kind 13: an outer column holding a padded, centred card column,
     * then a divider, then a row with an icon and a label. payload must be an ItemContentType and
     * extra a Context, and the Context is used only to format the ticket's creation time.
     */
    private fun drawIntercomCard(p0: Any?, p1: Any?, p2: Any?): Any {
        val scope = p0 as ColumnScope
        val composer = p1 as Composer2
        val fl = (p2 as Number).toInt()
        // Skips the whole body only when bit 0 of the flags is clear, bit 4 is set and the
        // composer allows skipping. For example, flags of 16 can skip, while 17 or 0 always
        // recompose.
        if ((fl and 17) == 16 && (composer as ComposerImpl).skipping()) {
            composer.skipToGroupEnd()
        } else {
            val itemContent = payload as ItemContentType
            val context = extra as Context
            val vArrange = Arrangement.Top
            // Outer column with top arrangement and start alignment. The lines after it open the
            // node and set measure policy, composition locals, key hash and modifier, in the same
            // order used by every node this class emits.
            val rootPolicy = ColumnMeasurePolicy.create(vArrange, Alignment.Start, composer, 0)
            val rootComp = composer as ComposerImpl
            // The node records the composer's Long compound key hash folded to an Int by
            // Long.hashCode, which XORs its upper and lower 32 bits.
            val rootHash = java.lang.Long.hashCode(rootComp.compoundKeyHash)
            val rootLocals = rootComp.currentCompositionLocalMap()
            val rootMod = BoxKt.materialize(ColumnLayoutPolicy.Empty, composer)
            val factory = ComposeNodeFns.Constructor
            // startNode must be followed by exactly one of two calls: createNode while inserting
            // for the first time, or useNode when reusing the existing node. The node then stays
            // open until a matching endGroup(true).
            rootComp.startNode()
            if (rootComp.inserting) rootComp.createNode(factory) else rootComp.useNode()
            ComposerKt.setNodeValue(rootPolicy, ComposeNodeFns.SetMeasurePolicy, composer)
            ComposerKt.setNodeValue(rootLocals, ComposeNodeFns.SetLocals, composer)
            ComposerKt.setNodeValue(rootHash, ComposeNodeFns.SetKeyHash, composer)
            ComposerKt.setBlock(composer, ComposeNodeFns.ApplyKeyHash)
            ComposerKt.setNodeValue(rootMod, ComposeNodeFns.SetModifier, composer)

            // This 12f inset is used again below as the divider's horizontal padding, so the
            // divider starts and ends at the same inset as the card content.
            val cardPadding = 12f
            val cardMod = PaddingKt.padding(ColumnLayoutPolicy.Empty, cardPadding)
            val hAlign = Alignment.CenterHorizontally
            val cardPolicy = ColumnMeasurePolicy.create(vArrange, hAlign, composer, 48)
            val cardHash = java.lang.Long.hashCode(rootComp.compoundKeyHash)
            val cardLocals = rootComp.currentCompositionLocalMap()
            val cardBoxMod = BoxKt.materialize(cardMod, composer)
            // Card column, opened inside the outer column and centred horizontally. It is closed
            // by the first endGroup(true) below, before the divider is drawn.
            rootComp.startNode()
            if (rootComp.inserting) rootComp.createNode(factory) else rootComp.useNode()
            ComposerKt.setNodeValue(cardPolicy, ComposeNodeFns.SetMeasurePolicy, composer)
            ComposerKt.setNodeValue(cardLocals, ComposeNodeFns.SetLocals, composer)
            ComposeRuntimeUtils.setHash(cardHash, composer, ComposeNodeFns.SetKeyHash, composer, ComposeNodeFns.ApplyKeyHash)
            ComposerKt.setNodeValue(cardBoxMod, ComposeNodeFns.SetModifier, composer)
            // Vertical spacing inside the card is 4 above the header, 8 between the header, the
            // title row and the description, 16 before the attributes and 8 after them.
            PaddingKt.spacer(PaddingModifiers.height(ColumnLayoutPolicy.Empty, 4f), composer)
            val topic = itemContent.header
            val ticket = itemContent.ticket
            // The header text uses the theme heading style. Its colour and other arguments are
            // left at the zero or null values that the final mask passes through as defaults.
            TextDisplay.text(topic, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ThemeAccess.typography(composer).heading, composer, 0, 0, 131070)
            val gap = 8f
            PaddingKt.spacer(PaddingModifiers.height(ColumnLayoutPolicy.Empty, gap), composer)
            val title = ticket.title
            // A null formatted time becomes an empty string, so the title row always receives
            // non-null text.
            val created = HeroCarouselContent.formatTimestamp(ticket.createdAt, context)
            val ts = created ?: ""
            // The title row gets the ticket title, its formatted creation time and the ticket
            // state, all in the heading style.
            ListItem.titleRow(title, ts, null, null, ThemeAccess.typography(composer).heading, ticket.state, 0, 0, EnterTransitionSpec(3), composer, 0, 204)
            PaddingKt.spacer(PaddingModifiers.height(ColumnLayoutPolicy.Empty, gap), composer)
            TextDisplay.text(ticket.description, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ThemeAccess.typography(composer).body, composer, 0, 0, 131070)
            PaddingKt.spacer(PaddingModifiers.height(ColumnLayoutPolicy.Empty, 16f), composer)
            val attributes = ticket.attributes
            // The attribute renderer receives the ticket state together with the attribute list.
            BlockRenderer.renderAttributes(0, ticket.state, null, attributes, composer)
            PaddingKt.spacer(PaddingModifiers.height(ColumnLayoutPolicy.Empty, gap), composer)
            // Closes only the card column. The divider and the bottom row that follow become
            // children of the outer column, not of the card.
            rootComp.endGroup(true)
            BitmapUtils.divider(6, 0, PaddingKt.paddingXYDefault(ColumnLayoutPolicy.Empty, cardPadding, 0f, 2), composer)
            // The bottom row's modifier starts from BlockSpec(hAlign) instead of an empty modifier
            // and adds 14 of padding. Its children are arranged from the start and centred
            // vertically.
            val bottomMod = PaddingKt.paddingXYDefault(BlockSpec(hAlign), 0f, 14f, 1)
            val bottomPolicy = RowMeasurePolicy.create(Arrangement.Start, Alignment.CenterVertically, composer, 48)
            val bottomHash = java.lang.Long.hashCode(rootComp.compoundKeyHash)
            val bottomLocalsMap = rootComp.currentCompositionLocalMap()
            val bottomBoxMod = BoxKt.materialize(bottomMod, composer)
            rootComp.startNode()
            if (rootComp.inserting) rootComp.createNode(factory) else rootComp.useNode()
            ComposerKt.setNodeValue(bottomPolicy, ComposeNodeFns.SetMeasurePolicy, composer)
            ComposerKt.setNodeValue(bottomLocalsMap, ComposeNodeFns.SetLocals, composer)
            ComposeRuntimeUtils.setHash(bottomHash, composer, ComposeNodeFns.SetKeyHash, composer, ComposeNodeFns.ApplyKeyHash)
            ComposerKt.setNodeValue(bottomBoxMod, ComposeNodeFns.SetModifier, composer)
            val ticketIcon = ButtonComponents.painterResource(2131231117, composer, 0)
            // The icon tint and the label colour below both come from the theme action colour, so
            // they follow the theme together.
            val ticketIconTint = n.d0(ThemeAccess.colors(composer).action)
            val ticketIconMod = PaddingKt.paddingEachDefault(ColumnLayoutPolicy.Empty, 0f, 0f, gap, 0f, 11)
            IconDisplay.icon(ticketIcon, null, ticketIconMod, ticketIconTint, composer, 440, 0)
            // The label text comes from the view-ticket string resource and uses the heading
            // style.
            val ticketLabel = StringResourceKt.stringResource(composer, R.string.intercom_tickets_view_ticket)
            val ticketLabelStyle = ThemeAccess.typography(composer).heading
            TextDisplay.text(ticketLabel, null, n.d0(ThemeAccess.colors(composer).action), 0L, null, 0L, null, 0L, 0, false, 0, 0, null, ticketLabelStyle, composer, 0, 0, 131066)
            // The first endGroup closes the bottom row and the second closes the outer column
            // opened at the top. Dropping either one leaves the composer's node nesting
            // unbalanced.
            rootComp.endGroup(true)
            rootComp.endGroup(true)
        }
        return Unit
    }

    /**
     * Kind 15 emits one chip per reply option into a flow row. payload must be an ArrayList of
     * ReplyOption, and extra a callback that receives the chosen option.
     */
    private fun drawFlowRow(p0: Any?, p1: Any?, p2: Any?): Any {
        val scope = p0 as FlowRowScope
        val composer = p1 as Composer2
        val fl = (p2 as Number).toInt()
        if ((fl and 17) == 16 && (composer as ComposerImpl).skipping()) {
            composer.skipToGroupEnd()
        } else {
            val options = payload as ArrayList<ReplyOption>
            val onSelect = extra as Function1<ReplyOption, Unit>
            // An empty list emits nothing, and each option gets its own chip in list order.
            for (option in options) {
                val comp = composer as ComposerImpl
                // This group wraps only the remembered click lambda, so each pass through the loop
                // stores exactly one remembered value.
                comp.startGroup(373515393)
                // The non-short-circuit or makes the composer record both arguments on every pass.
                // The lambda is rebuilt when either the callback or the option differs from the
                // last composition, or when nothing has been stored yet.
                val changed = comp.changed(onSelect) or comp.changed(option)
                var rememberedClick = comp.rememberedValue()
                if (changed || rememberedClick === ComposerConstants.Empty) {
                    rememberedClick = ClickLambdas(onSelect, 13, option)
                    comp.updateRememberedValue(rememberedClick)
                }
                val onClick = rememberedClick as Function0<Unit>
                comp.endGroup(false)
                // Every chip has a corner radius of 20. It reads the theme background, primary
                // text and border colours, each through its own group with the same key, and has a
                // 1-wide border.
                val shape = CornerShapes.rounded(20)
                comp.startGroup(159743073)
                val colorsLocal = ThemeLocals.LocalColors
                val backgroundColors = comp.consume(colorsLocal) as ThemeColors
                comp.endGroup(false)
                val background = backgroundColors.background.value
                comp.startGroup(159743073)
                val textColors = comp.consume(colorsLocal) as ThemeColors
                comp.endGroup(false)
                val textColor = textColors.primaryText.value
                comp.startGroup(159743073)
                val borderColors = comp.consume(colorsLocal) as ThemeColors
                comp.endGroup(false)
                // The chip's body comes from ChipLambdas(11, option), wrapped as a keyed
                // composable lambda.
                ChipComponents.chip(
                    onClick,
                    null,
                    false,
                    ChipDefaults.colors(shape, background, textColor, 0, BackgroundModifiers.border(borderColors.border.value, 1), composer, 32),
                    null,
                    ComposableLambdas.create(-1399332631, ChipLambdas(11, option), composer),
                    composer,
                    196608,
                    22,
                )
            }
        }
        return Unit
    }

    /**
     * Kind 16 chooses what to draw for an image from the painter's current load state. payload is
     * optional content for the loading state and extra is optional content for the error state.
     * The default ImageContent is drawn when the matching one is absent, and always for the
     * success and empty states.
     */
    private fun drawImageState(p0: Any?, p1: Any?, p2: Any?): Any {
        val scope = p0 as ImageScope
        val composer = p1 as Composer2
        var fl = (p2 as Number).toInt()
        // When the caller left the scope bits of the flags unset, the composer compares the scope
        // itself and sets 4 if it changed or 2 if it did not.
        if ((fl and 14) == 0) {
            fl = fl or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
        }
        // The body is skipped when the masked flags equal 18 and the composer allows it. For
        // example, 16 plus 2 for an unchanged scope gives 18 and may skip, while 16 plus 4 gives
        // 20, which masks to 16 and recomposes.
        if ((fl and 91) == 18 && (composer as ComposerImpl).skipping()) {
            composer.skipToGroupEnd()
        } else {
            // The load state is read from the painter's state holder each time this runs, so a
            // change of state leads to a different branch below.
            val state = scope.painter.loadState.value as ImageLoadState
            // Starts true and is cleared only when a loading or error override is present and has
            // been drawn.
            var useDefaultContent = true
            val comp = composer as ComposerImpl
            if (state is ImageLoading) {
                // Each state opens a replaceable group with its own key, so moving from one state
                // to another replaces the content drawn for the previous state.
                comp.startReplaceableGroup(1739512213)
                val loadingContent = payload as ComposableFunction4?
                if (loadingContent != null) {
                    // The override receives the scope, the state, the composer, and the scope bits
                    // of the flags with 64 added.
                    loadingContent.render(scope, state, comp, (fl and 14) or 64)
                    useDefaultContent = false
                }
                comp.endGroup(false)
            } else if (state is ImageLoadSuccess) {
                // The success branch opens and closes an empty group and leaves the flag set, so
                // success always shows the default content.
                comp.startReplaceableGroup(1739605461)
                comp.endGroup(false)
            } else if (state is ImageLoadError) {
                comp.startReplaceableGroup(1739696601)
                val errorContent = extra as ComposableFunction4?
                if (errorContent != null) {
                    errorContent.render(scope, state, comp, (fl and 14) or 64)
                    useDefaultContent = false
                }
                comp.endGroup(false)
            } else {
                // Any state other than the four handled ones closes an empty group and then throws
                // UnmatchedStateException instead of drawing.
                if (state !is ImageLoadEmpty) {
                    comp.startReplaceableGroup(-82435959)
                    comp.endGroup(false)
                    throw UnmatchedStateException(0)
                }
                comp.startReplaceableGroup(1739782316)
                comp.endGroup(false)
            }
            // The default content receives only the scope bits of the flags. It runs for success
            // and empty states, and for loading or error states when no override was supplied.
            if (useDefaultContent) {
                ImageContent.render(scope, null, null, null, null, null, 0f, false, composer, fl and 14)
            }
        }
        return Unit
    }

    /**
     * Dispatches on kind. p0 is the receiver scope or argument for that kind, p1 is the composer
     * and p2 the change flags, and every branch returns Unit.
     */
    override fun render(p0: Any?, p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 reads the flags but never skips. When payload is a HeaderLoaded it draws
                // a column with the web-rendered call to action above the content, and any other
                // HeaderState draws nothing.
                val scope = p0 as AnimatedScope
                val composer = p1 as Composer2
                (p2 as Number).toInt()
                // The cast to HeaderState happens before the check, so payload must be a
                // HeaderState even when nothing ends up being drawn.
                val state = payload as HeaderState
                if (state is HeaderLoaded) {
                    val ctaClick = extra as Function0<Unit>
                    val policy = ColumnMeasurePolicy.create(Arrangement.Top, Alignment.Start, composer, 0)
                    val comp = composer as ComposerImpl
                    val hash = java.lang.Long.hashCode(comp.compoundKeyHash)
                    val locals = comp.currentCompositionLocalMap()
                    val boxMod = BoxKt.materialize(ColumnLayoutPolicy.Empty, composer)
                    val factory = ComposeNodeFns.Constructor
                    comp.startNode()
                    if (comp.inserting) {
                        comp.createNode(factory)
                    } else {
                        comp.useNode()
                    }
                    ComposerKt.setNodeValue(policy, ComposeNodeFns.SetMeasurePolicy, composer)
                    ComposerKt.setNodeValue(locals, ComposeNodeFns.SetLocals, composer)
                    ComposerKt.setNodeValue(hash, ComposeNodeFns.SetKeyHash, composer)
                    ComposerKt.setBlock(composer, ComposeNodeFns.ApplyKeyHash)
                    ComposerKt.setNodeValue(boxMod, ComposeNodeFns.SetModifier, composer)
                    // extra, a Function0, becomes the click handler for the call to action.
                    WebRenderHelper.render(null, state.cta, ctaClick, composer, 0)
                    ConversationEnded.show(state.content, null, composer, 0)
                    comp.endGroup(true)
                }
                return Unit
            }
            1 -> {
                // Kind 1 draws a snackbar for the given data, styled from an optional SnackbarView
                // in payload. extra must be a ScopeHandle whenever payload is non-null.
                val data = p0 as SnackbarData
                val composer = p1 as Composer2
                var fl = (p2 as Number).toInt()
                val view = payload as SnackbarView?
                if ((fl and 6) == 0) {
                    fl = fl or (if ((composer as ComposerImpl).changed(data)) 4 else 2)
                }
                if ((fl and 19) == 18 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val comp = composer as ComposerImpl
                    comp.startGroup(-1969389626)
                    var mod: Modifier3? = null
                    // With no view, mod stays null, and the snackbar gets an empty modifier,
                    // actionOnNewLine false and theme token colours.
                    if (view != null) {
                        val scopeInfo = extra as ScopeHandle
                        SnackbarStyles.registry
                        // The view's list of modifiers is built against the row, column and box
                        // scopes held by the ScopeHandle.
                        mod = SnackbarStyles.buildModifier(
                            view.props.modifiers.value as List<*>,
                            scopeInfo.rowScope,
                            scopeInfo.columnScope,
                            scopeInfo.boxScope,
                            composer,
                            64,
                        )
                    }
                    comp.endGroup(false)
                    val finalMod = if (mod != null) mod else ColumnLayoutPolicy.Empty
                    // Each optional prop follows the same pattern: a missing view or a missing
                    // state gives false or null, and otherwise the state's value is cast to the
                    // expected type.
                    val actionOnNewLineState = view?.props?.actionOnNewLine
                    val actionOnNewLine = if (actionOnNewLineState != null) {
                        actionOnNewLineState.value as Boolean
                    } else {
                        false
                    }
                    val containerColorState = view?.props?.containerColor
                    val containerColor = if (containerColorState != null) {
                        containerColorState.value as Color?
                    } else {
                        null
                    }
                    // When the converted container colour is null, the SnackbarContainer token is
                    // resolved inside its own group. The content, action and dismiss colours below
                    // repeat this pattern, each with its own token and group key.
                    val cc = n.Q(containerColor)
                    comp.startGroup(-1969381097)
                    val ccLong = if (cc == null) ColorResolver.fromToken(ColorTokens.SnackbarContainer, composer) else cc.value
                    comp.endGroup(false)
                    val contentColorState = view?.props?.contentColor
                    val contentColor = if (contentColorState != null) {
                        contentColorState.value as Color?
                    } else {
                        null
                    }
                    val cc2 = n.Q(contentColor)
                    comp.startGroup(-1969377668)
                    val contentLong = if (cc2 == null) ColorResolver.fromToken(ColorTokens.SnackbarContent, composer) else cc2.value
                    comp.endGroup(false)
                    val actionColorState = view?.props?.actionContentColor
                    val actionColor = if (actionColorState != null) {
                        actionColorState.value as Color?
                    } else {
                        null
                    }
                    val ac = n.Q(actionColor)
                    comp.startGroup(-1969373872)
                    val actionLong = if (ac == null) ColorResolver.fromToken(ColorTokens.SnackbarAction, composer) else ac.value
                    comp.endGroup(false)
                    val dismissColorState = view?.props?.dismissActionContentColor
                    val dismissColor = if (dismissColorState != null) {
                        dismissColorState.value as Color?
                    } else {
                        null
                    }
                    val dc = n.Q(dismissColor)
                    comp.startGroup(-1969369218)
                    val dismissLong = if (dc == null) ColorResolver.fromToken(ColorTokens.SnackbarDismissAction, composer) else dc.value
                    comp.endGroup(false)
                    // The snackbar receives the data, the resolved modifier and four colours, with
                    // 0L in one colour slot. Only the data bits of the flags, fl and 14, are
                    // forwarded.
                    SnackbarContent.snackbar(
                        data,
                        finalMod,
                        actionOnNewLine,
                        null,
                        ccLong,
                        contentLong,
                        0L,
                        actionLong,
                        dismissLong,
                        composer,
                        fl and 14,
                        72,
                    )
                }
                return Unit
            }
            2 -> {
                // Kind 2 draws a full-width column padded by 20 with centred children. It shows
                // the resolved message and, when the SurveyChoiceList has a call to action, adds a
                // gap of 12 and a button tagged for tests.
                val scope = p0 as ColumnScope
                val composer = p1 as Composer2
                val fl = (p2 as Number).toInt()
                if ((fl and 17) == 16 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val mod = PaddingKt.padding(PaddingModifiers.fillMaxWidth(ColumnLayoutPolicy.Empty, 1f), 20f)
                    val content = payload as SurveyChoiceList
                    var ctaClick = extra as Function0<Unit>?
                    val policy = ColumnMeasurePolicy.create(Arrangement.Center, Alignment.CenterHorizontally, composer, 54)
                    val comp = composer as ComposerImpl
                    val hash = java.lang.Long.hashCode(comp.compoundKeyHash)
                    val locals = comp.currentCompositionLocalMap()
                    val boxMod = BoxKt.materialize(mod, composer)
                    val factory = ComposeNodeFns.Constructor
                    comp.startNode()
                    if (comp.inserting) {
                        comp.createNode(factory)
                    } else {
                        comp.useNode()
                    }
                    ComposerKt.setNodeValue(policy, ComposeNodeFns.SetMeasurePolicy, composer)
                    ComposerKt.setNodeValue(locals, ComposeNodeFns.SetLocals, composer)
                    ComposerKt.setNodeValue(hash, ComposeNodeFns.SetKeyHash, composer)
                    ComposerKt.setBlock(composer, ComposeNodeFns.ApplyKeyHash)
                    ComposerKt.setNodeValue(boxMod, ComposeNodeFns.SetModifier, composer)
                    val message = content.message
                    val cta = content.cta
                    // The message and the call-to-action label are resolved through the composer,
                    // so they are read during composition.
                    val title = message.resolve(composer)
                    comp.startGroup(-989585502)
                    val typo = comp.consume(TypographyLocals.LocalTypography) as ThemeTypography
                    comp.endGroup(false)
                    TextDisplay.text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, typo.body, composer, 0, 0, 131070)
                    // This group is opened and closed whether or not cta is null; only its
                    // contents differ between the two cases.
                    comp.startGroup(-1044601175)
                    if (cta != null) {
                        PaddingKt.spacer(PaddingModifiers.height(ColumnLayoutPolicy.Empty, 12f), composer)
                        val testTag = TestTags.testTag(ColumnLayoutPolicy.Empty, "start-new-conversation-button")
                        val ctaText = cta.label.resolve(composer)
                        comp.startGroup(-1044591182)
                        // When no click handler was supplied, a LazyInstanceSupplier(21) is stored
                        // in the remembered slot the first time and reused afterwards, rather than
                        // a new instance being built on every composition.
                        if (ctaClick == null) {
                            comp.startGroup(-1044590655)
                            var rememberedClick = comp.rememberedValue()
                            if (rememberedClick === ComposerConstants.Empty) {
                                rememberedClick = LazyInstanceSupplier(21)
                                comp.updateRememberedValue(rememberedClick)
                            }
                            ctaClick = rememberedClick as Function0<Unit>
                            comp.endGroup(false)
                        }
                        comp.endGroup(false)
                        // The button receives the resolved text, the test tag, the call to
                        // action's button type, and either the supplied handler or the remembered
                        // one.
                        MiscUtils.IconTextButton(ctaText, testTag, cta.buttonType, ctaClick, composer, 48, 0)
                    }
                    comp.endGroup(false)
                    comp.endGroup(true)
                }
                return Unit
            }
            3 -> {
                // Kind 3 draws a box aligned top-start and padded by 10 and 12. It holds a
                // ContentRow built from the String title in payload and the list in extra.
                val scope = p0 as ColumnScope
                val composer = p1 as Composer2
                val fl = (p2 as Number).toInt()
                if ((fl and 17) == 16 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val mod = PaddingKt.paddingXY(ColumnLayoutPolicy.Empty, 10f, 12f)
                    val title = payload as String
                    val items = extra as List<*>
                    val policy = BoxMeasurePolicy.create(Alignment.TopStart, false)
                    val comp = composer as ComposerImpl
                    val hash = java.lang.Long.hashCode(comp.compoundKeyHash)
                    val locals = comp.currentCompositionLocalMap()
                    val boxMod = BoxKt.materialize(mod, composer)
                    val factory = ComposeNodeFns.Constructor
                    comp.startNode()
                    if (comp.inserting) {
                        comp.createNode(factory)
                    } else {
                        comp.useNode()
                    }
                    ComposerKt.setNodeValue(policy, ComposeNodeFns.SetMeasurePolicy, composer)
                    ComposerKt.setNodeValue(locals, ComposeNodeFns.SetLocals, composer)
                    ComposerKt.setNodeValue(hash, ComposeNodeFns.SetKeyHash, composer)
                    ComposerKt.setBlock(composer, ComposeNodeFns.ApplyKeyHash)
                    ComposerKt.setNodeValue(boxMod, ComposeNodeFns.SetModifier, composer)
                    // The title and list go to ContentRow unchanged; an empty list is passed
                    // through as is.
                    ContentRow.render(title, items, composer, 0)
                    comp.endGroup(true)
                }
                return Unit
            }
            4 -> {
                // Kind 4 draws a start-aligned column with 4 of padding from paddingEachDefault.
                // It shows the title in the heading style, followed by the composable lambda held
                // in extra.
                val scope = p0 as ColumnScope
                val composer = p1 as Composer2
                val fl = (p2 as Number).toInt()
                if ((fl and 17) == 16 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val mod = PaddingKt.paddingEachDefault(ColumnLayoutPolicy.Empty, 0f, 0f, 0f, 4f, 7)
                    val title = payload as String
                    val trailingContent = extra as ComposableLambda
                    val policy = ColumnMeasurePolicy.create(Arrangement.Top, Alignment.Start, composer, 0)
                    val comp = composer as ComposerImpl
                    val hash = java.lang.Long.hashCode(comp.compoundKeyHash)
                    val locals = comp.currentCompositionLocalMap()
                    val boxMod = BoxKt.materialize(mod, composer)
                    val factory = ComposeNodeFns.Constructor
                    comp.startNode()
                    if (comp.inserting) {
                        comp.createNode(factory)
                    } else {
                        comp.useNode()
                    }
                    ComposerKt.setNodeValue(policy, ComposeNodeFns.SetMeasurePolicy, composer)
                    ComposerKt.setNodeValue(locals, ComposeNodeFns.SetLocals, composer)
                    ComposerKt.setNodeValue(hash, ComposeNodeFns.SetKeyHash, composer)
                    ComposerKt.setBlock(composer, ComposeNodeFns.ApplyKeyHash)
                    ComposerKt.setNodeValue(boxMod, ComposeNodeFns.SetModifier, composer)
                    // The title gets 16 and 6 from paddingEachDefault, plus 20 from
                    // paddingXYDefault.
                    val textMod = PaddingKt.paddingXYDefault(
                        PaddingKt.paddingEachDefault(ColumnLayoutPolicy.Empty, 0f, 16f, 0f, 6f, 5),
                        20f,
                        0f,
                        2,
                    )
                    comp.startGroup(-989585502)
                    val typo = comp.consume(TypographyLocals.LocalTypography) as ThemeTypography
                    comp.endGroup(false)
                    TextDisplay.text(title, textMod, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, typo.heading, composer, 48, 0, 131068)
                    // The trailing content is invoked with flags 0 inside the same column, so it
                    // is laid out below the title.
                    trailingContent.invoke(composer, 0)
                    comp.endGroup(true)
                }
                return Unit
            }
            5 -> {
                // Kind 5 draws row content: a body-style label in the theme onAction colour. When
                // extra holds a drawable id, the label is followed by a gap of 6 and a 16-sized
                // icon with the same tint.
                val scope = p0 as RowScope
                val composer = p1 as Composer2
                val fl = (p2 as Number).toInt()
                if ((fl and 17) == 16 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val text = payload as String
                    val comp = composer as ComposerImpl
                    comp.startGroup(-989585502)
                    val baseStyle = comp.consume(TypographyLocals.LocalTypography) as ThemeTypography
                    comp.endGroup(false)
                    // Only the text colour is overridden in the copied style; the other arguments
                    // are zero or null defaults.
                    val style = baseStyle.body
                    comp.startGroup(159743073)
                    val colorsLocal = ThemeLocals.LocalColors
                    val textColors = comp.consume(colorsLocal) as ThemeColors
                    comp.endGroup(false)
                    TextDisplay.text(
                        text,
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
                        TextStyle.copyDefault(style, textColors.onAction, 0L, null, null, 0L, 0L, null, 16777214),
                        composer,
                        0,
                        0,
                        131070,
                    )
                    // A null extra draws the label alone; a non-null value is used as a drawable
                    // resource id.
                    val iconRes = extra as Int?
                    if (iconRes != null) {
                        val res = iconRes.toInt()
                        PaddingKt.spacer(PaddingModifiers.width(ColumnLayoutPolicy.Empty, 6f), composer)
                        val painter = ButtonComponents.painterResource(res, composer, 0)
                        val iconMod = PaddingModifiers.size(ColumnLayoutPolicy.Empty, 16f)
                        val iconComp = composer as ComposerImpl
                        iconComp.startGroup(159743073)
                        val iconColors = iconComp.consume(colorsLocal) as ThemeColors
                        iconComp.endGroup(false)
                        IconDisplay.icon(painter, null, iconMod, iconColors.onAction, composer, 440, 0)
                    }
                }
                return Unit
            }
            6 -> {
                // Kind 6 draws a row, arranged from the start and centred vertically, with an
                // optional icon and the SecondaryCta text. Both are tinted with the palette's
                // ctaColor.
                val scope = p0 as RowScope
                val composer = p1 as Composer2
                val fl = (p2 as Number).toInt()
                if ((fl and 17) == 16 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val vAlign = Alignment.CenterVertically
                    val cta = payload as SecondaryCta
                    val palette = extra as SurveyUiColors
                    val policy = RowMeasurePolicy.create(Arrangement.Start, vAlign, composer, 48)
                    val comp = composer as ComposerImpl
                    val hash = java.lang.Long.hashCode(comp.compoundKeyHash)
                    val locals = comp.currentCompositionLocalMap()
                    val boxMod = BoxKt.materialize(ColumnLayoutPolicy.Empty, composer)
                    val factory = ComposeNodeFns.Constructor
                    comp.startNode()
                    if (comp.inserting) {
                        comp.createNode(factory)
                    } else {
                        comp.useNode()
                    }
                    ComposerKt.setNodeValue(policy, ComposeNodeFns.SetMeasurePolicy, composer)
                    ComposerKt.setNodeValue(locals, ComposeNodeFns.SetLocals, composer)
                    ComposerKt.setNodeValue(hash, ComposeNodeFns.SetKeyHash, composer)
                    ComposerKt.setBlock(composer, ComposeNodeFns.ApplyKeyHash)
                    ComposerKt.setNodeValue(boxMod, ComposeNodeFns.SetModifier, composer)
                    // The icon group is opened whatever showsIcon is, so toggling it changes only
                    // what is inside the group.
                    comp.startGroup(410193571)
                    if (cta.showsIcon) {
                        val openIcon = ButtonComponents.painterResource(R.drawable.intercom_open_help_center, composer, 0)
                        val tint = palette.ctaColor
                        // The icon uses the open-help-center drawable, is 24 square, and has 4 of
                        // horizontal padding.
                        IconDisplay.icon(openIcon, null, PaddingModifiers.size(PaddingKt.paddingXYDefault(ColumnLayoutPolicy.Empty, 4f, 0f, 2), 24f), tint, composer, 440, 0)
                    }
                    comp.endGroup(false)
                    // The text is coloured through the colour argument, and no style is passed.
                    TextDisplay.text(cta.text, null, palette.ctaColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262138)
                    comp.endGroup(true)
                }
                return Unit
            }
            7 -> {
                // Kind 7 decorates an inner text field. p0 is the inner field composable, payload
                // is an optional leading composable, and extra is a ScopeHolder whose value is a
                // TextFieldValue.
                val innerContent = p0 as Function2<Any?, Any?, Unit>
                val composer = p1 as Composer2
                var fl = (p2 as Number).toInt()
                val leadingContent = payload as Function2<Any?, Any?, Unit>?
                if ((fl and 6) == 0) {
                    // changedInstance compares the lambda instance itself: 4 means a different
                    // instance from last time and 2 means the same one.
                    fl = fl or (if ((composer as ComposerImpl).changedInstance(innerContent)) 4 else 2)
                }
                if ((fl and 19) == 18 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else if (leadingContent != null) {
                    val comp = composer as ComposerImpl
                    comp.startGroup(2062380753)
                    // isEmpty is true exactly when the annotated text has length 0, so a single
                    // space counts as non-empty.
                    val isEmpty = ((extra as ScopeHolder).value as TextFieldValue).annotatedString.text.length == 0
                    // The inner field and the isEmpty flag are provided as composition locals
                    // around the leading content, which is wrapped through LambdaDispatcher(6,
                    // leadingContent).
                    ComposerKt.provideLocals(
                        arrayOf(
                            TextFieldColors2.LocalInnerTextField.provides(innerContent),
                            TextFieldColors2.LocalIsEmpty.provides(isEmpty),
                        ),
                        ComposableLambdas.create(-1416165194, LambdaDispatcher(6, leadingContent), composer),
                        composer,
                        56,
                    )
                    comp.endGroup(false)
                } else {
                    // Without leading content, the inner field is invoked directly through
                    // invokeContent with the data bits of the flags.
                    val comp = composer as ComposerImpl
                    comp.startGroup(2062603147)
                    ComposeRuntimeUtils.invokeContent(fl and 14, innerContent, composer, comp, false)
                }
                return Unit
            }
            8 -> {
                // Kind 8 draws a full-size column on the theme background, padded by the given
                // insets. It holds a modal sheet for the QuickReplyHolder in payload, with extra
                // as the action callback.
                val insets = p0 as PaddingValues
                val composer = p1 as Composer2
                var fl = (p2 as Number).toInt()
                if ((fl and 6) == 0) {
                    fl = fl or (if ((composer as ComposerImpl).changed(insets)) 4 else 2)
                }
                if ((fl and 19) == 18 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val mod = PaddingModifiers.fillMaxSize(ColumnLayoutPolicy.Empty, 1f)
                    val colorsComp = composer as ComposerImpl
                    colorsComp.startGroup(159743073)
                    val colors = colorsComp.consume(ThemeLocals.LocalColors) as ThemeColors
                    colorsComp.endGroup(false)
                    // The background is applied before the inset padding, so the colour also fills
                    // the inset area.
                    val paddedMod = PaddingKt.paddingInsets(
                        BackgroundModifiers.background(mod, colors.background.value, ColorKt.RectangleShape),
                        insets,
                    )
                    val menu = payload as QuickReplyHolder
                    val onAction = extra as Function1<Any?, Unit>
                    val policy = ColumnMeasurePolicy.create(Arrangement.Top, Alignment.Start, composer, 0)
                    val comp = composer as ComposerImpl
                    val hash = java.lang.Long.hashCode(comp.compoundKeyHash)
                    val locals = comp.currentCompositionLocalMap()
                    val boxMod = BoxKt.materialize(paddedMod, composer)
                    val factory = ComposeNodeFns.Constructor
                    comp.startNode()
                    if (comp.inserting) {
                        comp.createNode(factory)
                    } else {
                        comp.useNode()
                    }
                    ComposerKt.setNodeValue(policy, ComposeNodeFns.SetMeasurePolicy, composer)
                    ComposerKt.setNodeValue(locals, ComposeNodeFns.SetLocals, composer)
                    ComposerKt.setNodeValue(hash, ComposeNodeFns.SetKeyHash, composer)
                    ComposerKt.setBlock(composer, ComposeNodeFns.ApplyKeyHash)
                    ComposerKt.setNodeValue(boxMod, ComposeNodeFns.SetModifier, composer)
                    comp.startGroup(-1961415711)
                    // The dismiss handler is a SystemDefaultsProvider(17), created on the first
                    // composition and reused afterwards. It does not depend on the menu or the
                    // action callback.
                    var rememberedDismiss = comp.rememberedValue()
                    if (rememberedDismiss === ComposerConstants.Empty) {
                        rememberedDismiss = SystemDefaultsProvider(17)
                        comp.updateRememberedValue(rememberedDismiss)
                    }
                    val dismiss = rememberedDismiss as Function0<Unit>
                    comp.endGroup(false)
                    ModalSheet.sheet(menu, dismiss, onAction, composer, 48)
                    comp.endGroup(true)
                }
                return Unit
            }
            9 -> {
                // Kind 9 draws a floating action button filled with the theme action colour, using
                // extra as its click handler. The flags are read but never used, so this branch
                // never skips.
                val scope = p0 as AnimatedScope
                val composer = p1 as Composer2
                (p2 as Number).toInt()
                val onClick = extra as Function0<Unit>
                val comp = composer as ComposerImpl
                comp.startGroup(159743073)
                val colors = comp.consume(ThemeLocals.LocalColors) as ThemeColors
                comp.endGroup(false)
                val bgColor = colors.action.value
                // The optional Function0 in payload goes into PromptContent, which builds the
                // button's inner content.
                val buttonContent = payload as Function0<Unit>?
                FabComponents.fab(
                    onClick,
                    null,
                    false,
                    null,
                    bgColor,
                    0L,
                    0f,
                    0f,
                    null,
                    null,
                    ComposableLambdas.create(-1181560824, PromptContent(buttonContent, 2), composer),
                    composer,
                    0,
                    1006,
                )
                return Unit
            }
            10 -> {
                // Kind 10 wraps a bare text field in the default decoration box. The text comes
                // from a MutableState2 in payload, the content padding is zero on all sides, and
                // transparent colours go into the slots given ColorValue.Transparent.
                val children = p0 as Function2<Any?, Any?, Unit>
                val composer = p1 as Composer2
                var fl = (p2 as Number).toInt()
                if ((fl and 6) == 0) {
                    fl = fl or (if ((composer as ComposerImpl).changedInstance(children)) 4 else 2)
                }
                if ((fl and 19) == 18 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val defaults = TextFieldDefaults.instance
                    val value = (payload as MutableState2).value as String
                    val zero = 0f
                    val padding = InsetValues(zero, zero, zero, zero)
                    val transparent = ColorValue.Transparent
                    // Only the four slots given ColorValue.Transparent differ from the 0L
                    // arguments here; the two trailing ints go to the colours call unchanged.
                    val colors = TextFieldDefaults.colors(0L, 0L, 0L, 0L, transparent, transparent, 0L, 0L, 0L, 0L, null, transparent, transparent, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, composer, 2147477455, 4095)
                    // extra is cast to ConnectionListener and passed as the decoration's
                    // interaction source.
                    val interactionSource = extra as ConnectionListener
                    val placeholder = InputFallbacks.placeholder
                    // The children's flag bits are shifted left by 3 and masked with 0x70 before
                    // being combined with the fixed bits. For example, fl 4 gives 0x20 and so
                    // 0x6036DA0, while fl 2 gives 0x10 and so 0x6036D90.
                    defaults.decorationBox(
                        value,
                        children,
                        true,
                        true,
                        VisualTransforms.None,
                        interactionSource,
                        false,
                        null,
                        placeholder,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        colors,
                        padding,
                        null,
                        composer,
                        ((fl shl 3) and 0x70) or 0x6036d80,
                        102236160,
                        163520,
                    )
                }
                return Unit
            }
            11 -> {
                // Kind 11 draws row content. It draws the override composable in payload when
                // present, and otherwise a 16-sized file-type icon chosen from the FileType in
                // extra.
                val scope = p0 as RowScope
                val composer = p1 as Composer2
                var fl = (p2 as Number).toInt()
                val overrideContent = payload as ComposableFunction3?
                if ((fl and 6) == 0) {
                    fl = fl or (if ((composer as ComposerImpl).changed(scope)) 4 else 2)
                }
                if ((fl and 19) == 18 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else if (overrideContent != null) {
                    val comp = composer as ComposerImpl
                    comp.startGroup(1377521019)
                    // The override receives the row scope and only the scope bits of the flags.
                    overrideContent.render(scope, composer, fl and 14)
                    comp.endGroup(false)
                } else {
                    val comp = composer as ComposerImpl
                    comp.startGroup(1377586987)
                    // IMAGE and VIDEO each get their own drawable, and every other FileType falls
                    // back to the unknown-type drawable.
                    val iconRes = when (extra as FileType) {
                        FileType.IMAGE -> R.drawable.ic_image_content_file_type
                        FileType.VIDEO -> R.drawable.ic_video_content_file_type
                        else -> R.drawable.ic_unknown_content_file_type
                    }
                    val iconMod = PaddingModifiers.size(ColumnLayoutPolicy.Empty, 16f)
                    // Every file type is described as "Image Icon" and drawn with 0L as its tint.
                    IconDisplay.icon(ButtonComponents.painterResource(iconRes, composer, 0), "Image Icon", iconMod, 0L, composer, 440, 8)
                    comp.endGroup(false)
                }
                return Unit
            }
            12 -> {
                // Kind 12 draws a clickable full-width item on the theme background. It contains a
                // gap of 12, a centred row with an icon and the article title, another gap of 12
                // and a divider. extra is the click handler and payload the title.
                val scope = p0 as AnimatedScope
                val composer = p1 as Composer2
                (p2 as Number).toInt()
                val fillMod = PaddingModifiers.wrapContentHeightDefault(PaddingModifiers.fillMaxWidth(ColumnLayoutPolicy.Empty, 1f), null, 3)
                val bgMod = BackgroundModifiers.background(fillMod, ThemeAccess.colors(composer).background.value, ColorKt.RectangleShape)
                val comp = composer as ComposerImpl
                val applier: ComposeUiApplier = comp.applier
                comp.startGroup(669306726)
                val rememberedInteraction = comp.rememberedValue()
                // A stored interaction source is reused, and only when the slot is empty does
                // FormatHelpers.buildWith(comp) supply one.
                val interactionSource = (if (rememberedInteraction === ComposerConstants.Empty) FormatHelpers.buildWith(comp) else rememberedInteraction) as ConnectionListener
                comp.endGroup(false)
                val clickMod = BackgroundModifiers.clickableDefault(
                    bgMod,
                    interactionSource,
                    null,
                    false,
                    null,
                    extra as Function0<Unit>,
                    28,
                )
                val articleTitle = payload as String
                val policy = ColumnMeasurePolicy.create(Arrangement.Top, Alignment.Start, composer, 0)
                val hash = java.lang.Long.hashCode(comp.compoundKeyHash)
                val locals = comp.currentCompositionLocalMap()
                val boxMod = BoxKt.materialize(clickMod, composer)
                val factory = ComposeNodeFns.Constructor
                comp.startNode()
                if (comp.inserting) {
                    comp.createNode(factory)
                } else {
                    comp.useNode()
                }
                ComposerKt.setNodeValue(policy, ComposeNodeFns.SetMeasurePolicy, composer)
                ComposerKt.setNodeValue(locals, ComposeNodeFns.SetLocals, composer)
                ComposerKt.setNodeValue(hash, ComposeNodeFns.SetKeyHash, composer)
                ComposerKt.setBlock(composer, ComposeNodeFns.ApplyKeyHash)
                ComposerKt.setNodeValue(boxMod, ComposeNodeFns.SetModifier, composer)
                val gap = 12f
                PaddingKt.spacer(PaddingModifiers.height(ColumnLayoutPolicy.Empty, gap), composer)
                val rowMod = PaddingKt.paddingXYDefault(
                    PaddingModifiers.wrapContentHeightDefault(PaddingModifiers.fillMaxWidth(ColumnLayoutPolicy.Empty, 1f), null, 3),
                    16f,
                    0f,
                    2,
                )
                // The inner row is opened inside the clickable column and closed by the first
                // endGroup(true) below, before the bottom gap and the divider.
                val rowPolicy = RowMeasurePolicy.create(Arrangement.Center, Alignment.CenterVertically, composer, 54)
                val rowHash = java.lang.Long.hashCode(comp.compoundKeyHash)
                val rowLocals = comp.currentCompositionLocalMap()
                val rowBoxMod = BoxKt.materialize(rowMod, composer)
                comp.startNode()
                if (comp.inserting) {
                    comp.createNode(factory)
                } else {
                    comp.useNode()
                }
                ComposerKt.setNodeValue(rowPolicy, ComposeNodeFns.SetMeasurePolicy, composer)
                ComposerKt.setNodeValue(rowLocals, ComposeNodeFns.SetLocals, composer)
                ComposeRuntimeUtils.setHash(rowHash, composer, ComposeNodeFns.SetKeyHash, composer, ComposeNodeFns.ApplyKeyHash)
                ComposerKt.setNodeValue(rowBoxMod, ComposeNodeFns.SetModifier, composer)
                // The icon uses the same drawable id as the ticket card's bottom row, tinted with
                // the theme primary text colour.
                IconDisplay.icon(ButtonComponents.painterResource(2131231117, composer, 0), null, null, ThemeAccess.colors(composer).primaryText, composer, 56, 4)
                PaddingKt.spacer(PaddingModifiers.width(ColumnLayoutPolicy.Empty, 8f), composer)
                val baseStyle = ThemeAccess.typography(composer).caption
                val titleWeight = TextWeights.Title
                // The title style is the caption style recoloured to primary text and set to the
                // Title weight.
                val textStyle = TextStyle.copyDefault(
                    baseStyle,
                    ThemeAccess.colors(composer).primaryText,
                    0L,
                    titleWeight,
                    null,
                    0L,
                    0L,
                    null,
                    16777210,
                )
                TextDisplay.text(articleTitle, null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, textStyle, composer, 0, 24960, 110590)
                comp.endGroup(true)
                PaddingKt.spacer(PaddingModifiers.height(ColumnLayoutPolicy.Empty, gap), composer)
                BitmapUtils.divider(0, 1, null, composer)
                // Closes the outer clickable column, so the divider sits inside the clickable
                // area.
                comp.endGroup(true)
                return Unit
            }
            // Kind 13 goes to the ticket card helper; kinds 15 and 16 below go to their helpers
            // the same way.
            13 -> return drawIntercomCard(p0, p1, p2)
            14 -> {
                // Kind 14 renders one conversation Part through renderPart. It passes the part's
                // blocks, the participant's forename, the fallback String in extra, and an avatar
                // wrapper built from the participant's avatar and bot flag.
                val scope = p0 as ColumnScope
                val composer = p1 as Composer2
                val fl = (p2 as Number).toInt()
                // The cast of payload happens before the skip check, so payload must be a Part
                // even when the body is skipped.
                val part = payload as Part
                if ((fl and 17) == 16 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val blocks = part.blocks
                    val forename = part.participant.forename
                    val fallback = extra as String
                    AvatarWrapper.companion
                    val avatar = part.participant.avatar
                    val isBot: Boolean = part.participant.isBot()
                    val avatarWrapper = AvatarWrapper(avatar, isBot)
                    val comp = composer as ComposerImpl
                    comp.startGroup(159743073)
                    val colors = comp.consume(ThemeLocals.LocalColors) as ThemeColors
                    comp.endGroup(false)
                    // The part is drawn full width with 16 of padding, in the theme primary text
                    // colour.
                    AppUtilsKt.renderPart(
                        blocks,
                        forename,
                        fallback,
                        avatarWrapper,
                        colors.primaryText.value,
                        PaddingKt.padding(PaddingModifiers.fillMaxWidth(ColumnLayoutPolicy.Empty, 1f), 16f),
                        composer,
                        196608,
                    )
                }
                return Unit
            }
            15 -> return drawFlowRow(p0, p1, p2)
            16 -> return drawImageState(p0, p1, p2)
            17 -> {
                // Kind 17 is lazy-list item content that passes the ArticleSection's items and the
                // Function1 in extra to MediaComposables.list.
                val scope = p0 as ItemScope
                val composer = p1 as Composer2
                val fl = (p2 as Number).toInt()
                if ((fl and 17) == 16 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    MediaComposables.list(
                        (payload as ArticleSection).items,
                        extra as Function1<Any?, Unit>,
                        null,
                        composer,
                        0,
                    )
                }
                return Unit
            }
            else -> {
                // Any kind outside 0 to 17 lands here. It draws a vertically scrolling column
                // driven by the ListScrollState in payload, padded by the incoming insets and then
                // by 16 on three sides and 0 on the fourth, listing the blocks of the Part in
                // extra.
                val contentPadding = p0 as PaddingValues
                val composer = p1 as Composer2
                var fl = (p2 as Number).toInt()
                if ((fl and 6) == 0) {
                    fl = fl or (if ((composer as ComposerImpl).changed(contentPadding)) 4 else 2)
                }
                if ((fl and 19) == 18 && (composer as ComposerImpl).skipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Scrolling is applied before the insets and the edge padding, so both
                    // paddings scroll with the content.
                    val scrollMod = PaddingKt.paddingInsets(
                        BackgroundModifiers.verticalScroll(ColumnLayoutPolicy.Empty, payload as ListScrollState, true, true),
                        contentPadding,
                    )
                    val edge = 16f
                    val mod = PaddingKt.paddingEachDefault(scrollMod, edge, 0f, edge, edge, 2)
                    val part = extra as Part
                    val policy = ColumnMeasurePolicy.create(Arrangement.Top, Alignment.Start, composer, 0)
                    val comp = composer as ComposerImpl
                    val hash = java.lang.Long.hashCode(comp.compoundKeyHash)
                    val locals = comp.currentCompositionLocalMap()
                    val boxMod = BoxKt.materialize(mod, composer)
                    val factory = ComposeNodeFns.Constructor
                    comp.startNode()
                    if (comp.inserting) {
                        comp.createNode(factory)
                    } else {
                        comp.useNode()
                    }
                    ComposerKt.setNodeValue(policy, ComposeNodeFns.SetMeasurePolicy, composer)
                    ComposerKt.setNodeValue(locals, ComposeNodeFns.SetLocals, composer)
                    ComposerKt.setNodeValue(hash, ComposeNodeFns.SetKeyHash, composer)
                    ComposerKt.setBlock(composer, ComposeNodeFns.ApplyKeyHash)
                    ComposerKt.setNodeValue(boxMod, ComposeNodeFns.SetModifier, composer)
                    PaddingKt.spacer(PaddingModifiers.height(ColumnLayoutPolicy.Empty, 8f), composer)
                    // A null block list renders only the 8 gap at the top. Every block that is
                    // rendered is followed by a 16 gap.
                    val blocks = part.blocks ?: emptyList()
                    comp.startGroup(1495771339)
                    for (block in blocks) {
                        val blockMod = PaddingModifiers.fillMaxWidth(ColumnLayoutPolicy.Empty, 1f)
                        // A null element in the list throws NullPointerException at this point.
                        val currentBlock = block!!
                        // A new set of styles is built for each block. Headings are 24 sp on 36 sp
                        // lines in the Heading weight, subheadings 16 on 36 and paragraphs 16 on
                        // 24 in the Body weight, all in the dark colour.
                        val dark = ColorValue.Dark
                        val textColor = ColorValue(dark)
                        val headingWeight = TextWeights.Heading
                        val headingSize = ListItem.sp(24)
                        val headingLine = ListItem.sp(36)
                        BlockRenderTextStyle.companion
                        val headingStyle = BlockRenderTextStyle(headingSize, headingWeight, headingLine, ColorValue(dark), 48)
                        val bodyWeight = TextWeights.Body
                        val subheadingSize = ListItem.sp(16)
                        val subheadingLine = ListItem.sp(36)
                        val subheadingStyle = BlockRenderTextStyle(subheadingSize, bodyWeight, subheadingLine, ColorValue(dark), 48)
                        val paragraphSize = ListItem.sp(16)
                        val paragraphLine = ListItem.sp(24)
                        val paragraphStyle = BlockRenderTextStyle(paragraphSize, bodyWeight, paragraphLine, ColorValue(dark), 48)
                        // Each block fills the width and uses ImageSizeMode.FULL, with the
                        // remaining arguments left at their defaults.
                        BlockRenderer.renderBlock(
                            blockMod,
                            BlockData(currentBlock, textColor, headingStyle, subheadingStyle, paragraphStyle),
                            false,
                            null,
                            false,
                            null,
                            ImageSizeMode.FULL,
                            0L,
                            null,
                            null,
                            false,
                            null,
                            null,
                            false,
                            null,
                            composer,
                            1572870,
                            0,
                            32700,
                        )
                        PaddingKt.spacer(PaddingModifiers.height(ColumnLayoutPolicy.Empty, edge), composer)
                    }
                    // Closes the loop's group first and then the column node, matching the order
                    // in which they were opened.
                    comp.endGroup(false)
                    comp.endGroup(true)
                }
                return Unit
            }
        }
    }
}
