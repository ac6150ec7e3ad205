/*
 * A singleton no-argument lambda, wrapped lazily by ProbeHolder, that tries to wrap the UTF-8
 * bytes of a string literal in a ByteContent and returns a Boolean telling whether that produced a
 * non-failure value.
 */
package app.init;

import checks.Bounds;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import probe.ByteContent;

import kotlin.Result;

import kotlin.Lazy;

import java.nio.charset.StandardCharsets;

public final class ByteArrayProbe extends Lambda implements Function0 {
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
            // Reading this field forces ProbeHolder's static initializer to run if it has not run
            // yet; the value itself is not used.
            Lazy classCheck = ProbeHolder.classCheck;
            try {
                byte[] bytes = "".getBytes(StandardCharsets.UTF_8);
                int length = bytes.length;
                // Checks the span 0..length against the array before it is wrapped.
                Bounds.checkRange(bytes.length, 0, length);
                wrapper = new ByteContent(length, 0, null, bytes);
            } catch (Throwable e) {
                byte[] bytes = "".getBytes(StandardCharsets.UTF_8);
                int length = bytes.length;
                Bounds.checkRange(bytes.length, 0, length);
                wrapper = new ByteContent(length, 0, null, bytes);
            }
        } catch (Throwable e) {
            wrapper = new Result.Failure(e);
        }
        // A Result.Failure maps to the null fallback, so the result is available, which is always
        // false here.
        return (!(wrapper instanceof Result.Failure) ? wrapper : fallback) != null ? true : available;
    }
}
