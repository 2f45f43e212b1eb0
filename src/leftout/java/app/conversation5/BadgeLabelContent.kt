/*
 * Supplies the badge content for a badged box: it draws either a small colored badge or a text
 * badge, never both, depending on flags fixed at construction. Each branch opens its own
 * replaceable group with a distinct key and ends it before returning. Because the keys differ, the
 * composer sees a different group when the choice flips.
 */
package app.conversation5

import badges.CountLabels
import functions.ComposableFunction3
import graphics.ColorValues
import app.dispatch8.BadgedBoxScope
import layout.LayoutModifiers
import app.ui2.BadgeDefaults
import runtime.Composer
import runtime.ComposerImpl
import ui.ViewModifier

class BadgeLabelContent(
    @JvmField val label: String?,
    @JvmField val showIcon: Boolean,
    @JvmField val showLabel: Boolean
) : ComposableFunction3<BadgedBoxScope, Composer, Int, Unit> {
    override fun invoke(
        scope: BadgedBoxScope,
        composer: Composer,
        changed: Int
    ): Unit {
        // The body is skipped only when the change bits masked with 0x11 equal 0x10 and the
        // composer is skipping; any other combination draws again.
        if (changed and 0x11 == 0x10 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = ViewModifier.EMPTY
            // showIcon takes precedence: when it is true, label and showLabel are ignored
            // entirely.
            if (showIcon) {
                val composer2 = composer as ComposerImpl
                composer2.startReplaceGroup(-1594514865)
                BadgeDefaults.badge(
                    LayoutModifiers.offset(modifier, -10, 10),
                    ColorValues.color(4292544041L),
                    0L,
                    null,
                    composer,
                    54,
                    12
                )
                composer2.end(false)
            } else {
                val composer2 = composer as ComposerImpl
                composer2.startReplaceGroup(-1594323502)
                val text = label
                // The label is only drawn when one is given and it is meant to be shown
                if (text != null && showLabel) {
                    CountLabels.badgeText(6, LayoutModifiers.offset(modifier, -6, 4), text, composer)
                    // Both inner branches end the group, so every start is matched by one end
                    // whether or not text is drawn.
                    composer2.end(false)
                } else {
                    composer2.end(false)
                }
            }
        }
        return Unit
    }
}
