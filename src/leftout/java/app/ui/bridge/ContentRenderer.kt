/*
 * Holds three renderer lambdas, one each for a carousel, a switch and a divider. Each takes its
 * props and a Composer and forwards them, together with the ContentScope receiver, to its
 * rendering function. All three rewrite the changed-flag integer the same way before forwarding
 * it.
 */
package app.ui.bridge

import app.actions.ContentScope
import androidx.compose.runtime.Composer
import analytics.core.HeroCarouselContent
import divider.ThemedDivider
import expo.modules.ui.DividerProps
import expo.modules.ui.HorizontalCenteredHeroCarouselProps
import expo.modules.ui.SyncSwitchProps

/**
 * Content slot renderer lambdas for compose-ui components.
 *
 * Each takes `(scope, props, composer, changedFlags)` and passes the change bits
 * of the scope and props on to the rendering function.
 */
object ContentRenderer {
    /**
     * Keeps bits 0x70 and 0xe, and always sets 8. For example, changedFlags 0x13 gives 0x10 or
     * (0x2 or 8), which is 0x1A.
     */
    @JvmField
    val HERO_CAROUSEL: ContentScope.(HorizontalCenteredHeroCarouselProps, Composer, Int) -> Unit =
        { props, composer, changedFlags ->
            HeroCarouselContent.render(this, props, composer, (changedFlags and 0x70) or ((changedFlags and 0xe) or 8))
        }

    /**
     * Uses the same flag rewrite as HERO_CAROUSEL, so an input of 0 becomes 8.
     */
    @JvmField
    val SYNC_SWITCH: ContentScope.(SyncSwitchProps, Composer, Int) -> Unit =
        { props, composer, changedFlags ->
            com.bumptech.glide.f_2.e(this, props, composer, (changedFlags and 0x70) or ((changedFlags and 0xe) or 8))
        }

    /**
     * Uses the same flag rewrite. Bits above 0x70 and bit 0 are always dropped.
     */
    @JvmField
    val DIVIDER: ContentScope.(DividerProps, Composer, Int) -> Unit =
        { props, composer, changedFlags ->
            ThemedDivider(this, props, composer, (changedFlags and 0x70) or ((changedFlags and 0xe) or 8))
        }
}
