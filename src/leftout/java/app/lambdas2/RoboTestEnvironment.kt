/*
 * Exposes a shared RoboEnvironment only when the build fingerprint, lowercased, equals
 * "robolectric"; otherwise the value is null.
 */
package app.lambdas2

import android.os.Build
import java.util.Locale

abstract class RoboTestEnvironment {
  companion object {
    val roboEnvironment =
        if (Build.FINGERPRINT?.lowercase(Locale.ROOT) == "robolectric") RoboEnvironment()
        else null
  }
}
