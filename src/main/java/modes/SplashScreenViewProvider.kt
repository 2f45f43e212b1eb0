/*
 * Where a tracked view's splash screen comes from.
 */
package modes

interface SplashScreenViewProvider
