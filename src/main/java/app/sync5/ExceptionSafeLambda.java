package app.sync5;

import af.l_2;

import bf.h_2;

import if_.c0_2;
import if_.y0;

import pe.i_2;

import te.k_2;

import app.util.CoreUtils;

/**
 * kind selects the behaviour. 0 hands an int to block through a launched EmitIntLambda, and any
 * other value maps a Throwable through block.
 */
public final class ExceptionSafeLambda extends h_2 implements l_2 {
    public final int kind;
    public final l_2 block;

    public ExceptionSafeLambda(int kind, l_2 block) {
        super(1);
        this.kind = kind;
        this.block = block;
    }

    @Override
    public final Object i(Object obj) {
        int mode = this.kind;
        Object none = null;
        l_2 function = this.block;
        switch (mode) {
            case 0: {
                int intValue = ((Number) obj).intValue();
                y0 scope = y0.n;
                EmitIntLambda lambda = new EmitIntLambda(function, intValue, null);
                // block receives the int from the new EmitIntLambda started here, not from this
                // call.
                c0_2.G(scope, k_2.n, 1, lambda);
                return i_2.a;
            }
            default: {
                Throwable th = (Throwable) obj;
                Object mapped;
                try {
                    // The converted exception survives if its message equals the original message
                    // or the original toString(). For example, with original "timeout", a
                    // converted message of either "timeout" or "java.io.IOException: timeout" is
                    // kept.
                    Throwable converted = (Throwable) function.i(th);
                    mapped = converted;
                    // The converted exception is kept only if it carries the original message
                    if (!CoreUtils.equalsSafe(th.getMessage(), converted.getMessage()) && !CoreUtils.equalsSafe(converted.getMessage(), th.toString())) {
                        mapped = null;
                    }
                } catch (Throwable failure) {
                    // A throwing block, or a null result failing on getMessage, ends here and
                    // makes the return value null.
                    mapped = new pe.e_2(failure);
                }
                return (Throwable) (!(mapped instanceof pe.e_2) ? mapped : none);
            }
        }
    }
}
