/*
 * Acts as a text-match callback that flags the matched range when it equals the pattern. It also
 * builds a locale string from the pattern and the device's default language tags.
 */
package crashlytics

import android.os.LocaleList
import android.text.TextUtils

import app.helpers.ImageUtils

import textmatch.MatchCallback
import textmatch.MatchMetadata

class LocaleTagFilter : MatchCallback {
    val type: Int
    var pattern: String? = null
    constructor(type: Int) {
        this.type = type
    }
    constructor(pattern0: String?, type: Int) {
        this.type = type
        pattern = pattern0
    }
    override fun result(): Any {
        return this
    }
    override fun onMatch(charSequence: CharSequence?, n: Int, n2: Int, spannableStringBuilder: MatchMetadata?): Boolean {
        if (TextUtils.equals(charSequence!!.subSequence(n, n2), pattern)) {
            // On a match, keeps only the low two flag bits, sets 4 and returns false. For example,
            // flags 10 become 2 or 4 = 6.
            spannableStringBuilder!!.flags = spannableStringBuilder.flags and 0x3 or 4
            return false
        }
        return true
    }
    /**
     * With a null pattern, or when joining returns null, the result is just the default locale
     * tags. Empty tags leave the pattern unchanged.
     */
    fun withLocales(): String {
        var current = pattern
        if (current != null) {
            val tags = LocaleList.getDefault().toLanguageTags()
            if (tags.isNotEmpty()) {
                current = ImageUtils.joinWithChar(',', current, tags)
            }
            if (current != null) {
                return current
            }
        }
        return LocaleList.getDefault().toLanguageTags()
    }
    override fun toString(): String {
        return when (type) {
            2 -> ImageUtils.appendStringChar(StringBuilder("<"), pattern, '>').toString()
            else -> super.toString()
        }
    }
}
