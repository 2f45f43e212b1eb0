/*
 * Tests a weak shimmer reference against one given layout.
 */
package app.paywall.webview

import com.velnelia.paywall.ui.ShimmerLayout
import java.lang.ref.WeakReference

/**
 * Filters out references that are either dead or point to the shimmer view being removed.
 */
internal class ShimmerRefFilter(
    private val shimmerLayout: ShimmerLayout,
    private val kind: Int,
) : (WeakReference<ShimmerLayout>) -> Boolean {

    /**
     * Returns true when the reference is cleared or when its layout equals the given one. Kind
     * does not change the result.
     */
    override fun invoke(ref: WeakReference<ShimmerLayout>): Boolean =
        when (kind) {
            0 -> {
                val layout = ref.get()
                layout == shimmerLayout || layout == null
            }
            else -> {
                val layout = ref.get()
                layout == shimmerLayout || layout == null
            }
        }
}
