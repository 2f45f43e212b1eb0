/*
 * Every load callback assigns to the drawable property. Its setter stops the outgoing animation,
 * swaps the image, and then starts or stops the new drawable according to the started flag.
 * onStart and onStop flip that flag and reapply it, so animation runs only while the lifecycle is
 * started. Equality and hash use only imageView, so two observers on one view count as the same.
 */
package image.lifecycle

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import target.ImageLoadTarget

/**
 * Shows drawables in [imageView] and runs an animatable drawable only while
 * the observed lifecycle is started.
 */
class AnimatableImageLifecycleObserver(val imageView: ImageView) : ImageLoadTarget, DefaultLifecycleObserver, DrawableProvider {
  var started = false

  fun updateAnimation() {
    // A null or non-animatable drawable needs no start or stop.
    val animatable = imageView.drawable as? Animatable ?: return

    if (started) {
      animatable.start()
    } else {
      animatable.stop()
    }
  }

  // DrawableProvider

  override var drawable: Drawable?
    get() = imageView.drawable
    set(value) {
      // Stopping first keeps the replaced drawable from running once it leaves the view.
      val animatable = imageView.drawable as? Animatable
      animatable?.stop()
      imageView.setImageDrawable(value)
      updateAnimation()
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }

    if (other !is AnimatableImageLifecycleObserver) {
      return false
    }

    return imageView == other.imageView
  }

  override fun hashCode(): Int {
    return imageView.hashCode()
  }

  // ImageLoadTarget

  override fun onLoadFailed(errorDrawable: Drawable?) {
    drawable = errorDrawable
  }

  override fun onResourceReady(resource: Drawable?) {
    drawable = resource
  }

  override fun onLoadStarted(placeholder: Drawable?) {
    drawable = placeholder
  }

  // DefaultLifecycleObserver

  override fun onStart(owner: LifecycleOwner) {
    started = true
    updateAnimation()
  }

  override fun onStop(owner: LifecycleOwner) {
    started = false
    updateAnimation()
  }
}
