/*
 * Holds three untyped slots and two flags whose meaning depends on which constructor built the
 * object, and each group of members casts the slots back to the types its constructor stored. The
 * menu path queues batches of toolbar item updates, resolves each item's icon either at once or
 * through a callback, and applies a batch to the attached toolbar only after every item in it is
 * resolved; it then moves on to the next batch. The lock path posts lock-state tasks to a handler
 * on a looper the caller gives and schedules a delayed runnable on the main looper. The type path
 * computes nullability for Java type parameters and flattens a qualified type with its nested
 * types in pre-order.
 */
package app.evbedor

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.Log
import android.view.MenuItem
import com.bumptech.glide.c_2
import com.google.android.material.appbar.MaterialToolbar
import components.ResolverComponents
import database.OpenHelperCallback
import descriptors.ClassDescriptor
import descriptors.DescriptorNames
import descriptors.TypeParameter
import enhancement.BoundsNullabilityInitializer
import enhancement.NullabilityInfo
import enhancement.NullabilityQualifier
import enhancement.TypeWithQualifiers
import functions.IndexedFunction
import headerapply.HeaderApplicator
import headerlistener.HeaderMenuListener
import headerview.HeaderLayout
import iconresources.DrawableLookup
import imageloading.RemoteIcons
import javatypes.JavaTypeParameter
import media.DeferredLockStateTask
import media.HandlerFactory
import media.HandlerWrapper
import media.LockRunnable
import media.LockStateTask
import menu.MenuItemOptions
import menu.MenuItemUpdate
import menu.MenuUpdateRequest
import menuhost.MenuBridge
import names.FullName
import power.LockHolder
import qualifiers.ApplicabilityType
import qualifiers.QualifierResolver
import qualifiers.QualifierSet
import resolution.ResolutionContext
import typemodel.TypeMarker
import typemodel.TypeParameterMarker
import typeowner.TypeOwner
import types.AnnotatedType
import types.SimpleType

class EvbeDorMenuUpdater {
    /**
     * Typed by constructor: the type owner, a LockHolder, the icon-resolving MenuBridge, a Context
     * or a byte array. Together with handle and state, it may be read only by members that match
     * the constructor that filled it, or their casts throw ClassCastException.
     */
    @JvmField
    val subject: Any?

    @JvmField
    val handle: Any?

    @JvmField
    val state: Any?

    @JvmField
    var running: Boolean = false

    /**
     * In the menu path, icon resolutions are recorded only while this is false; in the lock path,
     * setEnabled reacts only when the value actually changes.
     */
    @JvmField
    var enabled: Boolean = false

    constructor(
        owner: TypeOwner?,
        running: Boolean,
        containerContext: ResolutionContext,
        containerApplicabilityType: ApplicabilityType,
        enabled: Boolean
    ) {
        subject = owner
        this.running = running
        handle = containerContext
        state = containerApplicabilityType
        this.enabled = enabled
    }

    /**
     * handle runs tasks on the given looper and state on the main looper, and subject wraps the
     * application context rather than the passed context.
     */
    constructor(context: Context, looper: Looper, handlerFactory: HandlerFactory) {
        subject = LockHolder(context.applicationContext)
        handle = handlerFactory.createHandler(looper, null)
        state = handlerFactory.createHandler(Looper.getMainLooper(), null)
    }

    /**
     * subject supplies the host context used for icon lookups, while handle is the bridge whose
     * host listener reaches the toolbar layout.
     */
    constructor(iconResolver: MenuBridge, delegate: MenuBridge) {
        subject = iconResolver
        handle = delegate
        // Pending batches of menu updates; the head batch stays queued until it has been applied.
        state = ArrayDeque<List<MenuUpdateRequest>>()
    }

    constructor(context: Context, name: String?, callback: OpenHelperCallback, running: Boolean, enabled: Boolean) {
        subject = context
        state = name
        handle = callback
        this.running = running
        this.enabled = enabled
    }

    constructor(data: ByteArray?, name: String?) {
        subject = data
        state = name
        handle = null
        running = false
        enabled = true
    }

    constructor(exception: Exception?, name: String?, running: Boolean) {
        subject = null
        state = name
        handle = exception
        this.running = running
        enabled = false
    }

