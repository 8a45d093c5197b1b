/*
 * Checked SDK error with a numeric code, which is -1 when none is given.
 */
package me.valnovik.cc2d.sdk;

public class SDKException extends Exception {
    public final int code;

    public SDKException(String msg) {
        this(msg, -1);
    }

    public SDKException(String msg, int code) {
        super(msg);
        this.code = code;
    }
}
