/*
 * Checks the rules of the one-shot task. Listeners added before or after it resolves each run once
 * with its value. Resolving it a second time throws and calls no one. A failed task reaches only
 * its failure listeners.
 */
package me.valnovik.cc2d.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FutureTaskImplTest {
    @Test
    public void listenersBeforeAndAfterResolutionRunOnceAndTheTaskResolvesOnce() {
        FutureTaskImpl<String> task = new FutureTaskImpl<>();
        List<String> calls = new ArrayList<>();
        task.addOnSuccessListener(r -> calls.add("before " + r));
        task.addOnFailureListener(e -> calls.add("failure"));
        task.onSuccess("x");
        // This listener is added after the task already resolved, so it runs at once with "x".
        task.addOnSuccessListener(r -> calls.add("after " + r));
        assertEquals(List.of("before x", "after x"), calls);
        assertThrows(IllegalStateException.class, () -> task.onFailure(new Exception()));
        assertThrows(IllegalStateException.class, () -> task.onSuccess("y"));
        // Neither second resolution attempt ran a listener, and the first value stays in place.
        assertEquals(List.of("before x", "after x"), calls);
        assertEquals("x", task.getResult());
    }

    @Test
    public void failureReachesOnlyFailureListeners() {
        Exception e = new SDKException("k");
        List<Object> calls = new ArrayList<>();
        FutureTask.<String>failure(e).addOnSuccessListener(calls::add).addOnFailureListener(calls::add);
        // The success listener is skipped, and the failure listener gets the very exception
        // instance the task was given.
        assertEquals(List.of(e), calls);
    }
}
