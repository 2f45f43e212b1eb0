/*
 * Works with the permissions of the wrapped activity. One method keeps only those requested names
 * that the app's package declares. The other checks names one by one and asks for the first one
 * that is not granted.
 */
package ui.carousel;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import app.errorlog.ErrorLoggers;
import app.errors.ErrorLogger;
import app.fragments.FragmentActivity;
import app.permissions.PermissionCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionChecker {

    public static final ErrorLogger log = ErrorLoggers.DEFAULT;
    public final Activity activity;

    public PermissionChecker(FragmentActivity activity) {
        this.activity = activity;
    }

    public ArrayList filterGrantedPermissions(List requestedPermissions) {
        ArrayList grantedPermissions = new ArrayList();

        List manifestPermissions;
        try {
            Activity activity = this.activity;
            manifestPermissions = Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 4096).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
            log.getClass();
            // If the package lookup fails, the declared list is empty, so no permission is
            // returned.
            manifestPermissions = new ArrayList();
        }

        for (String permission : (List<String>) requestedPermissions) {
            boolean shouldAddPermission = manifestPermissions.contains(permission);
            // Background location is dropped on SDK levels below 29 even when the package declares
            // it.
            boolean isLowerSDKLevelButAskingForBackgroundLocation = "android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission) && Build.VERSION.SDK_INT < 29;
            if (shouldAddPermission && !isLowerSDKLevelButAskingForBackgroundLocation) {
                grantedPermissions.add(permission);
            }
        }

        return grantedPermissions;
    }

    /**
     * Returns true only when every name is granted, and also for an empty list; at the first
     * missing name it requests just that one and returns false, leaving later names unchecked.
     */
    public boolean checkOrRequestPermissions(List requestedPermissions) {
        for (String entry : (List<String>) requestedPermissions) {
            boolean permissionGranted = PermissionCompat.checkSelfPermission(activity, entry) == PackageManager.PERMISSION_GRANTED;
            if (!permissionGranted) {
                PermissionCompat.requestPermission(activity, entry);
                return false;
            }
        }
        return true;
    }
}
