/*
 * Holds the fields of a native response with value equality: two instances are equal only when
 * headers, status, statusText, url and redirected all match.
 */
package app.quickreply

class NativeResponseInit(
    val status: Int,
    val statusText: String,
    val url: String,
    val headers: ArrayList<*>,
    val redirected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NativeResponseInit) return false
        if (headers != other.headers) return false
        if (status != other.status) return false
        if (statusText != other.statusText) return false
        if (url != other.url) return false
        if (redirected != other.redirected) return false

        return true
    }
    override fun hashCode(): Int {
        // Folds in the same fields that equals compares, using 31 as the multiplier, so equal
        // instances always share a hash; headers compare and hash by their contents.
        var result = headers.hashCode()
        result = 31 * result + status
        result = 31 * result + statusText.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + redirected.hashCode()
        return result
    }

    override fun toString(): String {
        return "NativeResponseInit(headers=$headers, status=$status, statusText=$statusText, url=$url, redirected=$redirected)"
    }
}
