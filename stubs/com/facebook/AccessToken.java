// Stand-in for the Facebook SDK's access token: Facebook's sign-in service is not rebuilt here.
// The current token is the one the last accepted sign-in answer gave.
package com.facebook;

public class AccessToken {
    /**
     * Held in memory only here, whereas the SDK also reloads the current token from its cache.
     */
    private static AccessToken current;

    public final String token;
    public final String userId;
    /** Expiry in ms since the epoch; 0 for none. */
    public final long expires;

    public AccessToken(String token, String userId, long expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return expires != 0 && expires <= System.currentTimeMillis();
    }

    public String getToken() {
        return token;
    }
}
