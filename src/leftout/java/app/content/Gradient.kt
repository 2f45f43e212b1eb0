/*
 * Gradient backdrop made of color strings, whose y() reports the fade flag.
 */
package app.content

data class Gradient internal constructor(
    val colors: List<String>,
    val fade: Boolean,
) : com.bumptech.glide.f_2() {
    override fun y(): Boolean = fade
}
