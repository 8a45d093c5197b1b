package me.valnovik.cc2d.jsb;

import com.alibaba.fastjson2.b_2;
import com.alibaba.fastjson2.f_2;

/**
 * Every getter returns null when data is absent, except getInt, which returns 0.
 */
public class JsbRequest {
    public b_2 getArr(String key) {
        return this.data == null ? null : this.data.f(key);
    }

    public int getInt(String key) {
        return this.data == null ? 0 : this.data.d(key);
    }

    public f_2 getObj(String key) {
        return this.data == null ? null : this.data.i(key);
    }

    public String getString(String key) {
        return this.data == null ? null : this.data.k(key);
    }

    public f_2 data;
    public String event;
    public String id;
}
