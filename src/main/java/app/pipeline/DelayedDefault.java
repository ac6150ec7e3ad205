/*
 * Shared no-argument function whose invoke first reads SyncPreferences.killedKey, then returns the
 * result of CoreUtils.getPrefixedKey(1). The constructor passes its int straight to Lambda.
 */
package app.pipeline;

import app.util.CoreUtils;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DelayedDefault extends Lambda implements Function0 {
    public static final app.pipeline.DelayedDefault DEFAULT = new app.pipeline.DelayedDefault(0);

    @Override
    public final Object invoke() {
        Lazy obj;
        obj = SyncPreferences.killedKey;
        return CoreUtils.getPrefixedKey(1);
    }

    public DelayedDefault(int i) {
        super(i);
    }
}
