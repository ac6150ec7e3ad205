package app.deferred;

import af.l_2;

import bf.h_2;

import if_.y1_2;

import pe.i_2;

public final class NoOpHandler extends h_2 implements l_2 {
    /**
     * A shared instance. The argument must be a y1_2 or the cast throws, and the call does nothing
     * else.
     */
    public static final NoOpHandler INSTANCE = new NoOpHandler(1);

    @Override
    public final Object i(Object it) {
        y1_2 element = (y1_2) it;
        return i_2.a;
    }

    public NoOpHandler(int i) {
        super(i);
    }
}
