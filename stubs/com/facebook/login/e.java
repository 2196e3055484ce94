// Stand-in for the Facebook SDK's sign-in manager, under the name AppActivity uses: Facebook's
// sign-in service is not rebuilt here. Sign-in starts the Facebook app's screen (absent here) for
// result; its answer comes back through the callback manager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.d;
import com.facebook.i;

import java.util.ArrayList;
import java.util.Collection;

public class e {
    public static final int REQUEST_CODE = 7001;
    public static final String ACTION = "com.facebook.login.SIGN_IN";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_USER_ID = "user_id";
    /** Expiry in ms since the epoch, optional. */
    public static final String EXTRA_EXPIRES = "expires";

    private static final e instance = new e();

    public static e a() {
        return instance;
    }

    public void a(d manager, com.facebook.f<f> callback) {
        manager.register(REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            if (resultCode == Activity.RESULT_OK && token != null && userId != null) {
                String expires = data.getStringExtra(EXTRA_EXPIRES);
                AccessToken accessToken = new AccessToken(token, userId,
                        expires == null ? 0 : Long.parseLong(expires));
                AccessToken.setCurrentAccessToken(accessToken);
                callback.a(new f(accessToken));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.a();
            } else {
                callback.a(new i("sign-in answered " + resultCode));
            }
        });
    }

    public void a(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void b() {
        AccessToken.setCurrentAccessToken(null);
    }
}