    /**
     * Returns null for anything but a Java type parameter and when every upper bound passes c_2.V.
     * Otherwise it uses the declared bounds if any of them has a nullability per nullabilityOf,
     * and else the lazily computed list. The result is NOT_NULL when some chosen bound fails
     * c_2.b0 and NULLABLE otherwise, and the flag is set only when the lazy list was used.
     */
    fun getFlexibility(typeParameter: TypeParameterMarker): NullabilityInfo? {
        if (typeParameter !is JavaTypeParameter) {
            return null
        }
        val upperBounds = (typeParameter as TypeParameter).upperBounds
        if (upperBounds.all { c_2.V(it as TypeMarker) }) {
            return null
        }
        val boundsWithNullability = upperBounds.filter { nullabilityOf(it as TypeMarker) != null }
        // Built in NONE mode and read only in the else branch, so it is computed at most once and
        // only when no declared bound carries a nullability.
        val boundsNullability: Lazy<List<*>> =
            lazy(LazyThreadSafetyMode.NONE, BoundsNullabilityInitializer(upperBounds, this))
        val effectiveBounds: List<*>
        if (boundsWithNullability.isNotEmpty()) {
            if (boundsWithNullability.isEmpty()) {
                return NullabilityInfo(NullabilityQualifier.FORCE_FLEXIBILITY, false)
            }
            effectiveBounds = upperBounds
        } else {
            // An empty computed list yields null rather than a qualifier.
            if (boundsNullability.value.isEmpty()) {
                return null
            }
            if (boundsNullability.value.isEmpty()) {
                return NullabilityInfo(NullabilityQualifier.FORCE_FLEXIBILITY, true)
            }
            effectiveBounds = boundsNullability.value
        }
        // Not null as soon as one bound is not nullable; an empty bound list counts as nullable.
        val qualifier = if (effectiveBounds.any { !c_2.b0(it as TypeMarker) }) {
            NullabilityQualifier.NOT_NULL
        } else {
            NullabilityQualifier.NULLABLE
        }
        return NullabilityInfo(qualifier, effectiveBounds !== upperBounds)
    }

    /**
     * With both flags true, a single LockStateTask is posted. Otherwise a LockRunnable is
     * scheduled on the main handler 1000 ms ahead, and the same instance is handed to the
     * DeferredLockStateTask posted on the looper handler.
     */
    fun notifyChange(source: Boolean, target: Boolean) {
        val handler = handle as HandlerWrapper
        if (source && target) {
            handler.post(LockStateTask(this, source, target))
            return
        }
        val holder = subject as LockHolder
        val release = LockRunnable(0, holder)
        (state as HandlerWrapper).handler.postDelayed(release, 1000L)
        handler.post(DeferredLockStateTask(this, release, source, target))
    }

