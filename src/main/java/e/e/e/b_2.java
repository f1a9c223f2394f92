package e.e.e;

import e.Ua;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds one current subscription that can be replaced; once this holder is unsubscribed,
 * any subscription passed to it is unsubscribed at once.
 */
public final class b_2 implements Ua {

    /**
     * Private empty subscription stored once this holder is unsubscribed; never handed out, so
     * no caller can pass it in.
     */
    private static final Ua UNSUBSCRIBED = e.l.b_2.p();

    private final AtomicReference<Ua> current = new AtomicReference<>();

    public b_2() {
    }

    @Override
    public boolean a() {
        return current.get() == UNSUBSCRIBED;
    }

    @Override
    public void f() {
        Ua old = current.get();
        if (old != UNSUBSCRIBED) {
            old = current.getAndSet(UNSUBSCRIBED);
            if (old != null && old != UNSUBSCRIBED) {
                old.f();
            }
        }
    }

    /**
     * @return the current subscription, or the shared unsubscribed one once this is unsubscribed
     */
    public Ua p() {
        Ua s = current.get();
        return s == UNSUBSCRIBED ? e.l.g.b() : s;
    }

    /**
     * Sets the current subscription, leaving the old one alone.
     */
    public void a(Ua next) {
        for (;;) {
            Ua old = current.get();
            if (old == UNSUBSCRIBED) {
                next.f();
                return;
            }
            if (current.compareAndSet(old, next)) {
                return;
            }
        }
    }

    /**
     * Sets the current subscription and unsubscribes the old one.
     */
    public void c(Ua next) {
        for (;;) {
            Ua old = current.get();
            if (old == UNSUBSCRIBED) {
                next.f();
                return;
            }
            if (current.compareAndSet(old, next)) {
                if (old != null) {
                    old.f();
                }
                return;
            }
        }
    }
}
