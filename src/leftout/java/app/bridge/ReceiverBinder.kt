/*
 * Base for several binder kinds that share two untyped slots, primary and secondary, whose meaning
 * depends on the constructor that built the object. Receiver registration keeps the receiver in
 * primary and the theme delegate in secondary. Menu wrapping keeps a context in primary and an
 * item cache in secondary. Range tracking keeps a two-int array in secondary, and chained binders
 * hold their owner in primary. Each method casts the slots to the types its matching constructor
 * set, so calling it on an object built another way throws ClassCastException.
 */
package app.bridge

import android.content.Context
import android.content.IntentFilter
import android.text.SpannableStringBuilder
import android.view.MenuItem

import java.util.HashMap

import com.facebook.react.devsupport.f0_2

import app.collections.ItemMap
import app.delegate.ThemeDelegate
import app.guard.HandlerBinding
import app.host.CallbackHost
import app.lifecycle.LifecycleEvent
import app.lifecycle.LifecycleState
import app.menu.CompatMenuItem
import app.widget.UpdateListener
import app.wrappers.MenuItemWrapper

abstract class ReceiverBinder {
    @JvmField var secondary: Any? = null
    @JvmField var primary: Any? = null

    constructor() {
        secondary = IntArray(2)
    }

    constructor(context: Context?) {
        primary = context
    }

    constructor(owner: ReceiverBinder?) {
        primary = owner
        // The owner's secondary is overwritten with this binder, so an owner links only to its
        // latest child, while getOffset walks from child to owner through primary.
        if (owner != null) owner.secondary = this
    }

    constructor(owner: ThemeDelegate?) {
        secondary = owner
    }

    constructor(context: CallbackHost?) {
        primary = LifecycleState(this, false, 2)
        secondary = HandlerBinding(this, context)
    }

    /** Leaves both fields unset. */
    constructor(marker: Int)

    open fun onEvent(event: LifecycleEvent?) {}

    open fun onDetach() {}

    open fun onReset() {}

    open fun register() {
        // Unregistering first keeps the same receiver from being registered twice.
        unregister()
        val filter = createIntentFilter()
        // A filter with no actions leaves nothing registered, because the previous receiver was
        // already removed.
        if (filter.countActions() == 0) {
            return
        }
        // The receiver is created lazily and then reused across register calls.
        if (primary as f0_2? == null) {
            primary = f0_2(8, this)
        }
        (secondary as ThemeDelegate).context.registerReceiver(primary as f0_2, filter)
    }

    open fun unregister() {
        val receiver = primary as f0_2?
        if (receiver != null) {
            try {
                (secondary as ThemeDelegate).context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // the receiver was not registered
            }
            primary = null
        }
    }

    abstract fun createIntentFilter(): IntentFilter

    abstract fun applySpans(builder: SpannableStringBuilder, spans: HashMap<*, *>)

    /** Sum of the sizes of all enclosing binders. */
    open fun getOffset(): Int {
        // A binder with no owner has offset 0. With an owner of size 5 whose own offset is 3, the
        // result is 8.
        val other = primary as ReceiverBinder? ?: return 0
        val offset = other.getOffset()
        return other.getSize() + offset
    }

    abstract fun refresh()

    abstract fun getOffsets(startLine: Int): IntArray?

    abstract fun getColors(line: Int): IntArray?

    abstract fun getSize(): Int

    abstract fun start()

    abstract fun stop()

    open fun wrapMenuItem(item: MenuItem?): MenuItem? {
        if (item is CompatMenuItem) {
            var map = secondary as ItemMap<MenuItem, MenuItem>?
            if (map == null) {
                map = ItemMap(0)
                secondary = map
            }
            // Wrappers are cached per item, so the same menu item always yields the same wrapper.
            var wrapper = map.get(item)
            if (wrapper == null) {
                wrapper = MenuItemWrapper(primary as Context, item)
                map.put(item, wrapper)
            }
            return wrapper
        }
        return item
    }

    abstract val count: Int

    open val text: String
        get() = primary as String? ?: throw UninitializedPropertyAccessException("lateinit property text has not been initialized")

    abstract fun setListener(listener: UpdateListener)

    open fun isReady(): Boolean {
        return (primary as LifecycleState).enabled && (secondary as HandlerBinding).registered
    }

    open fun setRange(start: Int, end: Int): IntArray? {
        // Negative or equal bounds return null and leave the array untouched. Valid bounds
        // overwrite the shared array in place, so every caller gets the same array instance.
        if (start >= 0 && end >= 0 && start != end) {
            val range = secondary as IntArray
            range[0] = start
            range[1] = end
            return range
        }
        return null
    }
}
