/*
 * Supplies values for a menu layout by kind. Kinds 0 and 1 run a builder under owner.readObserver
 * and return what it captured, and kind 2 maps the attached coordinates through the store.
 */
package app.dispatch2

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.k0_2

class SdkStateProvider : Function0<Any?> {

    @JvmField
    val kind: Int

    @JvmField
    val owner: MenuLayoutState

    @JvmField
    val store: c1.d_2

    constructor(owner: MenuLayoutState, store: c1.d_2, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.store = store
    }

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val callback = owner.dataBuilderCallback
            val builder = StoreLambda(0, store)
            val result = k0_2(0)
            owner.readObserver.d("dataBuilder", callback, ResultCaptureLambda(result, 0, builder))
            // The capture lambda fills result.d during the d call; if it was never filled, this
            // throws instead of returning null.
            val value = result.d
                ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")
            value as y0.c_2
        }
        1 -> {
            val callback = owner.positionerCallback
            // Builds a kind 2 provider over the same owner and store as the work to observe.
            val positioner = SdkStateProvider(owner, store, 2)
            val result = k0_2(0)
            owner.readObserver.d("positioner", callback, ResultCaptureLambda(result, 0, positioner))
            val value = result.d
                ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")
            value as n2.c_2
        }
        else -> {
            val coordinates = owner.coordinatesSource.invoke() as g3.y_2
            val attached = if (!coordinates.u()) null else coordinates
            // Coordinates whose u() is false give n2.c_2.e instead of a store lookup.
            if (attached == null) n2.c_2.e else store.B0(attached).j(attached.U(0L))
        }
    }
}
