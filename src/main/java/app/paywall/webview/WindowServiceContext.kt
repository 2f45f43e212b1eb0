/*
 * Wraps a context with a theme but sends window-service lookups to the owning activity, which is
 * also exposed as host. Views built with it get the theme's resources along with the activity's
 * window manager.
 */
package app.paywall.webview

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity as HostActivity

/**
 * Routes `"window"` system-service lookups to [owner] so views can resolve its real
 * window manager.
 */
internal class WindowServiceContext(
    private val owner: HostActivity,
    context: Context,
    themeResId: Int,
) : ContextThemeWrapper(context, themeResId) {
    val host: HostActivity = owner

    override fun getSystemService(name: String): Any? {
        return if (name == Context.WINDOW_SERVICE) {
            owner.getSystemService(name)
        } else {
            // Every other service name goes through ContextThemeWrapper's normal lookup.
            super.getSystemService(name)
        }
    }
}
