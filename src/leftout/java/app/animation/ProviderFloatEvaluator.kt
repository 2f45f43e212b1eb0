/*
 * Interpolates from a start value asked of startProvider to a fixed end of 0, and caches both, so
 * later frames skip the providers. evaluate returns null, and asks again on the next frame, while
 * the start provider yields no number.
 */
package app.animation

import android.animation.FloatEvaluator
import tabs.navigation.CallbackSwitch
import app.text.input.ActionDispatcher

class ProviderFloatEvaluator(val startProvider: CallbackSwitch, val endProvider: ActionDispatcher) : FloatEvaluator() {

    var cachedStart : Number? = null
    var cachedEnd : Number? = null
    override fun evaluate(fraction: Float, startValue: Number?, endValue: Number?): Float? {

        if (cachedStart == null)
            cachedStart = startProvider.invoke(startValue) as Number?

        // The end provider is only notified; the end value is always 0.
        if (cachedEnd == null)
            cachedEnd = endProvider.invoke(endValue).let { 0.0f }

        if (cachedStart == null || cachedEnd == null) return null

        return super.evaluate(fraction, cachedStart, cachedEnd)
    }
}
