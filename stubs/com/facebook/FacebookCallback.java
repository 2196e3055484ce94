// Stand-in for the Facebook SDK's result callback: Facebook's sign-in and sharing
// services are not rebuilt here.
package com.facebook;

public interface FacebookCallback<T> {
    /** Cancelled. */
    void onCancel();

    /** Succeeded. */
    void onSuccess(T result);

    /** Failed. */
    void onError(FacebookException error);
}
