/*
 * Derives labels from settings, chosen by kind.
 */
package app.deviceinfo

import com.google.firebase.messaging.a0_2

class AppNameSupplier(val settings : a0_2, val kind : Int) : (() -> Any?) {
    override fun invoke() : Any? {
        when (kind) {
            0 -> {
                val appName = settings.c()
                val title = settings.d
                // With c() "Notes" and title "Editor", this returns "Notes Editor"; a blank c(),
                // or a title already containing c() case-sensitively, returns title alone.
                if (appName.isNotBlank() && !title.contains(settings.c(), ignoreCase = false)) {
                    return settings.c() + " " + title
                }
                else {
                    return title
                }
            }

            else -> {
                // "2.5.1" gives "2"; a value without dots is returned whole.
                return settings.v.split('.').first()
            }
        }
    }
}
