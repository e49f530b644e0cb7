/*
 * Replacement for androidx.core's ActivityCompat (no reachable registry serves androidx.core):
 * hands the request to Android, which answers through the activity's onRequestPermissionsResult.
 */
package androidx.core.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
