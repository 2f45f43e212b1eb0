/*
 * Reads locale language tags from the context's resource configuration: kind 0 gives the primary
 * tag, and any other kind gives the full list. Both paths check the isAtLeastNougat flag in
 * settings.w. That flag decides whether the configuration's locale list or its single locale field
 * is read.
 */
package app.deviceinfo

import android.content.Context
import app.config.ConfigFlags
import com.google.firebase.messaging.a0_2
import java.util.ArrayList
import java.util.Locale

class LocaleSupplier(val context : Context, val settings : a0_2, val kind : Int) : (() -> Any) {
    override fun invoke() : Any {
        when (kind) {
            0 -> {
                val resources = context.getResources()
                // Uses the first configured locale, or the single locale field on the older path.
                // If that locale is null, the JVM default locale's tag is returned, so this branch
                // never yields null.
                return (if ((settings.w as ConfigFlags).isAtLeastNougat) resources.getConfiguration().getLocales().get(0)?.toLanguageTag() else resources.getConfiguration().locale?.toLanguageTag()) ?: Locale.getDefault().toLanguageTag()
            }

            else -> {
                // Collects tags in configuration order; null locales and null tags are skipped, so
                // the list can be empty.
                val resources = context.getResources()
                val result = ArrayList<String>()
                if ((settings.w as ConfigFlags).isAtLeastNougat) {
                    val configuration = resources.getConfiguration()
                    val locales = configuration.getLocales()
                    val size = locales.size()
                    var i = 0
                    while (i < size) {
                        val locale = locales[i]
                        if (locale != null) {
                            val tag = locale.toLanguageTag()
                            if (tag != null) result.add(tag)
                        }
                        i = i + 1
                    }
                }
                else {
                    val configuration = resources.getConfiguration()
                    val locale = configuration?.locale
                    if (locale != null) {
                        val tag = locale.toLanguageTag()
                        if (tag != null) result.add(tag)
                    }
                }
                return result
            }
        }
    }
}
