package g4;

import java.util.concurrent.atomic.AtomicReference;

import s3.d_2;

import v3.b_2;

public abstract class a_2 implements d_2, b_2 {
    final AtomicReference c = new AtomicReference();

    protected void e() {
    }

    @Override
    public final void a() {
        y3.b_2.b(c);
    }

    /**
     * Hook e() runs only when the call below accepts the argument.
     */
    @Override
    public final void c(b_2 disposable) {
        if (f4.a_2.c(c, disposable, getClass())) {
            e();
        }
    }
}
