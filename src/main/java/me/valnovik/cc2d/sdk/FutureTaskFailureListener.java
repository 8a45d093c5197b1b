/*
 * Callback that receives the exception of an unsuccessful task.
 */
package me.valnovik.cc2d.sdk;

@FunctionalInterface
public interface FutureTaskFailureListener {
    void onFailure(Exception e);
}
