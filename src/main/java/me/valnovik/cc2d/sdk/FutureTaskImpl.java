/*
 * Holds the state behind FutureTask. It starts unresolved and moves once, through onSuccess or
 * onFailure, to succeeded or failed. It then calls each registered listener in the order it was
 * added.
 */
package me.valnovik.cc2d.sdk;

import java.util.ArrayList;
import java.util.List;

public class FutureTaskImpl<R> implements FutureTask<R> {
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCEED = 1;
    private static final int STATE_UNRESOLVED = 0;
    private final List<FutureTaskListener<R>> listeners = new ArrayList<>(1);
    private Exception e;
    private R result;
    private int state = STATE_UNRESOLVED;

    private void fire() {
        for (FutureTaskListener<R> listener : listeners) {
            listener.onComplete(this);
        }
    }

    @Override
    public void addListener(FutureTaskListener<R> l) {
        listeners.add(l);
        // A listener added after resolution runs at once, so a late registration still sees the
        // outcome. It also stays in the list.
        if (state != STATE_UNRESOLVED) {
            l.onComplete(this);
        }
    }

    @Override
    public Exception getException() {
        return e;
    }

    @Override
    public R getResult() {
        return result;
    }

    @Override
    public boolean isSuccessful() {
        return state == STATE_SUCCEED;
    }

    public void onFailure(Exception e) {
        // A second completion throws instead of overwriting the first. For example, onSuccess
        // after onFailure throws with "Task state err: 2".
        if (state != STATE_UNRESOLVED) {
            throw new IllegalStateException("Task state err: " + state);
        }
        // The state is set before fire, so listeners already see the correct isSuccessful value.
        state = STATE_FAILED;
        this.e = e;
        fire();
    }

    public void onSuccess(R r) {
        if (state != STATE_UNRESOLVED) {
            throw new IllegalStateException("Task state err: " + state);
        }
        state = STATE_SUCCEED;
        result = r;
        fire();
    }
}
