/*
 * Runs the block that StepSuspendCoroutine builds from state and mode inside the given scope's
 * coroutine context, and returns normally when it is cancelled.
 */
package app.ui.bridge

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.ui2.StateHolder

suspend fun SuspendLaunchLambda(scope: CoroutineScope, state: StateHolder, mode: Int) {
  try {
    withContext(scope.coroutineContext, StepSuspendCoroutine(state, null, mode))
    return
  } catch (ex: CancellationException) {
    // Cancellation of the step is ignored.
    return
  }
}
