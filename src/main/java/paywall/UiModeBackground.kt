/*
 * Holds an optional background for the preload phase and one for the loaded phase.
 */
package paywall

import com.google.android.gms.internal.auth.n

data class UiModeBackground(
    val preload: n?,
    val loaded: n?,
)
