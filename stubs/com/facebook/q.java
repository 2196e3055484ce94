// Stand-in for the Facebook SDK's Graph response, under the name AppActivity uses: there is no
// Graph server here. It holds the object that the request was answered with.
package com.facebook;

import org.json.JSONObject;

public class q {
    public final JSONObject object;

    public q(JSONObject object) {
        this.object = object;
    }
}
