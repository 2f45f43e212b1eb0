/*
 * A link annotation keyed by a string tag, with optional styles and an optional listener; equals
 * and hashCode use all three, while toString shows only the tag.
 */
package app.bridge4

import com.google.firebase.messaging.g_2

/**
 * Link annotation identified by a tag.
 *
 * @param tag tag for the link annotation.
 * @param styles optional styles of the link.
 * @param listener optional listener of the link.
 */
public class ClickableLinkAnnotation(
    public val tag: String,
    public override val styles: LinkStyle?,
    public override val listener: g_2?
) : LinkAnnotated() {
    
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ClickableLinkAnnotation) {
            return false
        }
        val that = other as ClickableLinkAnnotation

        if (this.tag != that.tag) {
            return false
        }
        // styles and listener are compared with ==, so two nulls count as equal.
        if (this.styles != that.styles) {
            return false
        }
        return (this.listener == that.listener)
    }
    
    public override fun hashCode(): Int {
        // Worked: with null styles and listener, each null adds 0 and the result is tag.hashCode()
        // * 31 * 31.
        val result = tag.hashCode() * 31
        val styles = this.styles
        val result1 = (result + (styles?.hashCode() ?: 0)) * 31
        val listener = this.listener
        return result1 + (listener?.hashCode() ?: 0)
    }
    
    /**
     * Styles and listener are left out, so unequal instances with the same tag print identically.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("LinkAnnotation.Clickable(tag=")
        sb.append(this.tag)
        sb.append(')')
        return sb.toString()
    }
    
}
