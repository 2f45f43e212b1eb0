/*
 * Builds enum descriptors for two checkpoint enums. Each instance is a no-argument function, and
 * its id picks which enum's serial name, constants, per-constant serial names and annotations go
 * to EnumValuesFactory.create.
 */
package app.checkpoint

import app.serialization.EnumValuesFactory
import kotlin.jvm.internal.Lambda

/** Creates the enum lookup for [CheckpointHitResult] or [CheckpointType], selected by [id]. */
class CheckpointPatternsDispatchingFunction(arity: Int, val id: Int) :
    Lambda<Any>(arity), Function0<Any> {
  /**
   * Only id 0 selects hit results; any other id yields the type descriptor.
   */
  override fun invoke(): Any =
      when (id) {
        // The serial names pair with values() by position, so their order must match the order in
        // which the constants are declared.
        0 ->
            EnumValuesFactory.create(
                "com.revenuecat.purchases.checkpoints.CheckpointHitResult",
                CheckpointHitResult.values(),
                arrayOf("present_ui", "return_data", "no_match", "configuration_unavailable", "unknown_checkpoint"),
                arrayOf<Array<Annotation>?>(null, null, null, null, null))
        else ->
            EnumValuesFactory.create(
                "com.revenuecat.purchases.checkpoints.CheckpointType",
                CheckpointType.values(),
                arrayOf("standard", "custom"),
                arrayOf<Array<Annotation>?>(null, null))
      }

  companion object {
    /**
     * Shared instances with ids 0 and 1, so each lookup needs no new function object.
     */
    val hitResultValues: CheckpointPatternsDispatchingFunction = CheckpointPatternsDispatchingFunction(0, 0)
    val typeValues: CheckpointPatternsDispatchingFunction = CheckpointPatternsDispatchingFunction(0, 1)
  }
}
