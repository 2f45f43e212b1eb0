/*
 * Replays one of four composables for clickable buttons, padded containers, URI images and audio
 * block sections. Each takes a Modifier3, a boolean and two typed values. The first constructor
 * fixes kind 0 and the second kind 3. The third takes the kind as its last argument, and its
 * objects must match the casts for that kind. invoke always sets bit 0 of the stored changedFlags
 * before passing them on and forwards defaultFlags unchanged.
 */
package app.conversation;

import android.net.Uri;

import app.util4.AudioUtils;
import app.dispatch3.ComposableLambda;
import items.MediaItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import layout.ContainerKt;
import layout.PaddingValues;
import app.utils.MiscUtils;
import runtime.Composer2;
import runtime.ComposerKt;
import scale.ScaleMode;
import app.ui.support.SharedUtils;
import ui.IndexSpec;
import ui.compose2.Modifier3;

public final class MediaLambda implements Function2 {
    public final int kind;
    public final Modifier3 modifier;
    /**
     * data holds the click Function0, the IndexSpec, the Uri or the MediaItem, depending on kind.
     */
    public final Object data;
    /**
     * state holds the ComposableLambda content, the ScaleMode or the PaddingValues, depending on
     * kind.
     */
    public final Object state;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    public MediaLambda(Function0 function0, Modifier3 modifier3, boolean z, ComposableLambda composableLambda, int i2, int i3) {
        this.kind = 0;
        this.data = function0;
        this.modifier = modifier3;
        this.enabled = z;
        this.state = composableLambda;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    /**
     * Kind 3 has no case of its own and reaches the default branch, which expects exactly this
     * MediaItem and PaddingValues pair.
     */
    public MediaLambda(Modifier3 modifier3, MediaItem mediaItem, PaddingValues paddingValues, boolean z, int i2, int i3) {
        this.kind = 3;
        this.modifier = modifier3;
        this.data = mediaItem;
        this.state = paddingValues;
        this.enabled = z;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    /**
     * Kinds 1 and 2 come through here: kind 1 expects an IndexSpec and a ComposableLambda, and
     * kind 2 expects a Uri and a ScaleMode.
     */
    public MediaLambda(Modifier3 modifier3, Object obj, boolean z, Object obj2, int i2, int i3, int i4) {
        this.kind = i4;
        this.modifier = modifier3;
        this.data = obj;
        this.enabled = z;
        this.state = obj2;
        this.changedFlags = i2;
        this.defaultFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer2 composer = (Composer2) obj;
                ((Integer) obj2).getClass();
                MiscUtils.ClickableButton((Function0) this.data, this.modifier, this.enabled, (ComposableLambda) this.state, composer, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 1:
                Composer2 composer2 = (Composer2) obj;
                ((Integer) obj2).getClass();
                IndexSpec indexSpec = (IndexSpec) this.data;
                ComposableLambda composableLambda = (ComposableLambda) this.state;
                // The boolean is forwarded as the third argument, between the IndexSpec and the
                // content lambda.
                ContainerKt.applyPadding(this.modifier, indexSpec, this.enabled, composableLambda, composer2, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            case 2:
                Composer2 composer3 = (Composer2) obj;
                ((Integer) obj2).getClass();
                Uri uri = (Uri) this.data;
                ScaleMode scaleMode = (ScaleMode) this.state;
                SharedUtils.renderUriImage(this.modifier, uri, this.enabled, scaleMode, composer3, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
            // Any kind other than 0, 1 or 2 lands here, so a MediaItem and a PaddingValues must be
            // stored for it.
            default:
                Composer2 composer4 = (Composer2) obj;
                ((Integer) obj2).getClass();
                PaddingValues paddingValues = (PaddingValues) this.state;
                MediaItem mediaItem = (MediaItem) this.data;
                Composer2 composer5 = composer4;
                AudioUtils.renderBlockSection(this.modifier, mediaItem, paddingValues, this.enabled, composer5, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                return Unit.INSTANCE;
        }
    }
}
