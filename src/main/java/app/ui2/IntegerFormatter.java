/*
 * Formats ints using a cached NumberFormat for each combination of minimum digit count and locale.
 * Grouping is turned off and the maximum is 40 integer digits.
 */
package app.ui2;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.WeakHashMap;

public abstract class IntegerFormatter {
	public static final WeakHashMap formatCache = new WeakHashMap();

	// Bit 1 of the mask selects one minimum digit instead of two; bit 8 drops the given locale.
	public static String formatInteger(final int value, Locale locale, final int mask) {
		int minDigits;
		if ((mask & 1) != 0) {
			minDigits = 1;
		} else {
			minDigits = 2;
		}

		if ((mask & 8) != 0) {
			locale = null;
		}

		if (locale == null) {
			locale = Locale.getDefault();
		}

		// The key joins the minimum digits, the fixed maximum 40, grouping false and the language
		// tag, for example "2.40.false.en-US". Calls that produce the same key share one format
		// instance.
		String key = minDigits + ".40.false." + locale.toLanguageTag();
		// Entries live in a WeakHashMap, so a cached format can be dropped once its key string is
		// no longer referenced. It is then rebuilt on the next call.
		WeakHashMap cache = formatCache;
		Object format = cache.get(key);
		if (format == null) {
			NumberFormat integerInstance = NumberFormat.getIntegerInstance(locale);
			format = integerInstance;
			integerInstance.setGroupingUsed(false);
			integerInstance.setMinimumIntegerDigits(minDigits);
			integerInstance.setMaximumIntegerDigits(40);
			cache.put(key, format);
		}

		// With two minimum digits, 5 prints as "05", and with one it prints as "5", in a locale
		// that uses Western digits.
		return ((NumberFormat)format).format(Integer.valueOf(value));
	}
}
