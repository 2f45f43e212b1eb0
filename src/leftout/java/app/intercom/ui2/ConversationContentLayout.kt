/*
 * Lays out the conversation body as a column whose height is capped by what is left of the scope's
 * height, then fills it by the type of uiState.content. Ended content gets an optional
 * call-to-action callback. ComposerStateData may call a() on a local. The list model goes to
 * ComposerState.content with nearly every callback, and Reactions get a reaction row. Unless the
 * powered-by state equals PoweredByHidden, an animated area is then added that hosts
 * PoweredByVisibility. Each node is built in the same order: f0, then k or p0 depending on S, then
 * measure policy, local map, key hash, init and modifier.
 */
package app.intercom.ui2

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.lambdas2.DispatchLambda
import rating.ReactionContext
import app.conversation.ended.ConversationEndedContent
import app.dispatch4.DispatchAction
import app.flow.EventSource
import app.flow.ValueSource
import app.injector.Injector
import app.keyboard.KeyboardStates
import app.lambdas.ComposableFunction3
import app.motion.SlideOffset
import app.runtime.RuntimeUtils
import app.state.ComposerStateBox
import app.ui.compose.BitmapUtils
import conversation.state.ComposerStateData
import conversation.state.ConversationEnded
import conversation.state.ConversationUiState
import conversation.state.InputSettings
import conversation.state.ListItemModel
import conversation.state.PoweredByHidden
import conversation.state.Reactions
import io.intercom.android.sdk.metrics.MetricTracker
import java.util.WeakHashMap
import r1.h0_2

