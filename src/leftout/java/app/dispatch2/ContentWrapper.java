/*
 * A five-argument callback whose behaviour is picked by kind. Kinds 0 and 1 are composable item
 * content. They merge the caller's changed bits with the composer's own comparisons for the scope,
 * item and component, then either call DownloadController.itemContent or skip the group. The
 * default kind starts a text-processing activity on a selected range of text. ToolbarComposables
 * wraps kinds 0 and 1 in ComposableLambda constants.
 */
package app.dispatch2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.bridge4.TextRange;

import callbacks.Callable5;

import scopes.ItemScope;
import overlay.OverlayItem;

import runtime.Composer2;
import runtime.ComposerImpl;

public final class ContentWrapper implements Callable5 {
    public final int kind;

    public ContentWrapper(int i) {
        this.kind = i;
    }

    @Override // callbacks.Callable5
    public final Object call(Object first, Object second, Object third, Object fourth, Object fifth) {
        switch (this.kind) {
            case 0:
                ItemScope itemScope = (ItemScope) first;
                OverlayItem item = (OverlayItem) second;

                Function0 component = (Function0) third;
                Composer2 composer = (Composer2) fourth;

                // Each parameter owns a three-bit slot in changed: mask 6 for the scope, 48 for
                // the item and 384 for the component, with bit 1 as the force flag. A zero slot
                // means the caller gave no answer, so the composer compares the value itself.
                int changed = ((Integer) fifth).intValue();
                int i = changed;
                if ((changed & 6) == 0) {
                    // Bit 8 chooses changedInstance (identity) over changed (equality). The result
                    // writes 4 for changed or 2 for same; for example, an unchanged scope turns an
                    // empty slot into 2.
                    i |= ((changed & 8) == 0 ? ((ComposerImpl) composer).changed(itemScope) : ((ComposerImpl) composer).changedInstance(itemScope)) ? 4 : 2;
                }
                if ((changed & 48) == 0) {
                    i |= ((changed & 64) == 0 ? ((ComposerImpl) composer).changed(item) : ((ComposerImpl) composer).changedInstance(item)) ? 32 : 16;
                }
                if ((changed & 384) == 0) {
                    i |= ((ComposerImpl) composer).changedInstance(component) ? 256 : 128;
                }
                // 1171 keeps the force bit, the same-bit of the three slots and bit 1024, which
                // only the incoming changed can set. The body is skipped only when this equals
                // 1170. For example, changed = 0 with all three unchanged gives i = 2|16|128 =
                // 146, and 146 & 1171 = 146, which is not 1170, so the body runs.
                if (((ComposerImpl) composer).shouldExecute(i & 1, (i & 1171) != 1170)) {
                    // i & 1022 keeps bits 2 to 512 (the three slots) and drops the force bit
                    // before passing them down.
                    DownloadController.itemContent(itemScope, item, component, composer, i & 1022);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                ItemScope fallbackScope = (ItemScope) first;
                OverlayItem fallbackItem = (OverlayItem) second;

                Function0 fallbackComponent = (Function0) third;
                Composer2 fallbackComposer = (Composer2) fourth;

                int fallbackChanged = ((Integer) fifth).intValue();
                int fallbackBits = fallbackChanged;
                if ((fallbackChanged & 6) == 0) {
                    // Kind 1 repeats kind 0 with the same masks and target; only the
                    // ComposableLambda constant that wraps it differs.
                    fallbackBits |= ((fallbackChanged & 8) == 0 ? ((ComposerImpl) fallbackComposer).changed(fallbackScope) : ((ComposerImpl) fallbackComposer).changedInstance(fallbackScope)) ? 4 : 2;
                }
                if ((fallbackChanged & 48) == 0) {
                    fallbackBits |= ((fallbackChanged & 64) == 0 ? ((ComposerImpl) fallbackComposer).changed(fallbackItem) : ((ComposerImpl) fallbackComposer).changedInstance(fallbackItem)) ? 32 : 16;
                }
                if ((fallbackChanged & 384) == 0) {
                    fallbackBits |= ((ComposerImpl) fallbackComposer).changedInstance(fallbackComponent) ? 256 : 128;
                }
                if (((ComposerImpl) fallbackComposer).shouldExecute(fallbackBits & 1, (fallbackBits & 1171) != 1170)) {
                    DownloadController.itemContent(fallbackScope, fallbackItem, fallbackComponent, fallbackComposer, fallbackBits & 1022);
                } else {
                    ((ComposerImpl) fallbackComposer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Context context = (Context) first;
                ResolveInfo resolveInfo = (ResolveInfo) second;
                boolean readOnly = ((Boolean) third).booleanValue();
                CharSequence charSequence = (CharSequence) fourth;

                TextRange textRange = (TextRange) fifth;
                // TextRange packs start and end into one value. The substring is cut from those
                // two offsets, so the range must lie inside the text, or subSequence throws.
                String selectedText = charSequence.subSequence(TextRange.start(textRange.packed), TextRange.end(textRange.packed)).toString();
                // This is the Android PROCESS_TEXT protocol: plain-text type, plus a read-only
                // extra that tells the receiver whether it may return replacement text.
                Intent intent = new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain").putExtra("android.intent.extra.PROCESS_TEXT_READONLY", readOnly);
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // setClassName makes the intent explicit, so only the resolved activity from
                // resolveInfo receives the selected text.
                Intent explicitIntent = intent.setClassName(activityInfo.packageName, activityInfo.name);
                explicitIntent.putExtra("android.intent.extra.PROCESS_TEXT", selectedText);
                context.startActivity(explicitIntent);
                return Unit.INSTANCE;
        }
    }
}
