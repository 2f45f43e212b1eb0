// Stand-in for expo-splash-screen (not served): how the splash screen leaves, its fade's length in ms.
package expo.modules.splashscreen

class SplashScreenOptions(
    val duration: Long = 400L,
    val fade: Boolean = true,
)
