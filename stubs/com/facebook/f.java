// Stand-in for the Facebook SDK's result callback, under the name AppActivity uses: Facebook's
// sign-in and sharing services are not rebuilt here.
package com.facebook;

public interface f<T> {
    /** Cancelled. */
    void a();

    /** Succeeded. */
    void a(T result);

    /** Failed. */
    void a(i error);
}