class ConversationContentLayout(
    val reservedHeight: Float,
    val uiState: ConversationUiState,
    val onSendMessage: (Any?, Any?) -> Unit,
    val onRetryClick: () -> Unit,
    val onRefresh: () -> Unit,
    val onSuggestionClick: (Any?) -> Unit,
    val onLinkClick: (Any?) -> Unit,
    val onScrollToBottom: () -> Unit,
    val eventSource: EventSource,
    val inputSettings: InputSettings,
    val valueSource: ValueSource,
    val onNewConversation: () -> Unit,
    val onTicketClick: () -> Unit,
    val onHeaderClick: () -> Unit,
    val onMenuClick: () -> Unit,
    val onReactionClick: (Any?) -> Unit,
    val onAttachmentClick: (Any?) -> Unit,
    val onComposerFocus: () -> Unit,
    val onCtaClick: () -> Unit,
    val onCtaLinkClick: (Any?) -> Unit,
    val onDismissBanner: () -> Unit
) : ComposableFunction3 {
    override fun invoke(
        p0: Any?,
        p1: Any?,
        p2: Any?
    ): Any {
        val scope = p0 as k0.y_2
        val composer = p1 as r1.m_2
        val changedArg = (p2 as Number).toInt()
        var changed = changedArg
        // These are the same change-bit steps used elsewhere. When the bits of mask 6 are clear, 4
        // or 2 is ORed in from f(scope). The whole body is skipped only when changed masked with
        // 19 is 18 and E() returns true.
        if ((changedArg and 6) == 0) {
            changed = changedArg or (if ((composer as h0_2).f(scope)) 4 else 2)
        }
        if ((changed and 19) == 18 && (composer as h0_2).E()) {
            (composer as h0_2).V()
        } else {
            val insetsCache: WeakHashMap<*, *> = k0.w2_2.w
            val localColor = k0.g_2.e(composer).g
            val localDensity = j3.p1_2.h
            val composerImpl = composer as h0_2
            val density = composerImpl.j(localDensity) as f4.c_2
            // The value returned by localColor.a(density) is converted through d0 with the same
            // density before it is subtracted from the height.
            val density_dp =
                density.d0(localColor.a(density))
            // Height left after the reserved space and the keyboard inset, never below zero
            var parentHeight = scope.c() - reservedHeight - density_dp
            // Worked example: a scope height of 600, a reservedHeight of 80 and 540 for the
            // converted value give -20, which is clamped to 0, so j2_2.i never receives a negative
            // height.
            if (parentHeight < 0f) parentHeight = 0f
            val context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
            val keyboardState = KeyboardStates.observe(composer)
            val boxColumnFill = h2.p_2.d
            // parentHeight is the only value here that changes between runs; the width fill of 1f,
            // the 0f and the trailing 1 are constant.
            val sizeModifier = k0.c_2.M(
                k0.j2_2.i(
                    k0.j2_2.e(boxColumnFill, 1f),
                    0f,
                    parentHeight,
                    1
                ),
                k0.c_2.i
            )
            val vertArrangement = k0.m_2.c
            val startAlign = h2.b_2.X
            val rowMeasurePolicy = k0.z_2.a(
                vertArrangement, startAlign, composer,
                0
            )
            // The key hash, local map and modifier are all read before f0. They are then written
            // into the node in a fixed order through g_2.F and g_2.B, and each nested node below
            // repeats that order.
            val compositeKeyHash = java.lang.Long.hashCode(composerImpl.T)
            val curMap = composerImpl.l()
            val flattenedBox = h2.a_2.c(sizeModifier, composer)
            i3.h_2.t.javaClass
            val nodeFactory = i3.g_2.b
            composerImpl.f0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.p0()
            }
            val setMeasurePolicy = i3.g_2.f
            r1.g_2.F(rowMeasurePolicy, setMeasurePolicy, composer)
            val setLocalMap = i3.g_2.e
            r1.g_2.F(curMap, setLocalMap, composer)
            val setKeyHash = i3.g_2.g
            r1.g_2.F(compositeKeyHash, setKeyHash, composer)
            val initNode = i3.g_2.h
            r1.g_2.B(composer, initNode)
            val setModifier = i3.g_2.d
            r1.g_2.F(flattenedBox, setModifier, composer)
            val composerState = uiState
            val toastData = composerState.content
            val emptyValue = r1.l_2.a
            val linkClick = onLinkClick
            // toastData is uiState.content. Each branch below starts with its own b0 key and ends
            // with p(false), and a type outside the four handled reaches missingBranch.
            if (toastData is ConversationEnded) {
                composerImpl.b0(518241981)
                // boxCheckMap stays false and is used only as the second argument to t_2.d.
                var boxCheckMap = false
                val rowPolicy = k0.t_2.d(
                    h2.b_2.d,
                    boxCheckMap
                )
                val composerRowFill = java.lang.Long.hashCode(composerImpl.T)
                val rowMap = composerImpl.l()
                val rowBoxWithState = h2.a_2.c(boxColumnFill, composer)
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.p0()
                }
                r1.g_2.F(rowPolicy, setMeasurePolicy, composer)
                r1.g_2.F(rowMap, setLocalMap, composer)
                RuntimeUtils.updateCompositeKeyHash(composerRowFill, composer, setKeyHash, composer, initNode)
                r1.g_2.F(rowBoxWithState, setModifier, composer)
                // The ended state nests two more nodes inside the column: a box using t_2.d's
                // policy, and inside it a column placed with h2.b_2.w. That inner column holds the
                // BitmapUtils.render call and the ended content.
                val toastModifier = k0.x_2.a.a(
                    boxColumnFill,
                    h2.b_2.w
                )
                val topColumnLayoutPolicy = k0.z_2.a(
                    vertArrangement, startAlign, composer,
                    0
                )
                val composerBoxFill2 = java.lang.Long.hashCode(composerImpl.T)
                val boxMap2 = composerImpl.l()
                val boxWithStateModifier = h2.a_2.c(toastModifier, composer)
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.p0()
                }
                r1.g_2.F(
                    topColumnLayoutPolicy,
                    setMeasurePolicy,
                    composer
                )
                r1.g_2.F(boxMap2, setLocalMap, composer)
                RuntimeUtils.updateCompositeKeyHash(
                    composerBoxFill2,
                    composer,
                    setKeyHash,
                    composer,
                    initNode
                )
                r1.g_2.F(
                    boxWithStateModifier,
                    setModifier,
                    composer
                )
                BitmapUtils.render(0, 1, null, composer)

                val endedData = toastData
                // The callback chosen for the ended content depends on the cta. It is null when
                // there is no cta, and a cached DispatchAction over onCtaLinkClick when cta.link
                // is non-null with a length above zero. It is plain onCtaClick when the link is
                // null or has length zero.
                val ctaData = endedData.cta
                composerImpl.b0(-809297797)
                val firstCallback: (() -> Unit)?
                if (ctaData == null) {
                    firstCallback = null
                } else {
                    composerImpl.b0(-809296529)
                    val linkBase = ctaData.link
                    if (linkBase != null && linkBase.length != 0) {
                        composerImpl.b0(1562896419)
                        val firstClick = this.onCtaLinkClick
                        // Both checks always run because or does not short-circuit. The
                        // DispatchAction is rebuilt when either check returns true or P() yields
                        // the r1.l_2.a marker, and the new one is passed to m0.
                        val any3 = composerImpl.f(firstClick) or composerImpl.h(ctaData)
                        var cachedFirst = composerImpl.P()
                        if (any3 || cachedFirst === emptyValue) {
                            cachedFirst = DispatchAction(
                                firstClick,
                                28,
                                ctaData
                            )

                            composerImpl.m0(cachedFirst)
                        }
                        firstCallback = cachedFirst as () -> Unit
                        composerImpl.p(false)
                    } else {
                        firstCallback = this.onCtaClick
                    }
                    composerImpl.p(false)
                }

                composerImpl.p(false)
                ConversationEndedContent.content(null, firstCallback, endedData, composer, 0)
                RuntimeUtils.endGroups(composerImpl, true, true, false)
            } else if (toastData is ComposerStateData) {
                composerImpl.b0(519208158)
                // The j3.p1_2.r local is read only when hideKeyboard is set. A null result is
                // ignored; otherwise it is cast to j3.q1_2 and a() is called on it. This branch
                // adds no content.
                if (toastData.hideKeyboard) {
                    val initializedState = composerImpl.j(j3.p1_2.r) as j3.q2_2?
                    if (initializedState != null) {
                        (initializedState as j3.q1_2).a()
                    }
                }
                composerImpl.p(false)
            } else if (toastData is ListItemModel) {
                composerImpl.b0(519472650)
                val padRefModifier = k0.c_2.E(
                    boxColumnFill, 16f, 0f, 16f,
                    8f, 2
                )
                // Only the padding modifier is built here. toastData and every remaining callback
                // go unchanged to ComposerState.content, with onLinkClick passed through as
                // linkClick.
                ComposerState.content(
                    padRefModifier, onSendMessage,
                    toastData,
                    onRetryClick, onRefresh,
                    onSuggestionClick, linkClick,
                    onScrollToBottom, eventSource,
                    inputSettings, valueSource,
                    onNewConversation, onTicketClick,
                    onHeaderClick, onMenuClick,
                    onReactionClick, onAttachmentClick,
                    onComposerFocus, composer, 6, 0
                )
                composerImpl.p(false)
            } else if (toastData is Reactions) {
                composerImpl.b0(520795203)
                val reactionsData = toastData
                val uiStateForLambda = composerState

                // A new ReactionContext is built on every run. It takes the conversation id, the
                // reactions, and the current config and session from Injector.get(), with
                // CONVERSATION as the location.
                val rc = ReactionContext(
                    MetricTracker.ReactionLocation.CONVERSATION, reactionsData.conversationId,
                    reactionsData.reactions, Injector.get().config.current(),
                    Injector.get().session()
                )
                val boxedRc = rc
                val padRcModifier = k0.c_2.A(
                    k0.j2_2.e(boxColumnFill, 1f),
                    24f
                )
                composerImpl.b0(1956482728)
                // h runs on both uiState and the new rc every time. The DispatchLambda over them
                // is rebuilt when either returns true or P() yields the marker; otherwise the
                // earlier value from P() is reused.
                val changedAny = composerImpl.h(uiStateForLambda) or composerImpl.h(
                    boxedRc
                )
                var cachedArticle = composerImpl.P()
                if (changedAny || cachedArticle === emptyValue) {
                    cachedArticle = DispatchLambda(uiStateForLambda,
                        3, boxedRc)
                    composerImpl.m0(cachedArticle)
                }
                val finalLambdaInt = cachedArticle as (Any?) -> Any?

                composerImpl.p(false)
                i4.j_2.b(
                    finalLambdaInt, padRcModifier, null,
                    composer, 48, 4
                )
                composerImpl.p(false)
            } else {
                throw RuntimeUtils.missingBranch(
                    1956379925,
                    composerImpl, false)
            }

            composerImpl.b0(1956499217)
            val showState = composerState.poweredByState
            // The state is compared with == against PoweredByHidden, so PoweredByVisible,
            // PoweredByMessage and any other value all lead to the animated area.
            val stateEqNone = showState == PoweredByHidden
            if (!stateEqNone) {
                composerImpl.b0(1956500791)
                var isMachine: r1.q2_2<*>?
                var visibilityControl = composerImpl.P()
                // The holder is created only when P() yields the marker: a ComposerStateBox over
                // keyboardState with 22 is passed to r1.g_2.q, and the result goes to m0. Later
                // runs use the value from P() as it is.
                if (visibilityControl === emptyValue) {
                    val boxedInitial = ComposerStateBox(
                        keyboardState, 22
                    )
                    visibilityControl = r1.g_2.q(boxedInitial)
                    composerImpl.m0(visibilityControl)
                }
                isMachine =
                    visibilityControl as r1.q2_2<*>
                composerImpl.p(false)

                val densityForParams = composerImpl.j(localDensity) as f4.c_2
                val alignSpec = h2.b_2.Y
                val blockSpec = k0.u0_2(alignSpec)
                // The Boolean read from the holder is the first argument to y.w_2.e, so whether
                // the area shows follows the holder rather than poweredByState.
                val visibleVal = isMachine.getValue() as Boolean
                composerImpl.b0(1956513632)
                val boxedDensityChanged = composerImpl.f(densityForParams)
                var slideInLambda = composerImpl.P()
                // SlideOffset over the current density is rebuilt only when f(density) returns
                // true or P() yields the marker.
                if (boxedDensityChanged || slideInLambda === emptyValue) {
                    slideInLambda = SlideOffset(13, densityForParams)

                    composerImpl.m0(slideInLambda)
                }
                var slideInFn = slideInLambda as (Any?) -> Any?

                composerImpl.p(false)
                // The enter spec chains three parts with .a: i0_2.o over the SlideOffset lambda,
                // then i0_2.d, then i0_2.e with 0.3f. The exit spec chains r, l and f with 0f in
                // the same way.
                val fadeInSpec = y.i0_2.o(slideInFn, 1)
                val combinedEnter = fadeInSpec.a(y.i0_2.d(null, 13))
                val scaleInSpec = y.i0_2.e(null, 0.3f, 1)
                val fullEnter = combinedEnter.a(scaleInSpec)

                val fadeOutSpec = y.i0_2.r(null, 3)
                val slideOutSpec = y.i0_2.l(null, 15)
                val combinedOut = fadeOutSpec.a(slideOutSpec)
                val scaleOutSpec = y.i0_2.f(null, 0f, 3)
                val finalExit = combinedOut.a(scaleOutSpec)

                // A new PoweredByVisibility is built on each run from the current uiState,
                // onDismissBanner, onLinkClick and context. It reaches y.w_2.e through b2.j_2.e
                // with its own key.
                val poweredByLambda = PoweredByVisibility(
                    composerState, onDismissBanner,
                    linkClick, context
                )

                y.w_2.e(
                    visibleVal,
                    blockSpec,
                    fullEnter, finalExit,
                    null, b2.j_2.e(-2117134110, poweredByLambda, composer), composer, 1597446, 16
                )
            }
            // These two calls run whether or not the animated area was added, so the b0 before the
            // visibility check and the column opened by f0 are always followed by their p calls.
            composerImpl.p(false)
            composerImpl.p(true)
        }



        return Unit
    }
}
