/*
 * The haptics a paywall plays, each as the view's feedback constant; forName reads the names a
 * page gives a custom action's haptic.
 */
package app.action

import android.view.HapticFeedbackConstants

enum class HapticType(val feedbackConstant: Int) {
    Success(HapticFeedbackConstants.CONFIRM),
    Selection(HapticFeedbackConstants.CLOCK_TICK),
    Warning(HapticFeedbackConstants.REJECT),
    Error(HapticFeedbackConstants.LONG_PRESS);

    companion object {
        fun forName(name: String): HapticType? = when (name) {
            "success" -> Success
            "selection" -> Selection
            "cancel" -> Warning
            "failure" -> Error
            else -> null
        }
    }
}
