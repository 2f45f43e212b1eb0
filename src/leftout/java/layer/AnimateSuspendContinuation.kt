/*
 * Provides suspending helpers that drive a StyleAnimation's animatable to its end value of 1,
 * either smoothly or at once.
 */
package layer

/**
 * Animates this entry's progress to 1 using its transition spec.
 */
suspend fun StyleAnimation.animateWithState() {
    animatable.animateTo(1f, animationSpec)
}

/**
 * Jumps this entry's progress straight to 1.
 */
suspend fun StyleAnimation.snapToTarget() {
    animatable.snapTo(1f)
}
