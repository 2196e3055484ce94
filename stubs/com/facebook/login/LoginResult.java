// Stand-in for the Facebook SDK's sign-in result: Facebook's sign-in service is not rebuilt
// here.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    public final AccessToken token;

    public LoginResult(AccessToken token) {
        this.token = token;
    }
}
