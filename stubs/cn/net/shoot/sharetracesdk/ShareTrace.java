// Stand-in for ShareTrace's deep-link SDK: it is on no registry here. A wake-up reads the query of
// the intent's link; the install trace needs ShareTrace's server, which is not here, so it fails.
package cn.net.shoot.sharetracesdk;

import android.content.Intent;

public class ShareTrace {
    public static final int ERROR_NO_SERVER = -1;

    public static void getWakeUpTrace(Intent intent, ShareTraceWakeUpListener listener) {
        if (intent != null && intent.getData() != null) {
            listener.onWakeUp(new AppData(intent.getData().getQuery()));
        }
    }

    public static void getInstallTrace(ShareTraceInstallListener listener) {
        listener.onError(ERROR_NO_SERVER, "no ShareTrace server here");
    }
}
