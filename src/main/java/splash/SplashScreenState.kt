/*
 * What is known of the platform splash screen view: whether it sees system insets.
 */
package splash

class SplashScreenState {
    @JvmField
    var hasSystemInsets: Boolean = false
}
