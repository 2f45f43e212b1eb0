/*
 * One Disposable whose teardown is picked by kind; target holds whatever object that teardown acts
 * on. The actions detach listeners, dismiss dialogs before disposing their compositions, close
 * sessions and channels, cancel jobs, and clear references. These steps stop the released objects
 * from being reached through this code. The type of target must match the kind, or the cast in
 * dispose fails.
 */
package app.dispatch2;

import android.app.Dialog;
import android.view.ActionMode;
import android.view.View;

import androidx.lifecycle.w0_2;

import com.bumptech.glide.l_2;

import actions.ActionCallback;

import app.dialog.DialogWrapper;
import app.dialog.RequestExecutor;

import app.lambdas2.ImageRequestHolder;
import app.lambdas2.PendingResult;
import app.lambdas2.ScopeState;

import app.ui2.ChannelHandle;
import app.ui2.ModalDialog;
import app.ui2.ViewLayoutObserver;

import app.actions.ContentScope;

import dialogs.PanelDialog;

import ui.text.TextFieldEditor;

import jobs.Channel;
import jobs.Job;

import launch.LauncherHolder;

import launcher.Launcher;

import app.flow.Lifecycle;

import app.elements.ContextMenuRequesterNode;

import overlay.OverlaySession;
import overlay.OverlayState;

import runtime.Disposable;

import selection.ToolbarSession;
import selection.ToolbarState;

import app.player.StateHolder;

import store.StateStore;

public final class DisposeAction implements Disposable {
    public final int kind;
    /**
     * The target is typed only as Object. Each branch casts it to the type its kind expects, so a
     * wrong pairing throws ClassCastException during dispose.
     */
    public final Object target;

    public DisposeAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // runtime.Disposable
    public final void dispose() {
        switch (this.kind) {
            case 0:
                ArticleViewModel articleViewModel = (ArticleViewModel) this.target;

                ToolbarState toolbarState = articleViewModel.toolbarState;
                // An open session is dismissed before the toolbar state is reset. The action mode
                // is finished and then nulled, so a repeated dispose skips finish.
                ToolbarSession session = toolbarState.session;
                if (session != null) {
                    session.dismiss();
                }
                toolbarState.reset();
                ActionMode actionMode = articleViewModel.actionMode;
                if (actionMode != null) {
                    actionMode.finish();
                }
                articleViewModel.actionMode = null;
                return;
            case 1:
                // Only the currently active session is closed; when none is active, nothing
                // happens.
                OverlaySession overlaySession = (OverlaySession) ((OverlayState) this.target).activeSession.getValue();
                if (overlaySession != null) {
                    overlaySession.close();
                    return;
                }
                return;
            case 2:
                ((ContentScope) this.target).viewGroup.setOnHierarchyChangeListener(null);
                return;
            case 3:
                Dialog dialog = (Dialog) this.target;
                dialog.setOnKeyListener(null);
                return;
            case 4:
                Launcher launcher = ((LauncherHolder) this.target).launcher;
                if (launcher != null) {
                    launcher.unregister();
                    return;
                } else {
                    // Disposing before the launcher has been set is treated as an error rather
                    // than ignored.
                    throw new IllegalStateException("Launcher has not been initialized");
                }
            case 5:
                ((ActionCallback) this.target).callback.invoke();
                return;
            case 6:
                DialogWrapper dialogWrapper = (DialogWrapper) this.target;
                // Kinds 6, 9 and 10 all dismiss the dialog first and then dispose its composition.
                dialogWrapper.dismiss();
                dialogWrapper.composition.dispose();
                return;
            case 7:
                RequestExecutor executor = (RequestExecutor) this.target;
                // The executor is released and passed to w0_2.j with null before it is removed.
                // removeViewImmediate detaches the view from its window manager synchronously.
                executor.release();
                w0_2.j(executor, null);
                executor.windowManager.removeViewImmediate(executor);
                return;
            case 8:
                ViewLayoutObserver observer = (ViewLayoutObserver) this.target;
                View view = observer.view;
                // The global layout listener is removed only while the flag says it is registered,
                // and the flag is cleared to match. The attach-state listener is removed in every
                // case.
                if (observer.listening) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(observer);
                    observer.listening = false;
                }
                view.removeOnAttachStateChangeListener(observer);
                return;
            case 9:
                ModalDialog modalDialog = (ModalDialog) this.target;
                modalDialog.dismiss();
                modalDialog.composition.dispose();
                return;
            case 10:
                PanelDialog panelDialog = (PanelDialog) this.target;
                panelDialog.dismiss();
                panelDialog.composition.dispose();
                return;
            case 11:
                Channel channel = ((ChannelHandle) this.target).channel;
                // A null channel leaves nothing to close.
                if (channel != null) {
                    channel.close(null);
                    return;
                }
                return;
            case 12:
                ((PendingResult) this.target).pending = null;
                return;
            case 13:
                ImageRequestHolder requestHolder = (ImageRequestHolder) this.target;
                l_2 request = requestHolder.request;
                if (request != null) {
                    request.e = false;
                }
                // The holder's reference is cleared whether or not a request existed.
                requestHolder.request = null;
                return;
            case 14:
                ((ScopeState) this.target).disposed = true;
                return;
            case 15:
                Lifecycle observedLifecycle = (Lifecycle) this.target;

                // The node's update job is cancelled and forgotten before the observer is cleared.
                // A missing node or job is skipped, but the observer is still nulled.
                ContextMenuRequesterNode node = observedLifecycle.holder.node;
                if (node != null) {
                    Job job = node.updateJob;
                    if (job != null) {
                        job.cancel(null);
                        node.updateJob = null;
                    }
                }
                observedLifecycle.observer = null;
                return;
            case 16:
                ((TextFieldEditor) this.target).detach();
                return;
            default:
                ((StateStore) ((StateHolder) this.target)).setListener(null);
                return;
        }
    }
}
