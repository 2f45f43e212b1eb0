/*
 * A link annotation holding a url string plus optional styles and an optional listener; equality
 * and hashing use all three fields, in the order url, styles, listener.
 */
package app.bridge4

import com.google.firebase.messaging.g_2

/**
 * Link annotation holding a url.
 *
 * @param url url of the link.
 * @param styles optional styles of the link.
 * @param listener optional listener of the link.
 */
public class UrlLinkAnnotation(
    public val url: String,
    public override val styles: LinkStyle?,
    public override val listener: g_2?
) : LinkAnnotated() {
    
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UrlLinkAnnotation) {
            return false
        }
        val that = other as UrlLinkAnnotation

        if (this.url != that.url) {
            return false
        }
        if (this.styles != that.styles) {
            return false
        }
        return (this.listener == that.listener)
    }
    
    public override fun hashCode(): Int {
        // Each null field adds 0, so two annotations with the same url and both fields null share
        // the hash url.hashCode() * 961.
        val result = url.hashCode() * 31
        val styles = this.styles
        val result1 = (result + (styles?.hashCode() ?: 0)) * 31
        val listener = this.listener
        return result1 + (listener?.hashCode() ?: 0)
    }
    
    /**
     * Only the url is printed; styles and listener are omitted, so unequal instances can print the
     * same text.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("LinkAnnotation.Url(url=")
        sb.append(this.url)
        sb.append(')')
        return sb.toString()
    }
    
}
