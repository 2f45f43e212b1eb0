/*
 * Process-wide singleton that decides whether a caller may control media sessions and, in its
 * other use, fills a metadata Bundle through typed put methods. The extras field is shared between
 * these roles: getInstance stores a TaggedHolder with the application context and content resolver
 * for hasSessionAccess, while every put method casts extras to a Bundle. An instance only works
 * for the role its extras was set up for, and anything else fails with ClassCastException. Each
 * put method looks the key up in ExtraKeys.types, where the thrown messages tie 0 to long, 1 to
 * text, 2 to Bitmap and 3 to Rating. A key missing from that map is accepted with any type.
 */
package app.support;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.Rating;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;

import app.tasks7.LogUtil;
import app.util2.TaggedHolder;
import http.exchange.CommonUtils;

public final class MediaSessionManager {
    /**
     * Read and written only inside sLock by getInstance, so creation happens at most once.
     */
    public static volatile MediaSessionManager sInstance;
    public static final Object sLock = new Object();
    // Holds either the session manager state (TaggedHolder) or a metadata Bundle, depending on use.
    public Object extras;

    /**
     * Creates the instance on the first call only. Later calls return that same instance and
     * ignore their context, apart from calling nothing on it.
     */
    public static MediaSessionManager getInstance(Context context) {
        synchronized (sLock) {
            if (MediaSessionManager.sInstance == null) {
                Context appContext = context.getApplicationContext();
                MediaSessionManager instance = new MediaSessionManager();

                // owner holds the application Context and state holds its ContentResolver;
                // hasSessionAccess casts them back by these same roles, so the two slots must not
                // be swapped.
                TaggedHolder extras = new TaggedHolder(24);
                extras.owner = appContext;
                extras.state = appContext.getContentResolver();
                instance.extras = extras;

                MediaSessionManager.sInstance = instance;
            }

            return MediaSessionManager.sInstance;
        }
    }

