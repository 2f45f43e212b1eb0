/*
 * Finds the nearest StoreOwner for a composable by checking three places in order: a value
 * provided through the composition local, then a tag on the current view or its ancestors, then
 * the context chain. Each step runs only when the previous one found nothing, so an explicitly
 * provided owner always wins. If all three find nothing, the result is null.
 */
package app.ui

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import app.interop.util.InteropUtils
import app.lifecycle.StoreOwner
import com.lorreria.lorreria.R

/**
 * Holder object for accessing a local [StoreOwner] in composition.
 */
object BackPressedOwners {
    /**
     * The default is null, so without a provider the view and context fallbacks decide the result.
     */
    val dispatcherOwnerLocal = compositionLocalOf<StoreOwner?> { null }

    /**
     * Retrieve the current [StoreOwner] that has been provided via [dispatcherOwnerLocal].
     * If none has been explicitly provided, we first try to retrieve it from the parent
     * views using the [R.id.view_tree_on_back_pressed_dispatcher_owner] tag and, if not
     * found, from the context this composable is running in.
     */
    @Composable
    fun getOnBackPressedOwner(): StoreOwner? {
        return dispatcherOwnerLocal.current
            ?: findViewTreeOwner(LocalView.current)
            ?: findAppCompatActivity()
    }

    private fun findViewTreeOwner(start: View): StoreOwner? {
        // Walk up the view hierarchy looking for a tagged owner.
        var view: View? = start
        while (view != null) {
            val owner = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? StoreOwner
            if (owner != null) {
                return owner
            }
            // The walk stops as soon as a parent is missing or is not a View.
            view = InteropUtils.parentOf(view) as? View
        }
        return null
    }

    /**
     * Returns the closest context that implements [StoreOwner], or null if none found.
     */
    @Composable
    private fun findAppCompatActivity(): StoreOwner? {
        // search up the base context chain until we find the host.
        var context: Context = LocalContext.current
        while (context is ContextWrapper) {
            // Each wrapper is checked before it is unwrapped, so the outermost context that
            // implements StoreOwner is the one returned.
            if (context is StoreOwner) {
                return context
            }
            // The loop ends at the first context that is not a ContextWrapper, and that context is
            // not checked.
            context = context.baseContext
        }
        return null
    }
}
