/*
 * Pairs the light-mode and dark-mode backgrounds, each a UiModeBackground.
 */
package paywall

data class UiBackgroundResult(
    val lightMode: UiModeBackground,
    val darkMode: UiModeBackground,
) {
    override fun toString(): String =
        "UiBackgroundEntityResult(lightMode=" + lightMode + ", darkMode=" + darkMode + ")"
}
