/*
 * Renders one of three list-item bodies, picked by which constructor built the object. Kind 0 is a
 * conversation row with avatars, title, timestamp, last-message summary and optional footer. Kind
 * 1 forwards its arguments and a fixed thickness of 1f to l1.ja_2.a. Kind 2 is an AI answer card
 * with an optional report action. The three untyped slots first, second and third carry each
 * kind's arguments and are cast back on invoke. Inside each kind the calls that open groups (b0,
 * f0) are closed later by matching p(false) or p(true) calls in strict nesting order.
 */
package app.conversation

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.lorreria.lorreria.R
import io.intercom.android.sdk.models.AiAnswerInfo
import io.intercom.android.sdk.models.Avatar
import io.intercom.android.sdk.models.Conversation
import io.intercom.android.sdk.models.LastParticipatingAdmin
import io.intercom.android.sdk.models.TeamPresence

/**
 * The private constructor trusts the caller that kind matches what is stored in first, second and
 * third. The public constructors fix that pairing, and a mismatch fails only at the casts in
 * invoke.
 */
class ConversationRowContent private constructor(
    val kind: Int,
    val showFooter: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Function2<Any?, Any?, Unit> {

    /**
     * Kind 2 stores AiAnswerInfo, then onReport, then onClose.
     */
    constructor(info: AiAnswerInfo, showFooter: Boolean, onReport: Function0<*>, onClose: Function0<*>) :
        this(2, showFooter, info, onReport, onClose)

    /**
     * Kind 0 stores contentPadding, then typingState, then the Conversation.
     */
    constructor(contentPadding: k0.y1_2?, typingState: kd0.z0_2?, conversation: Conversation, showFooter: Boolean) :
        this(0, showFooter, contentPadding, typingState, conversation)

    /**
     * Kind 1 stores interactionSource, colors and shape. Here showFooter is forwarded as the first
     * argument of defaults.a.
     */
    constructor(showFooter: Boolean, interactionSource: i0.j_2, colors: l1.yf_2, shape: o2.u0_2) :
        this(1, showFooter, interactionSource, colors, shape)

    override operator fun invoke(composer: Any?, changed: Any?) {
        when (kind) {
            0 -> {
                val m = composer as r1.m_2
                val flags = (changed as Number).toInt()
                val centerVertically = h2.b_2.V
                // Only the low two bits of changed are tested. For example, flags 6 gives 6 and 3
                // equal to 2, so when E() is also true just V() runs and none of the row is
                // emitted.
                if ((flags and 3) == 2 && (m as r1.h0_2).E()) {
                    (m as r1.h0_2).V()
                } else {
                    val contentPadding = first as k0.y1_2?
                    val empty = h2.p_2.d
                    val paddedModifier = k0.c_2.z(empty, contentPadding)
                    val typingState = second as kd0.z0_2?
                    val conversation = third as Conversation
                    val rowPolicy = k0.d2_2.a(k0.m_2.a, centerVertically, m, 48)
                    val impl = m as r1.h0_2
                    val rowKeyHash = impl.T.hashCode()
                    val rowLocalMap = impl.l()
                    val rowModifier = h2.a_2.c(paddedModifier, m)
                    val nodeFactory = i3.g_2.b
                    // Opens the outer row node; the matching p(true) is the last call of this
                    // branch. The five F/B calls that follow must stay in this order after the
                    // k-or-p0 choice.
                    impl.f0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.p0()
                    }
                    r1.g_2.F(rowPolicy, i3.g_2.f, m)
                    r1.g_2.F(rowLocalMap, i3.g_2.e, m)
                    r1.g_2.F(rowKeyHash, i3.g_2.g, m)
                    r1.g_2.B(m, i3.g_2.h)
                    r1.g_2.F(rowModifier, i3.g_2.d, m)
                    // This group wraps the avatar block and is closed by the p(false) right after
                    // it, whether or not avatars are drawn.
                    impl.b0(1766961464)
                    // Avatars are shown when there is no typing state, or when typingState.b is
                    // true.
                    if (typingState == null || typingState.b) {
                        // A typing state supplies a single avatar, typingState.a. Otherwise the
                        // last admin supplies one. If LastParticipatingAdmin.isNull says there is
                        // none, up to three active team admins are used, so five active admins
                        // still yield three entries.
                        val avatars: List<Any?> = if (typingState != null) {
                            listOf(typingState.a)
                        } else if (LastParticipatingAdmin.isNull(conversation.lastParticipatingAdmin())) {
                            (vb0.w_2.a().b().f.d.value as TeamPresence).getBuiltActiveAdmins().take(3).map { participant ->
                                val avatar: Avatar = participant.avatar
                                val bot: Boolean = participant.isBot()
                                ed0.l_2(avatar, bot)
                            }
                        } else {
                            val avatar: Avatar = conversation.lastParticipatingAdmin().avatar
                            val bot = conversation.lastParticipatingAdmin().isBot()
                            listOf(ed0.l_2(avatar, bot))
                        }
                        gl.a_2.h(avatars, k0.t2_2(centerVertically), null, 32f, m, 3072)
                        k0.c_2.i(k0.j2_2.t(empty, 12f), m)
                    }
                    impl.p(false)
                    // A typing state replaces the whole text column with the single w4.d_2.a
                    // element. Title, timestamp, summary and footer are then not drawn.
                    if (typingState != null) {
                        impl.b0(-1057866277)
                        w4.d_2.a(k0.j2_2.b(k0.l1_2(true, 2.0f), 0.0f, 38f, 1), m, 0)
                        impl.p(false)
                    } else {
                        impl.b0(-1057575373)
                        // The Android Context is read here because the timestamp formatter below
                        // needs it.
                        val context = impl.j(AndroidCompositionLocals_androidKt.b) as Context
                        val weighted = k0.l1_2(true, 2.0f)
                        val columnPolicy = k0.z_2.a(k0.m_2.g(2f), h2.b_2.X, m, 6)
                        val columnKeyHash = impl.T.hashCode()
                        val columnLocalMap = impl.l()
                        val columnModifier = h2.a_2.c(weighted, m)
                        val factory = i3.g_2.b
                        // Opens the text column; it is closed by the p(true) after the footer
                        // block, and the factory and setter references below are reused for the
                        // nested header row.
                        impl.f0()
                        if (impl.S) {
                            impl.k(factory)
                        } else {
                            impl.p0()
                        }
                        val setMeasurePolicy = i3.g_2.f
                        r1.g_2.F(columnPolicy, setMeasurePolicy, m)
                        val setLocalMap = i3.g_2.e
                        r1.g_2.F(columnLocalMap, setLocalMap, m)
                        val setKeyHash = i3.g_2.g
                        r1.g_2.F(columnKeyHash, setKeyHash, m)
                        val applyKeyHash = i3.g_2.h
                        r1.g_2.B(m, applyKeyHash)
                        val setModifier = i3.g_2.d
                        r1.g_2.F(columnModifier, setModifier, m)
                        val fullWidth = k0.j2_2.e(empty, 1.0f)
                        val headerPolicy = k0.d2_2.a(k0.m_2.a, centerVertically, m, 48)
                        val headerKeyHash = impl.T.hashCode()
                        val headerLocalMap = impl.l()
                        val headerModifier = h2.a_2.c(fullWidth, m)
                        // Opens the header row holding title and timestamp, closed by the p(true)
                        // after the timestamp group.
                        impl.f0()
                        if (impl.S) {
                            impl.k(factory)
                        } else {
                            impl.p0()
                        }
                        r1.g_2.F(headerPolicy, setMeasurePolicy, m)
                        r1.g_2.F(headerLocalMap, setLocalMap, m)
                        jl.f_2.q(headerKeyHash, m, setKeyHash, m, applyKeyHash)
                        r1.g_2.F(headerModifier, setModifier, m)
                        val title = conversation.title
                        // The title gets weight x3.k_2.W when the conversation is read and
                        // x3.k_2.Y when unread. The title text is limited by the argument values 2
                        // and 1.
                        l1.rg_2.b(
                            title, k0.l1_2(true, 1.0f), 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null,
                            t3.r0_2.a(
                                wd0.k_2.e(m).d, 0L, 0L, if (conversation.isRead()) x3.k_2.W else x3.k_2.Y, null,
                                0L, 0L, null, 16777211
                            ),
                            m, 0, 24960, 110588
                        )
                        // The timestamp is derived from the last part's createdAt. An empty result
                        // skips the second text entirely, but the surrounding b0/p(false) pair
                        // still runs so the group structure stays the same.
                        val timestamp = l10.d0_2.i(conversation.lastPart().createdAt, context)
                        impl.b0(433245310)
                        if (timestamp.length > 0) {
                            val timestampStyle = wd0.k_2.e(m).d
                            val timestampColor = wd0.k_2.c(m).h.b
                            l1.rg_2.b(
                                timestamp, k0.c_2.E(empty, 8f, 0.0f, 0.0f, 0.0f, 14), timestampColor, 0L, null, 0L,
                                null, 0L, 0, false, 0, 0, null, timestampStyle, m, 48, 0, 131064
                            )
                        }
                        impl.p(false)
                        impl.p(true)
                        val summary = conversation.lastPart().summary
                        // The outer summary group is always opened and closed. The inner group
                        // from the next b0 exists only when the summary is non-empty.
                        impl.b0(-1283405160)
                        if (summary.length > 0) {
                            impl.b0(-1283403261)
                            val participant = conversation.lastPart().participant
                            // When vb0.w_2.q() is true the user id is the empty string, and the
                            // participant check below uses that value.
                            val userId: String = if (vb0.w_2.q()) {
                                ""
                            } else {
                                val userIdentity = vb0.w_2.a().b
                                userIdentity.a()
                                userIdentity.f
                            }
                            // If the last part came from this user the line reads the localized
                            // intercom_you text, ": ", then the summary. Otherwise it starts with
                            // the last admin's first name. An empty first name falls back to the
                            // .a field of the sc0.a_2 held by vb0.w_2.a().x.
                            val line = if (participant.isUserWithId(userId)) {
                                d30.h_2.X(m, R.string.intercom_you) + ": " + summary
                            } else {
                                val firstName = conversation.lastParticipatingAdmin().firstName
                                jl.f_2.f(
                                    if (firstName.length == 0) (vb0.w_2.a().x.get() as sc0.a_2).a else firstName,
                                    ": ",
                                    summary
                                )
                            }
                            impl.p(false)
                            // The summary reuses the title's read or unread weight rule, so unread
                            // conversations show both lines in weight Y.
                            val summaryStyle = t3.r0_2.a(
                                wd0.k_2.e(m).d, 0L, 0L, if (conversation.isRead()) x3.k_2.W else x3.k_2.Y,
                                null, 0L, 0L, null, 16777211
                            )
                            l1.rg_2.b(
                                line, null, wd0.k_2.c(m).h.b, 0L, null, 0L, null, 0L, 2, false, 1, 0, null,
                                summaryStyle, m, 0, 24960, 110586
                            )
                        }
                        impl.p(false)
                        impl.p(true)
                        // The footer is the ConversationPlaceholder below, called with changed 0
                        // and changed1 1 so it uses its own default modifier.
                        if (showFooter) {
                            ConversationPlaceholder(0, 1, null, m)
                        }
                        impl.p(false)
                    }
                    impl.p(true)
                }
            }
            1 -> {
                val m = composer as r1.m_2
                // Same two-bit test as kind 0. When it holds and E() is true, defaults.a is not
                // called.
                if (((changed as Number).toInt() and 3) == 2 && (m as r1.h0_2).E()) {
                    (m as r1.h0_2).V()
                } else {
                    val defaults = l1.ja_2.a
                    val interactionSource = first as i0.j_2
                    val colors = second as l1.yf_2
                    val shape = third as o2.u0_2
                    val thickness = 1f
                    // The thickness value 1f is passed twice as two separate arguments; false is
                    // fixed as the second argument.
                    defaults.a(showFooter, false, interactionSource, null, colors, shape, thickness, thickness, m, 114819072, 8)
                }
            }
            else -> {
                val m = composer as r1.m_2
                if ((3 and (changed as Number).toInt()) == 2 && (m as r1.h0_2).E()) {
                    (m as r1.h0_2).V()
                } else {
                    val impl = m as r1.h0_2
                    impl.b0(159743073)
                    // Theme and typography are each read inside their own b0/p(false) pair.
                    val theme = impl.j(yf0.g_2.a) as yf0.f_2
                    impl.p(false)
                    val backgroundColor = theme.g.a
                    // The card background is theme.g.a with the shape t0.i_2.b(10f).
                    val shape = t0.i_2.b(10f)
                    val empty = h2.p_2.d
                    val backgroundModifier = b0.p_2.f(empty, backgroundColor, shape)
                    val horizontalAlignment = h2.b_2.Y
                    val info = first as AiAnswerInfo
                    val onReport = second as Function0<*>
                    val onClose = third as Function0<*>
                    val columnPolicy = k0.z_2.a(k0.m_2.c, horizontalAlignment, m, 48)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val columnModifier = h2.a_2.c(backgroundModifier, m)
                    val factory = i3.g_2.b
                    // Opens the card column; the final p(true) of this branch closes it after the
                    // optional footer.
                    impl.f0()
                    if (impl.S) {
                        impl.k(factory)
                    } else {
                        impl.p0()
                    }
                    r1.g_2.F(columnPolicy, i3.g_2.f, m)
                    r1.g_2.F(localMap, i3.g_2.e, m)
                    r1.g_2.F(keyHash, i3.g_2.g, m)
                    r1.g_2.B(m, i3.g_2.h)
                    r1.g_2.F(columnModifier, i3.g_2.d, m)
                    val textModifier = k0.c_2.B(empty, 24f, 16f)
                    val text = info.text
                    impl.b0(-989585502)
                    val typography = impl.j(yf0.n.a) as yf0.m_2
                    impl.p(false)
                    l1.rg_2.b(text, textModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, typography.d, m, 48, 0, 131068)
                    impl.b0(1930845605)
                    // The report action only appears when showFooter is true. The 1930845605 group
                    // around it is opened and closed either way.
                    if (showFooter) {
                        wf0.h_2.a(0, 1, null, m)
                        val label = d30.h_2.X(m, R.string.intercom_report_ai_answer)
                        impl.b0(1930852539)
                        // A non-short-circuit or is used, so impl.f is called for both callbacks
                        // on every pass. The cached click handler is rebuilt when either reports
                        // true or when P() returns the r1.l_2.a sentinel, such as on first use.
                        val invalid = impl.f(onReport) or impl.f(onClose)
                        var remembered = impl.P()
                        if (invalid || remembered === r1.l_2.a) {
                            // The new nd0.b_2 instance captures both onReport and onClose and is
                            // stored with m0, so later passes reuse it until a callback changes.
                            remembered = nd0.b_2(onReport, onClose, 0)
                            impl.m0(remembered)
                        }
                        val reportClick = remembered as Function0<*>
                        impl.p(false)
                        ln.a_2.a(0, null, label, reportClick, m)
                    }
                    impl.p(false)
                    impl.p(true)
                }
            }
        }
    }
}
