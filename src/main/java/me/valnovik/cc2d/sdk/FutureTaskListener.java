/*
 * Callback that is given the finished task, whether it succeeded or not.
 */
package me.valnovik.cc2d.sdk;

@FunctionalInterface
public interface FutureTaskListener<R> {
    void onComplete(FutureTask<R> task);
}
