/*
 * The context a paywall screen is built with: the SDK's appearance setting decides its night mode.
 * SYSTEM keeps the given context; LIGHT and DARK override the configuration's night bits.
 */
package app.common

import android.content.Context
import android.content.res.Configuration
import app.paywall.AppearanceMode
import com.velnelia.paywall.core.HeliumController

fun withUiModeContext(context: Context): Context {
    val night = when (HeliumController.core.appearance) {
        AppearanceMode.SYSTEM -> return context
        AppearanceMode.LIGHT -> Configuration.UI_MODE_NIGHT_NO
        AppearanceMode.DARK -> Configuration.UI_MODE_NIGHT_YES
    }
    val configuration = Configuration(context.resources.configuration)
    configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or night
    return context.createConfigurationContext(configuration)
}
