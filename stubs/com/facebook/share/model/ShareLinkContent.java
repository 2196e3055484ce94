// Stand-in for the Facebook SDK's link content: Facebook's sharing service is not rebuilt here.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    public final Uri link;

    private ShareLinkContent(Uri link) {
        this.link = link;
    }

    public static class a_2 {
        private Uri link;

        public a_2 a(Uri link) {
            this.link = link;
            return this;
        }

        public ShareLinkContent a() {
            return new ShareLinkContent(link);
        }
    }
}
