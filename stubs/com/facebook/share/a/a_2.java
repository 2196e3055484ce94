// Stand-in for the Facebook SDK's share dialog, under the name AppActivity uses: Facebook's sharing
// service is not rebuilt here. It starts the Facebook app's share screen (absent here) for result;
// the answer comes back through the callback manager.
package com.facebook.share.a;

import android.app.Activity;
import android.content.Intent;

import com.facebook.d;
import com.facebook.f;
import com.facebook.i;
import com.facebook.share.a_2.a_3;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class a_2 {
    public static final int REQUEST_CODE = 7002;
    public static final String ACTION = "com.facebook.share.SHARE";

    public enum c { AUTOMATIC }

    private final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public void a(d manager, f<a_3> callback) {
        manager.register(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.a(new a_3());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.a();
            } else {
                callback.a(new i("share answered " + resultCode));
            }
        });
    }

    /** content is a ShareLinkContent or a SharePhotoContent. */
    public void a(Object content, c mode) {
        Intent intent = new Intent(ACTION);
        if (content instanceof ShareLinkContent) {
            intent.setData(((ShareLinkContent) content).link);
        } else {
            for (SharePhoto photo : ((SharePhotoContent) content).photos) {
                intent.putExtra("photo", photo.bitmap);
            }
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
