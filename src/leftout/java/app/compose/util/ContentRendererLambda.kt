/*
 * Renders one of three composable bodies through the single three-argument method e; which body
 * runs is fixed by the public constructor that built the instance. Kind 0 takes a conversation
 * list state and an item-click function, kind 1 a message Part's metadata header and a click
 * function, and kind 2 a Block inside a BlockRenderState. Each body casts its arguments to the
 * input, the composer and the changed bitmask. Kinds 0 and 1 first test whether the work may be
 * skipped. Every body opens keyed groups with b0 and closes each with p(false); that pairing has
 * to be kept when editing.
 */
package app.compose.util

import app.avatar.AvatarWrapper
import app.blocks.BlockModelMapper
import app.blocks.BlockRenderState
import app.blocks.DimenConstants
import app.blocks.MetadataHeader
import app.conversation.ui.ContentListState
import app.conversation.ui.ConversationList
import app.conversation.ui.ConversationListState
import app.conversation.ui.ErrorListState
import app.conversation.ui.LoadingListState
import app.error.ErrorScreen
import app.interop.util.BlockRenderer
import io.intercom.android.sdk.blocks.lib.models.Block
import io.intercom.android.sdk.models.Metadata
import io.intercom.android.sdk.models.Part

/**
 * Being private, this constructor can only be reached through the three below, so kind always
 * matches the types stored in subject and payload.
 */
