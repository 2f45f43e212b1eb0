// Stand-ins for media3's audio-capabilities internals (R8 names, not served), as
// paywall/dialog/DialogPresenter's surround-sound monitor uses them: the surround mode, the
// controller that takes it and tells its listeners, the observer of the external surround sound
// setting and the listener of audio device changes.
package app.dispatch6

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import app.events.EventAction

enum class SurroundMode { DEFAULT }

class AudioSessionController {
    var surroundMode: SurroundMode? = SurroundMode.DEFAULT
    var eventDispatcher: EventDispatcher? = null

    fun refresh() {}

    fun interface EventDispatcher {
        fun dispatch(index: Int, action: EventAction)
    }
}

/** Registers itself for the setting at [uri]; a change re-reads the mode through the owner. */
class SettingsObserver(
    val owner: Any,
    handler: Handler,
    resolver: ContentResolver,
    uri: Uri,
) : ContentObserver(handler) {
    init {
        resolver.registerContentObserver(uri, false, this)
    }
}

class SurroundStateListener(val owner: Any)
