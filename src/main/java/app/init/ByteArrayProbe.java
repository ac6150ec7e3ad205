package app.init;

import checks.Bounds;

import functions.Function0;

import lambdas.LambdaBase;

import probe.ByteContent;

import runtime.ErrorWrapper;

import runtime.LazyValue;

import text.Charsets;

/**
 * Returns true when a ByteContent can be built from encoded string bytes. Any Throwable along the
 * way yields false.
 */
public final class ByteArrayProbe extends LambdaBase implements Function0 {
    public static final ByteArrayProbe INSTANCE = new ByteArrayProbe(0);

    public ByteArrayProbe(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        Object fallback = null;
        boolean available = false;
        Object wrapper;
        try {
            // Reading this field forces ProbeHolder's static initialization before the bytes are
            // built.
            LazyValue classCheck = ProbeHolder.classCheck;
            try {
                byte[] bytes = "".getBytes(Charsets.DEFAULT);
                int length = bytes.length;
                // The range checked runs from offset 0 to the array's own length.
                Bounds.checkRange(bytes.length, 0, length);
                wrapper = new ByteContent(length, 0, null, bytes);
            } catch (Throwable e) {
                byte[] bytes = "".getBytes(Charsets.DEFAULT);
                int length = bytes.length;
                Bounds.checkRange(bytes.length, 0, length);
                wrapper = new ByteContent(length, 0, null, bytes);
            }
        } catch (Throwable e) {
            wrapper = new ErrorWrapper(e);
        }
        // An ErrorWrapper maps to the null fallback, so the result is available, which is always
        // false here.
        return (!(wrapper instanceof ErrorWrapper) ? wrapper : fallback) != null ? true : available;
    }
}
