// Stand-in for the Facebook SDK's Graph response: there is no Graph server here.
// It holds the object that the request was answered with.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    public final JSONObject object;

    public GraphResponse(JSONObject object) {
        this.object = object;
    }
}
