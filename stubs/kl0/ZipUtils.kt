// Stand-in for obfuscated classes of the app's libraries (R8 names of zip4j's raw helpers, not
// served): a bit test (m), reading a stream until a buffer part is full (s), and the default
// charset for names (c_2.c), as app/util2/TaskHolder kind 7 uses them.
package kl0

import java.io.InputStream
import java.nio.charset.Charset

object b_2 {
    @JvmStatic
    fun m(value: Byte, bit: Int): Boolean = (value.toInt() and (1 shl bit)) != 0

    @JvmStatic
    fun s(stream: InputStream, buffer: ByteArray, offset: Int, length: Int): Int {
        var read = 0
        while (read < length) {
            val n = stream.read(buffer, offset + read, length - read)
            if (n == -1) break
            read += n
        }
        return read
    }
}

object c_2 {
    @JvmField
    val c: Charset = Charsets.UTF_8
}
