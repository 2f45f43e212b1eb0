/*
 * Describes the user's locale for the backend from the first of the device's locales: country,
 * currency, language and the preferred languages, time zone, decimal separator, whether the
 * country measures in metric, and the store's country once the billing service reports it. The
 * last description made is kept for when a later one fails.
 */
package localization

import com.velnelia.paywall.core.identity.model.CodableLocale
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale
import java.util.TimeZone

class ArticleMetadata(private val storeCountryCode: () -> String?) {
    fun resolveLocale(locales: List<Locale>): CodableLocale {
        val locale = locales.first()
        val currency = runCatching { Currency.getInstance(locale) }.getOrNull()
        val timeZone = TimeZone.getDefault()
        return CodableLocale(
            currentCountry = locale.country.ifEmpty { null },
            currentCurrency = currency?.currencyCode,
            currentCurrencySymbol = currency?.getSymbol(locale),
            currentLanguage = locale.language.ifEmpty { null },
            preferredLanguages = locales.map { it.toLanguageTag() },
            currentTimeZone = timeZone.id,
            currentTimeZoneName = timeZone.getDisplayName(locale),
            decimalSeparator = DecimalFormatSymbols.getInstance(locale).decimalSeparator.toString(),
            storeCountryCode = storeCountryCode(),
            usesMetricSystem = locale.country !in IMPERIAL_COUNTRIES,
        ).also { cachedLocale = it }
    }

    companion object {
        private val IMPERIAL_COUNTRIES = setOf("US", "LR", "MM")

        @Volatile var cachedLocale: CodableLocale? = null
    }
}