    /**
     * Grants access in order: the MEDIA_CONTENT_CONTROL permission checked by pid and uid; then
     * existence of the package; then either permission through manager.hasPermission, the system
     * uid or this process's uid; and finally an enabled notification listener owned by the same
     * package. An unknown package returns false before the later checks.
     */
    public boolean hasSessionAccess(CallerRequest callerRequest) {
        TaggedHolder manager = (TaggedHolder) this.extras;
        RemoteUserInfo userInfo = callerRequest.userInfo;
        Context context = (Context) manager.owner;
        int pid = userInfo.pid;
        String packageName = userInfo.packageName;
        int uid = userInfo.uid;
        // 0 is PackageManager.PERMISSION_GRANTED. Because this check runs before the package
        // lookup, a caller with the permission passes even when its package name cannot be
        // resolved.
        if (context.checkPermission(Manifest.permission.MEDIA_CONTENT_CONTROL, pid, uid) == 0) {
            return true;
        }
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            // Flags 0 request no extra data; the lookup only proves the package is installed.
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logWarning("MediaSessionManager", "Package " + packageName + " doesn't exist");
            return false;
        }
        if (applicationInfo == null) {
            return false;
        }
        // Any one of these four conditions grants access at the else branch. Only when all of them
        // fail does the code consult the notification listener setting.
        if (!manager.hasPermission(userInfo, Manifest.permission.STATUS_BAR_SERVICE)
                && !manager.hasPermission(userInfo, Manifest.permission.MEDIA_CONTENT_CONTROL)
                && uid != Process.SYSTEM_UID && uid != Process.myUid()
        ) {
            // The setting is a colon-separated list of flattened component names. A caller passes
            // when any entry's package equals its own, and a null setting falls through to return
            // false.
            String serviceNames = Settings.Secure.getString(
                    (ContentResolver) manager.state, "enabled_notification_listeners");
            if (serviceNames != null) {
                for (String serviceName : serviceNames.split(":")) {
                    // Malformed entries unflatten to null and are skipped rather than failing the
                    // whole check.
                    ComponentName componentName = ComponentName.unflattenFromString(serviceName);
                    if (componentName != null && componentName.getPackageName().equals(packageName)) {
                        return true;
                    }
                }
                return false;
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * Accepts keys typed 2 or not listed at all; any other listed key throws before the Bundle is
     * touched.
     */
    public void putBitmap(String string, Bitmap bitmap) {
        Integer num = (Integer) ExtraKeys.types.get(string);
        if (num != null && num != 2) {
            throw new IllegalArgumentException(CommonUtils.concatThree("The ", string, " key cannot be used to put a Bitmap"));
        }
        ((Bundle) this.extras).putParcelable(string, bitmap);
    }

    public void putLong2(String string, long value) {
        Integer num = (Integer) ExtraKeys.types.get(string);
        if (num != null && num != 0) {
            throw new IllegalArgumentException(CommonUtils.concatThree("The ", string, " key cannot be used to put a long"));
        }
        ((Bundle) this.extras).putLong(string, value);
    }

    /**
     * Reuses ratingValue.rating when it is already set; otherwise it builds a platform Rating and
     * caches it back on ratingValue. Unrated values become an unrated Rating of the same style.
     * Rated styles map as 1 heart, 2 thumb, 3 to 5 star and 6 percentage, and any other style
     * stores null under the key.
     */
    public void putRating(String string, RatingValue ratingValue) {
        float value1 = ratingValue.value;
        int ratingStyle1 = ratingValue.style;
        Integer num = (Integer) ExtraKeys.types.get(string);
        if (num != null && num != 3) {
            throw new IllegalArgumentException(CommonUtils.concatThree("The ", string, " key cannot be used to put a Rating"));
        }
        Bundle bundle1 = (Bundle) this.extras;
        Rating rating;
        if (ratingValue.rating == null) {
            if (!ratingValue.isRated()) {
                ratingValue.rating = Rating.newUnratedRating(ratingStyle1);
                rating = ratingValue.rating;
            } else {
                // Heart and thumb are true only when the value is exactly 1.0. For example, style
                // 1 with value 1.0 gives a heart set to true, while 0.5 gives false. The default
                // case leaves ratingValue.rating null, so a later call rebuilds it.
                switch (ratingStyle1) {
                    case 1:
                        ratingValue.rating = Rating.newHeartRating(ratingStyle1 == 1 && value1 == 1.0f);
                        rating = ratingValue.rating;
                        break;
                    case 2:
                        ratingValue.rating = Rating.newThumbRating(ratingStyle1 == 2 && value1 == 1.0f);
                        rating = ratingValue.rating;
                        break;
                    case 3:
                    case 4:
                    case 5:
                        ratingValue.rating = Rating.newStarRating(ratingStyle1, ratingValue.getStarRating());
                        rating = ratingValue.rating;
                        break;
                    case 6:
                        ratingValue.rating = Rating.newPercentageRating(
                                ratingStyle1 == 6 && ratingValue.isRated() ? value1 : -1.0f
                        );
                        rating = ratingValue.rating;
                        break;
                    default:
                        rating = null;
                        break;
                }
            }
        } else {
            rating = ratingValue.rating;
        }
        bundle1.putParcelable(string, rating);
    }

    /**
     * The String is stored as a CharSequence entry, the same as with putCharSequence2.
     */
    public void putString(String string, String string2) {
        Integer num = (Integer) ExtraKeys.types.get(string);
        if (num != null && num != 1) {
            throw new IllegalArgumentException(CommonUtils.concatThree("The ", string, " key cannot be used to put a String"));
        }
        ((Bundle) this.extras).putCharSequence(string, string2);
    }

    /**
     * Takes the value first and the key second, the reverse of the other put methods. The key is
     * what gets checked against ExtraKeys.types.
     */
    public void putCharSequence2(CharSequence charSequence, String string) {
        Integer num = (Integer) ExtraKeys.types.get(string);
        if (num != null && num != 1) {
            throw new IllegalArgumentException(CommonUtils.concatThree("The ", string, " key cannot be used to put a CharSequence"));
        }
        ((Bundle) this.extras).putCharSequence(string, charSequence);
    }
}
