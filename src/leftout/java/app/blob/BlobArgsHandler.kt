/*
 * Runs one Blob operation on an untyped argument array, chosen by kind. Kinds 0 and 1 call p(),
 * with kind 1 passing the result through y_2.j. Kind 2 builds a Blob from parts, kind 3 slices,
 * kind 4 returns r(), and any other kind reads w.
 */
package app.blob

import expo.modules.blob.Blob
import expo.modules.blob.BlobOptionsBag
import expo.modules.blob.EndingType
import expo.modules.kotlin.types.EitherOfThree
import kotlin.text.y_2

class BlobArgsHandler(
  private val kind: Int,
) : (Array<Any?>) -> Any? {
  override fun invoke(os: Array<Any?>): Any? = when (kind) {
    0 -> (os[0] as Blob).p()
    1 -> y_2.j((os[0] as Blob).p())
    2 -> {
      // A null list is treated as empty, and a null options bag falls back to a default
      // BlobOptionsBag().
      val buildList = (os[0] as List<EitherOfThree<String, Blob, e80.j_2>>?) ?: emptyList<EitherOfThree<String, Blob, e80.j_2>>()
      val endingType = (os.get(1) as BlobOptionsBag?) ?: BlobOptionsBag()
      // Line endings are rewritten only when the options ask for NATIVE endings.
      val convertLineEndingsIfNecessary = endingType.endings == EndingType.NATIVE
      val parts = ArrayList<Part>(buildList.size)
      for (eitherOfThree in buildList) {
        val e3 = eitherOfThree
        val part = when {
          // d(0) selects a String part and d(1) a Blob part, and anything else is read as e80.j_2
          // and copied byte by byte into a new array of length h().
          e3.d(0) -> {
            var value = e3.b(String::class) as String
            if (convertLineEndingsIfNecessary) {
              // CR and CRLF line endings both become LF
              val normalized = StringBuilder(value.length)
              // The flag drops a '\n' that directly follows a '\r'. For example, "a\r\nb" and
              // "a\rb" both become "a\nb", while a lone "\n" is kept.
              var lastWasCR = false
              for (character in value) {
                when {
                  character == '\r' -> {
                    normalized.append('\n')
                    lastWasCR = true
                  }
                  lastWasCR && character == '\n' -> lastWasCR = false
                  else -> {
                    normalized.append(character)
                    lastWasCR = false
                  }
                }
              }
              value = normalized.toString()
            }
            StringPart(value)
          }
          e3.d(1) -> {
            val blob = e3.c(Blob::class) as Blob
            BlobPart(blob)
          }
          else -> {
            val rawBytes = e3.e(e80.j_2::class) as e80.j_2
            val bytes = ByteArray(rawBytes.h())
            for (index in 0 until rawBytes.h()) {
              bytes[index] = rawBytes.readByte(index)
            }
            BytesPart(bytes)
          }
        }

        parts.add(part)
      }

      // The new Blob takes its type from the options bag.
      Blob(
        parts,
        endingType.type,
      )
    }
    3 -> {
      val blob = (os[0] as Blob)
      val start = (os[1] as Int?) ?: 0
      // Negative offsets count back from r(), and both ends are clamped to 0..r(). For example,
      // with r() = 10, a start of -3 gives 7 and an end of 15 gives 10. A missing end means r(),
      // and a missing fourth argument passes "".
      val sliceStart = if (start < 0) Math.max(blob.r() + start, 0) else Math.min(start, blob.r())
      val end = (os[2] as Int?) ?: blob.r()
      val sliceEnd = if (end < 0) Math.max(blob.r() + end, 0) else Math.min(end, blob.r())
      blob.y(sliceStart, sliceEnd, (os[3] as String?) ?: "")
    }
    4 -> (os[0] as Blob).r()
    else -> (os[0] as Blob).w
  }
}
