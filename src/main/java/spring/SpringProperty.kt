/*
 * The value a spring moves: each new value goes to update, and end runs when the motion stops.
 */
package spring

class SpringProperty(
    @JvmField val update: (Float) -> Any?,
    @JvmField val end: () -> Unit,
)
