/*
 * Registers a function handler on the host view when a disposable effect starts and returns a
 * disposer for the same key, with both variants derived from the constructor's variant.
 */
package app.ui.bridge

import androidx.compose.runtime.DisposableEffectScope
import composeview.ViewScope
import handlers.HandlerKey

import kotlin.jvm.functions.Function1

class HandlerEffectFactory(
  @JvmField val host: ViewScope,
  @JvmField val handlerKey: HandlerKey,
  @JvmField val handler: r1.z0_2,
  @JvmField val variant: Int,
) : Function1<DisposableEffectScope, Any> {
  override fun invoke(scope: DisposableEffectScope): Any {
    val key = handlerKey.id
    // Variants outside 0..10 register handler variant 12 and dispose through result variant 11.
    val handlerVariant = if (variant in 0..10) variant else 12
    // Replaces any handler already stored under this key id; a variant of 4, for example, is
    // passed unchanged to both the handler and the disposer.
    host.view.functionHandlers[key] = FunctionHandler(handler, null, handlerVariant)
    return FunctionHandlerDisposer(host, handlerKey, if (variant in 0..10) variant else 11)
  }
}
