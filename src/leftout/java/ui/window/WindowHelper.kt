/*
 * Reaches the platform Window behind a view and hooks its touch dispatch. findPhoneWindow reads
 * the window from the root decor view through lazily resolved reflection, and returns null when
 * the root is not a decor view or the field cannot be found. getTouchEventInterceptors replaces a
 * window's callback with a WindowCallbackWrapper the first time it is called. It records that
 * wrapper in a shared, weakly referenced map under one lock, and on every call returns the
 * wrapper's interceptor list.
 */
package ui.window

import android.view.View
import android.view.Window
import base.LazyInit
import base.LazyMode
import com.google.firebase.messaging.c0_2
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.Lazy
import windowhooks.DecorViewFields
import windowhooks.WindowCallbackWrapper

object WindowHelper {
    val lazyDefault = LazyInit.lazy(LazyMode.NONE, AppSender.INSTANCE)

    fun findPhoneWindow(view: View): Window? {
        val rootView = view.rootView
        // The window can only be read from the root view when it is a decor view
        if (((DecorViewFields.decorViewClass as Lazy<*>).value as Class<*>?)?.isInstance(rootView) == true) {
            val fldPhoneWindow = (DecorViewFields.windowField as Lazy<*>).value as Field?
            if (fldPhoneWindow != null) {
                return fldPhoneWindow.get(rootView) as Window
            }
        }
        return null
    }

    fun getTouchEventInterceptors(window: Window): CopyOnWriteArrayList<*> {
        val weakMap = WindowCallbackWrapper.windowWrappers
        synchronized(WindowCallbackWrapper.lock) {
            val existing = weakMap[window]?.get()
            // The window callback is wrapped once and the wrapper is reused afterwards
            val interceptors = if (existing != null) {
                existing.interceptors
            } else {
                val outer = window.callback
                if (outer == null) {
                    c0_2(4)
                } else {
                    val wrapped = WindowCallbackWrapper(outer)
                    // The wrapper is installed as the callback and then stored in the map, so
                    // later calls for this window find it and return the same interceptor list
                    // instead of wrapping again.
                    window.callback = wrapped
                    weakMap.put(window, WeakReference(wrapped))
                    wrapped.interceptors
                }
            }
            return interceptors.e as CopyOnWriteArrayList<*>
        }
    }
}