    /**
     * A batch whose items all resolve at once is applied inside the loop, and because
     * applyMenuUpdates removes the head, the loop reaches the next batch. If any item is still
     * pending, it returns, and the last callback applies the batch and calls drainQueue again. For
     * example, a batch of three items with one remote icon drops remaining from 3 to 1 during
     * dispatch and returns; the remote callback brings it to 0 with collecting false.
     */
    fun drainQueue() {
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val elements = (state as ArrayDeque<List<MenuUpdateRequest>>).firstOrNull()
            if (elements == null) {
                running = false
                return
            }
            running = true
            val resolved = arrayOfNulls<MenuItemUpdate>(elements.size)
            var remaining = elements.size
            // True while the batch is still being dispatched, so that synchronous resolutions don't apply it early.
            var collecting = true

            fun onIconResolved(index: Int, options: MenuItemOptions) {
                // Each index must resolve exactly once; a second callback for the same slot throws
                // IllegalStateException.
                check(resolved[index] == null) { "[VelraRel] Unexpected duplicated element resolution." }
                if (!enabled) {
                    resolved[index] = MenuItemUpdate(elements[index].id, options)
                    // Applies here only for late resolutions; while collecting, the loop below
                    // handles the zero case itself, so one batch is never applied twice.
                    if (--remaining == 0 && !collecting) {
                        applyMenuUpdates(this, resolved)
                        drainQueue()
                    }
                }
            }

            elements.forEachIndexed { index, element ->
                val iconSource = element.iconSource
                // Items without an icon source keep their options unchanged and resolve
                // immediately.
                if (iconSource == null) {
                    onIconResolved(index, element.options)
                } else {
                    val iconResolver = subject as MenuBridge
                    val onResolved = { icon: Drawable? ->
                        onIconResolved(index, element.options.copy(icon = icon))
                    }
                    val host = iconResolver.host
                    val context = host.context
                    val resourceName = iconSource.resourceName
                    val uri = iconSource.uri
                    val onComplete = io.intercom.android.sdk.blocks.messengercard.a_2(8, onResolved)
                    // A resource name wins over a URI and is looked up at once. The URI path
                    // completes whenever RemoteIcons.load calls back, and with neither source the
                    // item resolves with a null icon.
                    if (resourceName != null) {
                        onComplete.invoke(DrawableLookup.find(context, resourceName))
                    } else if (uri != null) {
                        RemoteIcons.load(context, uri, onComplete)
                    } else {
                        onComplete.invoke(null)
                    }
                }
            }
            collecting = false

            if (remaining > 0) {
                return
            }
            applyMenuUpdates(this, resolved)
        }
    }

    /**
     * Turning on takes the LockStateTask path of notifyChange, and turning off takes the
     * delayed-runnable path.
     */
    fun setEnabled(isActive: Boolean) {
        if (enabled != isActive) {
            enabled = isActive
            if (running) {
                notifyChange(true, isActive)
            }
        }
    }

    /**
     * Resolves the root's qualifiers from the context defaults and the type's own annotations. It
     * then flattens the root and whatever IndexedFunction returns for each node into one list,
     * root first.
     */
    fun collectNestedTypes(type: TypeMarker): ArrayList<Any?> {
        val context = handle as ResolutionContext
        val defaultQualifiers = (context.defaultQualifiers as Lazy<*>).value as QualifierSet
        val qualifierResolver = (context.components as ResolverComponents).qualifierResolver
        val qualifiers = QualifierResolver.resolve(qualifierResolver, defaultQualifiers, (type as AnnotatedType).annotations)
        val root = TypeWithQualifiers(type, qualifiers, null)
        val children = IndexedFunction(24, this)
        val result = ArrayList<Any?>(1)
        collectRecursive(root, result, children)
        return result
    }

    companion object {
        @JvmStatic
        fun collectRecursive(node: Any?, result: ArrayList<Any?>, children: IndexedFunction) {
            result.add(node)
            val nested = children.invoke(node) as Iterable<*>?
            if (nested != null) {
                for (child in nested) {
                    collectRecursive(child, result, children)
                }
            }
        }

        @JvmStatic
        fun fullClassName(type: SimpleType): FullName? {
            val descriptor = type.typeConstructor().declaration() as? ClassDescriptor
            if (descriptor != null) {
                return DescriptorNames.fullNameOf(descriptor)
            }
            return null
        }

        @JvmStatic
        fun nullabilityOf(type: TypeMarker): NullabilityQualifier? {
            val lowerBound = c_2.l(type)?.let { c_2.h0(it) } ?: c_2.m(type)!!
            if (c_2.Z(lowerBound)) {
                return NullabilityQualifier.NULLABLE
            }
            val upperBound = c_2.l(type)?.let { c_2.M0(it) } ?: c_2.m(type)!!
            if (!c_2.Z(upperBound)) {
                return NullabilityQualifier.NOT_NULL
            }
            return null
        }

        @JvmStatic
        fun applyMenuUpdates(
            delegate: EvbeDorMenuUpdater,
            resolvedResourceIDs: Array<MenuItemUpdate?>
        ) {
            (delegate.state as ArrayDeque<*>).removeFirst()
            val bridge = delegate.handle as MenuBridge
            val updates = resolvedResourceIDs.map { requireNotNull(it) }
            val listener = bridge.host.listener ?: return
            val layout = (listener as HeaderMenuListener).layout as HeaderLayout
            val toolbar: MaterialToolbar? = layout.toolbarContainer?.toolbar
            if (toolbar == null) {
                Log.w(
                    "EvbeDorCoordinatorLayout",
                    "[VelraRel] Dropping ${updates.size} resolved toolbar menu update(s): the header toolbar is not currently attached (header hidden or detached)."
                )
                return
            }
            // The set keeps insertion order, so each touched group is refreshed once, after all
            // items, in the order it was first seen.
            val groups = LinkedHashSet<String>()
            for (update in updates) {
                // Update ids go through forwardIdMap to toolbar item ids; an unmapped id or an
                // absent item only logs, and its checked state is still applied below.
                val itemId = layout.forwardIdMap[update.id]
                if (itemId != null) {
                    val item: MenuItem? = toolbar.menu.findItem(itemId)
                    if (item != null) {
                        HeaderApplicator.applyItemOptions(toolbar, item, update.options)
                    } else {
                        Log.e("EvbeDorApplicator", "[VelraRel] Unable to find menu element.")
                    }
                } else {
                    Log.e("EvbeDorApplicator", "[VelraRel] Unable to find menu element.")
                }
                val checked = update.options.checked
                if (checked != null) {
                    val group = layout.applyChecked(toolbar, update.id, checked)
                    if (group != null) {
                        groups.add(group)
                    }
                }
            }
            for (group in groups) {
                layout.refreshGroup(toolbar, group)
            }
        }
    }
}
