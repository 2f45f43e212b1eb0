/*
 * Runs one of two suspending operations chosen by kind. Kind 0 gets a File from an ImageFileTask
 * on the IO dispatcher and wraps its URI and absolute path in a ResourceSource for a second IO
 * task. It deletes that file afterward when either.d(1) is true. Any other kind readies a
 * PermissionModule, requests permissions, then runs a ModuleTask on the IO dispatcher.
 */
package app.helpers

import app.coroutine.SuspendTaskDispatcher
import app.data.SourceType
import app.exceptions.Exceptions
import app.loader.ResourceSource
import app.permissions.PermissionModule
import app.tasks.ModuleTask
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.types.Either
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BlockStyleDefault(
  private val kind: Int,
  private val receiver: Any
) {
  // Runs the body selected by kind with the arguments passed from the bridge.
  @Suppress("UNCHECKED_CAST")
  suspend operator fun invoke(scope: CoroutineScope, args: Array<out Any?>): Any? =
    when (kind) {
      // Argument order is fixed: kind 0 expects an Either then a String, and any other kind a
      // String array, a String and a Boolean; a mismatch throws ClassCastException.
      0 -> invokeFirst(args[0] as Either<*, *>, args[1] as String)
      else -> invokeSecond(args[0] as Array<String>, args[1] as String, args[2] as Boolean)
    }

  suspend fun invokeFirst(
    either: Either<*, *>,
    source: String
  ): Any {
    val appContext: ReactApplicationContext = (receiver as PresentationListener).appContext.b.f()
      ?: throw Exceptions.AppContextLost(25)
    val isTemp = either.d(1)
    val file = withContext(Dispatchers.IO, ImageFileTask(isTemp, either, appContext, null, 0)) as File
    try {
      val res = ResourceSource(
        file.toURI().toString(),  // uri
        SourceType.DEFAULT,
        source,                  // source
        file.absolutePath        // absolutePath
      )

      return withContext(Dispatchers.IO, SuspendTaskDispatcher(appContext, res, null, 6)) as File
    } finally {
      // Deletion sits in finally, so a temporary file is removed even when the second task throws.
      if (isTemp) {
        file.delete()
      }
    }
  }

  suspend fun invokeSecond(
    conversionSource: Array<String>,
    requestedSize: String,
    matchActualBounds: Boolean
  ): Any? {
    val module = receiver as PermissionModule
    module.ensureReady(true)
    module.requestPermissions(if (matchActualBounds) arrayOf<String>() else conversionSource, false)
    val context: ReactApplicationContext = module.currentContext()
    return withContext(
      Dispatchers.IO,
      ModuleTask(matchActualBounds, context, requestedSize, conversionSource, null)
    )
  }
}
