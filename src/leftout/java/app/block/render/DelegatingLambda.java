/*
 * One Function2 shape for two different composable calls. mode is set by the chosen constructor
 * and decides whether invoke renders block data from a modifier and ArticleMetadata, or an article
 * banner from a TeamPresenceState and BannerConfig. The generic modifier and listener fields hold
 * whichever pair the constructor received and are cast back in invoke.
 */
package app.block.render;

import app.config3.ArticleBanner;
import app.config3.BannerConfig;
import app.runtime.Composer2;
import app.runtime.ComposerKt;
import app.util4.AudioUtils;
import helpcenter.article.TeamPresenceState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import ui.compose2.Modifier3;

public final class DelegatingLambda implements Function2 {
    /**
     * 0 comes from the Modifier3 constructor and 1 from the TeamPresenceState one; any value other
     * than 0 takes the banner branch.
     */
    public final int mode;
    public final Object modifier;
    public final Object listener;
    public final boolean enabled;
    public final int changedFlags;
    public final int defaultFlags;

    public DelegatingLambda(Modifier3 modifier, ArticleMetadata listener, boolean enabled, int changedFlags, int defaultFlags) {
        this.mode=0;
        this.modifier = modifier;
        this.listener = listener;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public DelegatingLambda(TeamPresenceState modifier, boolean enabled, BannerConfig listener, int changedFlags, int defaultFlags) {
        this.mode=1;
        this.modifier = modifier;
        this.enabled = enabled;
        this.listener = listener;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch(this.mode) {
            case 0:
                Modifier3 blockModifier = (Modifier3)this.modifier;
                ArticleMetadata metadata = (ArticleMetadata)this.listener;
                // Both branches forward changedFlags with bit 0 set and defaultFlags unchanged.
                // The casts depend on mode matching the stored types.
                AudioUtils.renderBlockData(blockModifier, metadata, this.enabled, (Composer2)p1, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                break;
            default:
                TeamPresenceState presence = (TeamPresenceState)modifier;
                BannerConfig config = (BannerConfig)listener;
                ArticleBanner.render(presence, this.enabled, config, (Composer2)p1, ComposerKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
