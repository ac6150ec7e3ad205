package app.init;

import app.util.CoreUtils;

import kotlin.Lazy;

public abstract class ProbeHolder {
    public static final Lazy classCheck;
    public static final Lazy byteCheck;

    static {
        // Each probe is wrapped once, as a Lazy, when ProbeHolder initializes.
        classCheck = CoreUtils.lazy(ClassLoaderCheck.INSTANCE);
        byteCheck = CoreUtils.lazy(ByteArrayProbe.INSTANCE);
    }
}
