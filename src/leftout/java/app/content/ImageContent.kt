/*
 * Image backdrop with a fallback color and an optional URL, whose y() reports fade.
 */
package app.content

import app.graphics.Color

data class ImageContent internal constructor(
    val fallbackColor: Color,
    val imageUrl: String?,
    val fade: Boolean,
) : com.bumptech.glide.f_2() {
    override fun y(): Boolean = fade
}
