/*
 * Reruns one of the toolbar composables when its restart group is invalidated. Each composable
 * stores an instance holding its modifier, content and original changed bits in its
 * ScopeUpdateScope, and invoke calls the same function again with the composer it receives. The
 * kind selects the target: 0 is toolbarWithState, 1 is toolbarFallback, 2 is
 * DownloadController.contentInsetStrategy, 3 is toolbarHost, and any other value is
 * provideToolbar.
 */
package app.dispatch2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.dispatch3.ComposableLambda;

import ui.compose2.Modifier3;

import runtime.Composer2;
import runtime.ComposerKt;

public final class ComposeInvoker implements Function2 {
    public final int kind;
    /**
     * These are the bits the composable was first called with, not the bits it worked out inside.
     * This lets the restart redo its own comparisons.
     */
    public final int changedBits;
    public final Modifier3 modifier;
    public final ComposableLambda content;

    public ComposeInvoker(Modifier3 modifier3, ComposableLambda composableLambda, int i, int kind) {
        this.kind = kind;
        this.modifier = modifier3;
        this.content = composableLambda;
        this.changedBits = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer2 composer2 = (Composer2) composerArg;
        ((Integer) changedArg).intValue();
        switch (kind) {
            case 0:
                // OR-ing in 1 sets the low bit that each composable passes to shouldExecute as its
                // force flag, so the restarted call runs its body. updateChangedFlags then adjusts
                // the remaining slots before they are reused.
                int withStateBits = ComposerKt.updateChangedFlags(this.changedBits | 1);
                ToolbarComposables.toolbarWithState(this.modifier, this.content, composer2, withStateBits);
                return Unit.INSTANCE;
            case 1:
                int fallbackBits = ComposerKt.updateChangedFlags(this.changedBits | 1);
                ToolbarComposables.toolbarFallback(this.modifier, this.content, composer2, fallbackBits);
                return Unit.INSTANCE;
            case 2:
                int insetBits = ComposerKt.updateChangedFlags(this.changedBits | 1);
                DownloadController.contentInsetStrategy(this.modifier, this.content, composer2, insetBits);
                return Unit.INSTANCE;
            case 3:
                int hostBits = ComposerKt.updateChangedFlags(this.changedBits | 1);
                ToolbarComposables.toolbarHost(this.modifier, this.content, composer2, hostBits);
                return Unit.INSTANCE;
            // Every kind other than 0 to 3 ends up here, including kind 4, which provideToolbar
            // registers.
            default:
                int provideBits = ComposerKt.updateChangedFlags(this.changedBits | 1);
                ToolbarComposables.provideToolbar(this.modifier, this.content, composer2, provideBits);
                return Unit.INSTANCE;
        }
    }
}
