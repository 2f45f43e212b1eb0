// Stand-in for an obfuscated class of the app's libraries (R8 name of zip4j's split-archive file,
// not served): a random-access file over the archive file in use (i), as app/util2/TaskHolder
// kind 7 seeks in it.
package el0

import java.io.File
import java.io.RandomAccessFile

class g_2(file: File, @JvmField var i: RandomAccessFile) : RandomAccessFile(file, "r")
