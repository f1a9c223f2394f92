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

    private static Subscription counting(AtomicInteger calls) {
        return g.a(calls::incrementAndGet);
    }

    @Test
    public void compositeUnsubscribesEachChildOnce() {
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        AtomicInteger removed = new AtomicInteger();
        Subscription removable = counting(removed);
        c_2 composite = g.a(counting(first), removable);
        composite.a(counting(second));
        composite.b(removable);
        assertEquals(1, removed.get());

        composite.unsubscribe();
        composite.unsubscribe();
        assertTrue(composite.isUnsubscribed());
        assertFalse(composite.q());
        assertEquals(1, first.get());
        assertEquals(1, second.get());
        AtomicInteger late = new AtomicInteger();
        composite.a(counting(late));
        assertEquals(1, late.get());
    }

    @Test
    public void clearedCompositeStaysUsable() {
        AtomicInteger calls = new AtomicInteger();
        c_2 composite = new c_2();
        composite.a(counting(calls));
        composite.p();
        assertEquals(1, calls.get());
        assertFalse(composite.isUnsubscribed());
        composite.a(counting(calls));
        assertTrue(composite.q());
    }

    @Test
    public void compositeReportsTheErrorsOfAllChildren() {
        AtomicInteger calls = new AtomicInteger();
        c_2 composite = g.a(g.a(() -> {
            throw new IllegalStateException("one");
        }), counting(calls), g.a(() -> {
            throw new IllegalArgumentException("two");
        }));
        try {
            composite.unsubscribe();
            fail();
        } catch (CompositeException e) {
            assertEquals(2, e.getExceptions().size());
        }
        assertEquals(1, calls.get());

        c_2 single = g.a(g.a(() -> {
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
        e_2 refCount = new e_2(counting(calls));
        Subscription child1 = refCount.p();
        Subscription child2 = refCount.p();
        refCount.unsubscribe();
        assertTrue(refCount.isUnsubscribed());
        assertSame(g.b(), refCount.p());
        child1.unsubscribe();
        child1.unsubscribe();
        assertEquals(0, calls.get());
        child2.unsubscribe();
        assertEquals(1, calls.get());
    }

    @Test
    public void serialUnsubscribesTheOldOneMultipleAssignmentDoesNot() {
        AtomicInteger serialOld = new AtomicInteger();
        AtomicInteger multipleOld = new AtomicInteger();
        f serial = new f();
        d_2 multiple = new d_2();
        serial.a(counting(serialOld));
        multiple.a(counting(multipleOld));
        Subscription serialNew = g.a();
        serial.a(serialNew);
        multiple.a(g.a());
        assertEquals(1, serialOld.get());
        assertEquals(0, multipleOld.get());
        assertSame(serialNew, serial.p());

        serial.unsubscribe();
        multiple.unsubscribe();
        assertTrue(serialNew.isUnsubscribed());
        Subscription late = g.a();
        multiple.a(late);
        assertTrue(late.isUnsubscribed());
        try {
            serial.a(null);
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
        Subscription wrapped = g.a(future);
        assertFalse(wrapped.isUnsubscribed());
        wrapped.unsubscribe();
        assertTrue(future.isCancelled());
        assertTrue(wrapped.isUnsubscribed());
    }
}
