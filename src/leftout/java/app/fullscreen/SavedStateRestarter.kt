/*
 * Holds either flags for a fullscreen player or, through attach(), a lifecycle observer on a
 * RegistryOwner, depending on which constructor built it. attach() casts context and options to
 * RegistryOwner and Action, so it only works on objects from the two-argument RegistryOwner
 * constructor, and it must run while the owner is still INITIALIZED. Once attached, the id 0
 * observer keeps started in step with ON_START and ON_STOP.
 */
package app.fullscreen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.actions.Action
import app.defaults.DefaultHolder
import app.defaults.PrimaryDefault
import app.defaults.SecondaryDefault
import app.hooks.Callback
import app.lazy.LazyInit
import app.registry.RegistryOwner
import app.sync.LockObject
import expo.modules.video.FullscreenPlayerActivity
import expo.modules.video.enums.FullscreenOrientation
import expo.modules.video.records.FullscreenOptions
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.collections.j0_2

class SavedStateRestarter {
  @JvmField var attached = false
  @JvmField var onShouldAutoExit: Any? = null
  @JvmField var landscape = false
  @JvmField var onShouldReleaseOrientation: Any? = null
  @JvmField var context: Any? = null
  @JvmField var options: Any? = null
  @JvmField var started = false
  @JvmField var lazyValue: Any? = null

  constructor(
      context: FullscreenPlayerActivity,
      options: FullscreenOptions,
      onShouldAutoExit: Callback,
      onShouldReleaseOrientation: Callback
  ) {
    this.context = context
    this.options = options
    this.onShouldAutoExit = onShouldAutoExit
    this.onShouldReleaseOrientation = onShouldReleaseOrientation
    // Example: LANDSCAPE_LEFT sets landscape true and started false; an orientation in neither
    // group leaves both false.
    landscape =
        options.orientation == FullscreenOrientation.LANDSCAPE ||
            options.orientation == FullscreenOrientation.LANDSCAPE_LEFT ||
            options.orientation == FullscreenOrientation.LANDSCAPE_RIGHT
    started =
        options.orientation == FullscreenOrientation.PORTRAIT ||
            options.orientation == FullscreenOrientation.PORTRAIT_UP ||
            options.orientation == FullscreenOrientation.PORTRAIT_DOWN
    lazyValue = LazyInit.create(j0_2(11, this))
  }

  constructor(contextValue: RegistryOwner, optionsValue: Action) {
    context = contextValue
    options = optionsValue
    onShouldAutoExit = LockObject(25)
    onShouldReleaseOrientation = LinkedHashMap<Any?, Any?>()
    started = true
  }

  /**
   * Runs the no-argument constructor first, so its defaults stay and only context is replaced.
   */
  constructor(id: UUID) : this() {
    context = id
  }

  constructor() {
    onShouldAutoExit = PrimaryDefault.VALUE
    landscape = true
    // only read, never stored
    val holderValue = DefaultHolder.VALUE
    onShouldReleaseOrientation = SecondaryDefault.VALUE
  }

  constructor(ignored: Int)

  fun attach() {
    val owner: LifecycleOwner = context as RegistryOwner
    // The stage check comes first, so a repeat call after the owner has moved on reports the stage
    // error, not the already-attached one.
    if (owner.lifecycle.currentState != Lifecycle.State.INITIALIZED) {
      throw IllegalStateException(
          "Restarter must be created only during owner's initialization stage")
    }
    if (attached) {
      throw IllegalStateException("SavedStateRegistry was already attached.")
    }
    (options as Action).invoke()
    owner.lifecycle.addObserver(LifecycleObserverAdapter(0, this))
    attached = true
  }
}
