/*
 * Runs one of nineteen composable or callback bodies, chosen by the integer kind, with three
 * untyped arguments and a captured payload. Most kinds read the first argument as a scope or
 * value, the second as the Composer and the third as a changed-flags integer. From the flags they
 * either skip the group or emit UI built from the payload. Kind 5 draws nothing and forwards
 * download progress as an event. Kind 8 collects an article view model's state and renders
 * loading, web content with footer and banner, or an error screen. Every branch casts the payload
 * without a check, so kind and payload type must match.
 */
package app.dispatch2

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import app.dispatch8.AnimatedVisibilityScope

import appearance.BackgroundColors

import helpcenter.article.ArticleActivityAction
import helpcenter.article.ArticleError
import helpcenter.article.ArticleLoading
import helpcenter.article.ArticleViewModel
import articles.ArticleViewState
import helpcenter.article.Content

import state.AttachmentFailed
import attachments.AttachmentRemoved
import attachments.AttachmentStatuses
import attachments.AttachmentSuccess
import attachments.FileAttachmentHolder

import app.config3.ArticleBanner

import blocks.BlockItemContent

import buttons.ButtonState

import app.intercom.ui3.CollectionCard

import app.data.remote.CollectionRow

import com.lorreria.lorreria.R

import composeutil.ComposeRuntimeUtils

import dividers.Dividers

import app.inbox.state.ErrorScreenState
import errorscreen.PlainError
import errorscreen.RetryableError

import events.EventSender

import exceptions.UnexpectedBranchException

import app.bridge.StringFormatter

import foundation.FoundationModifiers

import functions.ComposableFunction3

import graphics.Color
import graphics.Shapes

import groups.GroupUtils

import app.collections.state.CollectionElement
import helpcenter.CollectionRowItem
import app.collections.state.ContentState
import app.collections.state.ErrorState
import helpcenter.FileAttachment
import helpcenter.ItemContent
import helpcenter.SendMessageButton

import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.helpcenter.articles.IntercomArticleActivity
import io.intercom.android.sdk.models.InlineSource

import items.ItemRow

import layout.Arrangements
import layout.BoxScopeImpl
import layout.Boxes
import layout.ColumnPolicies
import app.dispatch8.ColumnScope
import layout.IndexedCallback
import app.dispatch8.PaddingKt
import layout.PaddingValues
import layout.RowPolicies
import layout.RowScope
import layout.SizeModifiers

import lazylist.LazyListScope

import app.helpers.AppHelpers

import material.DatePicker
import material.DatePickerState
import app.ui2.IconDisplay
import material.ProgressBar2
import app.ui2.TextDisplay

import modules.AppContextProvider

import node.NodeSetters

import painters.IconResources

import primarybutton.PrimaryButtonState

import reactions.ArticleSheet

import app.blocks.QuickReply

import rows.ItemRows

import runtime.Composer
import runtime.ComposerImpl
import runtime.ComposerKt
import runtime.Sentinels

import screens.ErrorScreens

import sources.SourceBadge

import strings.StringResourceKt

import textlayout.TextAlignment

import theme.ThemeColors
import theme.ThemeLocals
import theme.ThemeTypography
import theme.TypographyLocals

import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer

