/*
 * Callback that receives the result of a successful task.
 */
package me.valnovik.cc2d.sdk;

@FunctionalInterface
public interface FutureTaskSuccessListener<R> {
    void onSuccess(R r);
}
