/*
 * A one-shot asynchronous result that completes exactly once, as success or failure, and notifies
 * listeners. The static factories return FutureTaskImpl instances that are already resolved. The
 * success and failure listener defaults wrap addListener with a check on isSuccessful and return
 * this, so calls can be chained.
 */
package me.valnovik.cc2d.sdk;

public interface FutureTask<R> {
    static <T> FutureTask<T> failure(String msg) {
        // Wraps the message in an SDKException, whose code then defaults to -1.
        return failure(new SDKException(msg));
    }

    static <T> FutureTask<T> success() {
        return success(null);
    }

    static <T> FutureTask<T> failure(Exception e) {
        FutureTaskImpl<T> task = new FutureTaskImpl<>();
        task.onFailure(e);
        return task;
    }

    static <T> FutureTask<T> success(T r) {
        FutureTaskImpl<T> task = new FutureTaskImpl<>();
        task.onSuccess(r);
        return task;
    }

    void addListener(FutureTaskListener<R> listener);

    default FutureTask<R> addOnFailureListener(FutureTaskFailureListener l) {
        addListener(t -> {
            if (!t.isSuccessful()) {
                l.onFailure(t.getException());
            }
        });
        return this;
    }

    default FutureTask<R> addOnSuccessListener(FutureTaskSuccessListener<R> l) {
        addListener(t -> {
            if (t.isSuccessful()) {
                l.onSuccess(t.getResult());
            }
        });
        return this;
    }


    Exception getException();

    R getResult();

    boolean isSuccessful();
}
