// Stand-in for an obfuscated class of the app's libraries (R8 name of zip4j's reader settings, not
// served): the charset of names and comments (c), as app/util2/TaskHolder kind 7 reads it.
package b7

import java.nio.charset.Charset

class k_2(@JvmField val c: Charset?)
