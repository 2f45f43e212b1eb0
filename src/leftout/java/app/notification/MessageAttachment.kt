/*
 * Holds a titled URL with value semantics: equals and hashCode both use exactly title and url, so
 * equal attachments hash alike.
 */
package app.notification

/**
 * Represents an attachment for a message.
 */
@pk0.g_2
class MessageAttachment(
    val title: String,
    val url: String,
) : o {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is MessageAttachment) {
            return false
        }

        if (title != other.title) {
            return false
        }

        if (url != other.url) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // The 0 * 31 term is always zero, so the hash is 31 * title hash + url hash; a title hash
        // of 2 and a url hash of 5 give 67.
        val titleHash = ((0 * 31) + title.hashCode()) * 31
        val result = titleHash + url.hashCode()
        return result
    }

    override fun toString(): String =
        buildString {
            // The printed label is Attachment, not the class name.
            append("Attachment(title=")
            append(title)
            append(", url=")
            append(url)
            append(')')
        }
}
