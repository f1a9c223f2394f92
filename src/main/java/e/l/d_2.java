package e.l;

import e.Ua;

public final class d_2 implements Ua {
    final e.e.e.b_2 a = new e.e.e.b_2();

    public d_2() {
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
        // Null is rejected here, before the call is passed to field a.
        a.a(s);
    }
}
