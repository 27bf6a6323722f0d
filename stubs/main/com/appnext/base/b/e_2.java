package com.appnext.base.b;

import com.appnext.base.a.b.c_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Appnext ad SDK's config reader: av reads a config from JSON such as
 * {"key":"loc","type":"interval","mode":"interval"}; "key" is required, "type" and "mode" may be
 * missing (null).
 */
public class e_2 {
    private static e_2 instance;

    public static synchronized e_2 cz() {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }

    /** Returns null when the JSON is null or unreadable. */
    public static c_2 av(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            c_2 config = new c_2();
            config.key = object.getString("key");
            config.type = object.optString("type", null);
            config.mode = object.optString("mode", null);
            return config;
        } catch (JSONException e) {
            return null;
        }
    }
}
