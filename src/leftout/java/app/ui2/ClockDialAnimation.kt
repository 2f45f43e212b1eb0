/*
 * Snaps a dial angle to the nearest hour or minute mark and writes the snapped hand angle and the
 * picked value into the shared ClockFaceState. The picker's selection decides which of the two is
 * updated. It then moves the hand animation to the unsnapped angle, either animating with the
 * given spec or snapping instantly.
 */
package app.ui2

import app.animation.MotionSpec

class ClockDialAnimation(
    val owner: ClockFaceState,
    val startAngle: Float,
    val animate: Boolean,
    val spec: MotionSpec,
) : suspend () -> Any {
    override suspend fun invoke(): Any {
        val pos = owner.pickerState.selection

        if (pos == 0) {
            val hourOffset = 0.2617994f + 1.5707963267948966
            val anglePerHour = 0.5235988f
            // Adding half a step before truncating snaps to the nearest hour
            owner.hourAngle = ((startAngle + hourOffset) / anglePerHour).toInt() % 12 % 12 * anglePerHour
            // The snapped angle plus the same offset always gives the index plus 3.5 steps, so the
            // hour is the index shifted by three. For example, startAngle 0.3 gives index 4,
            // hourAngle about 2.094 and hour 7, or 19 in the afternoon.
            owner.pickerState.hour =
                ((owner.hourAngle + hourOffset) / anglePerHour).toInt() % 12 % 12 + if (!isAfternoon(owner)) 0 else 12
        } else {
            val minuteOffset = 0.05235988f + 1.5707963267948966
            val anglePerMinute = 0.10471976f
            // Adding half a step before truncating snaps to the nearest minute
            owner.minuteAngle = ((startAngle + minuteOffset) / anglePerMinute).toInt() % 60 * anglePerMinute
            // In the same way, the minute is the snapped index shifted by fifteen steps, modulo
            // 60.
            owner.pickerState.minute = ((owner.minuteAngle + minuteOffset) / anglePerMinute).toInt() % 60
        }

        // The hand angle is shifted by a quarter turn and wrapped into [0, 2π)
        if (animate) {
            val angle = startAngle + 1.5707964f
            // Only a negative angle is wrapped, and only by one full turn.
            val targetOffset = owner.animationTarget(if (angle < 0f) angle + 6.2831855f else angle)
            return owner.handAnimation.animateTo(
                targetValue = targetOffset,
                animationSpec = spec,
            )
        } else {
            val angle = startAngle + 1.5707964f
            owner.handAnimation.snapTo(if (angle < 0f) angle + 6.2831855f else angle)
        }
        return Unit
    }
}
