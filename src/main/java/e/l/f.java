package e.l;

import e.Ua;

public final class f implements Ua {
    final e.e.e.b_2 a = new e.e.e.b_2();

    public f() {
    }

    @Override
    public boolean a() {
        return a.a();
    }

    @Override
    public void f() {
        a.f();
    }

    public Ua p() {
        return a.p();
    }

    public void a(final Ua s) {
        if (s == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        // Same null rule as d_2, but the call is passed on through method c instead of a.
        a.c(s);
    }
}
