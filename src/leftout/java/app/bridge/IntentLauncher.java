/*
 * Starts an activity for an intent, logging an error instead of launching when no installed app
 * can handle it.
 */
package app.bridge;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import app.logging.ErrorLogger;
import app.logging.provider.LoggerProvider;

public abstract class IntentLauncher {

    public static final ErrorLogger log = LoggerProvider.defaultLogger;

    public static void openUri(final Context context, final Intent intent) {
        // From API 30 on, the intent gets the BROWSABLE category and is launched directly, and a
        // missing handler is caught as ActivityNotFoundException. Older versions call
        // resolveActivity first and launch only when it finds a match. The caller's intent object
        // is changed in place.
        if (Build.VERSION.SDK_INT >= 30) {
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                log.error("This device has no application that can handle the Uri passed in");
            }
            return;
        }
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            log.error("This device has no application that can handle the Uri passed in");
        } else {
            context.startActivity(intent);
        }
    }
}
