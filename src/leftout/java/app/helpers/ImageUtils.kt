/*
 * Gathers stateless static helpers: hash-combining steps, string builders that concatenate their
 * arguments in a fixed order unrelated to parameter order, a type-dispatching resource closer, and
 * parsers that turn stage ids and gradient spread or unit names into text or numbers. Nothing is
 * shared between calls except a caller's own StringBuilder, which several helpers mutate.
 */
package app.helpers

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.format.Segment
import app.tasks7.LogUtil
import app.parser.ExitTransitionConverter
import com.google.gson.Gson
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import app.interop.util.t_2
import kotlin.jvm.internal.c0_2
import kotlin.jvm.internal.m0_2
import org.xml.sax.Attributes

object ImageUtils {
  /**
   * One hash-combining step: the value's hash plus the running result, times the multiplier. For
   * example, a hash of 7 with result 3 and per 31 gives 310, and large products wrap in Int
   * arithmetic.
   */
  @JvmStatic
  fun addDoubleHash(satisfies: Double, result: Int, per: Int): Int =
    (satisfies.hashCode() + result) * per

  @JvmStatic
  fun addListHash(param: Int, per: Int, second: List<*>): Int =
    (second.hashCode() + param) * per

  /**
   * The ordinal depends on the declaration order of the converter's enum, so reordering its
   * constants changes results.
   */
  @JvmStatic
  fun attributeOrdinal(attributes: Attributes, letter: Int): Int =
    ExitTransitionConverter.fromName(attributes.getLocalName(letter)).ordinal

  /**
   * Consumes one element and returns a fresh exception for the caller to throw, without throwing
   * it; a null element throws NullPointerException here instead.
   */
  @JvmStatic
  fun castExceptionFromNext(other: Iterator<*>): ClassCastException {
    other.next()!!
    return ClassCastException()
  }

  /**
   * index counts back from the end: with size 4, index 1 gives the last element and index 4 the
   * first, while 0 or anything above 4 throws IndexOutOfBoundsException.
   */
  @JvmStatic
  fun getFromEnd(index: Int, from: ArrayList<*>): Any? =
    from[from.size - index]

  @JvmStatic
  fun joinWithChar(char: Char, other: String, char1: String): String =
    other + char + char1

  @JvmStatic
  fun appendInt(other: Int, param1: String): String =
    StringBuilder(param1).append(other).toString()

  /**
   * Output order is param, start, endText, end, otherText, so (3, "w=", 4, "x", "px") gives
   * "w=3x4px".
   */
  @JvmStatic
  fun concatInts(start: Int, param: String, end: Int, endText: String, otherText: String): String =
    StringBuilder(param).append(start).append(endText).append(end).append(otherText).toString()

  @JvmStatic
  fun concatInt(prefix: Int, suffix: String, suffix1: String): String =
    StringBuilder(suffix).append(prefix).append(suffix1).toString()

  @JvmStatic
  fun appendUri(uri: Uri, param1: String): String =
    StringBuilder(param1).append(uri).toString()

  @JvmStatic
  fun appendFile(param: File, param1: String): String =
    StringBuilder(param1).append(param).toString()

  @JvmStatic
  fun appendValue(text: Any?, param1: String): String =
    StringBuilder(param1).append(text).toString()

  @JvmStatic
  fun toJson(keyOrProp: String, index: HashMap<*, *>): String =
    Gson().toJson(index)

  /**
   * Appends to the caller's builder, so earlier contents appear in the result and the builder
   * stays changed.
   */
  @JvmStatic
  fun appendIntAndChar(prefix: StringBuilder, suffix: Int, with: Char): String {
    prefix.append(suffix)
    prefix.append(with)
    return prefix.toString()
  }

  @JvmStatic
  fun appendStringAndChar(index: StringBuilder, start: String, from: Char): String {
    index.append(start)
    index.append(from)
    return index.toString()
  }

  @JvmStatic
  fun appendReflectedClass(index: m0_2, element: Class<*>, number: StringBuilder): String {
    number.append(index.b(element))
    return number.toString()
  }

  @JvmStatic
  fun builderWithInts(length: Int, param: String, end: Int, endText: String, otherText: String): StringBuilder =
    StringBuilder(param).append(length).append(endText).append(end).append(otherText)

