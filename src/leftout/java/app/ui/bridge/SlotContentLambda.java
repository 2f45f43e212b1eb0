/*
 * Wraps a slot view in a two-argument callback that takes a Composer and an integer flag word, and
 * always returns Unit.INSTANCE. The variant fixed at construction picks one of four emission
 * styles. One style is a plain SlotRenderer.renderSlot call, another is the same call behind a
 * null check on slotView, and a third calls slotView.Content with a fresh UIComposableScope
 * between one b0 call and its p(false). The fourth style nests two such pairs behind a null check.
 * Both fields are final and read on every invoke, so one instance takes the same path each time it
 * runs.
 */
package app.ui.bridge;

import expo.modules.kotlin.views.ExpoComposeView;
import expo.modules.ui.SlotView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import slots.SlotRenderer;

public final class SlotContentLambda implements Function2 {
    /**
     * Selects the case in invoke. Values 0 to 28 have their own case, and every other value,
     * negative ones included, takes the default branch.
     */
    public final int variant;
    /**
     * May be null. Only variants 4, 6, 12, 18 and 23 test for null. Variants that call Content
     * throw NullPointerException on a null slotView, and the other renderSlot variants pass the
     * value on unchecked.
     */
    public final SlotView slotView;

    /**
     * Arguments come in the order slotView then variant, which is the reverse of the field
     * declarations.
     */
    public SlotContentLambda(SlotView slotView, int variant) {
        this.variant = variant;
        this.slotView = slotView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        SlotView slotView = this.slotView;
        // Every variant skips when nothing changed and the composer allows it, otherwise it emits the slot.
        switch (variant) {
            case 0: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                // Only the low two bits of the flag word are tested. A value of 2 (binary 10) or 6
                // (binary 110) gives 2 and goes on to E(), while 3 or 0 gives 3 or 0 and goes
                // straight to rendering. Because && short-circuits, the cast to ComposerImpl and
                // the E() call happen only when those bits equal 2. So a Composer that is not a
                // ComposerImpl still renders when the bits differ.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    // Once this runs, nothing else is emitted for the call.
                    composerImpl.V();
                } else {
                    // The flags are ExpoComposeView.$stable with the value 8 bit set, passed
                    // unshifted. The Content variants shift the same value left by three instead.
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            // Variants 1, 2 and 3 are exact copies of variant 0. Editing one case does not change
            // the others.
            case 1: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else if (slotView != null) {
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    // A new UIComposableScope is built on every call that is not skipped, and here
                    // it is built before b0 is called.
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl = (ComposerImpl) composer;
                    // Each Content variant passes its own constant to b0 and follows Content with
                    // exactly one p(false). Removing either call leaves the pair unbalanced for
                    // the rest of the composition.
                    composerImpl.b0(1973092569);
                    // The flags are (ExpoComposeView.$stable | 8) << 3, so the 8 bit moves up to
                    // 64 and any bits of $stable also move up three places.
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else if (slotView != null) {
                    composerImpl = (ComposerImpl) composer;
                    // Two b0 calls open before Content and two p(false) calls close after it. In
                    // this variant the scope is created between the two b0 calls, whereas the
                    // single-pair variants create it first.
                    composerImpl.b0(-1065529386);
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl.b0(-1065528218);
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    // The first p(false) matches the inner b0 and the second matches the outer
                    // one. Content must run between them for the nesting to hold.
                    composerImpl.p(false);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    // Variants 7 through 11 repeat variant 5 step for step and differ only in the
                    // constant given to b0.
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl = (ComposerImpl) composer;
                    composerImpl.b0(-733373397);
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl = (ComposerImpl) composer;
                    composerImpl.b0(-302456596);
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 9: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl = (ComposerImpl) composer;
                    composerImpl.b0(128460205);
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl = (ComposerImpl) composer;
                    composerImpl.b0(559377006);
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl = (ComposerImpl) composer;
                    composerImpl.b0(876544811);
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    // This is the same null-guarded renderSlot path as variant 4.
                    composerImpl.V();
                } else if (slotView != null) {
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    // Variant 13 renders unguarded, as variant 0 does.
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    // Variants 14 and 15 use the single-pair Content pattern of variant 5 with
                    // their own constants.
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl = (ComposerImpl) composer;
                    composerImpl.b0(2027882040);
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 15: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl = (ComposerImpl) composer;
                    composerImpl.b0(-1042574464);
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    // Variants 16 and 17 match variant 0.
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            case 18: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else if (slotView != null) {
                    // Variant 18 is guarded like variants 4 and 12, so a null slotView emits
                    // nothing.
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            case 19: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    // Variants 19 through 22 repeat variant 5's order: scope, then b0, then
                    // Content, then one p(false).
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl = (ComposerImpl) composer;
                    composerImpl.b0(2092334752);
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 20: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl = (ComposerImpl) composer;
                    composerImpl.b0(-265074439);
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 21: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl = (ComposerImpl) composer;
                    composerImpl.b0(288575486);
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 22: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl = (ComposerImpl) composer;
                    composerImpl.b0(-186510579);
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 23: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    // Variant 23 has the same two-level structure as variant 6, with its own pair
                    // of constants. A null slotView skips both b0 calls, so neither p(false) runs
                    // and the calls stay balanced.
                    composerImpl.V();
                } else if (slotView != null) {
                    composerImpl = (ComposerImpl) composer;
                    composerImpl.b0(1063006894);
                    UIComposableScope scope = new UIComposableScope(null, null, null, 15);
                    composerImpl.b0(1063007760);
                    slotView.Content(scope, composer, (ExpoComposeView.$stable | 8) << 3);
                    composerImpl.p(false);
                    composerImpl.p(false);
                }
                return Unit.INSTANCE;
            }
            case 24: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    // Variants 24 through 28 all use the plain unguarded renderSlot call.
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            case 26: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            case 27: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            case 28: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
            // This branch is reached for any variant outside 0 to 28 and renders exactly like
            // variant 0. An unexpected value therefore still emits the slot instead of failing.
            default: {
                Composer composer = (Composer) obj;
                ComposerImpl composerImpl;
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).E()) {
                    composerImpl.V();
                } else {
                    SlotRenderer.renderSlot(slotView, composer, ExpoComposeView.$stable | 8);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
