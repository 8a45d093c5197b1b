/*
 * Callback that Jsb.addListener invokes on the UI thread with each parsed request.
 */
package me.valnovik.cc2d.jsb;

public interface JsbListener {
    void onEvent(JsbRequest payload);
}