class ContentRendererLambda private constructor(
    private val kind: Int,
    private val subject: Any?,
    private val payload: Any?,
    private val flag: Boolean,
    private val option: Boolean
) : dh0.l_2<Any?, Any?, Any?, Any?> {
    /**
     * Kind 0 stores the list state as subject and the item-click function as payload. Kind 1
     * stores a Part and a Function0, and kind 2 stores a BlockRenderState and the Block to compare
     * against.
     */
    constructor(subject: ConversationListState, payload: Function2<*, *, *>, flag: Boolean, option: Boolean
    ) : this(0, subject, payload, flag, option)

    constructor(flag: Boolean, subject: Part, option: Boolean, payload: Function0<*>
    ) : this (1, subject, payload, flag, option)

    constructor(flag: Boolean, subject: BlockRenderState, payload: Block, option: Boolean
    ) : this (2, subject, payload, flag, option)

    override fun e(input: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (kind) {
            0 -> {
                val contentPadding = input as k0.u1_2
                val composer = composerArg as r1.m_2
                val changed = (changedArg as Number).toInt()
                val onItemClick = payload as Function2<*, *, *>
                val state = subject as ConversationListState
                // If the caller left bits 0x6 of changed clear, bit 4 or 2 is set from
                // f(contentPadding). With changed 0 and f true, dirty is 4; 4 and 0x13 is 0, not
                // 0x12, so the body renders. With changed 0x12 the 0x6 bits already hold 2, dirty
                // stays 0x12 and the skip test can pass.
                val dirty = if (changed and 0x6 == 0) {
                    changed or (if ((composer as r1.h0_2).f(contentPadding)) 4 else 2)
                } else {
                    changed
                }
                // Nothing changed and the composer may skip this group
                if (dirty and 0x13 == 0x12 && (composer as r1.h0_2).E()) {
                    composer.V()
                } else {
                    // Initial and loading states share the w4.d_2.g call with the padded modifier,
                    // and error states get ErrorScreen. Content states get the list, and any other
                    // state reaches the throw.
                    val isInitial = state == LoadingListState.INITIAL
                    val modifier = h2.p_2.d
                    if (!isInitial && state != LoadingListState.LOADING) {
                        if (state is ErrorListState) {
                            val composerImpl = composer as r1.h0_2
                            composerImpl.b0(332915065)
                            val paddedModifier = k0.c_2.z(modifier, contentPadding)
                            ErrorScreen(state.error, paddedModifier, composer, 0)
                            composerImpl.p(false)
                        } else {
                            if (state !is ContentListState) {
                                // A state that is neither loading, initial, error nor content ends
                                // here with the exception from jl.f_2.n, so a new state subtype
                                // needs its own branch.
                                throw jl.f_2.n(1534752204, composer as r1.h0_2, false)
                            }
                            val composerImpl = composer as r1.h0_2
                            composerImpl.b0(333140962)
                            val paddedModifier = k0.c_2.z(modifier, contentPadding)
                            composerImpl.b0(1534773769)
                            // Kotlin's or on Booleans does not short-circuit, so f on onItemClick,
                            // f on state and g on flag all run on every pass, even after one
                            // reports a change.
                            val inputsChanged = composerImpl.f(onItemClick) or composerImpl.f(state)
                            val invalid = inputsChanged or composerImpl.g(flag)
                            // Remembered click handler, rebuilt when its inputs change
                            var remembered = composerImpl.P()
                            // A new ConversationItemClickHandler is stored with m0 when any input
                            // changed or when P() returned the r1.l_2.a marker; otherwise the
                            // stored handler is reused.
                            if (invalid || remembered === r1.l_2.a) {
                                remembered = ConversationItemClickHandler(onItemClick, state, flag)
                                composerImpl.m0(remembered)
                            }
                            val onClick = remembered as Function1<*, *>
                            // Two groups are open at this point. This p(false) closes the inner
                            // one, 1534773769, once the handler is settled, and the later one
                            // closes 333140962 after ConversationList.
                            composerImpl.p(false)
                            ConversationList(paddedModifier, state, onClick, option, composer, 0)
                            composerImpl.p(false)
                        }
                    } else {
                        val composerImpl = composer as r1.h0_2
                        composerImpl.b0(1534755126)
                        w4.d_2.g(k0.c_2.z(modifier, contentPadding), composer, 0)
                        composerImpl.p(false)
                    }
                }
                return Unit
            }
            1 -> {
                val booleanValue = input as Boolean
                val composer = composerArg as r1.m_2
                var changed = (changedArg as Number).toInt()
                val part = subject as Part
                // Same dirty test as kind 0, but using g on the boolean input.
                if (changed and 0x6 == 0) {
                    changed = changed or (if ((composer as r1.h0_2).g(booleanValue)) 4 else 2)
                }
                if (changed and 0x13 == 0x12 && (composer as r1.h0_2).E()) {
                    composer.V()
                } else if (!flag) {
                    val metadata: Metadata? = part.metadata
                    if (metadata != null) {
                        val onClick = payload as Function0<*>
                        // Each avatar is wrapped with false as its second argument, and the list
                        // keeps the metadata's order.
                        val avatars = metadata.avatars.map { avatar -> AvatarWrapper(avatar, false) }
                        // The value changed shl 24 and 0xe000000 moves the low change bits up 24
                        // places and keeps only the masked ones. With changed 4 it passes
                        // 0x4000000; with changed 0x12 it passes 0x2000000.
                        MetadataHeader(
                            avatars,
                            metadata.title,
                            null,
                            metadata.suffix,
                            metadata.timestamp,
                            part.aiAnswerInfo,
                            option,
                            onClick,
                            booleanValue,
                            composer,
                            changed shl 24 and 0xe000000,
                            0x4
                        )
                    }
                }
                return Unit
            }
            else -> {
                // Kind 2 has no skip test, so it renders on every call, and flag picks between two
                // keyed groups.
                val block = input as Block
                val composer = composerArg as r1.m_2
                (changedArg as Number).toInt()
                val state = subject as BlockRenderState
                val blockRenderData = state.renderData
                val modifier = h2.p_2.d
                if (flag) {
                    val composerImpl = composer as r1.h0_2
                    composerImpl.b0(-499017248)
                    val defaultCardModifier = l2.i_2.c(modifier, blockRenderData)
                    // The second argument is true only when this block is the very instance stored
                    // as payload (identity, not equality) and option is false.
                    DimenConstants.blockContent(
                        BlockModelMapper.map(block, state, composer),
                        block === payload as Block && !option,
                        defaultCardModifier,
                        composer,
                        0
                    )
                    composerImpl.p(false)
                } else {
                    val composerImpl = composer as r1.h0_2
                    composerImpl.b0(-498684742)
                    // This path uses the same modifier and mapped model as the flag path, with
                    // every other argument fixed and the trailing 0x7ffc mask.
                    BlockRenderer.render(
                        l2.i_2.c(modifier, blockRenderData),
                        BlockModelMapper.map(block, state, composer),
                        false,
                        null,
                        false,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        false,
                        null,
                        null,
                        false,
                        null,
                        composer,
                        0,
                        0,
                        0x7ffc
                    )
                    composerImpl.p(false)
                }
                return Unit
            }
        }
    }
}
