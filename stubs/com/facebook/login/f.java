// Stand-in for the Facebook SDK's sign-in result, under the name AppActivity uses: Facebook's
// sign-in service is not rebuilt here.
package com.facebook.login;

import com.facebook.AccessToken;

public class f {
    public final AccessToken token;

    public f(AccessToken token) {
        this.token = token;
    }
}