/* Content lambda whose body is chosen by [kind]; [payload] is the value it captured. */
class ContentLambda(
    @JvmField val kind: Int,
    @JvmField val payload: Any?,
) : ComposableFunction3 {

    /**
     * Each branch casts its arguments to the types that kind expects, so a wrong argument type
     * throws ClassCastException before anything is emitted. Every branch returns Unit except where
     * kinds 8 and 9 throw on an unexpected state.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val color = (p1 as Color).value
                val composer = p2 as Composer
                var flags = (p3 as Number).toInt()
                // When bits 6 are clear, the caller has not said whether the color changed, so the
                // composer compares it with the stored value: 4 marks it changed, 2 unchanged. For
                // example, flags 0 with a new color becomes 4.
                if ((flags and 6) == 0) {
                    flags = flags or (if ((composer as ComposerImpl).changedLong(color)) 4 else 2)
                }
                val impl = composer as ComposerImpl
                // The masked test lets the body be skipped only when the color is unchanged and
                // bit 16 is set. Flags 18 (2 or 16) gives 18 and allows a skip. Flags 20 (4 or 16)
                // masks to 16, which is not 18, so the body runs.
                if (impl.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    // Shifting left by 3 and masking with 0x70 moves the color's changed bits into
                    // the range passed on to colorBlock. Flags 4 becomes 32 and flags 2 becomes
                    // 16.
                    BlockComposables.colorBlock((payload as BlockItemContent).content, color, composer, (flags shl 3) and 0x70)
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }

            1 -> {
                // The cast only checks the argument's type; the color value is never read in this
                // branch.
                p1 as Color
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                val impl = composer as ComposerImpl
                // Only bits 16 and 0 are tested because this body reads no argument. Flags 16
                // allows a skip, while flags 17 or 0 forces execution.
                if (impl.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The Drawable payload is drawn as the icon, with fixed flags 48 instead of
                    // the incoming ones.
                    ActionIcons.drawableIcon(payload as Drawable, composer, 48)
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }

            2 -> {
                p1 as Color
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The icon comes from the RemoteAction payload, so the same drawing path
                    // serves both Drawable and RemoteAction payloads.
                    ActionIcons.remoteIcon((payload as RemoteAction).icon, composer, 48)
                } else {
                    impl.skipToGroupEnd()
                }
                Unit
            }

            3 -> {
                // This branch never reads the flags and never skips, so the background box is
                // emitted on every composition.
                p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // The box fills its parent completely and is then aligned inside the surrounding
                // box scope before the background is added.
                val filled = SizeModifiers.fillMaxSize(EmptyModifier, 1.0f)
                val aligned = BoxScopeImpl.align(filled, Alignments.boxAlign)
                val el = payload as BackgroundColors
                // The background brush is built from the payload's primary and secondary colors
                // and clipped to a rectangle shape.
                Boxes.box(
                    FoundationModifiers.background(
                        aligned,
                        com.google.android.gms.internal.auth.n.q0(el.primary, el.secondary),
                        Shapes.rectangle
                    ),
                    composer,
                    0
                )
                Unit
            }

            4 -> {
                p1 as String
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                // This branch skips only when bit 16 is set, bit 0 is clear and the composer
                // reports it may skip. Flags 16 with a skipping composer skips; flags 17 always
                // runs.
                if ((flags and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Only the source's dataSourceIndex reaches the badge; the String argument is
                    // cast but not used.
                    SourceBadge.indexBadge((payload as InlineSource).dataSourceIndex, null, 0L, composer, 0)
                }
                Unit
            }

            5 -> {
                // The first argument is sent as the uuid, and the second and third as byte counts
                // converted to Long.
                val context = p1 as String
                val bytesWritten = (p2 as Number).toLong()
                val totalBytes = (p3 as Number).toLong()
                val sender: EventSender = payload as AppContextProvider
                // The event payload nests the counts under data. For example, uuid "x" with 50 of
                // 100 bytes sends {"uuid": "x", "data": {"bytesWritten": 50, "totalBytes": 100}}.
                sender.sendEvent(
                    "downloadProgress",
                    mapOf("uuid" to context, "data" to mapOf("bytesWritten" to bytesWritten, "totalBytes" to totalBytes))
                )
                Unit
            }

            6 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The date picker gets 16 padding and the payload as its state. Every other
                    // parameter is left to its default through the default mask 252.
                    DatePicker.datePicker(payload as DatePickerState, PaddingKt.padding(EmptyModifier, 16), null, null, null, null, false, null, composer, 48, 252)
                }
                Unit
            }

            7 -> {
                val context = p1 as LazyListScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                // The same probe as kind 0, but the list scope is compared through changed, so an
                // equal scope counts as unchanged and sets bit 2.
                val dirty = if ((flags and 6) == 0) flags or (if ((composer as ComposerImpl).changed(context)) 4 else 2) else flags
                if ((dirty and 0x13) == 18 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // fillItem gives the modifier for the list item, and the row content from the
                    // payload is drawn with it.
                    val s = LazyListScope.fillItem(context)
                    ItemRows.row((payload as ItemRow).content, s, composer, 0)
                }
                Unit
            }

            8 -> {
                val pad = p1 as PaddingValues
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                val activity = payload as IntercomArticleActivity
                // The padding values are probed for change so the whole article screen can be
                // skipped when the padding is unchanged and recomposition is not forced.
                val dirty = if ((flags and 6) == 0) flags or (if ((composer as ComposerImpl).changed(pad)) 4 else 2) else flags
                if ((dirty and 0x13) == 18 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Collecting the state subscribes this composition to the view model's state
                    // stream, so each new emission recomposes this branch with the latest
                    // ArticleViewState.
                    val articleState = ComposerKt.collectAsState(
                        (activity.p0.value as ArticleViewModel).state, composer, 0
                    ).value as ArticleViewState
                    // Loading, content and error each sit in their own replace group with a
                    // different key. Switching state therefore replaces the previous subtree
                    // instead of reusing its slots.
                    if (articleState is ArticleLoading) {
                        val impl = composer as ComposerImpl
                        impl.startReplaceGroup(2087909018)
                        // The loading view sits inside the scaffold padding and shows the article
                        // web view's loading drawable.
                        AppHelpers.loadingState(PaddingKt.paddingWith(EmptyModifier, pad), R.drawable.intercom_article_webview_loading_state, false, composer, 0, 4)
                        impl.endGroup(false)
                    } else {
                        // The empty sentinel marks a slot that was never written. Remembered
                        // values are compared with it by identity to decide whether to create them
                        // on first use.
                        val empty = Sentinels.empty
                        if (articleState is Content) {
                            val impl = composer as ComposerImpl
                            impl.startReplaceGroup(2088452727)
                            // Remembering the scroll state keeps the article's scroll position
                            // across recompositions of this branch.
                            val scrollState = FoundationModifiers.rememberScrollState(composer)
                            // Padding is applied before the vertical scroll, so the scroll area
                            // sits inside the padding. The result then fills all remaining space.
                            val wrapContentHeight = SizeModifiers.fillMaxSize(
                                FoundationModifiers.verticalScroll(PaddingKt.paddingWith(EmptyModifier, pad), scrollState, true, true),
                                1.0f
                            )
                            impl.startReplaceGroup(159743073)
                            // The theme colors are read inside their own small group, and only the
                            // background color is used from them.
                            val themeColors = impl.consume(ThemeLocals.localColors) as ThemeColors
                            impl.endGroup(false)
                            val background = FoundationModifiers.background(wrapContentHeight, themeColors.background.value, Shapes.rectangle)
                            // Emits the column node that holds the article body.
                            val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.columnTop, Alignments.columnStart, composer, 0)
                            // The node's key hash, current locals and materialized modifier are
                            // gathered before the node is opened, because the setters below write
                            // them into that node.
                            val hashCode = impl.compoundKeyHash.hashCode()
                            val currentLocals = impl.currentLocals()
                            val materialized = ModifierMaterializer.materialize(background, composer)
                            val nodeFactory = NodeSetters.nodeFactory
                            // Opening a reusable node here must be matched by the node-group close
                            // near the end of this branch. Without it, every later slot would land
                            // inside the wrong group.
                            impl.startReusableNode()
                            // On first composition the composer is inserting and builds a new
                            // node. Later passes reuse the existing node and only update its
                            // values.
                            if (impl.inserting) impl.createNode(nodeFactory) else impl.useNode()
                            ComposerKt.setNodeValue(columnPolicy, NodeSetters.measurePolicy, composer)
                            ComposerKt.setNodeValue(currentLocals, NodeSetters.localMap, composer)
                            ComposerKt.setNodeValue(hashCode, NodeSetters.compositeKeyHash, composer)
                            ComposerKt.applyKeyHash(composer, NodeSetters.keyHashUpdate)
                            ComposerKt.setNodeValue(materialized, NodeSetters.modifier, composer)
                            val articleMetadata = articleState.metadata
                            val url = articleState.url
                            // These fixed key-value pairs go to the web view factory together with
                            // the url, giving every article load the same three settings.
                            val mapOf = mapOf(
                                "MobileClientDisplayType" to "AndroidIntercomHeaderless",
                                "MobileClient" to "AndroidIntercomWebView",
                                "MobileClientReactionsHidden" to "true"
                            )
                            impl.startReplaceGroup(-286526201)
                            // The activity is compared by identity and the url by equality. A new
                            // activity or a different url rebuilds the factory, so the web view
                            // never keeps a stale url.
                            val z2 = impl.changedInstance(activity) or impl.changed(url)
                            var pN = impl.rememberedValue()
                            // The factory is rebuilt when an input changed or when the slot is
                            // still empty, and it is stored back so the next pass reuses it.
                            if (z2 || pN === empty) {
                                pN = ViewFactoryLambda(activity, url, mapOf, 17)
                                impl.updateRememberedValue(pN)
                            }
                            val factory = pN as Function1<*, *>
                            // The update callback depends on no input, so it is created only the
                            // first time, when the slot holds the empty sentinel, and reused after
                            // that.
                            var pN2 = GroupUtils.replaceGroupValue(-286387111, impl, false)
                            if (pN2 === empty) {
                                pN2 = IndexedCallback(15)
                                impl.updateRememberedValue(pN2)
                            }
                            val update = pN2 as Function1<*, *>
                            impl.endGroup(false)
                            // The Android view is created by the remembered factory and refreshed
                            // by the remembered update callback, with fixed flags 384 and default
                            // mask 2.
                            AndroidViews.androidView(factory, null, update, composer, 384, 2)
                            // The footer and banner appear only when reactionsMode is 0. Any other
                            // value leaves their replace group empty.
                            val z3 = articleMetadata.reactionsMode == 0
                            impl.startReplaceGroup(-286373239)
                            if (z3) {
                                val wrapContentSize = SizeModifiers.fillMaxWidth(EmptyModifier, 1.0f)
                                impl.startReplaceGroup(-286364825)
                                val changed3 = impl.changedInstance(activity)
                                var pN3 = impl.rememberedValue()
                                if (changed3 || pN3 === empty) {
                                    // Each footer callback is an ArticleActivityAction with its
                                    // own kind, 3, 4 or 5. Each is remembered per activity
                                    // instance, so the same activity gets the same callback
                                    // objects.
                                    pN3 = ArticleActivityAction(activity, 3)
                                    impl.updateRememberedValue(pN3)
                                }
                                val action3 = pN3 as Function0<*>
                                impl.endGroup(false)
                                impl.startReplaceGroup(-286358965)
                                val changed4 = impl.changedInstance(activity)
                                var pN4 = impl.rememberedValue()
                                if (changed4 || pN4 === empty) {
                                    pN4 = ArticleActivityAction(activity, 4)
                                    impl.updateRememberedValue(pN4)
                                }
                                val action4 = pN4 as Function0<*>
                                impl.endGroup(false)
                                impl.startReplaceGroup(-286353047)
                                val changed5 = impl.changedInstance(activity)
                                var pN5 = impl.rememberedValue()
                                if (changed5 || pN5 === empty) {
                                    pN5 = ArticleActivityAction(activity, 5)
                                    impl.updateRememberedValue(pN5)
                                }
                                val action5 = pN5 as Function0<*>
                                impl.endGroup(false)
                                // The three remembered callbacks go to the footer in the order 3,
                                // 4, 5, and the footer spans the full width.
                                ArticleSheet.articleFooter(wrapContentSize, articleMetadata, action3, action4, action5, composer, 6)
                                // The banner needs both conditions: reactionsMode 0 to reach this
                                // point and bannerMode 0 here.
                                if (articleMetadata.bannerMode == 0) {
                                    ArticleBanner.banner(articleState.banner, false, null, composer, 0, 6)
                                }
                            }
                            // This closes the node and group opened at the column emission, which
                            // must happen before the content replace group is left.
                            ComposeRuntimeUtils.endNodeGroups(impl, false, true, false)
                        } else {
                            // A state that is neither loading, content nor error cannot be drawn,
                            // so unexpectedState builds an exception that is thrown at once.
                            if (articleState !is ArticleError) {
                                throw ComposeRuntimeUtils.unexpectedState(344451014, composer as ComposerImpl, false)
                            }
                            val impl = composer as ComposerImpl
                            impl.startReplaceGroup(2095391085)
                            val error = articleState.messageRes
                            // A retryFlag of 0 selects the retryable error screen. Any other value
                            // gives a plain error without a retry action.
                            val isRefreshing = articleState.retryFlag == 0
                            val pPaddingValues = PaddingKt.paddingWith(EmptyModifier, pad)
                            impl.startReplaceGroup(344697230)
                            val errorState: ErrorScreenState
                            if (isRefreshing) {
                                impl.startReplaceGroup(344703479)
                                // The retry callback, ArticleActivityAction kind 6, is remembered
                                // per activity, the same way as the footer callbacks.
                                val changed6 = impl.changedInstance(activity)
                                var pN6 = impl.rememberedValue()
                                if (changed6 || pN6 === empty) {
                                    pN6 = ArticleActivityAction(activity, 6)
                                    impl.updateRememberedValue(pN6)
                                }
                                val retry = pN6 as Function0<*>
                                impl.endGroup(false)
                                errorState = RetryableError(error, null, retry, 13)
                            } else {
                                errorState = PlainError(error, 5, null)
                            }
                            impl.endGroup(false)
                            // Both error variants are drawn by the same error screen inside the
                            // scaffold padding, and the outer error group is closed right after.
                            ErrorScreens.errorScreen(errorState, pPaddingValues, composer, 0)
                            impl.endGroup(false)
                        }
                    }
                }
                Unit
            }

            9 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The status is read once and then matched against every known attachment
                    // status.
                    val status = (payload as FileAttachmentHolder).status()
                    // Only an uploading status draws something, a 16-size spinner. Idle, success,
                    // failed and removed draw nothing, and any other status throws.
                    if (status == AttachmentStatuses.uploading) {
                        ProgressBar2.progress(SizeModifiers.size(EmptyModifier, 16), 0L, 1, 0L, 0, 0.0f, composer, 390, 58)
                    } else if (status != AttachmentStatuses.idle && status !is AttachmentSuccess && status !is AttachmentFailed
                        && status !is AttachmentRemoved
                    ) {
                        throw UnexpectedBranchException(0)
                    }
                }
                Unit
            }

            10 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The block title is laid out in a column with 16 padding on all sides,
                    // emitted as its own node.
                    val wrapContentHeight = PaddingKt.padding(EmptyModifier, 16)
                    val block = payload as Block
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.columnTop, Alignments.columnStart, composer, 0)
                    val impl = composer as ComposerImpl
                    val hashCode = impl.compoundKeyHash.hashCode()
                    val currentLocals = impl.currentLocals()
                    val s = ModifierMaterializer.materialize(wrapContentHeight, composer)
                    val nodeFactory = NodeSetters.nodeFactory
                    impl.startReusableNode()
                    // As in the article branch, the first composition creates the column node and
                    // later passes reuse it before the setters update its values.
                    if (impl.inserting) impl.createNode(nodeFactory) else impl.useNode()
                    ComposerKt.setNodeValue(columnPolicy, NodeSetters.measurePolicy, composer)
                    ComposerKt.setNodeValue(currentLocals, NodeSetters.localMap, composer)
                    ComposerKt.setNodeValue(hashCode, NodeSetters.compositeKeyHash, composer)
                    ComposerKt.applyKeyHash(composer, NodeSetters.keyHashUpdate)
                    ComposerKt.setNodeValue(s, NodeSetters.modifier, composer)
                    // The block's title is shown in the theme's headline style with 8 padding
                    // around the text.
                    val title: String = block.title
                    impl.startReplaceGroup(-989585502)
                    val themeTypography = impl.consume(TypographyLocals.localTypography) as ThemeTypography
                    impl.endGroup(false)
                    val typography = themeTypography.headline
                    TextDisplay.text(title, PaddingKt.padding(EmptyModifier, 8), 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, typography, composer, 48, 0, 131068)
                    // Closing with true ends the node opened for the column. This must come after
                    // the text is emitted so the text becomes the column's child.
                    impl.endGroup(true)
                }
                Unit
            }

            11 -> {
                p1 as ColumnScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The quick reply text gets symmetric padding of 16 and 12 and takes its color
                    // and style from the theme.
                    val pad = PaddingKt.paddingSymmetric(EmptyModifier, 16, 12)
                    val text = (payload as QuickReply).text
                    val impl = composer as ComposerImpl
                    impl.startReplaceGroup(159743073)
                    val themeColors = impl.consume(ThemeLocals.localColors) as ThemeColors
                    impl.endGroup(false)
                    // The theme's description color and caption style are read in separate groups
                    // and passed to the text together.
                    val color = themeColors.description.value
                    impl.startReplaceGroup(-989585502)
                    val themeTypography = impl.consume(TypographyLocals.localTypography) as ThemeTypography
                    impl.endGroup(false)
                    val style = themeTypography.caption
                    TextDisplay.text(text, pad, color, 0L, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 130040)
                }
                Unit
            }

            12 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The button label is drawn with every other text parameter left at its
                    // default.
                    TextDisplay.text((payload as ButtonState).label, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142)
                }
                Unit
            }

            13 -> {
                p1 as RowScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else if ((payload as PrimaryButtonState).isLoading) {
                    val impl = composer as ComposerImpl
                    impl.startReplaceGroup(-265464223)
                    ProgressBar2.progress(SizeModifiers.size(EmptyModifier, 24), 0L, 2, 0L, 0, 0.0f, composer, 390, 58)
                    impl.endGroup(false)
                } else {
                    val impl = composer as ComposerImpl
                    impl.startReplaceGroup(-265272736)
                    val alignment = Alignments.rowCenterVertically
                    // The row centers its children vertically and lays them out from the start,
                    // holding the label, a spacer and an icon.
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.rowStart, alignment, composer, 48)
                    val hashCode = impl.compoundKeyHash.hashCode()
                    val currentLocals = impl.currentLocals()
                    val s = ModifierMaterializer.materialize(EmptyModifier, composer)
                    val nodeFactory = NodeSetters.nodeFactory
                    impl.startReusableNode()
                    if (impl.inserting) impl.createNode(nodeFactory) else impl.useNode()
                    ComposerKt.setNodeValue(rowPolicy, NodeSetters.measurePolicy, composer)
                    ComposerKt.setNodeValue(currentLocals, NodeSetters.localMap, composer)
                    ComposerKt.setNodeValue(hashCode, NodeSetters.compositeKeyHash, composer)
                    ComposerKt.applyKeyHash(composer, NodeSetters.keyHashUpdate)
                    ComposerKt.setNodeValue(s, NodeSetters.modifier, composer)
                    // The label text comes from the create-ticket string resource.
                    val text = StringResourceKt.stringResource(composer, R.string.intercom_tickets_create_ticket)
                    impl.startReplaceGroup(-989585502)
                    val typography = impl.consume(TypographyLocals.localTypography) as ThemeTypography
                    impl.endGroup(false)
                    val button = typography.button
                    impl.startReplaceGroup(159743073)
                    // The colors local is kept in a variable because it is read twice: once for
                    // the text color and once for the icon tint.
                    val colorsLocal = ThemeLocals.localColors
                    val themeColors = impl.consume(colorsLocal) as ThemeColors
                    impl.endGroup(false)
                    TextDisplay.text(
                        text,
                        null,
                        themeColors.onAction,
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
                        button,
                        composer,
                        0,
                        0,
                        131066
                    )
                    // A 6-wide spacer separates the label from the trailing icon.
                    PaddingKt.spacer(SizeModifiers.width(EmptyModifier, 6), composer)
                    // The icon is loaded by its numeric drawable resource id and tinted with the
                    // same onAction color as the label.
                    val painter = IconResources.painterResource(2131231117, composer, 0)
                    impl.startReplaceGroup(159743073)
                    val iconColors = impl.consume(colorsLocal) as ThemeColors
                    impl.endGroup(false)
                    val color = iconColors.onAction
                    IconDisplay.icon(painter, null, SizeModifiers.size(EmptyModifier, 16), color, composer, 440, 0)
                    // The first close ends the row node and the second ends the non-loading
                    // replace group. Reversing them would unbalance the composer's groups.
                    impl.endGroup(true)
                    impl.endGroup(false)
                }
                Unit
            }

            14 -> {
                val context = p1 as LazyListScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                val dirty = if ((flags and 6) == 0) flags or (if ((composer as ComposerImpl).changed(context)) 4 else 2) else flags
                if ((dirty and 0x13) == 18 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The list item modifier from fillItem is applied to the collection card built
                    // from the content state.
                    val s = LazyListScope.fillItem(context)
                    CollectionCard.card((payload as ContentState).content, s, composer, 0)
                }
                Unit
            }

            15 -> {
                p1 as LazyListScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // The row item payload is drawn with a null second argument and fixed flags 0.
                    CollectionRow.row(payload as CollectionRowItem, null, composer, 0)
                }
                Unit
            }

            16 -> {
                p1 as LazyListScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Only the attachment's banner is shown, with fixed flags 48 and default mask
                    // 4.
                    ArticleBanner.banner((payload as FileAttachment).banner, false, null, composer, 48, 4)
                }
                Unit
            }

            17 -> {
                val context = p1 as LazyListScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                val dirty = if ((flags and 6) == 0) flags or (if ((composer as ComposerImpl).changed(context)) 4 else 2) else flags
                if ((dirty and 0x13) == 18 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    val s = LazyListScope.fillItem(context)
                    // This path matches kind 14, except that the card's content comes from an
                    // ErrorState payload.
                    CollectionCard.card((payload as ErrorState).content, s, composer, 0)
                }
                Unit
            }

            else -> {
                // Any kind outside 0 to 17 lands here and treats the payload as ItemContent
                // holding a list of collection elements.
                p1 as LazyListScope
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Send-message buttons are removed before counting, so only real collections
                    // set the header. For example, four elements including one button give a count
                    // of 3.
                    val chunked = (payload as ItemContent).elements.filterNot { (it as CollectionElement) is SendMessageButton }
                    val size = chunked.size
                    // Exactly one collection uses the singular string. Every other count,
                    // including 0, uses the formatted plural string.
                    val string: String = if (size == 1) {
                        val impl = composer as ComposerImpl
                        impl.startReplaceGroup(765329843)
                        val stringExt = StringResourceKt.stringResource(composer, R.string.intercom_single_collection)
                        impl.endGroup(false)
                        stringExt
                    } else {
                        val impl = composer as ComposerImpl
                        impl.startReplaceGroup(765428144)
                        // The formatter is built from the Context read from a composition local
                        // and the multiple-collections string resource.
                        val formatter = StringFormatter.from(
                            impl.consume(AndroidCompositionLocals_androidKt.b) as Context,
                            R.string.intercom_multiple_collections
                        )
                        // The total_collection placeholder receives the filtered count. A count of
                        // 3 fills it with 3 before formatting.
                        formatter.put("total_collection", size)
                        val formattedText = formatter.format().toString()
                        impl.endGroup(false)
                        formattedText
                    }
                    // The header text fills the width and has 16 padding on all sides.
                    val style = PaddingKt.padding(SizeModifiers.fillMaxWidth(EmptyModifier, 1.0f), 16)
                    val impl = composer as ComposerImpl
                    impl.startReplaceGroup(-989585502)
                    val themeTypography = impl.consume(TypographyLocals.localTypography) as ThemeTypography
                    impl.endGroup(false)
                    TextDisplay.text(string, style, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, themeTypography.headline, composer, 48, 0, 131068)
                    // A divider is drawn under the header, so it follows the header text whichever
                    // string was chosen.
                    Dividers.divider(0, 1, null, composer)
                }
                Unit
            }
        }
    }
}
