/*
 * Renders a list of conversation rows and resolves a default for every optional callback and flag.
 * It first packs a change flag for each parameter into two bit sets, dirty and dirty1, and skips
 * all work when nothing changed. Otherwise it derives the index of the first typing-indicator or
 * sources row, the spacing before that index, and a pill height when sticky. It then builds scroll
 * and jump task objects that share paddingState and restoreOffsetState with the item content.
 * Last, it passes an arrangement, bottom padding and a ContentRowsItems lambda to a90.e_2.c, and
 * stores a ContentRowsRestarter carrying the resolved arguments.
 */
package app.conversation5

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.compose.ComposeGroups
import app.core2.ScrollAnimationTask
import app.layout.AnchoredArrangement
import app.nav.CoroutineTask
import app.nav.DefaultCallback
import app.conversation.PoweredByDefaults
import app.scroll.ConstraintUtils
import app.sound.SoundState
import app.theme.ThemeDimens
import app.ui2.SystemDefaultsProvider
import conversation.state.ImageRow
import conversation.state.LinkRow
import conversation.state.ReferenceRow
import conversation.state.SourcesRow
import conversation.state.SourcesSelection
import conversation.state.TicketStatusRow
import conversation.state.TypingIndicatorRow

/**
 * These are plain float spacing values. spacingSmall and spacingMedium are the two choices in the
 * spacing step of RenderContentRows, where the chosen value is wrapped in f4.f_2.
 */
val spacingTiny: Float = 2.0f
val spacingSmall: Float = 16.0f
val spacingMedium: Float = 24.0f
val spacingLarge: Float = 32.0f

/**
 * Each optional parameter is either supplied or flagged as default through a bit of changed1.
 * Listed in parameter order from modifier (0x8) to onScroll (0x20000), those bits decide whether
 * the value passed in is replaced.
 */
