// Stand-in for the Facebook SDK's sharer and its result: Facebook's sharing service is not
// rebuilt here. A share answered OK carries nothing more.
package com.facebook.share;

public interface Sharer {
    /**
     * Unlike the SDK's result, it gives no post id.
     */
    class Result {
    }
}
