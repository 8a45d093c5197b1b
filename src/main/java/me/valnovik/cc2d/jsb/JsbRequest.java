/*
 * Holds one script request that fastjson2 parses from the bridge's event string: event and id mark
 * where the reply goes, and data holds the arguments that the getters read by key.
 */
package me.valnovik.cc2d.jsb;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

/**
 * Every getter returns null when data is absent, except getInt, which returns 0.
 */
public class JsbRequest {
    public JSONArray getArr(String key) {
        return this.data == null ? null : this.data.getJSONArray(key);
    }

    public int getInt(String key) {
        // fastjson2's getIntValue also gives 0 for a missing key, so a missing key reads the same
        // as an explicit 0.
        return this.data == null ? 0 : this.data.getIntValue(key);
    }

    public JSONObject getObj(String key) {
        return this.data == null ? null : this.data.getJSONObject(key);
    }

    public String getString(String key) {
        return this.data == null ? null : this.data.getString(key);
    }

    public JSONObject data;
    public String event;
    public String id;
}
