/*
 * Static helpers that share no state: making a uniquely named file in the cache directory,
 * memory-mapping a content URI read-only, copying a raw resource or stream into a file, replacing
 * an identical exclusive span, spotting share intents and building a share scheme URI, and
 * choosing a purchase store delegate from a PurchaseStore value. copyRawResource opens the
 * resource stream, hands it to copyStreamToFile, and closes it afterwards.
 */
package app.media5

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Handler
import android.os.Process
import android.os.StrictMode
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Log
import com.facebook.react.ReactActivity
import com.google.firebase.messaging.c0_2
import app.amazon.AmazonStore
import app.store.PurchaseStore
import app.tracking.VariantResult
import app.state.StateHolder
import data.serializers.SerializerCache
import app.galaxy.GalaxyBillingMode
import app.play.PlayStoreDelegate
import app.billing.LogHolder
import app.billing.SubscriberQueue
import app.billing.TestStoreDelegate
import app.constraints.ConstraintUtils
import app.teststore.TestStoreDelegateImpl
import app.store.HorizontalColorsDescriptor
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

object ResourceUtils {
  /**
   * Names follow ".font<pid>-<tid>-<i>", so pid 1234 and tid 5678 try ".font1234-5678-0" first.
   * The method returns null when there is no cache directory, or when all 100 names already exist
   * or fail to be created.
   */
  fun createTempFontFile(context: Context): File? {
    val cacheDir: File = context.cacheDir ?: return null
    val prefix = ".font" + Process.myPid() + "-" + Process.myTid() + "-"
    for (i in 0..99) {
      val file = File(cacheDir, prefix + i)
      try {
        // createNewFile returns false when the name is taken, and an IOException is swallowed, so
        // either case simply moves on to the next suffix.
        if (file.createNewFile()) {
          return file
        }
      } catch (e: IOException) {
        // ignored for now.
      }
    }
    return null
  }

  /**
   * The uri must be non-null because of the !! assertion. The result is null when the resolver
   * returns no descriptor or an IOException occurs. The mapping stays usable after both use blocks
   * close the descriptor and the stream.
   */
  fun mapUriToBuffer(context: Context, uri: Uri?): MappedByteBuffer? {
    val resolver = context.contentResolver
    try {
      val buffer: MappedByteBuffer? = resolver.openFileDescriptor(uri!!, "r", null)?.use { fd ->
        FileInputStream(fd.fileDescriptor).use { inputStream ->
          val channel: FileChannel = inputStream.getChannel()
          // Maps the whole file, from offset 0 to the channel's current size.
          return@use channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
        }
      }
      return buffer
    } catch (e: IOException) {
      return null
    }
  }

  /**
   * Any existing content of tempFile is overwritten. The stream opened here is always closed in
   * finally, and an error while closing is ignored so that it cannot hide the copy result.
   */
  fun copyRawResource(tempFile: File, res: Resources, id: Int): Boolean {
    var inputStream: InputStream? = null
    try {
      inputStream = res.openRawResource(id)
      return copyStreamToFile(tempFile, inputStream)
    } finally {
      try {
        inputStream?.close()
      } catch (e: IOException) {
        // ignore
      }
    }
  }

