/*
 * Builds the conversation list row and the small placeholder used as its footer. ConversationRow
 * folds its arguments into a changed bitmask, keeps a cached click handler, and wraps
 * ConversationRowContent in a clickable l1.tf_2 container. Before returning, each function hands a
 * lambda carrying its own arguments to the object returned by t(), when that object is non-null.
 */
package app.conversation

import io.intercom.android.sdk.models.Conversation

fun ConversationRow(conversation: Conversation, modifier: h2.s_2?, typingState: kd0.z0_2?, contentPadding: k0.y1_2?, isLoading: Boolean, onClick: () -> Unit, composer: r1.m_2?, changed:Int, changed1:Int) {
    val c = composer as r1.h0_2
    c.d0(-2074390483)
    // Each argument gets its own bit field. For conversation, 4 means c.h reported true and 2
    // means false; typingState uses 256 or 128, contentPadding 2048 or 1024, and onClick 131072 or
    // 65536. Bit 0x2000 is always set.
    val ch = changed or (if (c.h(conversation)) 4 else 2)
    var ch1 = ch or (when {changed1 and 4 != 0 -> ch or 0x180 else -> (if (c.h(typingState)) 256 else 128) or ch})
    ch1 = if (changed and 0xc00 == 0) ch1 or (if (c.f(contentPadding)) 2048 else 1024) else ch1
    ch1 = ch1 or 0x2000 or (if (c.h(onClick)) 131072 else 65536)
    var t = typingState
    var r = isLoading
    // The mask 0x12493 keeps the fields' low bits. They equal 74898 only when those bits are
    // exactly 2, 16, 128, 1024, 8192 and 65536, which sum to 74898, and in that case with E() true
    // only V() runs.
    if (0x12493 and ch1 == 74898 && c.E()) {
        c.V()
    } else {
        c.X()
        var v = ch1 and 0xe000.inv()
        if (changed and 1 != 0 && !c.B()) {
            c.V()
        } else {
            // Bit 4 of changed1 makes typingState fall back to null.
            if (changed1 and 4 != 0) t = null
            // Bit 16 of changed1 makes isLoading fall back to whether the conversation is unread.
            if (changed1 and 16 != 0) r = !conversation.isRead()
            v = ch1 and 0xe000.inv()
        }
        c.q()
        c.b0(-437489840)
        // e is true when the onClick field of v is 0x20000, the value produced when c.h(onClick)
        // was true. For example, 131072 masked with 0x70000 gives 0x20000, forcing a new be0.h_2
        // handler.
        val e = when {(v and 0x70000) == 0x20000 -> true else -> false}
        var rv = c.P()
        if (e || rv === r1.l_2.a) {
            rv = be0.h_2(onClick, 12)
            c.m0(rv)
        }
        val clickAction = rv as Function0<*>
        c.p(false)
        l1.tf_2.a(b0.p_2.k(modifier, false, null, clickAction, 15), null, 0L, 0L, 0.0f, 0.0f, null, b2.j_2.e(774321672, ConversationRowContent(contentPadding, t, conversation, r), c), c, 12582912, 126)
    }
    val e2 = c.t()
    e2?.let { it.d = ConversationLambda(conversation, modifier, t, contentPadding, r, onClick, changed, changed1) }
}

/**
 * Bit 1 of changed1 selects the default modifier. In that case ch is forced to include 6 and the
 * modifier is replaced by h2.p_2.d before use.
 */
fun ConversationPlaceholder(changed:Int, changed1:Int, modifier: h2.s_2?, composer: r1.m_2?) {
    val c = composer as r1.h0_2
    c.d0(481161991)
    var m = modifier
    val ch = if (changed1 and 1 != 0) changed or 6 else if (changed and 6 == 0) (if (c.f(m)) 4 else 2) or changed else changed
    if (ch and 3 == 2 && c.E()) {
        c.V()
    } else {
        val empty = h2.p_2.d
        if (changed1 and 1 != 0) m = empty
        // The outer box is sized with k0.j2_2.p at 16f and the inner element at 8f, both measured
        // from the chosen modifier.
        val sized = k0.j2_2.p(m, 16f)
        val boxPolicy = k0.t_2.d(h2.b_2.x, false)
        val keyHash = c.T.hashCode()
        val localMap = c.l()
        val materialized = h2.a_2.c(sized, c)
        val factory = i3.g_2.b
        c.f0()
        when {c.S -> c.k(factory) else -> c.p0()}
        r1.g_2.F(boxPolicy, i3.g_2.f, c)
        r1.g_2.F(localMap, i3.g_2.e, c)
        r1.g_2.F(keyHash, i3.g_2.g, c)
        r1.g_2.B(c, i3.g_2.h)
        r1.g_2.F(materialized, i3.g_2.d, c)
        val spinnerModifier = k0.j2_2.p(empty, 8f)
        c.b0(-1160147731)
        var rv = c.P()
        // ca0.s6_2(13) is created only when P() returns the r1.l_2.a sentinel, then stored with m0
        // and reused on later passes.
        if (rv === r1.l_2.a) {
            rv = ca0.s6_2(13)
            c.m0(rv)
        }
        val onDraw = rv as Function1<*, *>
        c.p(false)
        b0.p_2.b(spinnerModifier, onDraw, c, 54)
        c.p(true)
    }
    val endRestartGroup = c.t()
    endRestartGroup?.let { it.d = ComposeBlockLambda(m, changed, changed1, 0) }
}
