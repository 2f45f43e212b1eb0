/*
 * Composables that decide how a toolbar host and its overlay state reach content. toolbarHost
 * checks which of the two overlay composition locals already exist. With both, it lays content out
 * in a box node directly. With only the state, it goes through toolbarFallback and
 * toolbarWithState, which add a host. With only the host, it hands off to
 * DownloadController.contentInsetStrategy, and with neither, provideToolbar supplies both. Each
 * function opens a restart group, fills its changed bits, and registers a ComposeInvoker so the
 * runtime can rerun it with the same arguments.
 */
package app.dispatch2;

import android.view.View;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import overlay.OverlayLocals;
import overlay.OverlayState;

import com.facebook.imagepipeline.nativecode.b_2;

import app.dialog.RequestInfo;
import app.dispatch3.ComposableLambda;
import app.dispatch3.ComposableLambdas;
import app.dispatch8.AnimatedVisibilityHelper;

import measure.MeasurePolicy;

import ui.compose2.Alignment;
import ui.compose2.BoxKt;
import ui.compose2.Modifier3;

import nodes.ComposeNodeFns;
import nodes.ComposeUiApplier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import provision.ProvidedValue;

import runtime.Composer2;
import runtime.ComposerConstants;
import runtime.ComposerEmptyKey;
import runtime.ComposerImpl;
import runtime.ComposerKt;
import runtime.CompositionLocal;
import runtime.CompositionLocalMap;
import runtime.MutableState;
import runtime.MutableState2;
import runtime.ScopeUpdateScope;

public abstract class ToolbarComposables {
    /**
     * fallbackContent wraps ContentWrapper kind 1 and is passed to b_2.i in provideToolbar;
     * toolbarContent wraps kind 0.
     */
    public static final ComposableLambda fallbackContent = new ComposableLambda(new ContentWrapper(1), false, -1357803046);
    public static final ComposableLambda toolbarContent = new ComposableLambda(new ContentWrapper(0), false, 636288403);

    public static final void provideToolbar(Modifier3 modifier, ComposableLambda content, Composer2 composer2, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer2;

        // Group keys must stay the same between compositions so the runtime matches the remembered
        // slots to this call.
        composerImpl.startRestartGroup(790527681);
        int i2 = i;
        // Mask 6 is the modifier's slot and 48 is the content's. An empty slot is filled now, with
        // 4 or 32 for changed and 2 or 16 for same.
        if ((i & 6) == 0) {
            i2 |= composerImpl.changed(modifier) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl.changedInstance(content) ? 32 : 16;
        }
        // (i2 & 19) != 18 is true unless the force bit is clear and both slots read same. For
        // example, 2|16 = 18 skips, while 4|16 = 20 runs.
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // Remembered slots are read back in call order on every recomposition, so the state
            // must stay first and the action second.
            Object stateSlot = composerImpl.rememberedValue();
            if (stateSlot == ComposerConstants.empty) {
                stateSlot = new MutableState(null, ComposerEmptyKey.defaultPolicy);
                composerImpl.updateRememberedValue(stateSlot);
            }
            MutableState2 mutableState2 = (MutableState2) stateSlot;
            Object actionSlot = composerImpl.rememberedValue();
            if (actionSlot == ComposerConstants.empty) {
                // The StateAction throws while the state still holds null, so the coordinates must
                // be stored before the action is invoked.
                actionSlot = new StateAction(mutableState2, 1);
                composerImpl.updateRememberedValue(actionSlot);
            }
            // Read only to make sure DownloadController is initialized before the content is built.
            RequestInfo requestInfo = DownloadController.requestInfo;
            // The host from rememberToolbarWindow and this overlay state are provided together. A
            // toolbarHost nested in this content therefore finds both locals and takes its
            // box-layout path.
            OverlayState overlayState = b_2.i(fallbackContent, composerImpl, 6);
            ComposerKt.provideValues(new ProvidedValue[]{OverlayLocals.localHost.provides(rememberToolbarWindow((Function0) actionSlot, composerImpl, 2)), OverlayLocals.localState.provides(overlayState)}, ComposableLambdas.rememberLambda(1070596993, new ComposeContentLambda(modifier, mutableState2, content, overlayState, (Function0) actionSlot, 0), composerImpl), composerImpl, 56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Stores the original i rather than i2, so a restart recomputes the slots afresh; kind
            // 4 maps back to provideToolbar.
            scope.update = new ComposeInvoker(modifier, content, i, 4);
        }
    }

