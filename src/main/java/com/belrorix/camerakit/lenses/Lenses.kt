/*
 * Kotlin extension helpers that run a callback only when a lenses result or event is of one
 * particular subtype, passing it already smart-cast; for any other value they do nothing. The
 * JvmName annotation exposes them to Java as static methods of a Lenses class.
 */
@file:JvmName("Lenses")

package com.belrorix.camerakit.lenses

import com.belrorix.camerakit.common.Consumer

/**
 * first() throws NoSuchElementException if a Some result carries an empty list.
 */
fun LensesComponent.Repository.Result.whenHasFirst(callback: Consumer<LensesComponent.Lens>) =
    whenHasSome { lenses -> callback.accept(lenses.first()) }

/**
 * Any Result other than Some is ignored and the callback never runs.
 */
fun LensesComponent.Repository.Result.whenHasSome(callback: Consumer<List<LensesComponent.Lens>>) {
    if (this is LensesComponent.Repository.Result.Some) {
        callback.accept(lenses)
    }
}

/**
 * The callback runs synchronously on the caller's thread, at most once per call.
 */
fun LensesComponent.Carousel.Event.whenActivated(callback: Consumer<LensesComponent.Carousel.Event.Activated>) {
    if (this is LensesComponent.Carousel.Event.Activated) {
        callback.accept(this)
    }
}

fun LensesComponent.Carousel.Event.whenActivatedIdle(callback: Consumer<LensesComponent.Carousel.Event.Activated.Idle>) {
    if (this is LensesComponent.Carousel.Event.Activated.Idle) {
        callback.accept(this)
    }
}

fun LensesComponent.Carousel.Event.whenActivatedWithLens(callback: Consumer<LensesComponent.Carousel.Event.Activated.WithLens>) {
    if (this is LensesComponent.Carousel.Event.Activated.WithLens) {
        callback.accept(this)
    }
}

fun LensesComponent.Carousel.Event.whenDeactivated(callback: Consumer<LensesComponent.Carousel.Event.Deactivated>) {
    if (this is LensesComponent.Carousel.Event.Deactivated) {
        callback.accept(this)
    }
}

/**
 * Each helper checks a single type, so handling several event kinds means calling several helpers
 * on the same event.
 */
fun LensesComponent.Processor.Event.whenApplied(callback: Consumer<LensesComponent.Processor.Event.Applied>) {
    if (this is LensesComponent.Processor.Event.Applied) {
        callback.accept(this)
    }
}

fun LensesComponent.Processor.Event.whenFirstFrameProcessed(callback: Consumer<LensesComponent.Processor.Event.FirstFrameProcessed>) {
    if (this is LensesComponent.Processor.Event.FirstFrameProcessed) {
        callback.accept(this)
    }
}

fun LensesComponent.Processor.Event.whenIdle(callback: Consumer<LensesComponent.Processor.Event.Idle>) {
    if (this is LensesComponent.Processor.Event.Idle) {
        callback.accept(this)
    }
}

const val LENS_GROUP_ID_BUNDLED = "com.belrorix.camerakit.lenses.bundled"
