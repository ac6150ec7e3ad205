package app.pipeline;

import app.util.CoreUtils;

/**
 * DEFAULT is the shared instance. a() returns CoreUtils.getPrefixedKey(1) on every call.
 */
public final class DelayedDefault extends bf.h_2 implements af.a_2 {
    public static final app.pipeline.DelayedDefault DEFAULT = new app.pipeline.DelayedDefault(0);

    @Override
    public final Object a() {
        pe.g_2 obj;
        obj = SyncPreferences.killedKey;
        return CoreUtils.getPrefixedKey(1);
    }

    public DelayedDefault(int i) {
        super(i);
    }
}
