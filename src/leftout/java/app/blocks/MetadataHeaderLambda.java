/*
 * Draws one of two header variants for a part, chosen by kind. Kind 0 renders the part's metadata
 * (avatars, title, suffix, timestamp), and any other value renders a display name derived from the
 * part. Both branches apply the same skip test on the flags argument and return Unit.
 */
package app.blocks;

import io.intercom.android.sdk.models.Avatar;
import io.intercom.android.sdk.models.Metadata;
import io.intercom.android.sdk.models.Part;

import java.util.ArrayList;
import java.util.List;

import app.format.NumberUtils;
import app.avatar.AvatarItem;
import app.ui.support.SharedUtils;
import app.util3.MetadataUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class MetadataHeaderLambda implements Function2 {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Part part;

    public /* synthetic */ MetadataHeaderLambda(Part part, int kind) {
        this.kind = kind;
        this.part = part;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r1.m_2 composer2 = (r1.m_2) obj;
        r1.h0_2 composer;
        // Kind is fixed at construction, so each instance always draws the same variant.
        switch (this.kind) {
            case 0:
                if ((((Number) obj2).intValue() & 3) != 2 || !(composer = (r1.h0_2) composer2).E()) {
                    Metadata metadata = this.part.getMetadata();
                    // A part without metadata draws nothing in this branch, and there is no
                    // fallback.
                    if (metadata != null) {
                        List<Avatar> avatars = metadata.getAvatars();
                        // Each avatar is wrapped in an AvatarItem with false, keeping list order.
                        // The list is presized to the avatar count, or to 10 when
                        // collectionSizeOrDefault cannot read a size.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(avatars, 10));
                        for (Avatar avatar : avatars) {
                            arrayList.add(new AvatarItem(avatar, false));
                        }
                        MetadataUtils.renderMetadata(arrayList, metadata.getTitle(), null, metadata.getSuffix(), metadata.getTimestamp(), composer2, 0, 4);
                    }
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            default:
                if ((((Number) obj2).intValue() & 3) != 2 || !(composer = (r1.h0_2) composer2).E()) {
                    // Only the display name from NumberUtils.toDisplayName is supplied; the other
                    // arguments are null, false or 0, and the trailing 61 is passed as is.
                    SharedUtils.sequence(null, NumberUtils.toDisplayName(part), null, false, 0L, null, composer2, 0, 61);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
        }
    }
}
