/*
 * Picks one of several composable bodies by an integer selector, and each body forwards a
 * SlotView's content into the current composition. invoke receives a scope, the composer and a
 * changed-flags integer, casts them according to kind, and then either returns early or emits
 * content. Every body tests the changed flags first. Every b0 call it makes is matched by a
 * p(false) before it returns, so these calls stay balanced on each path.
 */
package bridge

import composables.EntityResult
import expo.modules.kotlin.views.ExpoComposeView
import expo.modules.ui.SlotView
import functions.ComposableFunction3
import app.dispatch8.c0_2
import app.dispatch8.w_2
import app.ui2.a0_2
import app.ui2.we_2
import r1.h0_2
import r1.m_2
import slots.AttachmentComposables

/**
 * Composable slot bodies that forward their content to a [SlotView].
 *
 * `kind` picks the body to run; any value without a constant below runs the column-scoped
 * body that only emits when a slot is present.
 */
class PresentationListener(
  /** SlotView whose content is forwarded; may be null. */
  @JvmField val slot: SlotView?,
  /** Body selector, one of the constants below. */
  @JvmField val kind: Int,
) : ComposableFunction3<Any, Any, Any, Unit> {

    /**
     * p1 must be the scope type that the chosen kind casts to, p2 must be an m_2 and p3 a Number.
     * Any other type fails its cast with ClassCastException before anything is emitted.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any): Unit {
        when (kind) {
            KIND_BADGE_CONTENT -> {
                val badgeScope = p1 as w_2
                val composer = p2 as m_2
                // Worked example of the test below: changed 16 gives 16 and 17 = 16, so the early
                // return depends on E(). Changed 17 or 0 gives 17 or 0, so the body always runs.
                val changed = (p3 as Number).toInt()
                // Nothing changed and the composer may skip: jump over this group.
                if ((changed and 17) == 16 && (composer as h0_2).E()) {
                    composer.V()
                    return Unit
                }
                val composerImpl = composer as h0_2
                composerImpl.b0(-1106057093)
                val slotView = slot
                if (slotView != null) {
                    // Unlike the three-argument calls further down, the flags passed here are not
                    // shifted left by three bits.
                    EntityResult.SlotContent(slotView, composer, 8 or ExpoComposeView.`$stable`)
                    // p(false) runs on both the slot path and the default-badge path, which keeps
                    // it matched with the b0 call above.
                    composerImpl.p(false)
                    return Unit
                }
                composerImpl.p(false)
                // No slot registered: draw the default badge.
                a0_2.a(null, 0L, 0L, null, composer, 0, 15)
            }

            // This is the only kind that passes a possibly null slot straight on, so the null case
            // is left to AttachmentComposables.SlotContent.
            KIND_LEADING_CONTENT -> {
                val columnScope = p1 as c0_2
                val composer = p2 as m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 17) == 16 && (composer as h0_2).E()) {
                    composer.V()
                    return Unit
                }
                val where = SlotScope(null, null, null, 15)
                // shl and or share one precedence and group left, so the flags are (8 or $stable)
                // shl 3, which moves the whole combined value up three bits.
                AttachmentComposables.SlotContent(where, slot, composer, 8 or ExpoComposeView.`$stable` shl 3)
            }

            // These four bodies differ only in the key passed to b0. Each requires a non-null
            // slot, because slot!! throws NullPointerException when it is null.
            KIND_REGULAR_CONTENT, KIND_TRAILING_CONTENT, KIND_HEADER_CONTENT, KIND_FOOTER_CONTENT -> {
                val contentSlot = p1 as we_2
                val composer = p2 as m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 17) == 16 && (composer as h0_2).E()) {
                    composer.V()
                    return Unit
                }
                when (kind) {
                    KIND_REGULAR_CONTENT -> {
                        val where = SlotScope(null, null, null, 15)
                        val composerImpl = composer as h0_2
                        composerImpl.b0(883090793)
                        slot!!.Content(where, composer, 8 or ExpoComposeView.`$stable` shl 3)
                        composerImpl.p(false)
                    }

                    KIND_TRAILING_CONTENT -> {
                        val where = SlotScope(null, null, null, 15)
                        val composerImpl = composer as h0_2
                        composerImpl.b0(-930701910)
                        slot!!.Content(where, composer, 8 or ExpoComposeView.`$stable` shl 3)
                        composerImpl.p(false)
                    }

                    KIND_HEADER_CONTENT -> {
                        val where = SlotScope(null, null, null, 15)
                        val composerImpl = composer as h0_2
                        composerImpl.b0(-1028732078)
                        slot!!.Content(where, composer, 8 or ExpoComposeView.`$stable` shl 3)
                        composerImpl.p(false)
                    }

                    KIND_FOOTER_CONTENT -> {
                        val where = SlotScope(null, null, null, 15)
                        val composerImpl = composer as h0_2
                        composerImpl.b0(-182387790)
                        slot!!.Content(where, composer, 8 or ExpoComposeView.`$stable` shl 3)
                        composerImpl.p(false)
                    }
                }
            }

            else -> {
                // This default covers every kind below 0 or above 5. When slot is null, it emits
                // nothing after the flag test.
                val columnScope = p1 as c0_2
                val composer = p2 as m_2
                val changed = (p3 as Number).toInt()
                if ((changed and 17) == 16 && (composer as h0_2).E()) {
                    composer.V()
                    return Unit
                }
                val slotView = slot
                if (slotView != null) {
                    val composerImpl = composer as h0_2
                    composerImpl.b0(-1714955544)
                    val where = SlotScope(null, null, null, 15)
                    // A second b0 with its own key nests inside the first, so two p(false) calls
                    // follow the content.
                    composerImpl.b0(-1714954376)
                    slotView.Content(where, composer, 8 or ExpoComposeView.`$stable` shl 3)
                    composerImpl.p(false)
                    composerImpl.p(false)
                }
            }
        }
    }

    /**
     * Values 0 to 5 each select a body in invoke, and any other integer falls to the column-scoped
     * default.
     */
    companion object {
        /** Slot content inside a badge, with a default badge when no slot is set. */
        internal const val KIND_BADGE_CONTENT = 0

        internal const val KIND_LEADING_CONTENT = 1

        internal const val KIND_REGULAR_CONTENT = 2

        internal const val KIND_TRAILING_CONTENT = 3

        internal const val KIND_HEADER_CONTENT = 4

        internal const val KIND_FOOTER_CONTENT = 5
    }
}
