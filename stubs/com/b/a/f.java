// Stand-in for the permissions library's request builder: that library is on no registry here.
// There is no system dialog, so a request is answered at once from what the system holds.
package com.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

public class f {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private f(Activity activity) {
        this.activity = activity;
    }

    public static boolean a(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static f a(Activity activity) {
        return new f(activity);
    }

    /** Opens the app's details page in the system settings. */
    public static void a(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public f a(String permission) {
        permissions.add(permission);
        return this;
    }

    public void a(b_2 callback) {
        List<String> granted = new ArrayList<>();
        List<String> refused = new ArrayList<>();
        boolean never = true;
        for (String permission : permissions) {
            if (a(activity, permission)) {
                granted.add(permission);
            } else {
                refused.add(permission);
                never &= !activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        if (!granted.isEmpty()) callback.a(granted, refused.isEmpty());
        if (!refused.isEmpty()) callback.b(refused, never);
    }
}
