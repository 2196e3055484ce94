// Stand-in for the Facebook SDK's share dialog: Facebook's sharing service is not rebuilt here. It
// starts the Facebook app's share screen (absent here) for result; the answer comes back through
// the callback manager.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 7002;
    public static final String ACTION = "com.facebook.share.SHARE";

    /**
     * Only AUTOMATIC exists here, and show ignores the mode, whereas the SDK has more modes.
     */
    public enum Mode { AUTOMATIC }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<Sharer.Result> callback) {
        manager.register(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result());
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("share answered " + resultCode));
            }
        });
    }

    /** content is a ShareLinkContent or a SharePhotoContent. */
    public void show(Object content, Mode mode) {
        Intent intent = new Intent(ACTION);
        if (content instanceof ShareLinkContent) {
            intent.setData(((ShareLinkContent) content).link);
        } else {
            // Every photo goes under the one extra "photo", so only the last is kept, whereas the
            // SDK's dialog shares all the photos.
            for (SharePhoto photo : ((SharePhotoContent) content).photos) {
                intent.putExtra("photo", photo.bitmap);
            }
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
