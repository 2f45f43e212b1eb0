package ui.drawable

import android.os.Handler
import android.os.Looper

/** Creates a [Handler] on the main looper. **/
internal val MainHandlerFactory = {
    Handler(Looper.getMainLooper())
}
