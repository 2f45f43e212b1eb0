/*
 * Maps a fixed integer index to a Kotlin KType, building it only when invoke is called. The
 * companion exposes one prebuilt provider per index from 0 to 29, so callers hold a provider and
 * resolve its type on demand rather than constructing types at load time. Several indices resolve
 * to the same class yet remain separate provider objects, so each position keeps its own provider.
 * Only index 15 builds a parameterized type; the rest name a single class.
 */
package app.filesystem.support

import android.net.Uri
import app.interop.util.TypeNullability
import compose.ComposeRuntimeUtils
import expo.modules.filesystem.CreateOptions
import expo.modules.filesystem.FileMode
import expo.modules.filesystem.FileSystemDirectory
import expo.modules.filesystem.FileSystemFile
import expo.modules.filesystem.FileSystemFileHandle
import expo.modules.filesystem.FileSystemPath
import expo.modules.filesystem.RelocationOptions
import expo.modules.kotlin.types.Either
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import values.ValueMarker

// Lazily supplies the KType selected by index; any index past the listed ones yields FileSystemPath.
class FileTypeProvider(private val index: Int) : Function0<KType> {
  /**
   * Nothing is cached, so each invoke call runs the when again and builds its type anew.
   */
  override fun invoke(): KType = when (index) {
    0 -> Reflection.e(FileSystemFile::class.java)
    1 -> Reflection.e(FileSystemFile::class.java)
    2 -> Reflection.e(FileSystemPath::class.java)
    3 -> Reflection.b(RelocationOptions::class.java)
    4 -> Reflection.e(FileSystemFile::class.java)
    5 -> Reflection.e(FileSystemPath::class.java)
    6 -> Reflection.b(RelocationOptions::class.java)
    7 -> Reflection.e(FileSystemFile::class.java)
    8 -> Reflection.e(String::class.java)
    9 -> Reflection.e(FileSystemFile::class.java)
    10 -> Reflection.b(FileMode::class.java)
    11 -> Reflection.e(FileSystemFile::class.java)
    12 -> Reflection.e(FileSystemFile::class.java)
    13 -> Reflection.b(CreateOptions::class.java)
    14 -> Reflection.e(FileSystemFile::class.java)
    // Builds Either over two arguments: a projection of String, and a ValueMarker type passed
    // through TypeNullability.nullable.
    15 -> {
      val arg0 = ComposeRuntimeUtils.projectionOf(String::class.java, KTypeProjection.Companion)
      val arg1 = TypeNullability.nullable(Reflection.e(ValueMarker::class.java))
      Reflection.g(Either::class.java, arg0, arg1)
    }
    16 -> Reflection.e(FileSystemFile::class.java)
    17 -> Reflection.b(FileMode::class.java)
    18 -> Reflection.e(FileSystemFileHandle::class.java)
    19 -> Reflection.e(Long::class.java)
    20 -> Reflection.e(FileSystemFileHandle::class.java)
    21 -> Reflection.e(ByteArray::class.java)
    22 -> Reflection.e(FileSystemFileHandle::class.java)
    23 -> Reflection.e(Long::class.java)
    24 -> Reflection.e(Uri::class.java)
    25 -> Reflection.e(FileSystemDirectory::class.java)
    26 -> Reflection.e(FileSystemPath::class.java)
    27 -> Reflection.b(RelocationOptions::class.java)
    28 -> Reflection.e(FileSystemDirectory::class.java)
    else -> Reflection.e(FileSystemPath::class.java)
  }

  /**
   * Field names pair the resolved class with its index; for example, longType19.invoke() takes
   * branch 19 and returns the type built from Long::class.java.
   */
  companion object {
    val fileSystemFileType0 = FileTypeProvider(0)

    val fileSystemFileType1 = FileTypeProvider(1)

    val fileSystemPathType2 = FileTypeProvider(2)

    val relocationOptionsType3 = FileTypeProvider(3)

    val fileSystemFileType4 = FileTypeProvider(4)

    val fileSystemPathType5 = FileTypeProvider(5)

    val relocationOptionsType6 = FileTypeProvider(6)

    val fileSystemFileType7 = FileTypeProvider(7)

    val stringType8 = FileTypeProvider(8)

    val fileSystemFileType9 = FileTypeProvider(9)

    val fileModeType10 = FileTypeProvider(10)

    val fileSystemFileType11 = FileTypeProvider(11)

    val fileSystemFileType12 = FileTypeProvider(12)

    val createOptionsType13 = FileTypeProvider(13)

    val fileSystemFileType14 = FileTypeProvider(14)

    val eitherStringRecordType15 = FileTypeProvider(15)

    val fileSystemFileType16 = FileTypeProvider(16)

    val fileModeType17 = FileTypeProvider(17)

    val fileSystemFileHandleType18 = FileTypeProvider(18)

    val longType19 = FileTypeProvider(19)

    val fileSystemFileHandleType20 = FileTypeProvider(20)

    val byteArrayType21 = FileTypeProvider(21)

    val fileSystemFileHandleType22 = FileTypeProvider(22)

    val longType23 = FileTypeProvider(23)

    val uriType24 = FileTypeProvider(24)

    val fileSystemDirectoryType25 = FileTypeProvider(25)

    val fileSystemPathType26 = FileTypeProvider(26)

    val relocationOptionsType27 = FileTypeProvider(27)

    val fileSystemDirectoryType28 = FileTypeProvider(28)

    /**
     * Index 29 has no branch of its own and resolves through the else case.
     */
    val fileSystemPathType29 = FileTypeProvider(29)
  }
}