  @JvmStatic
  fun builderWithInt(suffix: Int, length: String, suffix1: String): StringBuilder =
    StringBuilder(length).append(suffix).append(suffix1)

  @JvmStatic
  fun builderWithSegment(start: String, other: Segment, suffix: String): StringBuilder =
    StringBuilder(start).append(other).append(suffix)

  @JvmStatic
  fun createProperty(type: Class<*>, param1: String, length: String, end: Int, start: m0_2): t_2 =
    start.h(c0_2(type, param1, length, end))

  @JvmStatic
  fun logWithInt(index: Int, other: String, tag: String) {
    LogUtil.log(tag, StringBuilder(other).append(index).toString())
  }

  // Closes or releases the resource according to its type.
  @JvmStatic
  fun closeResource(param: AutoCloseable?) {
    if (param is AutoCloseable) {
      param.close()
    } else if (param is ExecutorService) {
      // The shared common pool is left untouched; only other executors are shut down.
      if (param !== ForkJoinPool.commonPool()) {
        val executor = param as ExecutorService
        var finished = executor.isTerminated
        if (!finished) {
          executor.shutdown()
          var threwException = false
          while (!finished) {
            try {
              // Waits in one-day slices until termination; the first interrupt triggers
              // shutdownNow once, and waiting continues.
              finished = executor.awaitTermination(1, TimeUnit.DAYS)
            } catch (interrupted: InterruptedException) {
              if (!threwException) {
                executor.shutdownNow()
                threwException = true
              }
            }

          }
          // Restores the interrupt flag that the caught exception cleared, so callers still see
          // the interruption.
          if (threwException) {
            Thread.currentThread().interrupt()
          }
        }
      }
    } else if (param is TypedArray) {
      param.recycle()
    } else if (param is MediaMetadataRetriever) {
      param.release()
    } else if (param is MediaDrm) {
      param.release()
    } else {
      // A null argument matches no branch and ends here.
      throw IllegalArgumentException()
    }
  }

  @JvmStatic
  fun appendBooleans(prefix: StringBuilder, suffix: Boolean, start: String, index: Boolean, from: String) {
    prefix.append(suffix)
    prefix.append(start)
    prefix.append(index)
    prefix.append(from)
  }

  /**
   * Ids 1 to 6 name stages in order; any other id yields the text "null", not a null reference.
   */
  @JvmStatic
  fun stageName(iD: Int): String =
    when(iD) {
      1 -> "INITIALIZE"
      2 -> "RESOURCE_CACHE"
      3 -> "DATA_CACHE"
      4 -> "SOURCE"
      5 -> "ENCODE"
      6 -> "FINISHED"
      else -> "null"
    }

  /**
   * Matching is exact and case-sensitive: "pad" gives 1, "reflect" 2 and "repeat" 3. Null throws
   * NullPointerException, and any other name throws IllegalArgumentException.
   */
  @JvmStatic
  fun parseGradientSpread(name: String?): Int {
    if (name == null) throw NullPointerException("Name is null")

    if ("pad" == name) {
      return 1
    }
    if ("reflect" == name) {
      return 2
    }
    if ("repeat" == name) {
      return 3
    }
    throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.GradientSpread.$name")
  }

  /**
   * Nine names map to 1 through 9 in the order checked, so "cm" gives 5 and "percent" 9; matching
   * and failure behave as in parseGradientSpread.
   */
  @JvmStatic
  fun parseUnit(name: String?): Int {
    if (name == null) throw NullPointerException("Name is null")
    if ("px" == name) {
      return 1
    }
    if ("em" == name) {
      return 2
    }
    if ("ex" == name) {
      return 3
    }
    if ("in" == name) {
      return 4
    }
    if ("cm" == name) {
      return 5
    }
    if ("mm" == name) {
      return 6
    }
    if ("pt" == name) {
      return 7
    }
    if ("pc" == name) {
      return 8
    }
    if ("percent" == name) {
      return 9
    }
    throw IllegalArgumentException("No enum constant com.caverock.androidsvg.SVG.Unit.$name")
  }

}
