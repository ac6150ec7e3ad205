package app.init;

import app.util.CoreUtils;

import runtime.LazyValue;

public abstract class ProbeHolder {
    public static final LazyValue classCheck;
    public static final LazyValue byteCheck;

    static {
        // Each probe is wrapped once, as a LazyValue, when ProbeHolder initializes.
        classCheck = CoreUtils.asContinuation(ClassLoaderCheck.INSTANCE);
        byteCheck = CoreUtils.asContinuation(ByteArrayProbe.INSTANCE);
    }
}
