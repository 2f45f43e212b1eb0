/*
 * Holds a linear gradient's stops with its start and end points, printed as LinearGradient.
 */
package paywall

import com.google.android.gms.internal.auth.n

data class LinearGradientData(
    val stops: ArrayList<Any?>,
    val startPoint: UiBackgroundPoint,
    val endPoint: UiBackgroundPoint,
) : n() {
    override fun toString(): String =
        "LinearGradient(stops=" + stops + ", startPoint=" + startPoint + ", endPoint=" + endPoint + ")"
}