  /**
   * The file is truncated because append is false. The caller still owns inputStream, which is
   * never closed here. The thread's StrictMode policy is relaxed for disk writes and restored in
   * finally, whether the copy succeeds or fails.
   */
  fun copyStreamToFile(outFile: File, inputStream: InputStream): Boolean {
    // Note: ensure that disk related strict mode policy is allowed for this function.
    val oldPolicy = StrictMode.allowThreadDiskWrites()
    var out: FileOutputStream? = null
    try {
      out = FileOutputStream(outFile, false)
      val buffer = ByteArray(1024)
      var read: Int
      // read returns -1 at end of stream. Only the count actually read is written, so a final
      // chunk of 300 bytes writes 300, not 1024.
      while (inputStream.read(buffer).also { read = it } != -1) {
        out.write(buffer, 0, read)
      }
      return true
    } catch (e: IOException) {
      Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.message)
      return false
    } finally {
      try {
        out?.close()
      } catch (e: IOException) {
        // ignore
      }
      StrictMode.setThreadPolicy(oldPolicy)
    }
  }

  /**
   * Only spans of the same class with exactly this start, end and SPAN_EXCLUSIVE_EXCLUSIVE flag
   * are removed. If a bold span covers 2..5 with those flags, a new bold span on 2..5 replaces it,
   * while one on 2..6 would be left in place.
   */
  fun setUniqueSpan(text: SpannableStringBuilder, span: Any, start: Int, end: Int) {
    val spans: Array<out Any?> = text.getSpans(start, end, span::class.java)
    for (existingSpan in spans) {
      val existingSpanStart = text.getSpanStart(existingSpan)
      val existingSpanEnd = text.getSpanEnd(existingSpan)
      val existingSpanFlags = text.getSpanFlags(existingSpan)
      if (existingSpanStart == start
        && existingSpanEnd == end
        && existingSpanFlags == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
      ) {
        text.removeSpan(existingSpan)
      }
    }
    text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
  }


  //sharing

  fun isShareIntent(intent: Intent): Boolean {
    val validActions: List<String> = listOf(
      Intent.ACTION_SEND,
      Intent.ACTION_SEND_MULTIPLE
    )
    // Returns true only for ACTION_SEND or ACTION_SEND_MULTIPLE with a non-null MIME type, so
    // ACTION_SEND without a type gives false.
    return (intent.getType() != null) && validActions.contains(intent.getAction())
  }

  fun getShareSchemeUri(context: ReactActivity): Uri? {
    val packageName = context.getPackageName()
    // The string resource is looked up by name at runtime, and getIdentifier returns 0 when it is
    // absent, which leads to null.
    val shareSchemeStringId = context.getResources().getIdentifier("share_into_scheme", "string", packageName)
    var shareScheme: String? = null
    if (shareSchemeStringId != 0) {
      shareScheme = context.getString(shareSchemeStringId)
    }
    if (shareScheme == null) {
      return null
    }
    val uriAsString = "$shareScheme://expo-sharing"
    return Uri.parse(uriAsString)
  }

  /**
   * Each branch uses only some of the parameters. dangerousSettings and backendHelper go only to
   * AMAZON, store2PlayPendingPurchasesEnabled and pendingTransactionsForPrepaidPlansEnabled only
   * to PLAY_STORE, galaxyBillingMode only to GALAXY, and backend only to TEST_STORE. A
   * NoClassDefFoundError in the AMAZON or GALAXY branch is logged with a hint and then rethrown.
   */
  fun createPurchasesForStore(
    store: PurchaseStore,
    application: Application,
    backendHelper: c0_2,
    cache: SerializerCache,
    dangerousSettings: Boolean,
    stateChangedDispatcher: StateHolder?,
    stateProvider: HorizontalColorsDescriptor,
    store2PlayPendingPurchasesEnabled: Boolean,
    pendingTransactionsForPrepaidPlansEnabled: Boolean,
    galaxyBillingMode: GalaxyBillingMode,
    backend: SubscriberQueue
  ): TestStoreDelegate {
    when (store) {
      PurchaseStore.PLAY_STORE -> {
        val variantResult = VariantResult(application, pendingTransactionsForPrepaidPlansEnabled)
        val mainHandler = Handler(application.mainLooper)
        return PlayStoreDelegate(
          variantResult,
          mainHandler,
          cache,
          stateChangedDispatcher,
          stateProvider,
          store2PlayPendingPurchasesEnabled
        )
      }
      PurchaseStore.AMAZON -> {
        try {
          val applicationContext = application.applicationContext
          val mainHandler = Handler(application.mainLooper)
          return AmazonStore(
            applicationContext,
            cache,
            dangerousSettings,
            mainHandler,
            backendHelper,
            stateProvider,
            stateChangedDispatcher
          )
        } catch (e: NoClassDefFoundError) {
          LogHolder.logError("Make sure purchases-amazon is added as dependency", e)
          throw e
        }
      }
      PurchaseStore.TEST_STORE -> {
        val mainHandler = Handler(application.mainLooper)
        return TestStoreDelegateImpl(cache, mainHandler, stateProvider, backend)
      }
      PurchaseStore.GALAXY -> {
        try {
          return ConstraintUtils.createGalaxyStore(stateProvider, application.applicationContext, galaxyBillingMode, cache)
        } catch (e: NoClassDefFoundError) {
          LogHolder.logError("Make sure purchases-galaxy is added as dependency", e)
          throw e
        }
      }
      else -> {}
    }
    // Reached only through the else branch, because every named branch either returns or throws.
    LogHolder.logError("Incompatible store ($store) used", null)
    val message = "Couldn't configure SDK. Incompatible store ($store) used"
    throw IllegalArgumentException(message)
  }
}
