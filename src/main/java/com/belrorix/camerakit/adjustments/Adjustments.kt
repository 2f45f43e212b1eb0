/*
 * Runs a callback only when a processor result is the Applied case, ignoring Unavailable; JvmName
 * exposes it to Java as Adjustments.
 */
@file:JvmName("Adjustments")

package com.belrorix.camerakit.adjustments

import com.belrorix.camerakit.adjustments.AdjustmentsComponent.Adjustment
import com.belrorix.camerakit.adjustments.AdjustmentsComponent.Processor
import com.belrorix.camerakit.common.Consumer

/**
 * [Processor.Result.Applied] case helper that allows a more concise style.
 */
fun <T : Adjustment> Processor.Result<out T>.whenApplied(callback: Consumer<Processor.Result.Applied<T>>) {
    if (this is Processor.Result.Applied<*>) {
        // The type argument is erased at runtime, so the cast to T cannot be checked.
        @Suppress("UNCHECKED_CAST")
        callback.accept(this as Processor.Result.Applied<T>)
    }
}
