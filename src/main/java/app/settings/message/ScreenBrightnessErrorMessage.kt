/*
 * Zero-argument lambda that returns a fixed error message about reading the screen_brightness
 * system setting; both branches return the same text, so kind has no effect on the result.
 */
package app.settings.message

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

public class ScreenBrightnessErrorMessage(arity: Int, @JvmField public val kind: Int) :
  Lambda<String>(arity), Function0<String> {
  /** returns Problem retrieving system value for screen_brightness */
  public override fun invoke(): String {
    when (kind) {
      0 -> return "Problem retrieving system value for screen_brightness"
      else -> return "Problem retrieving system value for screen_brightness"
    }
  }
}
