/*
 * The activity's splash screen: its implementation reads the launch theme, keeps the splash over
 * the content while asked to, and runs the exit once it may go.
 */
package splashscreen

import com.lorreria.lorreria.MainActivity
import results.SplashScreenHelper

class SplashScreenCompat(activity: MainActivity) {
    @JvmField
    val impl = SplashScreenHelper(activity)
}
