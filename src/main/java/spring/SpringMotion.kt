/*
 * Moves a property from its start value to the spring's final position, stepping a damped spring
 * once a frame until it settles; end listeners and the property's end callback run when it stops.
 */
package spring

import android.view.Choreographer
import insetsanim.InsetsEndListener
import kotlin.math.abs

class SpringMotion(@JvmField val property: SpringProperty, startValue: Int = 0) {
    @JvmField
    var spring: SpringConfig? = null

    /**
     * Float.MAX_VALUE marks no pending position; any other value replaces the spring's
     * finalPosition as the target on each frame.
     */
    @JvmField
    var pendingPosition: Float = Float.MAX_VALUE

    /**
     * Once set, the next frame jumps to the target and ends the motion as not canceled.
     */
    @JvmField
    var endRequested: Boolean = false

    @JvmField
    var velocity: Float = 0f

    @JvmField
    val endListeners = ArrayList<InsetsEndListener>()

    private var value = startValue.toFloat()
    private var lastFrameNanos = 0L
    private var running = false

    private val frame = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            if (!running) return
            val config = spring ?: return
            val target = if (pendingPosition != Float.MAX_VALUE) pendingPosition else config.finalPosition
            // The first frame after start has no earlier timestamp, so it assumes 0.016 s; frames
            // 16,666,667 ns apart give about 0.0167 s.
            val dt = if (lastFrameNanos == 0L) 0.016f else (frameTimeNanos - lastFrameNanos) / 1e9f
            lastFrameNanos = frameTimeNanos
            // The damping factor is 2 × ratio × √stiffness with a unit mass; the defaults 0.5 and
            // 1500 give about 38.7. Velocity is updated before position, so each step moves by the
            // new velocity.
            val damping = 2f * config.dampingRatio * Math.sqrt(config.stiffness.toDouble()).toFloat()
            velocity += (-config.stiffness * (value - target) - damping * velocity) * dt
            value += velocity * dt
            // The motion settles once it is within 0.5 of the target and moving under 1 unit per
            // second.
            if (endRequested || (abs(value - target) < 0.5f && abs(velocity) < 1f)) {
                value = target
                property.update(value)
                stop(false)
            } else {
                property.update(value)
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
    }

    fun start() {
        if (running) return
        running = true
        // Clearing the timestamp keeps a restarted motion from measuring its first step across the
        // time it was stopped.
        lastFrameNanos = 0L
        Choreographer.getInstance().postFrameCallback(frame)
    }

    fun cancel() {
        if (running) stop(true)
    }

    private fun stop(canceled: Boolean) {
        running = false
        Choreographer.getInstance().removeFrameCallback(frame)
        // The listeners are copied, so one that removes itself during onEnd does not disturb the
        // loop. They receive the target after a natural end, or the last stepped value after a
        // cancel.
        ArrayList(endListeners).forEach { it.onEnd(canceled, value) }
        property.end()
    }
}
