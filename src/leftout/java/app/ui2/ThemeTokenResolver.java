/*
 * Looks up text styles for theme tokens in the theme provided through composition. The static
 * initializer runs once, when the class is first used, and creates the shared themeHolder.
 * resolveToken reads the current theme from ThemeLocals.local through the composer and picks a
 * style by the token's ordinal.
 */
package app.ui2;

import app.bridge4.TextStyle;
import app.compose.Composer2;
import app.compose.ComposerImpl;
import app.compose.CompositionLocalKey;
import app.styles.ThemeHolder;
import app.theme.ThemeToken;
import app.util.IllegalStateError;
import app.util.LazyInit;

public abstract class ThemeTokenResolver {
	public static final ThemeHolder themeHolder;

	static {
		LazyInit.lazy(new DefaultValueFactory(4));
		themeHolder = new ThemeHolder();
	}

	// Maps each token, by its ordinal, to the matching text style of the current theme.
	public static final TextStyle resolveToken(final ThemeToken token, Composer2 composer) {
		CompositionLocalKey local = ThemeLocals.local;
		// consume is called on the composer cast to ComposerImpl. A Composer2 of another type
		// fails the cast, as does a local value that is not a SuspendTaskB.
		ThemeSpec styles = ((SuspendTaskB)((ComposerImpl)composer).consume(local)).styles;
		// Ordinals 0–14 map to the fifteen base styles and 15–29 to their emphasized forms in the
		// same order. For example, ordinal 7 gives headlineMedium and 22 gives
		// headlineMediumEmphasized. Reordering the ThemeToken constants changes which style each
		// token gets.
		switch(token.ordinal()) {
		case 0:
			return styles.bodyLarge;
		case 1:
			return styles.bodyMedium;
		case 2:
			return styles.bodySmall;
		case 3:
			return styles.displayLarge;
		case 4:
			return styles.displayMedium;
		case 5:
			return styles.displaySmall;
		case 6:
			return styles.headlineLarge;
		case 7:
			return styles.headlineMedium;
		case 8:
			return styles.headlineSmall;
		case 9:
			return styles.labelLarge;
		case 10:
			return styles.labelMedium;
		case 11:
			return styles.labelSmall;
		case 12:
			return styles.titleLarge;
		case 13:
			return styles.titleMedium;
		case 14:
			return styles.titleSmall;
		case 15:
			return styles.bodyLargeEmphasized;
		case 16:
			return styles.bodyMediumEmphasized;
		case 17:
			return styles.bodySmallEmphasized;
		case 18:
			return styles.displayLargeEmphasized;
		case 19:
			return styles.displayMediumEmphasized;
		case 20:
			return styles.displaySmallEmphasized;
		case 21:
			return styles.headlineLargeEmphasized;
		case 22:
			return styles.headlineMediumEmphasized;
		case 23:
			return styles.headlineSmallEmphasized;
		case 24:
			return styles.labelLargeEmphasized;
		case 25:
			return styles.labelMediumEmphasized;
		case 26:
			return styles.labelSmallEmphasized;
		case 27:
			return styles.titleLargeEmphasized;
		case 28:
			return styles.titleMediumEmphasized;
		case 29:
			return styles.titleSmallEmphasized;
		default:
			// Any ordinal of 30 or above throws IllegalStateError.
			throw new IllegalStateError(0);
		}
	}
}
