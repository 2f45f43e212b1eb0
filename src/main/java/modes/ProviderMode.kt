/*
 * The providers used when none is given.
 */
package modes

enum class ProviderMode : SplashScreenViewProvider { MANUAL }
