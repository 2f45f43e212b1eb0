/*
 * Builds an error event from values captured at construction and the SDK context passed in, then
 * hands a file-writing lambda for that event to the received callback. The error source is
 * resolved from its JSON text by scanning candidate ordinals. Unknown text is logged to telemetry
 * and leaves the default.
 */
package app.requests

import app.batch.EventFilter
import app.deviceinfo.LogMessage
import core.SdkContext
import enums.EnumValues
import logger.LogLevelEnum
import logger.LogSource
import logs.HeaderImage
import rum.ErrorSourceType
import rum.ViewEvent
import writers.FileWriterLambda
import java.util.NoSuchElementException
import kotlin.jvm.internal.Lambda

class AnrEventLambda(
    val owner: ArticleMetadata,
    val jsonString: String?,
    val message: String?,
    val timestamp: Long?,
    val sessionStart: Long?,
    val stackTrace: String?,
    val errorKind: String?,
    val eventContext: ViewEvent,
    val exitWriter: EventFilter
) :
    Lambda<Unit>(arity = 2), Function2<Any?, Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        val objSdkContext = p1 as SdkContext
        val callx = p2 as Function1<Any?, Any?>
        // Error source kept as its enum ordinal; 7 is used when no match is given
        var errKind: Int = 7
        if (jsonString != null) {
            try {
                // The scan stops at the first candidate whose JSON value equals jsonString
                // exactly; finding none throws and is caught just below.
                val sourceTypes: IntArray = EnumValues.values(13)
                var target: Int? = null
                for (candidate: Int in sourceTypes) {
                    if (ErrorSourceType.jsonValue(candidate) == jsonString) {
                        target = candidate
                        break
                    }
                }
                if (target == null) {
                    throw NoSuchElementException("Array contains no element matching the predicate.")
                }
                errKind = target
            } catch (e2: NoSuchElementException) {
                HeaderImage.log(
                    logger = owner.sdkHost.internalLogger,
                    level = LogLevelEnum.ERROR,
                    onlyTarget = LogSource.TELEMETRY,
                    message = LogMessage(jsonString, 2),
                    error = e2
                )
            }
        }
        // timestamp must be non-null, or this throws NullPointerException before any event is
        // built.
        val eventTimestamp: Long = timestamp!!
        // No thread list is passed, unlike the ANR path, and sessionStart fills the slot that the
        // ANR path leaves null.
        val errorEvent = ArticleMetadata.buildErrorEvent(
            owner,
            objSdkContext,
            errKind,
            3,
            message,
            eventTimestamp,
            sessionStart,
            stackTrace,
            errorKind,
            null,
            eventContext
        )
        // Writing is deferred, and the callback decides when the FileWriterLambda runs.
        callx(
            FileWriterLambda(
                exitWriter,
                errorEvent,
                owner,
                eventContext,
                1
            )
        )
    }
}