    public static final void toolbarHost(Modifier3 modifier, ComposableLambda content, Composer2 composer2, int i) {
        ComposableLambda composableLambda;

        ComposerImpl composerImpl = (ComposerImpl) composer2;

        composerImpl.startRestartGroup(155925518);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= composerImpl.changed(modifier) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl.changedInstance(content) ? 32 : 16;
        }
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // Pick the layout path depending on which overlay locals are already provided.
            boolean hasOverlayState = composerImpl.consume(OverlayLocals.localState) != null;
            boolean hasOverlayHost = composerImpl.consume(OverlayLocals.localHost) != null;
            if (hasOverlayState && hasOverlayHost) {
                // Each path has its own replace-group key. Switching paths between compositions
                // replaces the old content instead of reusing its slots.
                composerImpl.startReplaceGroup(-1977187922);
                MeasurePolicy policy = AnimatedVisibilityHelper.measurePolicy(Alignment.defaultAlignment, true);
                // The compound key hash, current local map and materialized modifier are written
                // into the layout node along with the measure policy.
                int hashCol = Long.hashCode(composerImpl.compoundKeyHash);
                CompositionLocalMap localMap = composerImpl.currentLocalMap();
                Modifier3 materialized = BoxKt.materialize(modifier, composerImpl);
                ComposeUiApplier nodeFactory = ComposeNodeFns.factory;
                composerImpl.startNode();
                // On first composition a node is created from the factory; later compositions
                // reuse the existing node.
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory);
                } else {
                    composerImpl.useNode();
                }
                ComposerKt.updateNode(policy, ComposeNodeFns.setMeasurePolicy, composerImpl);
                ComposerKt.updateNode(localMap, ComposeNodeFns.setLocalMap, composerImpl);
                ComposerKt.updateNode(hashCol, ComposeNodeFns.setKeyHash, composerImpl);
                ComposerKt.applyKeyHash(composerImpl, ComposeNodeFns.keyHashUpdate);
                ComposerKt.updateNode(materialized, ComposeNodeFns.setModifier, composerImpl);
                composableLambda = content;
                // (i2 >> 3) & 14 moves the content's slot (mask 48 plus its stability bit 64) into
                // the first-slot position for the lambda call. For example, i2 = 32 gives 4.
                composableLambda.invoke(composerImpl, (i2 >> 3) & 14);
                // end(true) closes the node, and end(false) closes the replace group opened for
                // this path.
                composerImpl.end(true);
                composerImpl.end(false);
            } else {
                composableLambda = content;
                if (hasOverlayState) {
                    composerImpl.startReplaceGroup(-1976997706);
                    // i2 & 126 passes both parameter slots but drops the force bit, so the callee
                    // makes its own skip decision.
                    toolbarFallback(modifier, composableLambda, composerImpl, i2 & 126);
                    composerImpl.end(false);
                } else if (hasOverlayHost) {
                    composerImpl.startReplaceGroup(-1976846922);
                    DownloadController.contentInsetStrategy(modifier, content, composerImpl, i2 & 126);
                    composerImpl.end(false);
                } else {
                    composerImpl.startReplaceGroup(-1976716505);
                    provideToolbar(modifier, composableLambda, composerImpl, i2 & 126);
                    composerImpl.end(false);
                }
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.update = new ComposeInvoker(modifier, content, i, 3);
        }
    }

    public static final void toolbarFallback(Modifier3 modifier, ComposableLambda content, Composer2 composer2, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer2;

        composerImpl.startRestartGroup(2064964257);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= composerImpl.changed(modifier) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl.changedInstance(content) ? 32 : 16;
        }
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 19) != 18)) {
            // Reshapes the bits for the three-parameter toolbarWithState. The modifier slot stays
            // under mask 14, and 48 fills the second slot so it is not compared again. The content
            // slot shifts from mask 112 to 896; for example, i2 = 2|32 gives 256|48|2 = 306.
            toolbarWithState(modifier, content, composerImpl, ((i2 << 3) & 896) | 48 | (i2 & 14));
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.update = new ComposeInvoker(modifier, content, i, 1);
        }
    }

    public static final void toolbarWithState(Modifier3 modifier, ComposableLambda content, Composer2 composer2, int i) {

        ComposerImpl composerImpl = (ComposerImpl) composer2;

        composerImpl.startRestartGroup(771959668);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= composerImpl.changed(modifier) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            // The second parameter is always null here, so this comparison only fills its slot.
            i2 |= composerImpl.changedInstance(null) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composerImpl.changedInstance(content) ? 256 : 128;
        }
        // 147 = 1 + 2 + 16 + 128, the force bit plus the same-bit of all three slots. A result of
        // 146 means all three are unchanged with no force, and the body is skipped.
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 147) != 146)) {
            Object stateSlot = composerImpl.rememberedValue();
            if (stateSlot == ComposerConstants.empty) {
                stateSlot = new MutableState(null, ComposerEmptyKey.defaultPolicy);
                composerImpl.updateRememberedValue(stateSlot);
            }
            MutableState2 mutableState2 = (MutableState2) stateSlot;
            Object actionSlot = composerImpl.rememberedValue();
            if (actionSlot == ComposerConstants.empty) {
                // As with kind 1 in provideToolbar, this kind-0 action throws while the state is
                // still null.
                actionSlot = new StateAction(mutableState2, 0);
                composerImpl.updateRememberedValue(actionSlot);
            }
            // Only the host is provided here; the overlay state must come from an enclosing
            // provider, as it does when toolbarHost takes its state-only path.
            ComposerKt.provideValue(OverlayLocals.localHost.provides(rememberToolbarWindow((Function0) actionSlot, composerImpl, 0)), ComposableLambdas.rememberLambda(-291176396, new ProductCacheEntry(modifier, mutableState2, content, 0), composerImpl), composerImpl, 56);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.update = new ComposeInvoker(modifier, content, i, 0);
        }
    }

    /**
     * Returns the same ArticleViewModel across recompositions until the current View changes. A
     * new model is then built and remembered, and because its identity changed, the effect below
     * is rebuilt too.
     */
    public static final ArticleViewModel rememberToolbarWindow(Function0 function0, Composer2 composer, int i) {
        CompositionLocal local = AndroidCompositionLocals_androidKt.f;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        View view = (View) composerImpl.consume(local);
        boolean viewChanged = composerImpl.changed(view);
        Object remembered = composerImpl.rememberedValue();

        Object viewModel;
        ComposerEmptyKey empty = ComposerConstants.empty;

        // Reuse needs both an unchanged view and a filled slot. The function0 argument is captured
        // only when a new model is built, so passing a different function0 with the same view has
        // no effect.
        if (!(viewChanged || remembered == empty)) {
            viewModel = remembered;
        } else {
            ArticleViewModel articleViewModel = new ArticleViewModel(view, null, function0);

            composerImpl.updateRememberedValue(articleViewModel);
            remembered = articleViewModel;
            viewModel = remembered;
        }
        ArticleViewModel toolbarWindow = (ArticleViewModel) viewModel;

        boolean instanceChanged = composerImpl.changedInstance(toolbarWindow);
        Object effect = composerImpl.rememberedValue();
        // changedInstance compares by identity, so a reused model keeps its remembered AppSender.
        if (instanceChanged || effect == empty) {
            effect = new AppSender(toolbarWindow, 3);
            composerImpl.updateRememberedValue(effect);
        }
        // The effect is keyed on toolbarWindow. When the model is replaced, the runtime disposes
        // the old effect before starting the new one.
        ComposerKt.disposableEffect(toolbarWindow, (Function1) effect, composer);
        return toolbarWindow;
    }
}
