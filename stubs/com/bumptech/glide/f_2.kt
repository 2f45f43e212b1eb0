// Stand-in for an obfuscated class of the app's libraries (R8 name of zip4j's name decoder, not
// served): an entry's name or comment from its bytes, in UTF-8 when the entry's flag says so and
// otherwise in the given charset, as app/util2/TaskHolder kind 7 reads them.
package com.bumptech.glide

import java.nio.charset.Charset

object f_2 {
    @JvmStatic
    fun j(bytes: ByteArray, utf8: Boolean, charset: Charset?): String =
        String(bytes, if (utf8) Charsets.UTF_8 else charset ?: Charsets.UTF_8)
}
