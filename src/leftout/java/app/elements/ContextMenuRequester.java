/*
 * Handle that code keeps in order to open a context menu on demand. ContextMenuRequesterNode sets
 * its node and state when it attaches and detaches. The request runs only if a node is attached
 * and no earlier update job is still active.
 */
package app.elements;

import app.coroutines.CoroutineStart;
import app.coroutines.CoroutineUtils;
import app.coroutines.Job;

import ui.modifier.ModifierKt;
import ui.popup.GestureKey;
import ui.popup.GestureProcessor;
import ui.util.Logger;

public final class ContextMenuRequester {
    public AttachState state;
    public ContextMenuRequesterNode node;

    public ContextMenuRequester() {
        this.state = AttachState.Uninitialized;
    }

    public final void requestContextMenu() {
        ContextMenuRequesterNode contextMenuRequesterNode;
        if (this.state == AttachState.Uninitialized) {
            // Uninitialized means no node has ever attached to this requester.
            Logger.initError("ToolbarRequester is not initialized.");
        }

        contextMenuRequesterNode = this.node;
        if (contextMenuRequesterNode != null && contextMenuRequesterNode.isAttached) {
            Job updateJob = contextMenuRequesterNode.updateJob;
            // A still-active update job means a request is already in progress, so repeated
            // requests return early instead of launching a second job.
            if (updateJob != null && updateJob.isActive()) {
                return;
            }
            GestureProcessor gestureProcessor = (GestureProcessor) ModifierKt.findNode(contextMenuRequesterNode, GestureKey.INSTANCE);
            // If no node is found for GestureKey, nothing is launched and updateJob keeps its
            // previous value.
            if (gestureProcessor != null) {
                contextMenuRequesterNode.updateJob = CoroutineUtils.launch(contextMenuRequesterNode.getCoroutineScope(), null, CoroutineStart.UNDISPATCHED,
                        new androidx.lifecycle.j_2(contextMenuRequesterNode, gestureProcessor, null, 7), 1);
            }
        }
    }

}
