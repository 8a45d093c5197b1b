/*
 * Result callback for ad requests; onSuccess sends code 0 with a null msg, and onFailure forwards
 * its arguments unchanged.
 */
package me.valnovik.cc2d.ad;

@FunctionalInterface
public interface AdInvokeCallback {

    void onResult(int code, String msg);

    default void onFailure(int code, String msg) {
        onResult(code, msg);
    }

    default void onSuccess() {
        onResult(0, null);
    }
}
