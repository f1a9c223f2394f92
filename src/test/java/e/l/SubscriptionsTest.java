/*
 * Checks the unsubscribe rules of the Subscriptions helpers and of the composite, ref-count,
 * serial and multiple-assignment holders. Each test builds subscriptions with counting, whose
 * action bumps an AtomicInteger, and then asserts the counts after unsubscribe calls. Together the
 * tests require that actions run once, that repeated unsubscribes do nothing, and that additions
 * made after unsubscribe are unsubscribed at once.
 */
package e.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import rx.Subscription;
import rx.exceptions.CompositeException;

public class SubscriptionsTest {

    /**
     * The action runs on unsubscribe, so calls tells how many times it ran.
     */
    private static Subscription counting(AtomicInteger calls) {
        return Subscriptions.create(calls::incrementAndGet);
    }

    @Test
    public void compositeUnsubscribesEachChildOnce() {
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        AtomicInteger removed = new AtomicInteger();
        Subscription removable = counting(removed);
        CompositeSubscription composite = Subscriptions.from(counting(first), removable);
        composite.add(counting(second));
        // remove must unsubscribe the child it takes out straight away, so removed becomes 1.
        composite.remove(removable);
        assertEquals(1, removed.get());

        composite.unsubscribe();
        // A second unsubscribe must not run the children again, so first and second stay at 1.
        composite.unsubscribe();
        assertTrue(composite.isUnsubscribed());
        assertFalse(composite.hasSubscriptions());
        assertEquals(1, first.get());
        assertEquals(1, second.get());
        AtomicInteger late = new AtomicInteger();
        // Adding to an already unsubscribed composite unsubscribes the newcomer at once.
        composite.add(counting(late));
        assertEquals(1, late.get());
    }

    @Test
    public void clearedCompositeStaysUsable() {
        AtomicInteger calls = new AtomicInteger();
        CompositeSubscription composite = new CompositeSubscription();
        composite.add(counting(calls));
        // clear unsubscribes the children but, unlike unsubscribe, leaves the composite open for
        // new ones.
        composite.clear();
        assertEquals(1, calls.get());
        assertFalse(composite.isUnsubscribed());
        composite.add(counting(calls));
        assertTrue(composite.hasSubscriptions());
    }

    @Test
    public void compositeReportsTheErrorsOfAllChildren() {
        AtomicInteger calls = new AtomicInteger();
        // Two of the three actions throw. The middle one must still run (calls reaches 1), and
        // both errors come back together in one CompositeException.
        CompositeSubscription composite = Subscriptions.from(Subscriptions.create(() -> {
            throw new IllegalStateException("one");
        }), counting(calls), Subscriptions.create(() -> {
            throw new IllegalArgumentException("two");
        }));
        try {
            composite.unsubscribe();
            fail();
        } catch (CompositeException e) {
            assertEquals(2, e.getExceptions().size());
        }
        assertEquals(1, calls.get());

        // With a single failure the original exception is rethrown as it is, not wrapped.
        CompositeSubscription single = Subscriptions.from(Subscriptions.create(() -> {
            throw new IllegalStateException("alone");
        }));
        try {
            single.unsubscribe();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("alone", e.getMessage());
        }
    }

    @Test
    public void refCountUnsubscribesAfterTheParentAndTheLastChild() {
        AtomicInteger calls = new AtomicInteger();
        // The counted action may run only once the parent and every child handed out by get are
        // unsubscribed.
        RefCountSubscription refCount = new RefCountSubscription(counting(calls));
        Subscription child1 = refCount.get();
        Subscription child2 = refCount.get();
        refCount.unsubscribe();
        assertTrue(refCount.isUnsubscribed());
        // After the parent is unsubscribed, get hands out the shared already-unsubscribed
        // instance.
        assertSame(Subscriptions.unsubscribed(), refCount.get());
        child1.unsubscribe();
        child1.unsubscribe();
        // child1's second unsubscribe must not count as child2's release, so the action has not
        // run yet.
        assertEquals(0, calls.get());
        child2.unsubscribe();
        assertEquals(1, calls.get());
    }

    @Test
    public void serialUnsubscribesTheOldOneMultipleAssignmentDoesNot() {
        AtomicInteger serialOld = new AtomicInteger();
        AtomicInteger multipleOld = new AtomicInteger();
        SerialSubscription serial = new SerialSubscription();
        MultipleAssignmentSubscription multiple = new MultipleAssignmentSubscription();
        serial.set(counting(serialOld));
        multiple.set(counting(multipleOld));
        Subscription serialNew = Subscriptions.empty();
        // Replacing the value unsubscribes the old one for serial (serialOld 1) but not for
        // multiple-assignment (multipleOld 0).
        serial.set(serialNew);
        multiple.set(Subscriptions.empty());
        assertEquals(1, serialOld.get());
        assertEquals(0, multipleOld.get());
        assertSame(serialNew, serial.get());

        serial.unsubscribe();
        multiple.unsubscribe();
        assertTrue(serialNew.isUnsubscribed());
        Subscription late = Subscriptions.empty();
        // Once the holder is unsubscribed, set unsubscribes the new value at once.
        multiple.set(late);
        assertTrue(late.isUnsubscribed());
        try {
            // A null value is rejected with IllegalArgumentException.
            serial.set(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void actionRunsOnceAndFuturesAreCancelled() {
        AtomicInteger calls = new AtomicInteger();
        Subscription action = counting(calls);
        action.unsubscribe();
        action.unsubscribe();
        assertEquals(1, calls.get());
        assertTrue(action.isUnsubscribed());

        CompletableFuture<String> future = new CompletableFuture<>();
        // Unsubscribing the wrapper cancels the future, and isUnsubscribed then reports true.
        Subscription wrapped = Subscriptions.from(future);
        assertFalse(wrapped.isUnsubscribed());
        wrapped.unsubscribe();
        assertTrue(future.isCancelled());
        assertTrue(wrapped.isUnsubscribed());
    }
}
