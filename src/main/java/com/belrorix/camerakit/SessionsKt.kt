@file:JvmName("SessionsKt")

package com.belrorix.camerakit

import android.content.Context

import androidx.lifecycle.LifecycleOwner

import com.belrorix.camerakit.common.Consumer
import com.belrorix.camerakit.lenses.LensesComponent

import java.io.IOException

/**
 * Configure with camera kit blocks for lenses.
 *
 * @param withBuilder configures builder.
 * @return the builder to chain
 */
fun Session.Builder.configureLenses(
    withBuilder: LensesComponent.Builder.() -> Unit = {}
): Session.Builder = configureLenses(Consumer {
    // Runs the block with the LensesComponent.Builder as receiver, so calls inside it reach that
    // builder directly.
    with(it, withBuilder)
})

/**
 * Creates a [Session] configured by [builderBlock].
 *
 * @param context platform specific
 * @param builderBlock used for overriding parts of builder
 * @return [Session]
 */
@Throws(IOException::class)
operator fun Session.Companion.invoke(
    context: Context,
    builderBlock: Session.Builder.() -> Unit = {}
): Session {
    // The block runs before build, so everything it sets applies to the created Session.
    return newBuilder(context).apply(builderBlock).build()
}

/**
 * The context becomes the lifecycle owner only when it implements LifecycleOwner; otherwise null
 * is passed.
 */
@Throws(IOException::class)
fun Session.Companion.newBuilder(
    context: Context
): Session.Builder = Sessions.newBuilder(context, context as? LifecycleOwner)
