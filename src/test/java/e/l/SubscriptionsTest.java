package e.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import e.Ua;

public class SubscriptionsTest {

    private static Ua counting(AtomicInteger calls) {
        return g.a(calls::incrementAndGet);
    }

    @Test
    public void compositeUnsubscribesEachChildOnce() {
        AtomicInteger first = new AtomicInteger();
        AtomicInteger second = new AtomicInteger();
        AtomicInteger removed = new AtomicInteger();
        Ua removable = counting(removed);
        c_2 composite = g.a(counting(first), removable);
        composite.a(counting(second));
        composite.b(removable);
        assertEquals(1, removed.get());

        composite.f();
        composite.f();
        assertTrue(composite.a());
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
        assertFalse(composite.a());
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
            composite.f();
            fail();
        } catch (RuntimeException e) {
            assertEquals(2, e.getSuppressed().length);
        }
        assertEquals(1, calls.get());

        c_2 single = g.a(g.a(() -> {
            throw new IllegalStateException("alone");
        }));
        try {
            single.f();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("alone", e.getMessage());
        }
    }

    @Test
    public void refCountUnsubscribesAfterTheParentAndTheLastChild() {
        AtomicInteger calls = new AtomicInteger();
        e_2 refCount = new e_2(counting(calls));
        Ua child1 = refCount.p();
        Ua child2 = refCount.p();
        refCount.f();
        assertTrue(refCount.a());
        assertSame(g.b(), refCount.p());
        child1.f();
        child1.f();
        assertEquals(0, calls.get());
        child2.f();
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
        Ua serialNew = g.a();
        serial.a(serialNew);
        multiple.a(g.a());
        assertEquals(1, serialOld.get());
        assertEquals(0, multipleOld.get());
        assertSame(serialNew, serial.p());

        serial.f();
        multiple.f();
        assertTrue(serialNew.a());
        Ua late = g.a();
        multiple.a(late);
        assertTrue(late.a());
        try {
            serial.a(null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void actionRunsOnceAndFuturesAreCancelled() {
        AtomicInteger calls = new AtomicInteger();
        Ua action = counting(calls);
        action.f();
        action.f();
        assertEquals(1, calls.get());
        assertTrue(action.a());

        CompletableFuture<String> future = new CompletableFuture<>();
        Ua wrapped = g.a(future);
        assertFalse(wrapped.a());
        wrapped.f();
        assertTrue(future.isCancelled());
        assertTrue(wrapped.a());
    }
}
