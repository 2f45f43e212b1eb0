/*
 * The properties of a drawn layer that a caller may set.
 */
package app.graphics

interface LayerProperties {
    fun setAlpha(alpha: Float)
}
