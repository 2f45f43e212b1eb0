/*
 * Runs one of several suspend operations picked by an integer kind against an untyped target: it
 * reports pending text edits to a listener, waits for a channel handle to resume it, runs a
 * prefetch or suspend action, or reads one DataStore snapshot into a fields object. The target is
 * cast to the type its kind implies, so a mismatched pair throws ClassCastException before any
 * work is done. The three DataStore reads share one pattern: they take the first emitted
 * preferences, rethrow cancellation, and log and return defaults on any other exception.
 */
package app.loader2

import app.bridge.StringTools
import app.deduper.DeDuperFields
import app.deduper.DeDuperRepository
import app.deduper.ShutdownFields
import app.deduper.ShutdownStateStore
import app.tasks.PrefetchTask
import app.tasks.SuspendAction
import app.ui2.ChannelHandle
import intercom.datastore.UserFields
import intercom.datastore.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import ui.text.TextFieldEditor
import java.util.concurrent.CancellationException

class DataStoreReadTask(
    private val target: Any,
    private val kind: Int,
) {
    /**
     * The result is Unit for kinds 0, 1, 2 and 4, the action's own result for 5, UserFields for 3,
     * DeDuperFields for 6, and ShutdownFields for every other value, including negative ones.
     */
    suspend fun run(): Any? {
        return when (kind) {
            0 -> {
                val listener = target as ConnectionListener
                // The flush runs before the snapshot is read, so the listener receives the buffer
                // as it stands after the flush.
                listener.fieldState.flush()
                val textListener = listener.textListener
                if (textListener != null) {
                    textListener.onTextChanged(
                        listener.fieldState.buffer.snapshot().text,
                        listener.fieldState.buffer.snapshot().selection,
                    )
                }
                // The field is marked synced even when no text listener is attached.
                listener.fieldState.synced.value = true
                Unit
            }
            1 -> {
                val editor = target as TextFieldEditor
                editor.commitPending()
                // A null change means there is nothing to report, but the editor is still marked
                // synced below.
                val change = editor.pendingTextChange()
                if (change != null) {
                    val (text, selection) = change
                    val textListener = editor.textListener
                    if (textListener != null) {
                        textListener.onTextChanged(text, selection)
                    }
                }
                editor.synced = true
                Unit
            }
            2 -> {
                val handle = target as ChannelHandle
                // Suspends until the handle resumes the stored continuation.
                suspendCancellableCoroutine<Unit> { continuation ->
                    handle.waiting.update(true)
                    handle.continuation = continuation
                }
                Unit
            }
            3 -> {
                val repository = target as UserRepository
                try {
                    // first() takes a single snapshot and stops collecting, so later writes to the
                    // store are not reflected in the returned fields.
                    val prefs = repository.dataStore.data.first()
                    UserFields(
                        repository.readString(prefs, UserRepository.firstFieldKey),
                        repository.readString(prefs, UserRepository.secondFieldKey),
                        repository.readString(prefs, UserRepository.thirdFieldKey),
                        repository.readString(prefs, UserRepository.fourthFieldKey),
                        repository.readString(prefs, UserRepository.fifthFieldKey),
                        repository.readString(prefs, UserRepository.sixthFieldKey),
                        repository.readString(prefs, UserRepository.seventhFieldKey),
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that the generic catch below cannot turn a
                    // cancelled coroutine into a normal default result.
                    throw e
                } catch (e: Exception) {
                    repository.logger.e("Failed to load user fields from DataStore, returning defaults: ${e.message}")
                    // This falls back to the default arguments of UserFields.
                    UserFields()
                }
            }
            4 -> {
                (target as PrefetchTask).execute()
                Unit
            }
            5 -> (target as SuspendAction).invoke()
            6 -> {
                val repository = target as DeDuperRepository
                try {
                    val prefs = repository.dataStore.data.first()
                    val storedPayload = prefs[DeDuperRepository.payloadKey] as String?
                    var payload = "{}"
                    if (storedPayload != null) {
                        val decoded = StringTools.decode(storedPayload)
                        if (decoded.isNotEmpty()) {
                            payload = decoded
                        }
                    }
                    val storedTimestamp = prefs[DeDuperRepository.timestampKey] as String?
                    val timestamp = storedTimestamp?.let { StringTools.decode(it).toLongOrNull() } ?: 0L
                    DeDuperFields(payload, timestamp)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    DeDuperRepository.logger.e("Failed to read deduper fields from DataStore: ${e.message}")
                    DeDuperFields()
                }
            }
            else -> {
                val store = target as ShutdownStateStore
                try {
                    val prefs = store.dataStore.data.first()
                    // If a stored value has a different type, the nullable cast throws. The catch
                    // below turns that into all-null fields.
                    val firstValue = prefs[ShutdownStateStore.firstStringKey] as String?
                    val longValue = prefs[ShutdownStateStore.longKey] as Long?
                    val secondValue = prefs[ShutdownStateStore.secondStringKey] as String?
                    ShutdownFields(longValue, firstValue, secondValue)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    ShutdownStateStore.logger.e("Failed to read shutdown state from DataStore: ${e.message}")
                    ShutdownFields(null, null, null)
                }
            }
        }
    }
}
