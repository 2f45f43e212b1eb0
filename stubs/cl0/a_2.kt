// Stand-in for an obfuscated class of the app's libraries (R8 name of zip4j's ZipException, not
// served): the error of a malformed archive, with its type code (d).
package cl0

import java.io.IOException

class a_2(message: String, cause: Throwable? = null) : IOException(message, cause) {
    @JvmField
    var d = 0
}
