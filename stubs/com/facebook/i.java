// Stand-in for the Facebook SDK's error, under the name AppActivity uses: Facebook's sign-in and
// sharing services are not rebuilt here.
package com.facebook;

public class i extends RuntimeException {
    public i(String message) {
        super(message);
    }
}