fun RenderContentRows(
    contentRows: List<SourcesSelection>,
    streamingStateFlow: hk0.n1_2<*>,
    isStreamingActiveFlow: hk0.n1_2<*>,
    modifier: h2.s_2?,
    listState: m0.u_2?,
    onTicketClick: Function1<*, *>?,
    onBlockClick: Function1<*, *>?,
    onAvatarClick: Function1<*, *>?,
    onLinkClick: Function1<*, *>?,
    onAttachmentClick: Function1<*, *>?,
    onRetry: Function0<*>?,
    onReact: Function1<*, *>?,
    isLoading: Boolean,
    onSelect: Function1<*, *>?,
    isSticky: Boolean,
    onCopy: Function2<*, *, *>?,
    isVisible: Boolean,
    onScroll: Function0<*>?,
    composer: r1.m_2,
    changed: Int,
    changed1: Int
) {
    val h0 = composer as r1.h0_2
    h0.d0(-489746706)
    // These are mutable copies, so that default values can be substituted here. The substituted
    // values then reach ContentRowsItems and the restarter rather than the raw arguments.
    var modifier1 = modifier
    var listState1 = listState
    var onTicketClick1 = onTicketClick
    var onBlockClick1 = onBlockClick
    var onAvatarClick1 = onAvatarClick
    var onLinkClick1 = onLinkClick
    var onAttachmentClick1 = onAttachmentClick
    var onRetry1 = onRetry
    var onReact1 = onReact
    var isLoading1 = isLoading
    var onSelect1 = onSelect
    var isSticky1 = isSticky
    var onCopy1 = onCopy
    var isVisible1 = isVisible
    var onScroll1 = onScroll

    // Change flags per parameter; bits of changed1 mark parameters that take their default value
    var dirty = changed or (if (h0.h(contentRows)) 4 else 2) or (if (h0.h(streamingStateFlow)) 32 else 16) or
        (if (h0.h(isStreamingActiveFlow)) 256 else 128)
    val defaultModifier = (changed1 and 0x8) != 0
    // Each parameter gets a field of flags. A default sets both bits (0xc00). Otherwise the field
    // gets 2048 when f(modifier) reports a change, and 1024 when it does not.
    dirty = dirty or (if (defaultModifier) 0xc00 else if (h0.f(modifier)) 2048 else 1024)
    // listState has no both-bits default case here. When changed1 carries 0x10 it falls to 8192,
    // and its field is cleared further down once the default has been created.
    dirty = dirty or (if ((changed1 and 0x10) == 0 && h0.f(listState)) 16384 else 8192)
    val defaultOnTicketClick = (changed1 and 0x20) != 0
    dirty = dirty or (if (defaultOnTicketClick) 0x30000 else if (h0.h(onTicketClick)) 131072 else 65536)
    val defaultOnBlockClick = (changed1 and 0x40) != 0
    dirty = dirty or (if (defaultOnBlockClick) 0x180000 else if (h0.h(onBlockClick)) 1048576 else 524288)
    val defaultOnAvatarClick = (changed1 and 0x80) != 0
    dirty = dirty or (if (defaultOnAvatarClick) 0xc00000 else if (h0.h(onAvatarClick)) 8388608 else 4194304)
    val defaultOnLinkClick = (changed1 and 0x100) != 0
    dirty = dirty or (if (defaultOnLinkClick) 0x6000000 else if (h0.h(onLinkClick)) 67108864 else 33554432)
    val defaultOnAttachmentClick = (changed1 and 0x200) != 0
    dirty = dirty or
        (if (defaultOnAttachmentClick) 0x30000000 else if (h0.h(onAttachmentClick)) 536870912 else 268435456)

    val defaultOnRetry = (changed1 and 0x400) != 0
    // The last eight parameters would not fit in dirty, so they start a second set of flags. The
    // onRetry field takes bits 1 to 3, the same as contentRows does in dirty.
    var dirty1 = if (defaultOnRetry) 6 else if (h0.h(onRetry)) 4 else 2
    val defaultOnReact = (changed1 and 0x800) != 0
    dirty1 = dirty1 or (if (defaultOnReact) 0x30 else if (h0.h(onReact)) 32 else 16)
    val defaultIsLoading = (changed1 and 0x1000) != 0
    dirty1 = dirty1 or (if (defaultIsLoading) 0x180 else if (h0.g(isLoading)) 256 else 128)
    val defaultOnSelect = (changed1 and 0x2000) != 0
    dirty1 = dirty1 or (if (defaultOnSelect) 0xc00 else if (h0.h(onSelect)) 2048 else 1024)
    val defaultIsSticky = (changed1 and 0x4000) != 0
    dirty1 = dirty1 or (if (defaultIsSticky) 0x6000 else if (h0.g(isSticky)) 16384 else 8192)
    val defaultOnCopy = (changed1 and 0x8000) != 0
    dirty1 = dirty1 or (if (defaultOnCopy) 0x30000 else if (h0.h(onCopy)) 131072 else 65536)
    val defaultIsVisible = (changed1 and 0x10000) != 0
    dirty1 = dirty1 or (if (defaultIsVisible) 0x180000 else if (h0.g(isVisible)) 1048576 else 524288)
    val defaultOnScroll = (changed1 and 0x20000) != 0
    dirty1 = dirty1 or (if (defaultOnScroll) 0xc00000 else if (h0.h(onScroll)) 8388608 else 4194304)

    // The skip path needs bit 0 clear and the lower flag of every field set: 2, 16, 128, 1024 and
    // so on up to 268435456 in dirty, and 2 up to 4194304 in dirty1. That holds only when every
    // check reported no change or the parameter took its default. A single changed onLinkClick
    // adds 67108864 without 33554432, and rendering proceeds.
    if ((dirty and 0x12492493) == 306783378 && (0x492493 and dirty1) == 4793490 && h0.E()) {
        h0.V()
    } else {
        h0.X()
        val empty = r1.l_2.a
        // When bit 0 of changed is set and B() is false, no defaults are recomputed and the values
        // passed in are kept. Only the listState field is still cleared if its default bit was
        // given.
        if ((changed and 1) != 0 && !h0.B()) {
            h0.V()
            if ((changed1 and 0x10) != 0) {
                dirty = dirty and 0xe000.inv()
            }
        } else {
            if (defaultModifier) {
                modifier1 = h2.p_2.d
            }
            if ((changed1 and 0x10) != 0) {
                // A default list state is created here. Clearing bits 0xe000 afterwards makes
                // later keys fall back to comparing listState1 directly, as traced at combinedKey.
                listState1 = m0.x_2.a(0, h0, 0, 3)
                dirty = dirty and 0xe000.inv()
            }

            // For each default callback, a new instance is created only when the value read back
            // is the same object as the empty marker, and it is then stored with m0. Every b0
            // group ends with p(false).
            if (defaultOnTicketClick) {
                h0.b0(1721060572)
                var remembered = h0.P()
                if (remembered === empty) {
                    remembered = DefaultCallback(29)
                    h0.m0(remembered)
                }
                onTicketClick1 = remembered as Function1<*, *>
                h0.p(false)
            }

            if (defaultOnBlockClick) {
                h0.b0(1721062108)
                var remembered = h0.P()
                if (remembered === empty) {
                    remembered = SelectorLambda(0)
                    h0.m0(remembered)
                }
                onBlockClick1 = remembered as Function1<*, *>
                h0.p(false)
            }

            if (defaultOnAvatarClick) {
                h0.b0(1721063644)
                var remembered = h0.P()
                if (remembered === empty) {
                    remembered = SelectorLambda(1)
                    h0.m0(remembered)
                }
                onAvatarClick1 = remembered as Function1<*, *>
                h0.p(false)
            }

            if (defaultOnLinkClick) {
                h0.b0(1721066140)
                var remembered = h0.P()
                if (remembered === empty) {
                    remembered = SelectorLambda(2)
                    h0.m0(remembered)
                }
                onLinkClick1 = remembered as Function1<*, *>
                h0.p(false)
            }

            if (defaultOnAttachmentClick) {
                h0.b0(1721067836)
                var remembered = h0.P()
                if (remembered === empty) {
                    remembered = SelectorLambda(3)
                    h0.m0(remembered)
                }
                onAttachmentClick1 = remembered as Function1<*, *>
                h0.p(false)
            }

            if (defaultOnRetry) {
                h0.b0(1721069276)
                var remembered = h0.P()
                if (remembered === empty) {
                    remembered = SystemDefaultsProvider(19)
                    h0.m0(remembered)
                }
                onRetry1 = remembered as Function0<*>
                h0.p(false)
            }

            if (defaultOnReact) {
                h0.b0(1721070780)
                var remembered = h0.P()
                if (remembered === empty) {
                    remembered = SelectorLambda(4)
                    h0.m0(remembered)
                }
                onReact1 = remembered as Function1<*, *>
                h0.p(false)
            }

            // Plain defaults need no stored object. These are isLoading false, isSticky false,
            // onCopy null and isVisible true.
            if (defaultIsLoading) {
                isLoading1 = false
            }

            if (defaultOnSelect) {
                h0.b0(1721073948)
                var remembered = h0.P()
                if (remembered === empty) {
                    remembered = SelectorLambda(5)
                    h0.m0(remembered)
                }
                onSelect1 = remembered as Function1<*, *>
                h0.p(false)
            }

            if (defaultIsSticky) {
                isSticky1 = false
            }
            if (defaultOnCopy) {
                onCopy1 = null
            }
            if (defaultIsVisible) {
                isVisible1 = true
            }

            if (defaultOnScroll) {
                h0.b0(1721080668)
                var remembered = h0.P()
                if (remembered === empty) {
                    remembered = SystemDefaultsProvider(20)
                    h0.m0(remembered)
                }
                onScroll1 = remembered as Function0<*>
                h0.p(false)
            }
        }
        h0.q()

        val context = h0.j(AndroidCompositionLocals_androidKt.b) as Context
        // The shift by 6 and the mask 0xe move the isStreamingActiveFlow field from bits 7 and 8
        // down to bits 1 and 2. For example, 256 becomes 4 and 128 becomes 2.
        val streamingState = r1.g_2.m(isStreamingActiveFlow, h0, (dirty shr 6) and 0xe)

        // Index of the first typing indicator or sources row, or the row count when there is none
        h0.b0(1721093566)
        val contentRowsChanged = h0.f(contentRows)
        var rememberedIndex = h0.P()
        if (contentRowsChanged || rememberedIndex === empty) {
            // For rows [user, admin, typing] the index is 2. If no row is a TypingIndicatorRow or
            // SourcesRow, the index becomes the row count, so later code can test idx >= size.
            val foundIdx = contentRows.indexOfFirst { it is TypingIndicatorRow || it is SourcesRow }
            rememberedIndex = if (foundIdx < 0) contentRows.size else foundIdx
            h0.m0(rememberedIndex)
        }
        val idx = (rememberedIndex as Number).toInt()
        h0.p(false)

        h0.b0(1721103866)
        val spacingChanged = h0.f(contentRows) or h0.d(idx)
        var spacingObj = h0.P()
        if (spacingChanged || spacingObj === empty) {
            // This looks at the row just before idx. When idx is 0, getOrNull(-1) yields null,
            // which is neither type, so spacingSmall is used. A TicketStatusRow or ImageRow there
            // selects spacingMedium (24).
            val foundRow = contentRows.getOrNull(idx - 1)
            val spacing = if (foundRow !is TicketStatusRow && foundRow !is ImageRow) spacingSmall else spacingMedium
            val spacingDp = f4.f_2(spacing)
            h0.m0(spacingDp)
            spacingObj = spacingDp
        }
        val spacingValue = (spacingObj as f4.f_2).d
        h0.p(false)

        val isLoadingState = ConstraintUtils.rememberSoundState(h0)

        h0.b0(1721116222)
        var animatableObj = h0.P()
        if (animatableObj === empty) {
            // The value starts at 0.0f. The same object is given to both ScrollAnimationTask and
            // PresentationState, so both act on one shared padding value.
            animatableObj = r1.e1_2(0.0f)
            h0.m0(animatableObj)
        }
        val paddingState = animatableObj as r1.e1_2
        h0.p(false)

        h0.b0(1721118461)
        // Pill height is 0 unless sticky. When sticky, it is max(text height, minContentHeight)
        // plus PoweredByDefaults.padding twice, converted through density.p0.
        val pillHeight: Float
        if (isSticky1) {
            val densityLocal = j3.p1_2.h
            val density = h0.j(densityLocal) as f4.c_2
            val padding = PoweredByDefaults.padding
            h0.b0(-1418088879)
            val textHeight = (h0.j(densityLocal) as f4.c_2).H(PoweredByDefaults.getTextColor(h0).textStyle.fontSize)
            val pillVertical = PoweredByDefaults.padding
            val pillContentHeight =
                Math.max(textHeight, PoweredByDefaults.minContentHeight) + pillVertical + pillVertical
            h0.p(false)
            pillHeight = density.p0(pillContentHeight)
        } else {
            pillHeight = 0.0f
        }

        var restoreOffsetObj = ComposeGroups.nextRemembered(1721123548, h0, false)
        if (restoreOffsetObj === empty) {
            // This restore state starts as false. It is shared by PresentationState,
            // MediaComposables, CoroutineTask and ContentRowsItems.
            restoreOffsetObj = r1.g_2.y(false)
            h0.m0(restoreOffsetObj)
        }
        val restoreOffsetState = restoreOffsetObj as r1.z0_2<*>
        h0.p(false)

        val showJumpToBottom = (isLoadingState.value as SoundState).showJumpToBottom
        val initState = (isLoadingState.value as SoundState).initState

        h0.b0(1721128095)
        val stateOrPillChanged = h0.f(isLoadingState) or h0.c(pillHeight)
        // combinedKey decides when listState counts as changed. If the listState field was
        // cleared, 0 xor 0x6000 gives 24576, which is above 16384, so f(listState1) is asked. If
        // the field holds 16384, the xor gives 8192, but the second test matches. If it holds
        // 8192, the xor gives 16384 and neither test passes.
        val combinedKey = (dirty and 0xe000) xor 0x6000
        val listStateChanged = (combinedKey > 16384 && h0.f(listState1)) || (dirty and 0x6000) == 16384
        val shouldRecompose = listStateChanged or stateOrPillChanged
        var scrollTask = h0.P()
        if (shouldRecompose || scrollTask === empty) {
            // The scroll task is rebuilt when listState, the sound state object or pillHeight
            // changes. It is then handed to r1.g_2.g along with showJumpToBottom and initState.
            scrollTask = ScrollAnimationTask(pillHeight, listState1, isLoadingState, paddingState, null)
            h0.m0(scrollTask)
        }
        val animatedValue = scrollTask as Function2<*, *, *>
        h0.p(false)

        r1.g_2.g(showJumpToBottom, initState, animatedValue, h0)
        val speed = (isLoadingState.value as SoundState).jumpRequested

        h0.b0(1721138991)
        val doJump = h0.f(isLoadingState) or
            ((combinedKey > 16384 && h0.f(listState1)) || (dirty and 0x6000) == 16384)
        var jumpTask = h0.P()
        if (doJump || jumpTask === empty) {
            // The jump task is keyed only on the sound state and listState. It is passed to
            // r1.g_2.h with jumpRequested as the key.
            jumpTask = PresentationState(listState1, isLoadingState, restoreOffsetState, paddingState, null, 0)
            h0.m0(jumpTask)
        }
        val jumpState = jumpTask as Function2<*, *, *>
        h0.p(false)

        r1.g_2.h(speed, jumpState, h0)

        h0.b0(1721146964)
        val jumpStateChanged = (combinedKey > 16384 && h0.f(listState1)) || (dirty and 0x6000) == 16384
        var restoreList = h0.P()
        if (jumpStateChanged || restoreList === empty) {
            // This object is rebuilt only on listState changes and is passed with listState1 as
            // its key.
            restoreList = MediaComposables(listState1, restoreOffsetState, null, 0)
            h0.m0(restoreList)
        }
        val restoreState = restoreList as Function2<*, *, *>
        h0.p(false)

        r1.g_2.h(listState1, restoreState, h0)

        h0.b0(1721155122)
        // Here contentRows is checked with h rather than f, unlike the index and spacing steps.
        // The task is passed with contentRows as its key.
        val doScroll = h0.h(contentRows) or
            ((combinedKey > 16384 && h0.f(listState1)) || (dirty and 0x6000) == 16384)
        var scrollActionTask = h0.P()
        if (doScroll || scrollActionTask === empty) {
            scrollActionTask = CoroutineTask(contentRows, listState1, restoreOffsetState, null, 3)
            h0.m0(scrollActionTask)
        }
        val scrollActionState = scrollActionTask as Function2<*, *, *>
        h0.p(false)
        r1.g_2.h(contentRows, scrollActionState, h0)

        val fillModifier = k0.j2_2.d(modifier1, 1.0f)
        // The bottom padding is 16, plus ThemeDimens.footerHeight when isLoading1 is true. With
        // isLoading false it is 16.
        val paddingValues = k0.c_2.h(0.0f, 0.0f, 0.0f, 16 + (if (isLoading1) ThemeDimens.footerHeight else 0.0f), 7)

        val arrangement: k0.l_2
        // The default arrangement k0.m_2.c is used while streaming with no typing or sources row.
        // It is also used when the last row is not a SourcesRow, LinkRow or ReferenceRow.
        if ((streamingState.value as Boolean) && idx >= contentRows.size) {
            arrangement = k0.m_2.c
        } else {
            val lastElement = contentRows.lastOrNull()
            if (lastElement !is SourcesRow && lastElement !is LinkRow && lastElement !is ReferenceRow) {
                arrangement = k0.m_2.c
            } else {
                val lastIndex = contentRows.lastIndex
                // For 5 rows ending in a SourcesRow, the threshold is 4 when not streaming. While
                // streaming it is one past the last index, which is 5.
                val threshold = (if (streamingState.value as Boolean) 1 else 0) + lastIndex
                arrangement = AnchoredArrangement(threshold, 8)
            }
        }

        val horizontalAlign = h2.b_2.Y
        h0.b0(1721205181)
        val rowsChanged = h0.h(contentRows) or h0.d(idx) or h0.f(streamingState) or h0.h(streamingStateFlow)
        // The items lambda is rebuilt when listState, the rows, idx, the spacing or context
        // changes, or when any callback's field shows the changed flag: 4 for onRetry, 131072 for
        // onTicketClick, and so on. isLoading1 and isSticky1 are not part of this key because
        // ContentRowsItems does not take them.
        val allConds = ((combinedKey > 16384 && h0.f(listState1)) || (dirty and 0x6000) == 16384) or rowsChanged or
            h0.c(spacingValue) or ((dirty1 and 0xe) == 4) or
            ((dirty and 0x70000) == 131072) or ((dirty and 0x380000) == 1048576) or h0.h(context) or
            ((dirty and 0x1c00000) == 8388608) or ((0x70000000 and dirty) == 536870912) or
            ((0xe000000 and dirty) == 67108864) or ((dirty1 and 0x70) == 32) or
            ((dirty1 and 0x70000) == 131072) or ((dirty1 and 0x380000) == 1048576) or
            ((dirty1 and 0x1c00000) == 8388608) or ((dirty1 and 0x1c00) == 2048)
        var itemsContent = h0.P()
        if (allConds || itemsContent === empty) {
            itemsContent = ContentRowsItems(
                contentRows, idx, streamingStateFlow, listState1, spacingValue, streamingState, restoreOffsetState,
                onRetry1, onTicketClick1, onBlockClick1, context, onAvatarClick1, onAttachmentClick1, onLinkClick1,
                onReact1, onCopy1, isVisible1, onScroll1, onSelect1
            )
            h0.m0(itemsContent)
        }
        val itemsLambda = itemsContent as Function1<*, *>
        h0.p(false)

        // The shift by 9 and the mask 0x70 move the listState field from bits 13 to 15 into bits 4
        // to 6. For example, 16384 becomes 32.
        a90.e_2.c(
            fillModifier, listState1, paddingValues, arrangement, horizontalAlign, null, false, null, itemsLambda, h0,
            ((dirty shr 9) and 0x70) or 0x30c00, 448
        )
    }

    val scope = h0.t()
    if (scope != null) {
        // When t() returns non-null, its d receives the resolved arguments with defaults already
        // substituted, together with the original changed and changed1 flags.
        scope.d = ContentRowsRestarter(
            contentRows, streamingStateFlow, isStreamingActiveFlow, modifier1, listState1, onTicketClick1,
            onBlockClick1, onAvatarClick1, onLinkClick1, onAttachmentClick1, onRetry1, onReact1, isLoading1,
            onSelect1, isSticky1, onCopy1, isVisible1, onScroll1, changed, changed1
        )
    }
}
