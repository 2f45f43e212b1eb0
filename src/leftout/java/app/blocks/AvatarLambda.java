package app.blocks;

import io.intercom.android.sdk.models.Avatar;
import io.intercom.android.sdk.models.Metadata;
import io.intercom.android.sdk.models.Part;

import java.util.ArrayList;
import java.util.List;

import avatar.AvatarItem;

import conversation.state.GroupPosition;

import header.AvatarHeader;

import app.dispatch8.y1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.compose2.s_2;

import r1.g_2;
import r1.h0_2;
import r1.m_2;
import r1.n1_2;

/**
 * Composable body for one message part laid out as a column. It may draw an avatar header built
 * from the part's metadata, then always draws the part body through PartRenderer.partBody. It
 * builds its own layout node from a padded modifier and a column layout result, and writes the
 * node's values through g_2.F. It closes with p(false) for the header group and then p(true).
 */
public final class AvatarLambda implements Function2 {
    public final ContentStyle style;
    public final GroupPosition groupPosition;
    public final boolean hideHeader;
    public final Part part;
    public final List items;
    public final List extraItems;
    public final Function1 onClick;

    public AvatarLambda(ContentStyle style, GroupPosition groupPosition, boolean hideHeader, Part part, List items, List extraItems, Function1 onClick) {
        this.style = style;
        this.groupPosition = groupPosition;
        this.hideHeader = hideHeader;
        this.part = part;
        this.items = items;
        this.extraItems = extraItems;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        // When the low two bits of changedArg equal 2 and the composer's E() holds, it calls V()
        // and returns without emitting anything.
        if ((((Number) changedArg).intValue() & 3) == 2) {
            h0_2 composerImpl = (h0_2) composer;
            if (composerImpl.E()) {
                composerImpl.V();
                return Unit.INSTANCE;
            }
        }
        ContentStyle contentStyle = this.style;
        y1_2 padding = contentStyle.padding;
        s_2 paddedModifier = k0.c_2.z(h2.p_2.d, padding);
        k0.b0_2 columnLayoutResult = k0.z_2.a(k0.m_2.g(8), h2.b_2.X, composer, 6);
        h0_2 composerImpl2 = (h0_2) composer;
        int hashCode = Long.hashCode(composerImpl2.T);
        n1_2 compositionLocalMap = composerImpl2.l();
        s_2 materializedModifier = h2.a_2.c(paddedModifier, composer);
        i3.h_2.t.getClass();
        i3.f_2 nodeFactory = i3.g_2.b;
        composerImpl2.f0();
        // S picks the path: when it holds, a node is created from nodeFactory through k; otherwise
        // p0() is called instead.
        if (composerImpl2.S) {
            composerImpl2.k(nodeFactory);
        } else {
            composerImpl2.p0();
        }
        // These writes and the B call run on both paths, after k or p0. They store the layout
        // result, the composition local map, the hash of T and the materialized modifier.
        g_2.F(columnLayoutResult, i3.g_2.f, composer);
        g_2.F(compositionLocalMap, i3.g_2.e, composer);
        g_2.F(hashCode, i3.g_2.g, composer);
        g_2.B(composer, i3.g_2.h);
        g_2.F(materializedModifier, i3.g_2.d, composer);
        composerImpl2.b0(369300491);
        // Apart from the group position, hideHeader set to true suppresses the header even at the
        // start of a group.
        GroupPosition position = this.groupPosition;
        // The avatar header is shown only at the start of a group.
        if ((position == GroupPosition.STANDALONE || position == GroupPosition.TOP) && !this.hideHeader) {
            Metadata metadata = this.part.getMetadata();
            // A part with null metadata gets no header, even at the start of a group, and nothing
            // is drawn in its place.
            if (metadata != null) {
                Iterable avatars = metadata.getAvatars();
                // Each avatar is wrapped as an AvatarItem with false, keeping the order the
                // metadata gives.
                ArrayList arrayList = new ArrayList(kotlin.collections.c0_2.r(avatars, 10));
                for (Avatar avatar : (Iterable<Avatar>) avatars) {
                    arrayList.add(new AvatarItem(avatar, false));
                }
                AvatarHeader.render(arrayList, metadata.getTitle(), null, metadata.getSuffix(), metadata.getTimestamp(), composer, 0, 4);
            }
        }
        // p(false) runs whether or not the header was drawn, matching the b0(...) call made before
        // the condition.
        composerImpl2.p(false);
        // The body is drawn for every part, with or without a header, passing null and flags 0 as
        // its last arguments.
        PartRenderer.partBody(this.part, this.items, this.extraItems, this.onClick, null, composer, 0);
        composerImpl2.p(true);
        return Unit.INSTANCE;
    }
}
