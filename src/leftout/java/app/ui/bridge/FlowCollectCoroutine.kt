/*
 * Chooses by caseIndex one flow tied to a ScrollState and collects it with an ActionCoroutine that
 * wraps action, each branch passing its own number. Branches 0 to 2 first pass their snapshot flow
 * through StateFlowFactory.drop with 1, while the others collect directly.
 */
package app.ui.bridge

import flow.StateFlowFactory
import runtime.ComposerKt
import state.ScrollState

suspend fun runFlowCollect(stateHolder: ScrollState, action: Function1<*, *>, caseIndex: Int) {
    when (caseIndex) {
        0 -> StateFlowFactory.drop(ComposerKt.snapshotFlow(StateCollectSource(stateHolder, 0)), 1).collect(ActionCoroutine(action, 1))
        1 -> StateFlowFactory.drop(ComposerKt.snapshotFlow(StateCollectSource(stateHolder, 1)), 1).collect(ActionCoroutine(action, 2))
        2 -> StateFlowFactory.drop(ComposerKt.snapshotFlow(StateCollectSource(stateHolder, 3)), 1).collect(ActionCoroutine(action, 3))
        3 -> stateHolder.source.stateFlow.collect(ActionCoroutine(action, 4))
        else -> ComposerKt.snapshotFlow(StateCollectSource(stateHolder, 4)).collect(ActionCoroutine(action, 5))
    }
}
