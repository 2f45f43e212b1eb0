/*
 * A callback whose kind chooses what it does with its target. Kind 9 clears the insets helper.
 */
package lambdas

import results.SplashScreenHelper

class IndexedCallback(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            9 -> (target as SplashScreenHelper).clear()
        }
    }
}
